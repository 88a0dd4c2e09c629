/*
 * Builds a toolbar row from an inflated binding. The row holds a back icon, an image action, a
 * text action, a title and an up/down toggle icon, plus an optional background, divider line and
 * elevation. Each property sits in a public field with a setter that stores the value, pushes it
 * into the matching child view and invalidates. The constructor seeds defaults and then replays
 * styled attributes through those same setters. Clicks on the children go through static handlers
 * to an optional OnToolbarListener, and the up/down state flips locally before the listener hears
 * the new value. The back icon's visibility and the divider line each depend on two fields, so
 * their setters read the other field's current value.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AnimUtils;
import unnamed.CustomToolbarBinding;

/**
 * Every setter ends with invalidate(). Assigning one of the public fields directly stores the
 * value but leaves the child views unchanged, so state changes should go through the setters.
 */
public final class CustomToolbar extends LinearLayout {

    /**
     * Passed together with showBack to AnimUtils.setBackVisible. Both setShowBack and
     * setInvisibleBack read the other flag, so the last call applies the current pair of values to
     * the back icon.
     */
    public boolean invisibleBack;

    /**
     * May be null. Each click handler then skips the callback, though the up/down toggle still
     * flips its own state.
     */
    public OnToolbarListener onToolbarListener;

    public int resAction;

    public int resBack;

    /**
     * resUp and resDown are the two images refreshUpDownIcon chooses between, according to the up
     * flag.
     */
    public int resDown;

    public int resUp;

    public boolean showAction;

    public boolean showBack;

    /**
     * When true, bg_toolbar is set and the divider line is passed as not visible. When false, the
     * background is cleared and the line may show.
     */
    public boolean showBackground;

    public boolean showTvAction;

    public boolean showUpDown;

    public String textAction;

    public int textColorAction;

    public int textColorTitle;

    public String textTitle;

    /**
     * Starts true. It is toggled by taps on the up/down icon or the title, and it decides whether
     * resUp or resDown is displayed.
     */
    public boolean up;

    /**
     * Both text sizes are kept in sp: the constructor converts the attribute's pixel dimension
     * back to sp, and TextView.setTextSize(float) reads its argument as sp.
     */
    public float textSizeAction;

    public float textSizeTitle;

    /**
     * Inflated and attached to this view in the constructor before any setter runs, because every
     * setter writes into its child views.
     */
    public CustomToolbarBinding binding;

    public int resBackground;

    public boolean showElevation;

    public boolean showViewLine;

    /**
     * Every callback has a default body that does nothing, so an implementation overrides only the
     * events it cares about.
     */
    public interface OnToolbarListener {
        public default void onActionClicked(View view) {
            OnToolbarListenerDefaults.onActionClicked(this, view);
        }

        public default void onBackClicked() {
            OnToolbarListenerDefaults.onBackClicked(this);
        }

        public default void onTvActionClicked() {
            OnToolbarListenerDefaults.onTvActionClicked(this);
        }

        public default void onUpDownChanged(boolean up) {
            OnToolbarListenerDefaults.onUpDownChanged(this, up);
        }

        /**
         * Holds the bodies the default methods delegate to. All of them are empty, except that
         * onActionClicked rejects a null view.
         */
        abstract class OnToolbarListenerDefaults {
            public static void onActionClicked(OnToolbarListener listener, View view) {
                Intrinsics.checkNotNullParameter(view, "view");
            }

            public static void onBackClicked(OnToolbarListener listener) {
            }

            public static void onTvActionClicked(OnToolbarListener listener) {
            }

            public static void onUpDownChanged(OnToolbarListener listener, boolean up) {
            }
        }
    }

