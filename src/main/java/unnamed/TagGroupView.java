package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of text tags, numbered in the order they are added; a tap checks a tag (or unchecks a
 * checked one) and tells the listener the tag's number, its text and the new state.
 */
public final class TagGroupView extends LinearLayout {
    public interface OnTagCheckListener {
        void onTagCheck(int tag, String tagName, boolean isCheck);
    }

    private OnTagCheckListener tagCheckListener;

    public TagGroupView(Context context) {
        this(context, null);
    }

    public TagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addTag(String tagName) {
        final int tag = getChildCount();
        TextView tagView = new TextView(getContext());
        tagView.setText(tagName);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tagView.setPadding(padding, padding, padding, padding);
        tagView.setOnClickListener(view -> {
            view.setSelected(!view.isSelected());
            if (tagCheckListener != null) {
                tagCheckListener.onTagCheck(tag, tagName, view.isSelected());
            }
        });
        addView(tagView);
    }

    /** Checks exactly the given tags. */
    public void setCheckTag(int... tags) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        for (int tag : tags) {
            if (tag >= 0 && tag < getChildCount()) {
                getChildAt(tag).setSelected(true);
            }
        }
    }

    public void setTagCheckListener(OnTagCheckListener listener) {
        this.tagCheckListener = listener;
    }
}
