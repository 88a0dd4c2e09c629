/*
 * Loads each picked path with Glide, center-cropped, into a row of R.layout.item_selected_photo.
 * Remove taps are reported by position to the listener, which decides what to drop. The adapter
 * keeps the caller's list object itself, so a change on either side shows in both.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.photoframe.R;

import java.util.List;

/** The old picker's strip of picked photos, in order; each one's remove button drops it. */
public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {

    public interface SelectedImageListener {
        void onSelectedItemRemoved(int position);
    }

    private final Context context;
    private final List<String> paths;
    private final SelectedImageListener listener;

    public SelectedImageAdapter(Context context, List<String> paths, SelectedImageListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    public void removeItem(int position) {
        // Only the list changes here, and the rows update once a notify call follows.
        paths.remove(position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(context).load(paths.get(position)).centerCrop().into(holder.photo);
        // The position is read at tap time rather than at bind, so it stays correct after earlier
        // rows are removed. It is RecyclerView.NO_POSITION (-1) while the row has no current
        // position.
        holder.remove.setOnClickListener(v -> listener.onSelectedItemRemoved(holder.getAdapterPosition()));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final View remove;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivPhoto);
            remove = view.findViewById(R.id.ivRemove);
        }
    }
}
