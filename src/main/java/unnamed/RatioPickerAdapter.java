/*
 * Shows each ratio's name in a row of R.layout.item_ratio and marks the selected row through its
 * selected state. A tap runs select, which rebinds every row, and then tells the picker. A call to
 * select from outside changes only the highlight.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;

import java.util.List;

/** The old ratio picker's list (RatioView): one label a ratio; a tap selects it and tells the picker. */
public final class RatioPickerAdapter extends RecyclerView.Adapter<RatioPickerAdapter.Holder> {
    private final Context context;
    private final List<Ratio> ratios;
    private final RatioPicker picker;
    /**
     * Starts as the first ratio in the list, or null when the list is empty. It is compared by
     * reference, so a ratio that is not the same instance as a list entry highlights no row.
     */
    private Ratio selectedRatio;

    public RatioPickerAdapter(Context context, List<Ratio> ratios, RatioPicker picker) {
        this.context = context;
        this.ratios = ratios;
        this.picker = picker;
        this.selectedRatio = ratios.isEmpty() ? null : ratios.get(0);
    }

    public Ratio getSelectedRatio() {
        return selectedRatio;
    }

    /** Marks the ratio selected without telling the picker. */
    public void select(Ratio ratio) {
        selectedRatio = ratio;
        // Rebinds all rows, since both the previously selected row and the newly selected row
        // change state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Ratio ratio = ratios.get(position);
        holder.label.setText(ratio.getName());
        holder.itemView.setSelected(ratio == selectedRatio);
        // The row is already highlighted by the time the picker hears the ratio.
        holder.itemView.setOnClickListener(v -> {
            select(ratio);
            picker.onRatioSelected(ratio);
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.tvRatio);
        }
    }
}
