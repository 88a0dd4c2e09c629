/*
 * Shows the picker's photos in a grid, each cell loading its photo with Glide and showing a badge
 * with its pick count while that count is above zero. A tap only hands the item to the
 * ImageSelectListener; counts are raised elsewhere, while deselectByPath lowers them and redraws
 * the whole grid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.photoframe.R;

import java.util.List;

/** The old picker's photo grid: each photo with how many times it is picked; a tap picks it. */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public interface ImageSelectListener {
        void onImageSelected(ImageItem imageItem);
    }

    private final Context context;
    private final List<ImageItem> items;
    private final ImageSelectListener listener;

    public ImageAdapter(Context context, List<ImageItem> items, ImageSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** One pick of this photo was removed from the selection. */
    public void deselectByPath(String path) {
        // Every item with a matching path is lowered, so a path listed twice loses one pick from
        // each; counts never drop below 0 and the selected flag stays true while any pick is left,
        // e.g. 2 becomes 1 and stays selected, 1 becomes 0 and unselected.
        for (ImageItem item : items) {
            if (TextUtils.equals(item.getPath(), path)) {
                item.setSelectedCount(Math.max(0, item.getSelectedCount() - 1));
                item.setSelected(item.getSelectedCount() > 0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_picker_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = items.get(position);
        Glide.with(context).load(item.getPath()).centerCrop().into(holder.photo);
        holder.count.setVisibility(item.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(item.getSelectedCount()));
        // The listener captures the bound item, so a tap reports that item even if positions shift
        // before the next bind.
        holder.itemView.setOnClickListener(v -> listener.onImageSelected(item));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView count;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivPhoto);
            count = view.findViewById(R.id.tvCount);
        }
    }
}
