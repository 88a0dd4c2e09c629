package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.xiaopo.flying.puzzle.control.PuzzleLayout;

import java.util.List;

/**
 * The puzzle library's template grid: one cell per layout (its name and piece count), the selected
 * one marked. It shows the list it is given, so its owner refills that list in place and then calls
 * notifyTemplatesChanged. A tap selects the layout and reports it with its position.
 */
public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(PuzzleLayout puzzleLayout, int position);
    }

    private final Context context;
    private final List<PuzzleLayout> layouts;
    private final OnTemplateSelectedListener listener;
    private int selectedIndex = -1;

    public TemplateAdapter(Context context, List<PuzzleLayout> layouts, OnTemplateSelectedListener listener) {
        this.context = context;
        this.layouts = layouts;
        this.listener = listener;
    }

    /** The selected layout, or null while none is selected. */
    public PuzzleLayout getSelectedLayout() {
        return selectedIndex >= 0 && selectedIndex < layouts.size() ? layouts.get(selectedIndex) : null;
    }

    /** Marks the layout at index as selected without reporting it. */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /** The list was refilled: nothing is selected any more. */
    @SuppressLint("NotifyDataSetChanged")
    public void notifyTemplatesChanged() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PuzzleLayout layout = layouts.get(position);
        holder.name.setText(layout.getName() + " (" + layout.getCount() + ")");
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setAlpha(position == selectedIndex ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            setSelectedIndex(index);
            listener.onTemplateSelected(layouts.get(index), index);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tvTemplate);
        }
    }
}
