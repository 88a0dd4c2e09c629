/*
 * Binds a list of EditMenuItem entries to TextView cells, with the icon above the title, and
 * reports each tap to onSelect with the item and its adapter position. Selection is a single
 * index, selectedPosition, which is -1 when nothing is selected. selectPosition and
 * clearSelectedItem change it and rebind only the rows whose highlight changes, and binding then
 * marks the row that matches. With autoSelect on, a tap goes through selectPosition, so the
 * highlight moves before onSelect runs; with it off, onSelect is called directly and the highlight
 * stays where it was.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The items of a BottomView, each itemWidth px wide. A tap goes to onSelect; with autoSelect the
 * tapped item also stays marked as selected.
 */
public final class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.Holder> {
    private final Context context;
    private final List<EditMenuItem> items;
    private final int itemWidth;
    private final Function2<? super EditMenuItem, ? super Integer, Unit> onSelect;
    private boolean autoSelect;
    /**
     * An adapter position, or -1 for none; rebinding a row is the only thing that shows a change
     * to it.
     */
    private int selectedPosition = -1;

    public BottomAdapter(Context context, List<EditMenuItem> items, int itemWidth,
            Function2<? super EditMenuItem, ? super Integer, Unit> onSelect) {
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.onSelect = onSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void clearSelectedItem() {
        int old = selectedPosition;
        selectedPosition = -1;
        // When nothing was selected (old is -1), no row needs redrawing.
        if (old >= 0) notifyItemChanged(old);
    }

    /** Marks position as selected and hands its item to block (when given). */
    public void selectPosition(int position, Function2<? super EditMenuItem, ? super Integer, Unit> block) {
        // Out-of-range positions do nothing and skip block, e.g. position 5 on a 5-item list.
        if (position < 0 || position >= items.size()) return;
        int old = selectedPosition;
        selectedPosition = position;
        // The old row is rebound to drop its highlight and the new row to show it; if they are the
        // same row, that row is notified twice.
        if (old >= 0) notifyItemChanged(old);
        notifyItemChanged(position);
        if (block != null) block.invoke(items.get(position), position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_menu, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EditMenuItem item = items.get(position);
        TextView textView = (TextView) holder.itemView;
        // In a grid the cells share the width; in a scrolling row each item is itemWidth wide.
        if (items.size() > 5) textView.getLayoutParams().width = itemWidth;
        textView.setText(item.getTitle());
        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        textView.setSelected(position == selectedPosition);
        textView.setOnClickListener(v -> {
            // The position is read at tap time because a row can move without being rebound;
            // NO_POSITION means the row is no longer bound to an item, so the tap is dropped.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            if (autoSelect) {
                // onSelect is passed as block, so the callback runs after the highlight has moved.
                selectPosition(adapterPosition, onSelect);
            } else {
                onSelect.invoke(items.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder adds nothing, but onBindViewHolder casts itemView to TextView, so
     * item_bottom_menu's root must be a TextView.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
