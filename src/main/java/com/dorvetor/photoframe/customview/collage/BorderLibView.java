/*
 * Drives a collage panel with three seek bars for the outer border, inner border and corner size.
 * Each bar's progress is a percentage of a maximum that defaults to 100. A user drag shows the raw
 * progress in the matching text view and sends progressToValue's result to OnChangeBorderListener.
 * setDefaultBorder converts the other way through valueToProgress, so the maxima have to be set
 * before calling it; changing a maximum later does not move the bars.
 */
package com.dorvetor.photoframe.customview.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;

import unnamed.DefaultArgsMarker;
import unnamed.Intrinsics;
import unnamed.ViewIds;

public final class BorderLibView extends LinearLayout {
    /**
     * While all maxima keep their default of 100, a value equals its bar's progress.
     */
    public float cornerMax;
    public float innerMax;
    public BorderLibView.OnChangeBorderListener onChangeBorderListener;
    public float outerMax;

    /**
     * GONE removes the panel from layout before the listener is told.
     */
    public static final void onDoneClick(BorderLibView borderLibView, View view) {
        Intrinsics.e(borderLibView, "this$0");
        borderLibView.setVisibility(View.GONE);
        BorderLibView.OnChangeBorderListener onChangeBorderListener2 = borderLibView.getOnChangeBorderListener();
        if (onChangeBorderListener2 != null) {
            onChangeBorderListener2.onDone();
        }
    }

    /**
     * The empty listener makes the panel clickable, so taps on its background stop here.
     */
    public static final void onRootClick(View view) {
    }

    /**
     * Static bridge that the seek bar listeners use to call progressToValue.
     */
    public static final float valueFromProgress(BorderLibView borderLibView, int i, int i2) {
        return borderLibView.progressToValue(i, i2);
    }

    // Type 0 is outer, 1 is inner, anything else is corner; progress is a percentage of that max.
    public final float progressToValue(int i, int i2) {
        float f;
        float f2;
        if (i == 0) {
            f = (float) i2;
            f2 = this.outerMax;
        } else if (i != 1) {
            f = (float) i2;
            f2 = this.cornerMax;
        } else {
            f = (float) i2;
            f2 = this.innerMax;
        }
        // For example, outerMax 40 and progress 25 give 25 * 40 / 100 = 10.0.
        return (f * f2) / ((float) 100);
    }

    /**
     * Inverse of progressToValue, truncated toward zero: value 9.9 with outerMax 40 gives 990 / 40
     * = 24.75, so progress 24. A max of 0 makes the quotient infinite or NaN, which the cast turns
     * into Integer.MAX_VALUE or 0.
     */
    public final int valueToProgress(int i, float f) {
        float f2;
        float f3;
        if (i == 0) {
            f2 = f * ((float) 100);
            f3 = this.outerMax;
        } else if (i != 1) {
            f2 = f * ((float) 100);
            f3 = this.cornerMax;
        } else {
            f2 = f * ((float) 100);
            f3 = this.innerMax;
        }
        return (int) (f2 / f3);
    }

    public final float getCornerMax() {
        return this.cornerMax;
    }

    public final float getInnerMax() {
        return this.innerMax;
    }

    public final BorderLibView.OnChangeBorderListener getOnChangeBorderListener() {
        return this.onChangeBorderListener;
    }

    public final float getOuterMax() {
        return this.outerMax;
    }

    public BorderLibView(Context context) {
        // Mask 6 defaults both the attribute set and the style attribute.
        this(context, null, 0, 6, null);
    }

