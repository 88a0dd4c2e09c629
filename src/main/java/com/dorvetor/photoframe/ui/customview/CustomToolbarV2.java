/*
 * Builds a simpler toolbar with a back icon, a title, an up/down toggle area and an action icon,
 * configured from the same CustomToolbar styleable attributes. Setters store each value, push it
 * into the bound child view and invalidate. Clicks go through static handlers to an optional
 * OnToolbarListenerV2, whose three methods have no default bodies. Besides normal taps,
 * performClickAt and setPressedAt let a caller forward a MotionEvent, which is hit-tested by
 * position against each child's visible rectangle. clearPressed then releases the pressed state
 * that setPressedAt leaves behind.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import unnamed.AnimUtils;
import unnamed.CustomToolbarV2Binding;

/**
 * Fields are public, but only the setters update the child views. resAction, resUp and resDown
 * stay 0 when no attributes are given, because the drawable defaults are supplied only as
 * attribute fallbacks.
 */
public final class CustomToolbarV2 extends LinearLayout {

    public OnToolbarListenerV2 onToolbarListener;

    public int resAction;

    public int resDown;

    public int resUp;

    public boolean showAction;

    public boolean showUpDown;

    public String textTitle;

    public int textColorTitle;

    /**
     * Starts true and selects resUp or resDown in refreshUpDownIcon; it is flipped by taps on
     * layoutUpDown.
     */
    public boolean up;

    public float textSizeTitle;

    public CustomToolbarV2Binding binding;

    /**
     * All three methods are abstract, so an implementation must handle back, action and up/down
     * events.
     */
    public interface OnToolbarListenerV2 {

        void onActionClicked(View view);

        void onUpDownChanged(boolean isUp);

        void onBackClicked(View view);
    }

    /**
     * Reads the same styleable indices as CustomToolbar but uses fixed fallbacks. Up/down and
     * action are shown unless an attribute turns them off.
     */
    public CustomToolbarV2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.textTitle = "";
        this.up = true;
        this.textSizeTitle = 18.0F;
        this.binding = CustomToolbarV2Binding.inflate(LayoutInflater.from(context), this, true);
        // Without attributes no setter runs, so the icons show what the inflated layout defines
        // and the fields keep their zero and empty values.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomToolbar);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr….styleable.CustomToolbar)");
            String title = typedArray.getString(18);
            if (title != null) {
                Intrinsics.checkNotNullExpressionValue(title, "typedArray.getString(R.s…omToolbar_tv_title) ?: \"\"");
            } else {
                title = "";
            }

