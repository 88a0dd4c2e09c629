/*
 * Shows one pack's stickers in a grid under a back button. setTattooCategory replaces the list
 * with what TattooCategoryView.listStickers finds in the pack's folder and rebinds every cell. The
 * cells come from TattooCategoryView.imageHolder. The back button and each sticker cell report to
 * the listener, looked up at tap time.
 */
package com.midador.tattoo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.photoframe.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TattooModel;

/**
 * The old editors' sticker panel: the stickers of the pack chosen in TattooCategoryView, in a
 * grid, and a back button to the packs. A tap hands the sticker (its path) to the listener.
 */
public class TattooViewV2 extends LinearLayout {

    private final List<TattooModel> stickers = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new StickerAdapter();
    private OnTattooViewListener listener;

    public TattooViewV2(Context context) {
        this(context, null);
    }

    public TattooViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView back = new TextView(context);
        back.setText(R.string.text_back);
        // 24 px, not scaled by density.
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> {
            if (listener != null) listener.onBack();
        });
        addView(back);
        RecyclerView recycler = new RecyclerView(context);
        // Five stickers per row; rows are added as the pack grows.
        recycler.setLayoutManager(new GridLayoutManager(context, 5));
        recycler.setAdapter(adapter);
        // The grid stays empty until setTattooCategory is called.
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTattooViewListener(OnTattooViewListener listener) {
        this.listener = listener;
    }

    /** Shows the stickers of the pack, whose path is the pack's folder. */
    @SuppressLint("NotifyDataSetChanged")
    public void setTattooCategory(TattooModel category) {
        // The old pack's stickers are dropped first, so a pack with no stickers leaves an empty
        // grid.
        stickers.clear();
        stickers.addAll(TattooCategoryView.listStickers(getContext(), category.getPath()));
        adapter.notifyDataSetChanged();
    }

    private final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return TattooCategoryView.imageHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TattooModel sticker = stickers.get(position);
            ImageView image = (ImageView) holder.itemView;
            // Glide loads either an asset address or a device file path, as listStickers produced
            // them.
            Glide.with(image).load(sticker.getPath()).into(image);
            image.setOnClickListener(v -> {
                // The listener gets the sticker model, whose path is the single sticker file.
                if (listener != null) listener.onSelectedTattoo(sticker);
            });
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    public interface OnTattooViewListener {
        void onSelectedTattoo(TattooModel tattooModel);

        void onBack();
    }
}