    /**
     * Defaults are assigned before attributes are read because they double as the fallback values
     * for getResourceId, getDimension and getBoolean. Click listeners are attached last.
     */
    public CustomToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.resBack = R.drawable.selector_ic_back;
        this.resAction = R.drawable.selector_ic_home;
        this.resUp = R.drawable.icon_up;
        this.resDown = R.drawable.icon_down;
        this.showBack = true;
        this.showBackground = true;
        this.up = true;
        this.textSizeTitle = 18;
        this.textSizeAction = 15;
        this.resBackground = R.drawable.bg_toolbar;
        this.showElevation = true;
        this.showViewLine = true;
        this.textAction = "";
        this.textTitle = "";
        this.binding = CustomToolbarBinding.inflate(LayoutInflater.from(context), this, true);
        // With no attribute set this block is skipped and no setter runs, so the children show
        // whatever the inflated layout defines until a setter is called.
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomToolbar);
            Intrinsics.checkNotNullExpressionValue(typedArrayObtainStyledAttributes, "context.obtainStyledAttr….styleable.CustomToolbar)");
            // A missing string attribute becomes the empty string, since setTextTitle rejects
            // null.
            String string = typedArrayObtainStyledAttributes.getString(18);
            if (string == null) {
                string = "";
            } else {
                Intrinsics.checkNotNullExpressionValue(string, "typedArray.getString(R.s…omToolbar_tv_title) ?: \"\"");
            }
            setTextTitle(string);
            String string2 = typedArrayObtainStyledAttributes.getString(17);
            if (string2 != null) {
                Intrinsics.checkNotNullExpressionValue(string2, "typedArray.getString(R.s…mToolbar_tv_action) ?: \"\"");
            } else {
                string2 = "";
            }
            setTextAction(string2);
            // Each resource lookup falls back to the field's current default, so an absent
            // attribute reapplies the default image through its setter.
            setResBack(typedArrayObtainStyledAttributes.getResourceId(2, this.resBack));
            setResAction(typedArrayObtainStyledAttributes.getResourceId(1, this.resAction));
            setResUp(typedArrayObtainStyledAttributes.getResourceId(4, this.resUp));
            setResDown(typedArrayObtainStyledAttributes.getResourceId(3, this.resDown));
            // getDimension returns pixels, and dividing by scaledDensity turns the value back into
            // sp. Example: an 18sp attribute at scaledDensity 2.0 reads as 36 px, and 36 / 2.0
            // gives 18. With no attribute, the fallback 18 * 2.0 = 36 also yields 18.
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            setTextSizeTitle(typedArrayObtainStyledAttributes.getDimension(16, this.textSizeTitle * scaledDensity) / scaledDensity);
            setTextSizeAction(typedArrayObtainStyledAttributes.getDimension(15, this.textSizeAction * scaledDensity) / scaledDensity);
            // Both colours fall back to -1, which as an ARGB colour int is opaque white.
            setTextColorTitle(typedArrayObtainStyledAttributes.getColor(14, -1));
            setTextColorAction(typedArrayObtainStyledAttributes.getColor(13, -1));
            // showBack is applied before invisibleBack, and setInvisibleBack rereads the updated
            // showBack, so the back icon ends up reflecting both attribute values.
            setShowBack(typedArrayObtainStyledAttributes.getBoolean(7, this.showBack));
            setInvisibleBack(typedArrayObtainStyledAttributes.getBoolean(5, this.invisibleBack));
            setShowUpDown(typedArrayObtainStyledAttributes.getBoolean(11, this.showUpDown));
            setShowAction(typedArrayObtainStyledAttributes.getBoolean(6, this.showAction));
            setShowTvAction(typedArrayObtainStyledAttributes.getBoolean(10, this.showTvAction));
            // This also sets the divider line using the default showViewLine value.
            // setShowViewLine below recomputes the line from the attribute.
            setShowBackground(typedArrayObtainStyledAttributes.getBoolean(8, this.showBackground));
            // This runs after setShowBackground, so a resource applied here is the background that remains.
            if (this.showBackground || typedArrayObtainStyledAttributes.hasValue(0)) {
                setResBackground(typedArrayObtainStyledAttributes.getResourceId(0, this.resBackground));
            }
            setShowElevation(typedArrayObtainStyledAttributes.getBoolean(9, this.showElevation));
            setShowViewLine(typedArrayObtainStyledAttributes.getBoolean(12, this.showViewLine));
            // Returns the TypedArray for reuse, so it must come after the last read.
            typedArrayObtainStyledAttributes.recycle();
        }
        // The title shares the up/down toggle. However, setShowUpDown(false) disables the title,
        // and a disabled view does not call its click listener.
        this.binding.imageBack.setOnClickListener(view -> CustomToolbar.onBackClicked(this, view));
        this.binding.imageUpDown.setOnClickListener(view -> CustomToolbar.onUpDownClicked(this, view));
        this.binding.tvTitle.setOnClickListener(view -> CustomToolbar.onUpDownIconClicked(this, view));
        this.binding.imageAction.setOnClickListener(view -> CustomToolbar.onActionClicked(this, view));
        this.binding.tvAction.setOnClickListener(view -> CustomToolbar.onTvActionClicked(this, view));
    }

    /**
     * Bit 2 of mask replaces the attribute set with null, and bit 4 replaces defStyleAttr with 0.
     * The two shorter constructors pass 6 and 4.
     */
    public CustomToolbar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final void onBackClicked(CustomToolbar this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnToolbarListener onToolbarListener = this$0.onToolbarListener;
        if (onToolbarListener != null) {
            onToolbarListener.onBackClicked();
        }
    }

    /**
     * Flips up first so the icon changes and the listener receives the new value. Starting from
     * true, a tap shows resDown and reports false.
     */
    public static final void onUpDownClicked(CustomToolbar this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setUp(!this$0.up);
        OnToolbarListener onToolbarListener = this$0.onToolbarListener;
        if (onToolbarListener != null) {
            onToolbarListener.onUpDownChanged(this$0.up);
        }
    }

    /**
     * Performs the same toggle as onUpDownClicked, reached from taps on the title.
     */
    public static final void onUpDownIconClicked(CustomToolbar this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setUp(!this$0.up);
        OnToolbarListener onToolbarListener = this$0.onToolbarListener;
        if (onToolbarListener != null) {
            onToolbarListener.onUpDownChanged(this$0.up);
        }
    }

    /**
     * Passes the tapped view through to the listener, and checkNotNullExpressionValue requires
     * that view to be non-null.
     */
    public static final void onActionClicked(CustomToolbar this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnToolbarListener onToolbarListener = this$0.onToolbarListener;
        if (onToolbarListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            onToolbarListener.onActionClicked(view);
        }
    }

    public static final void onTvActionClicked(CustomToolbar this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnToolbarListener onToolbarListener = this$0.onToolbarListener;
        if (onToolbarListener != null) {
            onToolbarListener.onTvActionClicked();
        }
    }

    public final boolean isUp() {
        return this.up;
    }

    /**
     * Called whenever up, resUp or resDown changes. Setting resDown while up is true stores the id
     * without changing the visible image.
     */
    public final void refreshUpDownIcon() {
        if (this.up) {
            this.binding.imageUpDown.setImageResource(this.resUp);
        } else {
            this.binding.imageUpDown.setImageResource(this.resDown);
        }
    }

    public final void setInvisibleBack(boolean invisible) {
        this.invisibleBack = invisible;
        AppCompatImageView imageView = this.binding.imageBack;
        Intrinsics.checkNotNullExpressionValue(imageView, "bindingView.imageBack");
        AnimUtils.setBackVisible(imageView, this.showBack, invisible);
        invalidate();
    }

    public final void setResAction(int resId) {
        this.resAction = resId;
        this.binding.imageAction.setImageResource(resId);
        invalidate();
    }

    public final void setResBack(int resId) {
        this.resBack = resId;
        this.binding.imageBack.setImageResource(resId);
        invalidate();
    }

    /**
     * Replaces whatever setShowBackground set. A later setShowBackground(true) sets bg_toolbar
     * again, not this resource.
     */
    public final void setResBackground(int resId) {
        this.resBackground = resId;
        setBackgroundResource(resId);
        invalidate();
    }

    public final void setResDown(int resId) {
        this.resDown = resId;
        refreshUpDownIcon();
        invalidate();
    }

    public final void setResUp(int resId) {
        this.resUp = resId;
        refreshUpDownIcon();
        invalidate();
    }

    public final void setShowAction(boolean show) {
        this.showAction = show;
        AppCompatImageView imageView = this.binding.imageAction;
        Intrinsics.checkNotNullExpressionValue(imageView, "bindingView.imageAction");
        AnimUtils.setVisible(imageView, show);
        invalidate();
    }

    public final void setShowBack(boolean show) {
        this.showBack = show;
        AppCompatImageView imageView = this.binding.imageBack;
        Intrinsics.checkNotNullExpressionValue(imageView, "bindingView.imageBack");
        AnimUtils.setBackVisible(imageView, show, this.invisibleBack);
        invalidate();
    }

    /**
     * Background and divider line act as alternatives. With showViewLine on, the line is passed
     * visible = !show, so showing the background hides the line; with showViewLine off, the line
     * is hidden either way.
     */
    public final void setShowBackground(boolean show) {
        this.showBackground = show;
        if (show) {
            setBackgroundResource(R.drawable.bg_toolbar);
        } else {
            setBackgroundResource(0);
        }
        if (this.showViewLine) {
            View view = this.binding.viewLineToolbar;
            Intrinsics.checkNotNullExpressionValue(view, "bindingView.viewLineToolbar");
            AnimUtils.setVisible(view, !show);
        } else {
            View view2 = this.binding.viewLineToolbar;
            Intrinsics.checkNotNullExpressionValue(view2, "bindingView.viewLineToolbar");
            AnimUtils.hide(view2);
        }
        invalidate();
    }

    /**
     * setElevation takes pixels, so the toolbar is either raised by 14 px or flat.
     */
    public final void setShowElevation(boolean show) {
        this.showElevation = show;
        setElevation(show ? 14.0f : 0.0f);
        invalidate();
    }

    public final void setShowTvAction(boolean show) {
        this.showTvAction = show;
        AppCompatButton button = this.binding.tvAction;
        Intrinsics.checkNotNullExpressionValue(button, "bindingView.tvAction");
        AnimUtils.setVisible(button, show);
        invalidate();
    }

    /**
     * The title's enabled state follows the icon's visibility, so taps on the title toggle up/down
     * only while the icon is shown.
     */
    public final void setShowUpDown(boolean show) {
        this.showUpDown = show;
        AppCompatImageView imageView = this.binding.imageUpDown;
        Intrinsics.checkNotNullExpressionValue(imageView, "bindingView.imageUpDown");
        AnimUtils.setVisible(imageView, show);
        this.binding.tvTitle.setEnabled(show);
        invalidate();
    }

    /**
     * Mirrors the line logic in setShowBackground, reading the current showBackground. Because
     * both setters recompute the line, the order in which they are called does not change the
     * final result.
     */
    public final void setShowViewLine(boolean show) {
        this.showViewLine = show;
        if (show) {
            View view = this.binding.viewLineToolbar;
            Intrinsics.checkNotNullExpressionValue(view, "bindingView.viewLineToolbar");
            AnimUtils.setVisible(view, !this.showBackground);
        } else {
            View view2 = this.binding.viewLineToolbar;
            Intrinsics.checkNotNullExpressionValue(view2, "bindingView.viewLineToolbar");
            AnimUtils.hide(view2);
        }
        invalidate();
    }

    /**
     * Rejects null; the constructor maps a missing attribute to the empty string before calling
     * this.
     */
    public final void setTextAction(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.textAction = value;
        this.binding.tvAction.setText(value);
        invalidate();
    }

    public final void setTextColorAction(int color) {
        this.textColorAction = color;
        this.binding.tvAction.setTextColor(color);
        invalidate();
    }

    public final void setTextColorTitle(int color) {
        this.textColorTitle = color;
        this.binding.tvTitle.setTextColor(color);
        invalidate();
    }

    public final void setTextSizeAction(float size) {
        this.textSizeAction = size;
        this.binding.tvAction.setTextSize(size);
        invalidate();
    }

    public final void setTextSizeTitle(float size) {
        this.textSizeTitle = size;
        this.binding.tvTitle.setTextSize(size);
        invalidate();
    }

    public final void setTextTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.textTitle = value;
        this.binding.tvTitle.setText(value);
        invalidate();
    }

    /**
     * Changes the icon without notifying the listener; only the tap handlers report
     * onUpDownChanged.
     */
    public final void setUp(boolean up) {
        this.up = up;
        refreshUpDownIcon();
        invalidate();
    }

    /**
     * Mask 6 makes both the attribute set and the style attribute fall back to null and 0.
     */
    public CustomToolbar(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Mask 4 keeps the given attribute set and uses 0 for the style attribute.
     */
    public CustomToolbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final boolean getInvisibleBack() {
        return this.invisibleBack;
    }

    public final OnToolbarListener getOnToolbarListener() {
        return this.onToolbarListener;
    }

    public final int getResAction() {
        return this.resAction;
    }

    public final int getResBack() {
        return this.resBack;
    }

    public final int getResBackground() {
        return this.resBackground;
    }

    public final int getResDown() {
        return this.resDown;
    }

    public final int getResUp() {
        return this.resUp;
    }

    public final boolean getShowAction() {
        return this.showAction;
    }

    public final boolean getShowBack() {
        return this.showBack;
    }

    public final boolean getShowBackground() {
        return this.showBackground;
    }

    public final boolean getShowElevation() {
        return this.showElevation;
    }

    public final boolean getShowTvAction() {
        return this.showTvAction;
    }

    public final boolean getShowUpDown() {
        return this.showUpDown;
    }

    public final boolean getShowViewLine() {
        return this.showViewLine;
    }

    public final String getTextAction() {
        return this.textAction;
    }

    public final int getTextColorAction() {
        return this.textColorAction;
    }

    public final int getTextColorTitle() {
        return this.textColorTitle;
    }

    public final float getTextSizeAction() {
        return this.textSizeAction;
    }

    public final float getTextSizeTitle() {
        return this.textSizeTitle;
    }

    public final String getTextTitle() {
        return this.textTitle;
    }

    /**
     * A null listener is allowed and makes every click handler skip its callback.
     */
    public final void setOnToolbarListener(OnToolbarListener onToolbarListener) {
        this.onToolbarListener = onToolbarListener;
    }
}
