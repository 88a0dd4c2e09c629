package com.norvetro.library.photoeditor.customview.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segments: each child is one segment. Tapping a child selects it alone and reports its
 * index to the listener.
 */
public class SegmentedView extends LinearLayout {

    public interface OnSelectListener {
        void onSegmentSelected(int index);
    }

    private OnSelectListener onSelectListener;

    public SegmentedView(Context context) {
        super(context);
    }

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> select(indexOfChild(v)));
    }

    public void setSegmentedViewOnSelect(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (onSelectListener != null) onSelectListener.onSegmentSelected(index);
    }
}
