/*
 * Shows glitter items in a RecyclerView as thumbnails with a single selection. setItems fills the
 * list, onBindViewHolder draws each item from its selected flag, and a tap goes through
 * selectGlitter, which moves the selection, redraws and then hands the tapped item to the
 * callback. selectByPath moves the selection from code without the callback, and findSelected
 * reads the selected item's contents. The selected flag lives on each GlitterItem, so it survives
 * rebinding and is shared with anyone else holding those items.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.dorvetor.photoframe.R;
import com.library.admob.ui.customview.AspectRatioLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GlitterAdapter extends RecyclerView.Adapter<GlitterAdapter.GlitterViewHolder> {
    public final Context context;
    /**
     * Receives the tapped GlitterItem after the selection has been updated and the list refreshed.
     */
    public final Function1 callback;
    public final LayoutInflater inflater;
    /**
     * Holds GlitterItem objects only; every method casts its elements to GlitterItem, so any other
     * element type fails with ClassCastException.
     */
    public final List items = new ArrayList();

    public GlitterAdapter(Context context, final Function1 callback) {
        super();
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final GlitterViewHolder holder, final int position) {
        final GlitterItem glitter = (GlitterItem) this.items.get(position);
        // Both the selected state and the triangle are set on every bind, in both directions,
        // because a recycled row may still show the previous item's state.
        holder.getRoot().setSelected(glitter.isSelected());
        AnimUtils.setVisible(holder.getTriangle(), glitter.isSelected());
        // The thumbnail path is parsed as a Uri; a failed load shows effect_0_thumb, and the load
        // listener gets a callback that ignores its result.
        Glide.with(this.context)
                .load(Uri.parse(glitter.getPathThumb()))
                .listener(new ImageLoadListener(NoOpBooleanCallback.INSTANCE))
                .error(R.drawable.effect_0_thumb)
                .override(384)
                .into(holder.getImage());
        // The listener captures this bind's item, so rebinding a recycled row replaces it and a
        // tap always selects the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GlitterAdapter.selectGlitter(GlitterAdapter.this, glitter, view);
            }
        });
    }

    /**
     * Clears every selected item, selects the tapped one, refreshes all rows since the old
     * selection's position is not tracked, and only then invokes the callback so it sees the new
     * state. Example: with A selected and C tapped, A is cleared, C set, the list redrawn, and the
     * callback gets C.
     */
    public static final void selectGlitter(GlitterAdapter adapter, GlitterItem glitter, View view) {
        Iterable allItems = (Iterable) adapter.items;
        Collection selectedItems = new ArrayList();
        Iterator<Object> it = allItems.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((GlitterItem) next).isSelected()) {
                selectedItems.add(next);
            }
        }
        Iterator selectedIt = ((List) selectedItems).iterator();
        while (selectedIt.hasNext()) {
            Object item = selectedIt.next();
            GlitterItem selectedGlitter = (GlitterItem) item;
            selectedGlitter.setSelected(false);
        }
        glitter.setSelected(true);
        adapter.notifyDataSetChanged();
        adapter.callback.invoke(glitter);
    }

    /**
     * Returns the getItems() list of the first selected item, or null when the list is empty or
     * nothing is selected, so callers must handle null.
     */
    public final List findSelected() {
        GlitterItem selected = null;
        for (Object item : this.items) {
            GlitterItem glitter = (GlitterItem) item;
            if (glitter.isSelected()) {
                selected = glitter;
                break;
            }
        }
        if (selected == null) {
            return null;
        }
        return selected.getItems();
    }

    @Override
    public GlitterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        ItemBrushGlitterBinding binding = ItemBrushGlitterBinding.inflate(this.inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return new GlitterViewHolder(binding);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter; selection flags come with the items unchanged.
     */
    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null path throws at the check. An empty path keeps any existing selection, returning
     * without a refresh, and selects the first item only when none is selected. Any other path
     * clears all selections and selects the first item with an equal thumbnail path; with no match
     * nothing stays selected. The callback is not invoked here.
     */
    public final void selectByPath(String pathThumb) {
        Intrinsics.checkNotNullParameter(pathThumb, "pathThumb");
        if (TextUtils.isEmpty(pathThumb)) {
            Object found = null;
            for (Object item : this.items) {
                GlitterItem glitter = (GlitterItem) item;
                if (glitter.isSelected()) {
                    found = item;
                    break;
                }
            }
            if (found != null) {
                return;
            }
            // Nothing selected yet: fall back to the first item.
            GlitterItem showDefault = (GlitterItem) CollectionsKt.getOrNull(this.items, 0);
            // getOrNull yields null on an empty list, so an empty adapter just refreshes.
            if (showDefault != null) {
                showDefault.setSelected(true);
            }
            notifyDataSetChanged();
            return;
        }
        Iterable allItems = (Iterable) this.items;
        Collection selectedItems = new ArrayList();
        for (Object item : allItems) {
            if (((GlitterItem) item).isSelected()) {
                selectedItems.add(item);
            }
        }
        Iterator it = ((List) selectedItems).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            GlitterItem selectedGlitter = (GlitterItem) next;
            selectedGlitter.setSelected(false);
        }
        Object match = null;
        for (Object item : this.items) {
            GlitterItem glitter = (GlitterItem) item;
            if (TextUtils.equals(glitter.getPathThumb(), pathThumb)) {
                match = item;
                break;
            }
        }
        GlitterItem matched = (GlitterItem) match;
        if (matched != null) {
            matched.setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Caches the root, thumbnail and triangle views from the binding so binding a row does not
     * look them up again.
     */
    public final class GlitterViewHolder extends RecyclerView.ViewHolder {
        public final AspectRatioLayout root;
        public final ShapeableImageView image;
        public final AppCompatImageView triangle;

        public GlitterViewHolder(ItemBrushGlitterBinding itemBrushGlitterBinding) {
            super(itemBrushGlitterBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBrushGlitterBinding, "itemBrushGlitterBinding");
            AspectRatioLayout aspectRatioLayout = itemBrushGlitterBinding.arlRoot;
            Intrinsics.checkNotNullExpressionValue(aspectRatioLayout, "itemBrushGlitterBinding.arlRoot");
            this.root = aspectRatioLayout;
            ShapeableImageView shapeableImageView = itemBrushGlitterBinding.imageGlitter;
            Intrinsics.checkNotNullExpressionValue(shapeableImageView, "itemBrushGlitterBinding.imageGlitter");
            this.image = shapeableImageView;
            AppCompatImageView imageView = itemBrushGlitterBinding.imageTriangle;
            Intrinsics.checkNotNullExpressionValue(imageView, "itemBrushGlitterBinding.imageTriangle");
            this.triangle = imageView;
        }

        public final AspectRatioLayout getRoot() {
            return this.root;
        }

        public final ShapeableImageView getImage() {
            return this.image;
        }

        public final AppCompatImageView getTriangle() {
            return this.triangle;
        }
    }
}
