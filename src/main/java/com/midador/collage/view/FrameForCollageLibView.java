/*
 * Builds its list once in the constructor: an entry with id 0, then one per drawable in FRAMES. It
 * shows the list in a horizontal RecyclerView added as its only child. The inner adapter reads the
 * list and the selected index from the outer view. A tap moves the selection, rebinds the old and
 * new cells, and passes the tapped entry to the listener if one is set.
 */
package com.midador.collage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrameItem;

/**
 * The V1 collage's frame panel: a row of the frames that can be drawn over the collage, "None"
 * first. A tap marks the frame and hands it to the listener.
 */
public final class FrameForCollageLibView extends LinearLayout {

    public interface OnItemFrameClickListener {
        void onItemFrameClick(FrameItem iFrame);
    }

    private static final int[] FRAMES = {R.drawable.frame_collage_1, R.drawable.frame_collage_2, R.drawable.frame_collage_3};

    private final List<FrameItem> frames = new ArrayList<>();
    private OnItemFrameClickListener onItemFrameClick;
    /**
     * Index of the marked entry. It starts at 0, so the first entry shows as marked without the
     * listener being told.
     */
    private int selected;

    public FrameForCollageLibView(Context context) {
        this(context, null);
    }

    public FrameForCollageLibView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frames.add(new FrameItem(0));
        for (int frame : FRAMES) {
            frames.add(new FrameItem(frame));
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FrameAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemFrameClick(OnItemFrameClickListener listener) {
        this.onItemFrameClick = listener;
    }

    private final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are 64 dp squares with a margin of one eighth; at density 2 that is 128 px and
            // 16 px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics());
            TextView view = new TextView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameItem item = frames.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(item.isNone() ? getContext().getString(R.string.text_none) : "");
            if (item.isNone()) {
                view.setBackgroundColor(0xFFDDDDDD);
            } else {
                // A frame cell shows the frame drawable itself as its preview.
                view.setBackgroundResource(item.getFrameId());
            }
            view.setAlpha(position == selected ? 1f : 0.6f);
            view.setOnClickListener(v -> {
                int old = selected;
                // The position is read at tap time, since the cell may have moved since it was
                // bound.
                selected = holder.getBindingAdapterPosition();
                // Both cells are rebound so the full opacity moves from the old cell to the new
                // one.
                notifyItemChanged(old);
                notifyItemChanged(selected);
                if (onItemFrameClick != null) {
                    onItemFrameClick.onItemFrameClick(frames.get(selected));
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
