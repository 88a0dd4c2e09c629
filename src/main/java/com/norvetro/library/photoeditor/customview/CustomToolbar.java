/*
 * Builds a horizontal row in code: back image, a title taking the spare width, done image, and a
 * hidden text action. Clicks on the two images go to the OnActionToolbarListener, looked up at
 * click time, unless setOnActionToolbar(ActionListener) has replaced those handlers. setTvAction
 * swaps the done image for the text action, whose clicks go to setOnTvActionToolbar's listener.
 */
package com.norvetro.library.photoeditor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toolbar of the photo-editor screens: a back button, the screen's title and a done button. The
 * two buttons report to the listener set with setOnActionToolbar.
 */
public class CustomToolbar extends LinearLayout {

    public interface OnActionToolbarListener {
        void onDone();

        void onBack();
    }

    public interface OnTvActionToolbarListener {
        void onTvAction();
    }

    private final ImageView imageBack;
    private final TextView textTitle;
    private final ImageView imageAction;
    private final TextView textAction;
    /**
     * Read only when a button is clicked, so it may be set after construction; while null, clicks
     * do nothing.
     */
    private OnActionToolbarListener onActionListener;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    /** The listener of the share screen, whose action button leads home. */
    public interface ActionListener {
        void onBackClick();

        void onHomeClick();
    }

    /**
     * Replaces both images' click handlers, so the OnActionToolbarListener is no longer called.
     * The action image then reports onHomeClick instead of onDone.
     */
    public void setOnActionToolbar(ActionListener listener) {
        imageBack.setOnClickListener(v -> listener.onBackClick());
        imageAction.setOnClickListener(v -> listener.onHomeClick());
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageBack = new ImageView(context);
        imageBack.setImageResource(android.R.drawable.ic_menu_revert);
        imageBack.setContentDescription("back");
        textTitle = new TextView(context);
        CharSequence title = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        int titleRes = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        // A string resource reference replaces the raw attribute value and is resolved with
        // getText, which keeps styled text.
        if (titleRes != 0) title = context.getText(titleRes);
        textTitle.setText(title);
        imageAction = new ImageView(context);
        imageAction.setImageResource(android.R.drawable.ic_menu_save);
        imageAction.setContentDescription("done");
        addView(imageBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space the buttons leave.
        addView(textTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(imageAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textAction = new TextView(context);
        textAction.setVisibility(GONE);
        addView(textAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageBack.setOnClickListener(v -> {
            if (onActionListener != null) onActionListener.onBack();
        });
        imageAction.setOnClickListener(v -> {
            if (onActionListener != null) onActionListener.onDone();
        });
        // A text action given in the layout (app:tv_action) shows from the start.
        int tvAction = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "tv_action", 0);
        // Only a reference to a string resource is read here; a literal value gives 0 and leaves
        // the done image showing.
        if (tvAction != 0) setTvAction(context.getString(tvAction));
    }

    public void setOnActionToolbar(OnActionToolbarListener listener) {
        onActionListener = listener;
    }

    public View getImageAction() {
        return imageAction;
    }

    /** Shows a text action (such as "Next (2/9)") in place of the done button. */
    public void setTvAction(String text) {
        textAction.setText(text);
        textAction.setVisibility(VISIBLE);
        // No method of this class shows the done image again.
        imageAction.setVisibility(GONE);
    }

    public void setOnTvActionToolbar(OnTvActionToolbarListener listener) {
        // Sets the text action's own click handler; these clicks do not go through
        // OnActionToolbarListener.
        textAction.setOnClickListener(v -> listener.onTvAction());
    }
}
