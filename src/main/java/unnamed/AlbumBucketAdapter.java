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

import java.util.List;

/** The old picker's folder strip: cover and name of each folder; a tap opens that folder. */
public final class AlbumBucketAdapter extends RecyclerView.Adapter<AlbumBucketAdapter.Holder> {
    private final Context context;
    private final List<AlbumItem> albums;
    private final AlbumSelectListener listener;

    public AlbumBucketAdapter(Context context, List<AlbumItem> albums, AlbumSelectListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_picker_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AlbumItem album = albums.get(position);
        holder.name.setText(album.getBucketName());
        holder.itemView.setSelected(album.isChecked());
        Glide.with(context).load(album.getCoverPath()).centerCrop().into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            for (AlbumItem item : albums) {
                item.setChecked(item == album);
            }
            notifyDataSetChanged();
            listener.onAlbumSelected(album);
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.ivThumb);
            name = view.findViewById(R.id.tvName);
        }
    }
}
