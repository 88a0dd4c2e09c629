package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.model.font.Font;
import com.dorvetor.photoframe.api.model.font.FontOffline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The font page's list: fonts on the device (FontOffline) and the server's fonts (Font), each
 * shown in its own typeface. A tap on a usable font hands it to onSelect; a tap on a server font
 * not yet downloaded hands it to onApply (which downloads it). The selected font is the one whose
 * file the editor's text uses; onScroll gets its position when it is set.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final Function1 onSelect;
    private final Function1 onApply;
    private final Function1 onScroll;
    private final List<Object> fonts = new ArrayList<>();
    /** Download progress of the server fonts being downloaded, by font id. */
    private final Map<String, Integer> progress = new HashMap<>();
    private String selectedFont;

    public FontAdapter(Context context, Function1 onSelect, Function1 onApply, Function1 onScroll) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.onSelect = onSelect;
        this.onApply = onApply;
        this.onScroll = onScroll;
    }

    public final void submitList(List list) {
        fonts.clear();
        fonts.addAll(list);
        notifyDataSetChanged();
    }

    /** Selects the font whose file is fontPath (none when no font has it) and scrolls to it. */
    public final void setSelectedFont(String fontPath) {
        selectedFont = fontPath;
        notifyDataSetChanged();
        int position = indexOf(fontPath);
        if (position >= 0) {
            onScroll.invoke(position);
        }
    }

    /** Shows the progress of the font id while downloading; a finished or failed one shows none. */
    public final void updateItemProgress(String id, int value, boolean isDownloading) {
        if (isDownloading) {
            progress.put(id, value);
        } else {
            progress.remove(id);
        }
        for (int i = 0; i < fonts.size(); i++) {
            Object font = fonts.get(i);
            if (font instanceof Font && TextUtils.equals(((Font) font).getId(), id)) {
                notifyItemChanged(i);
            }
        }
    }

    private int indexOf(String fontPath) {
        if (TextUtils.isEmpty(fontPath)) {
            return -1;
        }
        for (int i = 0; i < fonts.size(); i++) {
            if (TextUtils.equals(fontPath, pathOf(fonts.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String pathOf(Object font) {
        if (font instanceof FontOffline) {
            return ((FontOffline) font).getFontName();
        }
        if (font instanceof Font && ((Font) font).isDownloaded()) {
            return ((Font) font).getFontName();
        }
        return null;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(inflater.inflate(R.layout.item_text_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        Object font = fonts.get(position);
        String path = pathOf(font);
        holder.title.setTypeface(Typeface.DEFAULT);
        if (path != null) {
            holder.title.setText(R.string.text_font_sample);
            holder.title.setTag(path);
            FontLoader.loadAsync(context, path, typeface -> {
                // The holder may show another font by the time the typeface comes back.
                if (TextUtils.equals(path, (String) holder.title.getTag())) {
                    holder.title.setTypeface(typeface);
                }
                return Unit.INSTANCE;
            }, null);
        } else {
            holder.title.setTag(null);
            holder.title.setText(font instanceof Font ? ((Font) font).getName() : "");
        }
        holder.title.setSelected(path != null && TextUtils.equals(path, selectedFont));
        Integer value = font instanceof Font ? progress.get(((Font) font).getId()) : null;
        holder.download.setVisibility(path == null && value == null ? View.VISIBLE : View.GONE);
        holder.progress.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.progress.setProgress(value != null ? value : 0);
        holder.itemView.setOnClickListener(view -> {
            if (path != null) {
                selectedFont = path;
                notifyDataSetChanged();
                onSelect.invoke(font);
            } else if (value == null) {
                onApply.invoke(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static final class FontHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView title;
        public final AppCompatImageView download;
        public final ProgressBar progress;

        public FontHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvFont);
            download = itemView.findViewById(R.id.imageDownloadFont);
            progress = itemView.findViewById(R.id.progressFont);
        }
    }
}
