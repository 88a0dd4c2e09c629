/*
 * Builds a fixed, ordered list of aspect-ratio choices, inflates a layout holding a RecyclerView
 * and shows the choices there through a RatioAdapter. Taps reported by the adapter are forwarded,
 * with the tapped item and its position, to whatever OnChangeRatioListener is set at that moment.
 * Callers can change the selection through the adapter with setCurrentRatio, and can ask the list
 * to scroll to the adapter's current item with scrollToCurrent. The adapter and scrollToItem share
 * the same ratioItems list, so adapter positions match indexes in that list.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.br8;
import unnamed.dr8;
import unnamed.gn8;
import unnamed.kq8;
import unnamed.RatioAdapter;
import unnamed.RatioItem;
import unnamed.RecyclerFixer;
import unnamed.ViewIds;

public final class RatioLibView extends LinearLayout {
    public OnChangeRatioListener onChangeRatioListener;
    public RatioAdapter adapter;
    /**
     * Built once in the constructor, and its order is the display order; scrollToItem turns an
     * item back into a position by searching this list.
     */
    public List<RatioItem> ratioItems;

    public interface OnChangeRatioListener {
        void onChangeRatio(RatioItem ratioItem, int i);
    }

    public RatioLibView(Context context) {
        // Mask 6 sets both bits, so the five-argument constructor passes a null attribute set and
        // style attribute 0.
        this(context, null, 0, 6, null);
    }

    public RatioLibView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only the style bit, so the given attribute set is kept and the style
        // attribute becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public RatioLibView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        RatioAdapter recyclerAdapter;
        dr8.e(context, "context");
        ArrayList<RatioItem> arrayList = new ArrayList<>();
        String string = context.getString(R.string.text_screen);
        dr8.d(string, "context.getString(R.string.text_screen)");
        // The first entry uses id "-1" and a label read from resources instead of a ratio string;
        // the later entries pass a null label and a different trailing number.
        arrayList.add(new RatioItem("-1", string, R.drawable.selector_ratio_screen, false, 8, null));
        arrayList.add(new RatioItem("1:1", null, R.drawable.selector_ratio_1_1, false, 10, null));
        arrayList.add(new RatioItem("4:5", null, R.drawable.selector_ratio_4_5, false, 10, null));
        arrayList.add(new RatioItem("5:4", null, R.drawable.selector_ratio_5_4, false, 10, null));
        arrayList.add(new RatioItem("3:4", null, R.drawable.selector_ratio_3_4, false, 10, null));
        arrayList.add(new RatioItem("4:3", null, R.drawable.selector_ratio_4_3, false, 10, null));
        arrayList.add(new RatioItem("2:3", null, R.drawable.selector_ratio_2_3, false, 10, null));
        arrayList.add(new RatioItem("3:2", null, R.drawable.selector_ratio_3_2, false, 10, null));
        arrayList.add(new RatioItem("9:16", null, R.drawable.selector_ratio_9_16, false, 10, null));
        arrayList.add(new RatioItem("16:9", null, R.drawable.selector_ratio_16_9, false, 10, null));
        arrayList.add(new RatioItem("1:2", null, R.drawable.selector_ratio_1_2, false, 10, null));
        arrayList.add(new RatioItem("27:10", null, R.drawable.selector_ratio_27_10, false, 10, null));
        arrayList.add(new RatioItem("2:1", null, R.drawable.selector_ratio_2_1, false, 10, null));
        this.ratioItems = arrayList;
        // Inflating with attachToRoot true adds the layout's views to this view, and the
        // findViewById calls below depend on that; placed before this line they would find
        // nothing.
        LayoutInflater.from(context).inflate(R.layout.ratio_lib_view, this, true);
        // The adapter calls back with untyped item and position values, so they are cast here
        // before being forwarded.
        recyclerAdapter = new RatioAdapter(context, this.ratioItems, (item, position) -> {
            RatioItem ratioItem = (RatioItem) item;
            int index = ((Number) position).intValue();
            dr8.e(ratioItem, "ratioItem");
            // The listener is read when the tap happens rather than captured here, so one set
            // after construction still receives taps; with none set, the tap goes nowhere.
            OnChangeRatioListener onChangeRatioListener = RatioLibView.this.getOnChangeRatioListener();
            if (onChangeRatioListener != null) {
                onChangeRatioListener.onChangeRatio(ratioItem, index);
            }
            return gn8.a;
        });
        this.adapter = recyclerAdapter;
        ((RecyclerView) findViewById(ViewIds.recyclerRatio)).setAdapter(this.adapter);
        ((RecyclerView) findViewById(ViewIds.recyclerRatio)).setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25.0f));
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerRatio);
        dr8.d(recyclerView, "recyclerRatio");
        RecyclerFixer.fix(recyclerView);
    }

    // Bits 2 and 4 of the mask select the default attribute set and style attribute.
    public RatioLibView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, br8 defStyleAttr2) {
        this(context, (defStyleRes & 2) != 0 ? null : attrs, (defStyleRes & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final void scrollToItem(RatioLibView ratioLibView, RatioItem ratioItem) {
        dr8.e(ratioLibView, "this$0");
        dr8.e(ratioItem, "$it");
        // indexOf relies on RatioItem equality and gives -1 when the item is not in this view's
        // list.
        int indexOf = ratioLibView.ratioItems.indexOf(ratioItem);
        ((RecyclerView) ratioLibView.findViewById(ViewIds.recyclerRatio)).r1(indexOf);
    }

    public final void scrollToCurrent() {
        final RatioItem currentItem = this.adapter.getCurrentItem();
        // With no current item nothing scrolls; otherwise the scroll is posted to the recycler, so
        // it runs later on the UI thread rather than during this call.
        if (currentItem != null) {
            ((RecyclerView) findViewById(ViewIds.recyclerRatio)).post(() -> scrollToItem(this, currentItem));
        }
    }

    public final OnChangeRatioListener getOnChangeRatioListener() {
        return this.onChangeRatioListener;
    }

    public final void setCurrentRatio(int currentIndex, kq8<? super RatioItem, gn8> callback) {
        dr8.e(callback, "callback");
        // The selection and the callback go straight to the adapter; this method itself does not
        // call onChangeRatioListener.
        this.adapter.selectAt(currentIndex, callback);
    }

    public final void setOnChangeRatioListener(OnChangeRatioListener onChangeRatioListener) {
        this.onChangeRatioListener = onChangeRatioListener;
    }
}
