/*
 * Shows one mixed list in which each element's class decides its row: the view type picks the
 * layout, and binding casts the element back to fill it. Selection state lives on each ImageItem,
 * so counts are found by scanning the whole list. Switching selection mode redraws every row so
 * that checkmarks appear or hide.
 */
package com.dorvetor.photoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.photoframe.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import unnamed.ImageItem;
import unnamed.ImageSelectionListener;

/**
 * Grid of the old album: day headers (the date String), ad rows (NativeAd) and photos
 * (ImageItem). A long press reports the photo; in selection mode a tap toggles a photo, otherwise
 * it opens it.
 */
public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType and read by onCreateViewHolder to choose the layout.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_PHOTO = 2;

    public interface LongClickListener {
        void onLongClick(ImageItem item);
    }

    private final Context context;
    /**
     * Held by reference. When the caller changes this list it must call refresh or a notify
     * method, because the adapter does not watch the list.
     */
    private final List<Object> items;
    private ImageSelectionListener selectionListener;
    private LongClickListener longClickListener;
    private boolean selectionMode;

    public LibraryAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectionListener(ImageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Rebinding every row makes the checkmark visibility and the click behaviour in
     * onBindViewHolder follow the new mode.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public boolean isDateItem(int position) {
        return items.get(position) instanceof String;
    }

    public boolean isAdItem(int position) {
        return items.get(position) instanceof NativeAd;
    }

    /**
     * Walks every item on each call and skips headers and ads, so 2 dates, 1 ad and 5 photos give
     * 5.
     */
    public int countPhotos() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof ImageItem) count++;
        }
        return count;
    }

    public int countSelectedPhotos() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof ImageItem && ((ImageItem) item).isSelected()) count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The String test comes first, then NativeAd, and every other element is treated as a
        // photo.
        if (isDateItem(position)) return TYPE_DATE;
        return isAdItem(position) ? TYPE_AD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DATE ? R.layout.item_album_header
                : viewType == TYPE_AD ? R.layout.item_album_ad : R.layout.item_album_image;
        // An empty anonymous holder is enough, because binding finds child views through itemView
        // each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof String) {
            ((TextView) view.findViewById(R.id.tvAlbumDate)).setText((String) item);
        } else if (item instanceof NativeAd) {
            NativeAdView adView = view.findViewById(R.id.nativeAdAlbum);
            TextView headline = view.findViewById(R.id.tvAdHeadline);
            headline.setText(((NativeAd) item).getHeadline());
            // The headline view is registered with the ad view before the ad is attached, so the
            // ad view knows which child shows the headline.
            adView.setHeadlineView(headline);
            adView.setNativeAd((NativeAd) item);
        } else {
            ImageItem image = (ImageItem) item;
            Glide.with(context).load(image.getPath()).centerCrop().into((ImageView) view.findViewById(R.id.imageAlbumThumb));
            View check = view.findViewById(R.id.imageAlbumCheck);
            check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            check.setSelected(image.isSelected());
            // Listeners are set again on each bind so they capture the current image; a recycled
            // row replaces its old listeners.
            view.setOnClickListener(v -> {
                if (selectionMode) {
                    image.setSelected(!image.isSelected());
                    // Uses the holder's current position rather than the bound one, which can be
                    // stale after other rows move.
                    notifyItemChanged(holder.getAdapterPosition());
                    if (selectionListener != null) selectionListener.onImageSelected(image);
                } else if (selectionListener != null) {
                    selectionListener.onItemClick(image.getDate(), image.getPath());
                }
            });
            view.setOnLongClickListener(v -> {
                // Returning false in selection mode, or when no listener is set, leaves the long
                // press unhandled.
                if (selectionMode || longClickListener == null) return false;
                longClickListener.onLongClick(image);
                return true;
            });
        }
    }
}
