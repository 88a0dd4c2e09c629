/*
 * Lists sticker packs as TattooModel objects whose path is a folder, either an asset address or a
 * folder on the device. Each pack shows as a picture of its first sticker in a horizontal list
 * under a close button. refresh rebuilds the list. listStickers and imageHolder are shared with
 * TattooViewV2, so both panels read packs and build cells the same way.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.photoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TattooModel;

/**
 * The old editors' sticker pack panel: a row of packs, each shown by its first sticker, and a
 * close button. The packs are the stickers bundled in the assets' sticker folder and each pack
 * downloaded into files/sticker/<pack id>. A pack is a TattooModel whose path is its folder;
 * a tap hands it to the listener, which opens TattooViewV2 on it.
 */
public class TattooCategoryView extends LinearLayout {

    /**
     * Paths starting with this prefix are asset addresses. listStickers strips the prefix to query
     * AssetManager, while Glide loads the full path.
     */
    static final String ASSET_PREFIX = "file:///android_asset/";
    /**
     * Names both the bundled asset folder and the download folder under the app's files directory.
     */
    static final String BUNDLED_FOLDER = "sticker";

    private final List<TattooModel> categories = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new CategoryAdapter();
    private OnTattooCategoryListener listener;

    public TattooCategoryView(Context context) {
        this(context, null);
    }

    public TattooCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText(R.string.text_close);
        // 24 px, not scaled by density.
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        addView(close);
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        recycler.setAdapter(adapter);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The list is filled as soon as the view is built.
        refresh();
    }

    public void setOnTattooCategoryListener(OnTattooCategoryListener listener) {
        this.listener = listener;
    }

    /** Lists the packs again, so one downloaded since shows. */
    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        categories.clear();
        // The bundled pack is listed only if its asset folder has at least one entry.
        if (!listStickers(getContext(), ASSET_PREFIX + BUNDLED_FOLDER).isEmpty()) {
            categories.add(new TattooModel(0, ASSET_PREFIX + BUNDLED_FOLDER));
        }
        File[] packs = new File(getContext().getFilesDir(), BUNDLED_FOLDER).listFiles();
        if (packs != null) {
            // Files sort by path name, so downloaded packs follow the bundled one in name order.
            Arrays.sort(packs);
            for (File pack : packs) {
                // Plain files and empty folders in the sticker folder are skipped.
                if (pack.isDirectory() && !listStickers(getContext(), pack.getAbsolutePath()).isEmpty()) {
                    categories.add(new TattooModel(0, pack.getAbsolutePath()));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The stickers of the pack folder at path (an asset address or a folder on the device), in name order. */
    static List<TattooModel> listStickers(Context context, String path) {
        List<TattooModel> stickers = new ArrayList<>();
        if (path == null) return stickers;
        if (path.startsWith(ASSET_PREFIX)) {
            String folder = path.substring(ASSET_PREFIX.length());
            try {
                // AssetManager.list returns both file and subfolder names. These entries are not
                // filtered the way device files are.
                String[] names = context.getAssets().list(folder);
                if (names != null) {
                    Arrays.sort(names);
                    // Each sticker keeps the pack's address form. For example, names b.png and
                    // a.png under the bundled folder become …/sticker/a.png, then …/sticker/b.png.
                    for (String name : names) stickers.add(new TattooModel(0, path + "/" + name));
                }
            } catch (java.io.IOException e) {
                // On a read error the stack trace is printed and the list gathered so far is
                // returned.
                e.printStackTrace();
            }
        } else {
            File[] files = new File(path).listFiles();
            // listFiles gives null for a missing or unreadable folder, which yields an empty pack.
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile()) stickers.add(new TattooModel(0, file.getAbsolutePath()));
                }
            }
        }
        return stickers;
    }

    /** An empty square picture item of the sticker panels' lists. */
    static RecyclerView.ViewHolder imageHolder(ViewGroup parent) {
        ImageView image = new ImageView(parent.getContext());
        // A 56 dp square with one-eighth padding, truncated to whole pixels; at density 3 that is
        // 168 px and 21 px.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    private final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return imageHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TattooModel category = categories.get(position);
            // The pack's folder is listed again on each bind to find its first sticker. An empty
            // pack leaves the image as it was.
            List<TattooModel> stickers = listStickers(getContext(), category.getPath());
            ImageView image = (ImageView) holder.itemView;
            if (!stickers.isEmpty()) {
                Glide.with(image).load(stickers.get(0).getPath()).into(image);
            }
            image.setOnClickListener(v -> {
                // The whole pack model is passed on; its path is the folder that
                // TattooViewV2.setTattooCategory lists.
                if (listener != null) listener.onSelectedCategory(category);
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    public interface OnTattooCategoryListener {
        void onSelectedCategory(TattooModel tattooModel);

        void onClose();
    }
}
