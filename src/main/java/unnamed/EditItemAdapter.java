/*
 * Shows a list of EditItem entries as icon-and-name rows in a RecyclerView and reports each row
 * click to the callback. When selection mode is on, a click also moves the single selection, which
 * is tracked both in selectedItem and in each item's own selected flag. Rows show those flags only
 * while selection mode is on. selectPosition and clearSelection change the selection from code and
 * redraw every row, while a click redraws only the rows it touches.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class EditItemAdapter extends RecyclerView.Adapter {
  public final EditItemCallback callback;

  public final LayoutInflater layoutInflater;

  public Context context;

  /**
   * The list object given to the constructor, read directly for the row count and for binding, so
   * changes to it show only after a notify call.
   */
  public List editItems;

  public boolean selectionMode;

  /**
   * Holds the one selected item, or null; it is kept in step with the items' selected flags by
   * every method that changes the selection.
   */
  public EditItem selectedItem;

  public EditItemAdapter(Context context, List editItemList, EditItemCallback callback) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(editItemList, "editItemList");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.context = context;
    this.editItems = editItemList;
    this.callback = callback;
    LayoutInflater from = LayoutInflater.from(this.context);
    Intrinsics.checkNotNullExpressionValue(from, "from(context)");
    this.layoutInflater = from;
  }

  /**
   * Runs for a row click with the position captured at bind time. It moves the selection only in
   * selection mode, but the callback is told in either mode.
   */
  public static final void onItemClick$lambda$2(EditItemAdapter this$0, EditItem editItem, int i, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(editItem, "$editItem");
    if (this$0.selectionMode) {
      this$0.selectItem(editItem, i);
    }
    this$0.callback.onItemPicked(editItem, i);
  }

  /**
   * The old index is looked up before selectedItem is replaced, so the previous row can be redrawn
   * without its highlight. For example, with the old item at 2 and a click on 5, rows 2 and 5 are
   * refreshed. If the same item is clicked again, it is cleared and then set, so it stays
   * selected. If the lookup gives -1, only the new row is refreshed.
   */
  private final void selectItem(EditItem item, int layoutPosition) {
    int oldSelectedIndex = ListUtils.indexOf(this.editItems, this.selectedItem);
    EditItem editItem = this.selectedItem;
    if (editItem != null) editItem.setSelected(false);
    this.selectedItem = item;
    if (item != null) item.setSelected(true);
    if (oldSelectedIndex != -1) notifyItemChanged(oldSelectedIndex);
    notifyItemChanged(layoutPosition);
  }

  @Override
  public int getItemCount() {
    return this.editItems.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    bindItem((EditItemViewHolder) holder, i);
  }

  public void bindItem(EditItemViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    EditItem editItem = (EditItem) this.editItems.get(position);
    holder.getIconView().setImageResource(editItem.getIconRes());
    holder.getNameView().setText(editItem.getName());
    // Outside selection mode the selected state of the views is left untouched.
    if (this.selectionMode) {
      holder.getIconView().setSelected(editItem.isSelected());
      holder.getNameView().setSelected(editItem.isSelected());
    }
    holder.getItemLayout().setOnClickListener(view -> onItemClick$lambda$2(EditItemAdapter.this, editItem, position, view));
  }

  @Override
  public EditItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Passes false for attaching because RecyclerView adds the row view to the parent itself.
    EditItemSmallViewBinding editItemSmallViewBinding = EditItemSmallViewBinding.inflate(layoutInflater, parent, false);
    Intrinsics.checkNotNullExpressionValue(editItemSmallViewBinding, "inflate(layoutInflater, parent, false)");
    return new EditItemViewHolder(editItemSmallViewBinding);
  }

  public final class EditItemViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView iconView;

    public final LinearLayout itemLayout;

    public final TextView nameView;

    public EditItemViewHolder(EditItemSmallViewBinding editItemSmallViewBinding) {
      super(editItemSmallViewBinding.getRoot());
      Intrinsics.checkNotNullParameter(editItemSmallViewBinding, "editItemSmallViewBinding");
      TextView tvName = editItemSmallViewBinding.tvName;
      Intrinsics.checkNotNullExpressionValue(tvName, "editItemSmallViewBinding.tvName");
      this.nameView = tvName;
      LinearLayout llItem = editItemSmallViewBinding.llItem;
      Intrinsics.checkNotNullExpressionValue(llItem, "editItemSmallViewBinding.llItem");
      this.itemLayout = llItem;
      AppCompatImageView imageIcon = editItemSmallViewBinding.imageIcon;
      Intrinsics.checkNotNullExpressionValue(imageIcon, "editItemSmallViewBinding.imageIcon");
      this.iconView = imageIcon;
    }

    public final AppCompatImageView getIconView() {
      return iconView;
    }

    public final LinearLayout getItemLayout() {
      return itemLayout;
    }

    public final TextView getNameView() {
      return nameView;
    }
  }

  public final void clearSelection() {
    // Clears the flag on every item, not only on selectedItem, so no stale flag survives, and then
    // redraws all rows.
    for (EditItem item : (List<EditItem>) this.editItems) {
      item.setSelected(false);
    }
    this.selectedItem = null;
    notifyDataSetChanged();
  }

  /**
   * Only stores the flag and makes no notify call, so rows already bound show the new mode only
   * once they are bound again.
   */
  public final void setSelectionMode(boolean enabled) {
    this.selectionMode = enabled;
  }

  /**
   * Selects an item from code whether or not selection mode is on. An index at or past the size
   * (for example 4 in a list of 4) returns with no change.
   */
  public final void selectPosition(int i, EditItemCallback pickCallback) {
    if (i >= this.editItems.size()) {
      return;
    }
    EditItem editItem = this.selectedItem;
    if (editItem != null) {
      editItem.setSelected(false);
    }
    EditItem editItem2 = (EditItem) this.editItems.get(i);
    this.selectedItem = editItem2;
    if (editItem2 != null) {
      editItem2.setSelected(true);
    }
    // Tells the callback passed here, not the adapter's own callback; with null, no one is told.
    if (pickCallback != null) {
      pickCallback.onItemPicked(this.selectedItem, i);
    }
    notifyDataSetChanged();
  }
}
