/*
 * Drives a collage panel for choosing a blurred background from a list of blur sources held in
 * blurItems, from a gallery image, and from a seek bar whose progress becomes a blur radius equal
 * to progress plus one. Taps and list edits go through the BlurBackgroundAdapter, and the results
 * reach OnSelectedBlurBackgroundListener, mostly as onBlurSelected(path, radius). The gallery
 * thumbnail and the list share one selection: showGalleryPanel clears the list selection and marks
 * the thumbnail, while picking a list item unmarks the thumbnail. The seek bar starts hidden and
 * appears once a source is chosen.
 */
package com.dorvetor.photoframe.customview.collage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BlurBackgroundAdapter;
import unnamed.BlurEffect;
import unnamed.BlurItem;
import unnamed.CollectionsUtils;
import unnamed.DefaultArgsMarker;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.IterableUtils;
import unnamed.Lambda;
import unnamed.RecyclerFixer;
import unnamed.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.x00;

public final class BlurBackgroundLibView extends LinearLayout {
    public OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener;
    public BlurBackgroundAdapter blurAdapter;
    /**
     * Changed in place by the list methods below and never reassigned, because this same object is
     * handed to the adapter at construction.
     */
    public final List<BlurItem> blurItems;
    /**
     * Starts empty and is set by setGallery. It is reported again each time the gallery thumbnail
     * is tapped.
     */
    public String galleryPath;

    /**
     * Only notifies the listener and leaves the panel visible, unlike onBackClick.
     */
    public static final void onDoneClick(BlurBackgroundLibView blurBackgroundLibView, View view) {
        Intrinsics.e(blurBackgroundLibView, "this$0");
        OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = blurBackgroundLibView.getOnSelectedBlurBackgroundListener();
        if (onSelectedBlurBackgroundListener2 != null) {
            onSelectedBlurBackgroundListener2.onDone();
        }
    }

    /**
     * AnimUtils.hide is called on the panel before the listener hears onBack.
     */
    public static final void onBackClick(BlurBackgroundLibView blurBackgroundLibView, View view) {
        Intrinsics.e(blurBackgroundLibView, "this$0");
        AnimUtils.hide(blurBackgroundLibView);
        OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = blurBackgroundLibView.getOnSelectedBlurBackgroundListener();
        if (onSelectedBlurBackgroundListener2 != null) {
            onSelectedBlurBackgroundListener2.onBack();
        }
    }

    /**
     * Registering even an empty listener makes the panel clickable, so taps on its background are
     * taken by it instead of reaching the views beneath.
     */
    public static final void onRootClick(View view) {
    }

    /**
     * Only forwards the request to the listener; nothing in the panel changes here.
     */
    public static final void onGalleryClick(BlurBackgroundLibView blurBackgroundLibView, View view) {
        Intrinsics.e(blurBackgroundLibView, "this$0");
        OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = blurBackgroundLibView.getOnSelectedBlurBackgroundListener();
        if (onSelectedBlurBackgroundListener2 != null) {
            onSelectedBlurBackgroundListener2.onGalleryOpen();
        }
    }

    /**
     * Re-reports the stored galleryPath with the radius for the current progress, then switches to
     * the gallery panel, which also clears any list selection.
     */
    public static final void onGalleryBlurClick(BlurBackgroundLibView blurBackgroundLibView, View view) {
        Intrinsics.e(blurBackgroundLibView, "this$0");
        OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = blurBackgroundLibView.getOnSelectedBlurBackgroundListener();
        if (onSelectedBlurBackgroundListener2 != null) {
            onSelectedBlurBackgroundListener2.onBlurSelected(blurBackgroundLibView.galleryPath, blurBackgroundLibView.progressToRadius(((SeekBar) blurBackgroundLibView.findViewById(ViewIds.seekBarBlur)).getProgress()));
        }
        blurBackgroundLibView.showGalleryPanel();
    }

    /**
     * Passes its argument to progressToIndex, so a radius goes in and seek bar progress comes out;
     * applyProgress relies on this.
     */
    public static final int indexFromProgress(BlurBackgroundLibView blurBackgroundLibView, int i) {
        return blurBackgroundLibView.progressToIndex(i);
    }

    /**
     * Static bridge that the inner callback classes use to convert progress into a radius.
     */
    public static final int radiusFromProgress(BlurBackgroundLibView blurBackgroundLibView, int i) {
        return blurBackgroundLibView.progressToRadius(i);
    }