            this.setTextTitle(title);
            this.setResAction(typedArray.getResourceId(1, R.drawable.selector_ic_home));
            this.setResUp(typedArray.getResourceId(4, R.drawable.icon_up));
            this.setResDown(typedArray.getResourceId(3, R.drawable.icon_down));
            // Converts the pixel dimension back to sp for setTextSize. At scaledDensity 3.0, a 54
            // px value or the fallback 18 * 3.0 becomes 18.
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            this.setTextSizeTitle(typedArray.getDimension(16, 18.0F * scaledDensity) / scaledDensity);
            this.setTextColorTitle(typedArray.getColor(14, -1));
            this.setShowUpDown(typedArray.getBoolean(11, true));
            this.setShowAction(typedArray.getBoolean(6, true));
            typedArray.recycle();
        }

        this.binding.imageBack.setOnClickListener((view) -> {
            onBackClicked(this, view);
        });
        // The whole layoutUpDown container takes the toggle tap, while setShowUpDown shows or
        // hides only imageUpDown inside it.
        this.binding.layoutUpDown.setOnClickListener((view) -> {
            onUpDownClicked(this, view);
        });
        this.binding.imageAction.setOnClickListener((view) -> {
            onActionClicked(this, view);
        });
        // Set after the attribute block, so the elevation applies even when no attributes are
        // given.
        this.setElevation(14.0F);
    }

    public CustomToolbarV2(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CustomToolbarV2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Bit 2 of mask replaces the attribute set with null, and bit 4 replaces defStyleAttr with 0.
     * The shorter constructors pass 6 and 4.
     */
    public CustomToolbarV2(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final void onActionClicked(CustomToolbarV2 customToolbarV2, View view) {
        Intrinsics.checkNotNullParameter(customToolbarV2, "this$0");
        OnToolbarListenerV2 onToolbarListenerV2 = customToolbarV2.onToolbarListener;
        if (onToolbarListenerV2 != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            onToolbarListenerV2.onActionClicked(view);
        }
    }

    public static final void onBackClicked(CustomToolbarV2 customToolbarV2, View view) {
        Intrinsics.checkNotNullParameter(customToolbarV2, "this$0");
        OnToolbarListenerV2 onToolbarListenerV2 = customToolbarV2.onToolbarListener;
        if (onToolbarListenerV2 != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            onToolbarListenerV2.onBackClicked(view);
        }
    }

    /**
     * Toggles before notifying, so the listener receives the new state. From up = true, a tap
     * shows resDown and reports false.
     */
    public static final void onUpDownClicked(CustomToolbarV2 customToolbarV2, View view) {
        Intrinsics.checkNotNullParameter(customToolbarV2, "this$0");
        customToolbarV2.setUp(!customToolbarV2.up);
        OnToolbarListenerV2 onToolbarListenerV2 = customToolbarV2.onToolbarListener;
        if (onToolbarListenerV2 != null) {
            onToolbarListenerV2.onUpDownChanged(customToolbarV2.up);
        }
    }

    public final boolean isUp() {
        return this.up;
    }

    public final void refreshUpDownIcon() {
        if (this.up) {
            this.binding.imageUpDown.setImageResource(this.resUp);
        } else {
            this.binding.imageUpDown.setImageResource(this.resDown);
        }
    }

    /**
     * Compares the event's raw position, rounded to whole pixels, with the global visible
     * rectangle of each of the three children, and clicks every child that contains it. Example:
     * with imageBack at (0, 0, 96, 96), a raw point (40.4, 50.6) rounds to (40, 51), which is
     * inside, so the back handler runs.
     */
    public final void performClickAt(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Rect backRect = new Rect();
        binding.imageBack.getGlobalVisibleRect(backRect);

        Rect upDownRect = new Rect();
        binding.layoutUpDown.getGlobalVisibleRect(upDownRect);

        Rect actionRect = new Rect();
        binding.imageAction.getGlobalVisibleRect(actionRect);

        if (backRect.contains(MathKt.roundToInt(event.getRawX()), MathKt.roundToInt(event.getRawY()))) {
            binding.imageBack.performClick();
        }
        if (upDownRect.contains(MathKt.roundToInt(event.getRawX()), MathKt.roundToInt(event.getRawY()))) {
            binding.layoutUpDown.performClick();
        }
        if (actionRect.contains(MathKt.roundToInt(event.getRawX()), MathKt.roundToInt(event.getRawY()))) {
            binding.imageAction.performClick();
        }
    }

    /**
     * Uses the same hit test as performClickAt but only ever sets pressed to true, so a matched
     * child stays pressed until clearPressed runs.
     */
    public final void setPressedAt(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Rect backRect = new Rect();
        binding.imageBack.getGlobalVisibleRect(backRect);

        Rect upDownRect = new Rect();
        binding.layoutUpDown.getGlobalVisibleRect(upDownRect);

        Rect actionRect = new Rect();
        binding.imageAction.getGlobalVisibleRect(actionRect);

        if (backRect.contains(MathKt.roundToInt(event.getRawX()), MathKt.roundToInt(event.getRawY()))) {
            binding.imageBack.setPressed(true);
        }
        if (upDownRect.contains(MathKt.roundToInt(event.getRawX()), MathKt.roundToInt(event.getRawY()))) {
            binding.layoutUpDown.setPressed(true);
        }
        if (actionRect.contains(MathKt.roundToInt(event.getRawX()), MathKt.roundToInt(event.getRawY()))) {
            binding.imageAction.setPressed(true);
        }
    }

    /**
     * Releases all three children, whichever of them setPressedAt actually pressed.
     */
    public final void clearPressed() {
        binding.imageBack.setPressed(false);
        binding.layoutUpDown.setPressed(false);
        binding.imageAction.setPressed(false);
    }

    public final void setResAction(int resId) {
        resAction = resId;
        binding.imageAction.setImageResource(resId);
        invalidate();
    }

    public final void setResDown(int resId) {
        resDown = resId;
        refreshUpDownIcon();
        invalidate();
    }

    public final void setResUp(int resId) {
        resUp = resId;
        refreshUpDownIcon();
        invalidate();
    }

    public final void setShowAction(boolean show) {
        showAction = show;
        AppCompatImageView imageView = binding.imageAction;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imageAction");
        AnimUtils.setVisible(imageView, showAction);
        invalidate();
    }

    /**
     * Shows or hides only imageUpDown; the layoutUpDown container stays clickable either way.
     */
    public final void setShowUpDown(boolean show) {
        showUpDown = show;
        AppCompatImageView imageView = binding.imageUpDown;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imageUpDown");
        AnimUtils.setVisible(imageView, showUpDown);
        invalidate();
    }

    public final void setTextColorTitle(int color) {
        this.textColorTitle = color;
        this.binding.tvTitle.setTextColor(color);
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
     * Updates the icon without notifying the listener; only onUpDownClicked reports changes.
     */
    public final void setUp(boolean up) {
        this.up = up;
        refreshUpDownIcon();
        invalidate();
    }

    public final OnToolbarListenerV2 getOnToolbarListener() {
        return this.onToolbarListener;
    }

    public final int getResAction() {
        return this.resAction;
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

    public final boolean getShowUpDown() {
        return this.showUpDown;
    }

    public final int getTextColorTitle() {
        return this.textColorTitle;
    }

    public final float getTextSizeTitle() {
        return this.textSizeTitle;
    }

    public final String getTextTitle() {
        return this.textTitle;
    }

    /**
     * A null listener is allowed. The handlers then skip their callbacks, while the up/down toggle
     * still flips.
     */
    public final void setOnToolbarListener(OnToolbarListenerV2 onToolbarListener) {
        this.onToolbarListener = onToolbarListener;
    }
}
