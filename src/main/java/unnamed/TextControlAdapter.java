/*
 * Shows the editor's control entries as a RecyclerView list and marks the ones whose id matches
 * the chosen one. The selection lives in each TextControl's mutable isSelected flag, so the list
 * passed in is edited in place rather than copied. A tap and an outside call to selectItem both go
 * through the same loop; only a tap then invokes the callback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The text editor's control bar. A tap selects the tapped control and hands it to the callback;
 * selectItem selects a control by its id without calling back.
 */
public final class TextControlAdapter extends RecyclerView.Adapter<TextControlAdapter.ControlHolder> {
    public final LayoutInflater inflater;
    public final List<TextControl> controls;
    public final Function1<TextControl, ?> callback;

    public TextControlAdapter(Context context, List<TextControl> controls, Function1<TextControl, ?> callback) {
        this.inflater = LayoutInflater.from(context);
        this.controls = controls;
        this.callback = callback;
    }

    /**
     * Sets each control's flag to whether its id equals the given one, and rebinds only the rows
     * whose flag actually changed. An id that matches no control clears every mark. Example: with
     * ids 1, 2, 3 and 2 selected, selectItem(3) rebinds positions 1 and 2 only.
     */
    public final void selectItem(int id) {
        for (int i = 0; i < controls.size(); i++) {
            TextControl control = controls.get(i);
            boolean selected = control.getId() == id;
            if (control.isSelected() != selected) {
                control.setSelected(selected);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public ControlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlHolder(inflater.inflate(R.layout.item_text_control, parent, false));
    }

    @Override
    public void onBindViewHolder(ControlHolder holder, int position) {
        TextControl control = controls.get(position);
        holder.image.setImageResource(control.getIconRes());
        holder.title.setText(control.getTitleRes());
        // The flag is read from the model on every bind, so a recycled row does not keep the
        // previous entry's selected look.
        holder.itemView.setSelected(control.isSelected());
        // The listener captures this bind's control, not a position. Flags are updated before the
        // callback runs, so the callback already sees the new selection.
        holder.itemView.setOnClickListener(view -> {
            selectItem(control.getId());
            callback.invoke(control);
        });
    }

    @Override
    public int getItemCount() {
        return controls.size();
    }

    public static final class ControlHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public final AppCompatTextView title;

        public ControlHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageControl);
            title = itemView.findViewById(R.id.tvControl);
        }
    }
}