    public BorderLibView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Bit 2 of the mask defaults the attribute set, bit 4 the style attribute.
    public BorderLibView(Context context, AttributeSet attributeSet, int i, int i2, DefaultArgsMarker defaultArgsMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * All three maxima start at 100 before the layout is inflated and the listeners are attached.
     */
    public BorderLibView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.outerMax = 100.0f;
        this.innerMax = 100.0f;
        this.cornerMax = 100.0f;
        LayoutInflater.from(context).inflate(R.layout.border_lib_view, this, true);
        setOnClickListener(view -> onRootClick(view));
        SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBarOuter);
        Intrinsics.d(seekBar, "seekBarOuter");
        // Each of the three bars follows one pattern: on a user drag, show the raw progress and
        // send the value converted with type 0, 1 or 2. Changes made from code are ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    ((TextView) BorderLibView.this.findViewById(ViewIds.tvProgressOuter)).setText(String.valueOf(progress));
                    BorderLibView.OnChangeBorderListener listener = BorderLibView.this.getOnChangeBorderListener();
                    if (listener != null) {
                        listener.onOuterChanged(BorderLibView.valueFromProgress(BorderLibView.this, 0, progress));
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
        SeekBar seekBar2 = (SeekBar) findViewById(ViewIds.seekBarInner);
        Intrinsics.d(seekBar2, "seekBarInner");
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    ((TextView) BorderLibView.this.findViewById(ViewIds.tvProgressInner)).setText(String.valueOf(progress));
                    BorderLibView.OnChangeBorderListener listener = BorderLibView.this.getOnChangeBorderListener();
                    if (listener != null) {
                        listener.onInnerChanged(BorderLibView.valueFromProgress(BorderLibView.this, 1, progress));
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
        SeekBar seekBar3 = (SeekBar) findViewById(ViewIds.seekBarCorner);
        Intrinsics.d(seekBar3, "seekBarCorner");
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    ((TextView) BorderLibView.this.findViewById(ViewIds.tvProgressCorner)).setText(String.valueOf(progress));
                    BorderLibView.OnChangeBorderListener listener = BorderLibView.this.getOnChangeBorderListener();
                    if (listener != null) {
                        // Type 2 falls into progressToValue's default branch and therefore uses
                        // cornerMax.
                        listener.onCornerChanged(BorderLibView.valueFromProgress(BorderLibView.this, 2, progress));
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
        ((AppCompatImageView) findViewById(ViewIds.imageDone)).setOnClickListener(view -> onDoneClick(this, view));
    }

    /**
     * Affects only later conversions; the bars are not moved.
     */
    public final void setCornerMax(float f) {
        this.cornerMax = f;
    }

    /**
     * The arguments are ordered inner, outer, corner, so f2 goes to the outer bar and f to the
     * inner one. Progress set from code never reaches the listeners, which skip fromUser false, so
     * the labels are filled here from getProgress, which also reflects any clamping to the bar's
     * range.
     */
    public final void setDefaultBorder(float f, float f2, float f3) {
        ((SeekBar) findViewById(ViewIds.seekBarOuter)).setProgress(valueToProgress(0, f2));
        ((SeekBar) findViewById(ViewIds.seekBarInner)).setProgress(valueToProgress(1, f));
        ((SeekBar) findViewById(ViewIds.seekBarCorner)).setProgress(valueToProgress(2, f3));
        ((TextView) findViewById(ViewIds.tvProgressOuter)).setText(String.valueOf(((SeekBar) findViewById(ViewIds.seekBarOuter)).getProgress()));
        ((TextView) findViewById(ViewIds.tvProgressInner)).setText(String.valueOf(((SeekBar) findViewById(ViewIds.seekBarInner)).getProgress()));
        ((TextView) findViewById(ViewIds.tvProgressCorner)).setText(String.valueOf(((SeekBar) findViewById(ViewIds.seekBarCorner)).getProgress()));
        invalidate();
    }

    /**
     * Passing true disables all three bars, while labels and progress stay as they are.
     */
    public final void setDisableBorder(boolean z) {
        ((SeekBar) findViewById(ViewIds.seekBarOuter)).setEnabled(!z);
        ((SeekBar) findViewById(ViewIds.seekBarInner)).setEnabled(!z);
        ((SeekBar) findViewById(ViewIds.seekBarCorner)).setEnabled(!z);
        invalidate();
    }

    public final void setInnerMax(float f) {
        this.innerMax = f;
    }

    public final void setOnChangeBorderListener(BorderLibView.OnChangeBorderListener onChangeBorderListener2) {
        this.onChangeBorderListener = onChangeBorderListener2;
    }

    public final void setOuterMax(float f) {
        this.outerMax = f;
    }

    /**
     * Values passed are already scaled by the matching maximum, not raw progress.
     */
    public interface OnChangeBorderListener {
        void onCornerChanged(float f);

        void onDone();

        void onInnerChanged(float f);

        void onOuterChanged(float f);
    }
}
