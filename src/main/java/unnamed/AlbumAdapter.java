package unnamed;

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

/**
 * Grid of the saved images. The list mixes day headers (the date String), the ad row (a
 * DateHeader) and images (ImageItem). A long press starts selection mode; in selection mode a tap
 * toggles an image, otherwise a tap opens it.
 */
public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_IMAGE = 2;

    public interface SelectionListener {
        void onSelectionStarted(ImageItem imageItem);
    }

    private final Context context;
    private final List items;
    private final ItemClickListener clickListener;
    private final SelectionListener selectionListener;
    private boolean selectionMode;

    public AlbumAdapter(Context context, List items, ItemClickListener clickListener, SelectionListener selectionListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.selectionListener = selectionListener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof ImageItem && ((ImageItem) item).isSelected()) {
                count++;
            }
        }
        return count;
    }

    public int getSelectableCount() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof ImageItem) {
                count++;
            }
        }
        return count;
    }

    public boolean isHeader(int position) {
        return items.get(position) instanceof String;
    }

    public boolean isAd(int position) {
        return items.get(position) instanceof DateHeader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return isAd(position) ? TYPE_AD : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = viewType == TYPE_HEADER ? R.layout.item_album_header
                : viewType == TYPE_AD ? R.layout.item_album_ad : R.layout.item_album_image;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof String) {
            ((TextView) view.findViewById(R.id.tvAlbumDate)).setText((String) item);
        } else if (item instanceof DateHeader) {
            NativeAd ad = ((DateHeader) item).getNativeAd();
            NativeAdView adView = view.findViewById(R.id.nativeAdAlbum);
            TextView headline = view.findViewById(R.id.tvAdHeadline);
            adView.setVisibility(ad == null ? View.GONE : View.VISIBLE);
            if (ad != null) {
                headline.setText(ad.getHeadline());
                adView.setHeadlineView(headline);
                adView.setNativeAd(ad);
            }
        } else {
            bindImage(view, (ImageItem) item);
        }
    }

    private void bindImage(View view, ImageItem image) {
        ImageView thumb = view.findViewById(R.id.imageAlbumThumb);
        Glide.with(context).load(image.getPath()).centerCrop().into(thumb);
        view.findViewById(R.id.imageAlbumCheck).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.imageAlbumCheck).setSelected(image.isSelected());
        view.setOnClickListener(v -> {
            if (selectionMode) {
                image.setSelected(!image.isSelected());
                notifyDataSetChanged();
                clickListener.onToggle(image);
            } else {
                clickListener.onOpenImage(image.getDate(), image.getPath());
            }
        });
        view.setOnLongClickListener(v -> {
            if (selectionMode) {
                return false;
            }
            image.setSelected(true);
            selectionListener.onSelectionStarted(image);
            clickListener.onToggle(image);
            return true;
        });
    }
}