    // Inverse of progressToRadius: turns a blur radius back into seek bar progress.
    public final int progressToIndex(int i) {
        // For example, radius 25 gives progress 24 and radius 1 gives 0, while a radius of 0 would
        // give -1.
        return (i - 1) / 1;
    }

    // Seek bar progress starts at 0 while the blur radius starts at 1.
    public final int progressToRadius(int i) {
        // Progress 0 maps to radius 1, and the seek bar max of 24 maps to radius 25.
        return (i * 1) + 1;
    }

    public final OnSelectedBlurBackgroundListener getOnSelectedBlurBackgroundListener() {
        return this.onSelectedBlurBackgroundListener;
    }

    public BlurBackgroundLibView(Context context) {
        // Mask 6 sets bits 2 and 4, so this resolves to (context, null, 0).
        this(context, null, 0, 6, null);
    }

    public BlurBackgroundLibView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute, so this resolves to (context, attributeSet,
        // 0).
        this(context, attributeSet, 0, 4, null);
    }

    // Bit 2 of the mask defaults the attribute set, bit 4 the style attribute.
    public BlurBackgroundLibView(Context context, AttributeSet attributeSet, int i, int i2, DefaultArgsMarker defaultArgsMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Works in order: inflate the layout, connect the adapter to blurItems, attach listeners, and
     * finally set the start state of a hidden seek bar and a marked gallery thumbnail.
     */
    public BlurBackgroundLibView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.blurItems = new ArrayList();
        this.galleryPath = "";
        // Inflating with attachToRoot true places the layout's views under this LinearLayout, and
        // every findViewById call below depends on that.
        LayoutInflater.from(context).inflate(R.layout.blur_background_lib_view, this, true);
        // Called when a blur background in the list is tapped.
        final class BlurItemClickCallback extends Lambda implements Function1 {
            BlurItemClickCallback() {
                super(1);
            }

            @Override
            public Object h(Object obj) {
                onItemSelected((BlurItem) obj);
                return Unit.a;
            }

            /**
             * Shows the seek bar and takes the selection off the gallery thumbnail. It then
             * reports the tapped item's path with the radius for the current progress.
             */
            public final void onItemSelected(BlurItem blurItem) {
                Intrinsics.e(blurItem, "it");
                AnimUtils.show((SeekBar) BlurBackgroundLibView.this.findViewById(ViewIds.seekBarBlur));
                ((AppCompatImageView) BlurBackgroundLibView.this.findViewById(ViewIds.imageGalleryBlur)).setSelected(false);
                OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
                if (onSelectedBlurBackgroundListener != null) {
                    String path = blurItem.getPath();
                    Intrinsics.d(path, "it.path");
                    BlurBackgroundLibView blurBackgroundLibView = BlurBackgroundLibView.this;
                    onSelectedBlurBackgroundListener.onBlurSelected(path, BlurBackgroundLibView.radiusFromProgress(blurBackgroundLibView, ((SeekBar) blurBackgroundLibView.findViewById(ViewIds.seekBarBlur)).getProgress()));
                }
                BlurBackgroundLibView.this.invalidate();
            }
        }
        // blurItems is passed here by reference. The list methods below change it and then refresh
        // the adapter and invalidate.
        this.blurAdapter = new BlurBackgroundAdapter(context, this.blurItems, new BlurItemClickCallback());
        ((RecyclerView) findViewById(ViewIds.recyclerBlurBackground)).setAdapter(this.blurAdapter);
        ((RecyclerView) findViewById(ViewIds.recyclerBlurBackground)).setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25.0f));
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerBlurBackground);
        Intrinsics.d(recyclerView, "recyclerBlurBackground");
        RecyclerFixer.fix(recyclerView);
        ((AppCompatImageView) findViewById(ViewIds.imageDone)).setOnClickListener(view -> onDoneClick(this, view));
        ((AppCompatImageView) findViewById(ViewIds.imageBack)).setOnClickListener(view -> onBackClick(this, view));
        setOnClickListener(view -> onRootClick(view));
        ((LinearLayout) findViewById(ViewIds.llGallery)).setOnClickListener(view -> onGalleryClick(this, view));
        ((SeekBar) findViewById(ViewIds.seekBarBlur)).setMax(24);
        ((SeekBar) findViewById(ViewIds.seekBarBlur)).setProgress(25);
        // The progress of 25 set above is beyond the max of 24, and SeekBar clamps it to 24, so
        // the first radius reported is 25.
        SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBarBlur);
        Intrinsics.d(seekBar, "seekBarBlur");
        // Only drags by the user are forwarded, as onProgressChanged with a radius. Calls to
        // setProgress from code, as in applyProgress, arrive with fromUser false and are ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    OnSelectedBlurBackgroundListener listener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
                    if (listener != null) {
                        listener.onProgressChanged(BlurBackgroundLibView.radiusFromProgress(BlurBackgroundLibView.this, progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        SeekBar seekBar2 = (SeekBar) findViewById(ViewIds.seekBarBlur);
        Intrinsics.d(seekBar2, "seekBarBlur");
        // Starts hidden. A list tap, the gallery panel or applyProgress shows it again.
        AnimUtils.hide(seekBar2);
        ((AppCompatImageView) findViewById(ViewIds.imageGalleryBlur)).setSelected(true);
        ((AppCompatImageView) findViewById(ViewIds.imageGalleryBlur)).setOnClickListener(view -> onGalleryBlurClick(this, view));
    }

    /**
     * Appends without checking for duplicate paths; removeByPath handles repeated paths.
     */
    public final void addBlurList(List<BlurItem> list) {
        Intrinsics.e(list, "blurList");
        this.blurItems.addAll(list);
        this.blurAdapter.l();
        invalidate();
    }

    /**
     * An empty oldPath appends the new path as a fresh item. Otherwise only the first item whose
     * path matches is renamed, and the listener is told only if that item is the selected one,
     * with the current radius. If nothing matches, nothing changes.
     */
    public final void replacePath(String str, String str2) {
        Intrinsics.e(str, "oldPath");
        Intrinsics.e(str2, "changePathBlur");
        if (TextUtils.isEmpty(str)) {
            addBlurList(CollectionsUtils.listOf(new BlurItem[]{new BlurItem(str2)}));
            return;
        }
        Iterator<BlurItem> it = this.blurItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BlurItem item = it.next();
            if (TextUtils.equals(str, item.getPath())) {
                item.setPath(str2);
                this.blurAdapter.l();
                invalidate();
                if (item.isSelected()) {
                    OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = getOnSelectedBlurBackgroundListener();
                    if (onSelectedBlurBackgroundListener2 != null) {
                        String path = item.getPath();
                        Intrinsics.d(path, "it.path");
                        onSelectedBlurBackgroundListener2.onBlurSelected(path, progressToRadius(((SeekBar) findViewById(ViewIds.seekBarBlur)).getProgress()));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Replaces the contents in place instead of assigning a new list, so the object given to the
     * adapter stays the same.
     */
    public final void setBlurList(List<BlurItem> list) {
        Intrinsics.e(list, "blurList");
        this.blurItems.clear();
        this.blurItems.addAll(list);
        this.blurAdapter.l();
        invalidate();
    }

    /**
     * Stores the path first so that later thumbnail taps report it. It then reports the path at
     * once with the current radius and switches to the gallery panel.
     */
    public final void setGallery(String str) {
        Intrinsics.e(str, "path");
        this.galleryPath = str;
        x00.u(getContext()).f().H0(str).B0((AppCompatImageView) findViewById(ViewIds.imageGalleryBlur));
        OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = this.onSelectedBlurBackgroundListener;
        if (onSelectedBlurBackgroundListener2 != null) {
            onSelectedBlurBackgroundListener2.onBlurSelected(this.galleryPath, progressToRadius(((SeekBar) findViewById(ViewIds.seekBarBlur)).getProgress()));
        }
        showGalleryPanel();
    }

    public final void setOnSelectedBlurBackgroundListener(OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2) {
        this.onSelectedBlurBackgroundListener = onSelectedBlurBackgroundListener2;
    }

    // Removes the last item with the given path; if it was the selected one, another item gets selected.
    public final void removeByPath(String str) {
        Intrinsics.e(str, "path");
        if (!this.blurItems.isEmpty()) {
            // Splits positions into those whose path matches (arrayList) and all the others
            // (arrayList2), both in ascending order.
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            int i = 0;
            for (Object next : this.blurItems) {
                int i2 = i + 1;
                // i can only turn negative after the counter wraps past Integer.MAX_VALUE.
                if (i < 0) {
                    CollectionsUtils.throwIndexOverflow();
                }
                if (TextUtils.equals(((BlurItem) next).getPath(), str)) {
                    arrayList.add(Integer.valueOf(i));
                } else {
                    arrayList2.add(Integer.valueOf(i));
                }
                i = i2;
            }
            // -1 stands for no selection and never equals a collected position.
            int i3 = -1;
            BlurItem selectedItem = this.blurAdapter.getSelectedItem();
            if (selectedItem != null) {
                i3 = this.blurItems.indexOf(selectedItem);
            }
            // Example: with paths [A, B, A], removing A while position 2 is selected gives matches
            // [0, 2] and others [1]. Because 2 is a match, it is taken off the matches, the
            // selection moves to 0, and position 2 is deleted, leaving [A, B].
            if (arrayList.indexOf(Integer.valueOf(i3)) >= 0) {
                // Only the last matching position is removed, even when several items share the
                // path.
                int intValue = ((Number) IterableUtils.last(arrayList)).intValue();
                arrayList.remove(CollectionsUtils.lastIndex(arrayList));
                if (!arrayList.isEmpty()) {
                    // The selection moves to the first remaining match, which has the same path,
                    // so the listener is not told.
                    this.blurAdapter.selectPosition(((Number) IterableUtils.first(arrayList)).intValue(), EmptyBlurItemConsumer.INSTANCE);
                } else if (!arrayList2.isEmpty()) {
                    // Reports the item that takes over the selection.
                    final class FallbackSelectionCallback extends Lambda implements Function1 {
                        FallbackSelectionCallback() {
                            super(1);
                        }

                        @Override
                        public Object h(Object obj) {
                            onFallbackSelected((BlurItem) obj);
                            return Unit.a;
                        }

                        public final void onFallbackSelected(BlurItem blurItem) {
                            if (blurItem != null) {
                                BlurBackgroundLibView blurBackgroundLibView = BlurBackgroundLibView.this;
                                OnSelectedBlurBackgroundListener listener = blurBackgroundLibView.getOnSelectedBlurBackgroundListener();
                                if (listener != null) {
                                    String path = blurItem.getPath();
                                    Intrinsics.d(path, "it.path");
                                    listener.onBlurSelected(path, BlurBackgroundLibView.radiusFromProgress(blurBackgroundLibView, ((SeekBar) blurBackgroundLibView.findViewById(ViewIds.seekBarBlur)).getProgress()));
                                }
                            }
                        }
                    }
                    // No copy of the path remains, so the first other item takes over, and the
                    // callback reports it to the listener.
                    this.blurAdapter.selectPosition(((Number) IterableUtils.first(arrayList2)).intValue(), new FallbackSelectionCallback());
                } else {
                    // Nothing else is left to select, so the listener hears onListEmpty instead.
                    OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener2 = this.onSelectedBlurBackgroundListener;
                    if (onSelectedBlurBackgroundListener2 != null) {
                        onSelectedBlurBackgroundListener2.onListEmpty();
                    }
                }
                // intValue is a primitive int, so this call is List.remove(int) and deletes by
                // position, not by value.
                this.blurItems.remove(intValue);
            } else if (!arrayList.isEmpty()) {
                // The selection is elsewhere, so the last match is dropped and the selection is
                // left alone.
                this.blurItems.remove(((Number) IterableUtils.last(arrayList)).intValue());
            } else {
                // No item has this path, so the method returns before refreshing.
                return;
            }
            this.blurAdapter.l();
            invalidate();
        }
    }

    /**
     * Turns the gallery source on by showing the llGalleryBlur layout and the seek bar, marking
     * the thumbnail and clearing the list selection, so only one source looks chosen.
     */
    public final void showGalleryPanel() {
        AnimUtils.show((LinearLayout) findViewById(ViewIds.llGalleryBlur));
        AnimUtils.show((SeekBar) findViewById(ViewIds.seekBarBlur));
        ((AppCompatImageView) findViewById(ViewIds.imageGalleryBlur)).setSelected(true);
        this.blurAdapter.clearSelection();
        invalidate();
    }

    /**
     * bool is null exactly when nothing is selected, since Boolean.valueOf never returns null. In
     * that case the list scrolls back to position 0. Both scrolls are posted to run later on the
     * UI thread.
     */
    public final void scrollToSelected() {
        Boolean bool;
        BlurItem selectedItem = this.blurAdapter.getSelectedItem();
        if (selectedItem == null) {
            bool = null;
        } else {
            bool = Boolean.valueOf(((RecyclerView) findViewById(ViewIds.recyclerBlurBackground)).post(() -> scrollToItem(this, selectedItem)));
        }
        if (bool == null) {
            ((RecyclerView) findViewById(ViewIds.recyclerBlurBackground)).post(() -> scrollToStart(this));
        } else {
            bool.booleanValue();
        }
    }

    /**
     * The index is looked up when the runnable runs, so it reflects the list at that moment, and
     * it is -1 if the item was removed in the meantime.
     */
    public static final void scrollToItem(BlurBackgroundLibView blurBackgroundLibView, BlurItem blurItem) {
        Intrinsics.e(blurBackgroundLibView, "this$0");
        Intrinsics.e(blurItem, "$it");
        ((RecyclerView) blurBackgroundLibView.findViewById(ViewIds.recyclerBlurBackground)).r1(blurBackgroundLibView.blurItems.indexOf(blurItem));
    }

    public static final void scrollToStart(BlurBackgroundLibView blurBackgroundLibView) {
        Intrinsics.e(blurBackgroundLibView, "this$0");
        ((RecyclerView) blurBackgroundLibView.findViewById(ViewIds.recyclerBlurBackground)).r1(0);
    }

    /**
     * Clears both the list selection and the thumbnail mark and hides the seek bar, leaving no
     * source chosen. The llGalleryBlur layout keeps its visibility.
     */
    public final void showBlurPanel() {
        this.blurAdapter.clearSelection();
        ((AppCompatImageView) findViewById(ViewIds.imageGalleryBlur)).setSelected(false);
        AnimUtils.hide((SeekBar) findViewById(ViewIds.seekBarBlur));
        invalidate();
    }

    // Selects the first list item with the given radius unless the gallery panel is showing.
    public final void applyProgress(int i) {
        // Visibility 0 is View.VISIBLE, so nothing happens while the llGalleryBlur layout is
        // showing.
        if (!(((LinearLayout) findViewById(ViewIds.llGalleryBlur)).getVisibility() == 0)) {
            final class ProgressSelectionCallback extends Lambda implements Function1 {
                ProgressSelectionCallback() {
                    super(1);
                }

                @Override
                public Object h(Object obj) {
                    onFirstItemSelected((BlurItem) obj);
                    return Unit.a;
                }

                /**
                 * A null item is ignored. Otherwise the seek bar is shown and set to the progress
                 * for radius i, so radius 10 gives progress 9. The item is then reported with i
                 * itself, not a value read back from the bar.
                 */
                public final void onFirstItemSelected(BlurItem blurItem) {
                    if (blurItem != null) {
                        BlurBackgroundLibView blurBackgroundLibView = BlurBackgroundLibView.this;
                        SeekBar seekBar = (SeekBar) blurBackgroundLibView.findViewById(ViewIds.seekBarBlur);
                        Intrinsics.d(seekBar, "seekBarBlur");
                        AnimUtils.show(seekBar);
                        ((SeekBar) blurBackgroundLibView.findViewById(ViewIds.seekBarBlur)).setProgress(BlurBackgroundLibView.indexFromProgress(blurBackgroundLibView, i));
                        OnSelectedBlurBackgroundListener listener = blurBackgroundLibView.getOnSelectedBlurBackgroundListener();
                        if (listener != null) {
                            String path = blurItem.getPath();
                            Intrinsics.d(path, "it.path");
                            listener.onBlurSelected(path, i);
                        }
                    }
                }
            }
            this.blurAdapter.selectPosition(0, new ProgressSelectionCallback());
        }
    }

    /**
     * Radius arguments are seek bar progress plus one, which is 1 to 25 while progress stays
     * within the bar's max of 24.
     */
    public interface OnSelectedBlurBackgroundListener {
        void onBack();

        void onBlurEffectChanged(BlurEffect blurEffect);

        void onBlurSelected(String str, int i);

        void onDone();

        void onGalleryOpen();

        void onListEmpty();

        void onProgressChanged(int i);
    }
}
