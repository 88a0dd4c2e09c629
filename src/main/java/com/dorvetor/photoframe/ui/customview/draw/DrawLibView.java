/*
 * Provides a drawing toolbar that inflates its own layout and forwards undo, redo, clear, done,
 * size and pattern choices to one OnDrawListener. A single seek bar serves both brush and eraser:
 * colorMode picks which tool it edits, and colorProgress and sizeProgress keep each tool's last
 * raw position so switching tabs restores it. After construction the seek bar listener is the only
 * writer of those two fields, and it also sends the scaled size. A horizontal pattern list feeds
 * selected items, converted by PatternConverter, to the listener. Every callback is skipped while
 * the listener is null, so set it before attachTo, which replays the current brush size and
 * selected pattern.
 */
package com.dorvetor.photoframe.ui.customview.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.AnimUtils;
import unnamed.DrawLibViewBinding;
import unnamed.DrawPatterns;
import unnamed.PatternAdapter;
import unnamed.PatternConverter;
import unnamed.PatternItem;
import unnamed.RecyclerFixer;

public final class DrawLibView extends LinearLayout {
    /**
     * Sizes arrive already scaled by scaleProgress, not as raw seek bar positions; the booleans
     * returned by onRedo and onUndo are not read by this view.
     */
    public interface OnDrawListener {
        void onBrushSizeChanged(int size);

        void onEraserSizeChanged(int size);

        void onPatternSelected(String pattern);

        boolean onRedo();

        boolean onUndo();

        void onClear();

        void onDone();
    }

    /**
     * Function1 that discards the item it receives; the constructor passes it to the initial
     * selectItem call so that preselection sends nothing anywhere.
     */
    public static final class NoOpPatternHandler extends Lambda implements Function1 {
        public static final NoOpPatternHandler instance = new NoOpPatternHandler();

        public NoOpPatternHandler() {
            super(1);
        }

        public final void onPatternSelected(PatternItem patternItem) {
        }

        @Override
        public Object invoke(Object obj) {
            // Kotlin's Function1 contract needs a return value, so the typed handler is wrapped
            // and Unit.INSTANCE is returned.
            onPatternSelected((PatternItem) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the plain one.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DrawLibViewBinding binding;
    public List patterns = new ArrayList();
    public PatternAdapter adapter;
    /**
     * True while the brush or color tab is active, so seek bar changes go to onBrushSizeChanged;
     * false routes them to onEraserSizeChanged.
     */
    public boolean colorMode = true;
    public OnDrawListener onDrawListener;
    /**
     * Raw seek bar positions, not sizes: brush starts at 25 and eraser at 50, and each is
     * converted only when sent.
     */
    public int colorProgress = 25;
    public int sizeProgress = 50;

    public static final Companion Companion = new Companion(null);
    /**
     * Static, so every instance shares it; with the default 1, scaleProgress just adds 5.
     */
    public static float density = 1;

    public DrawLibView(Context context) {
        // Mask 6 sets bits 2 and 4, so the bridge constructor replaces attrs with null and the
        // style with 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * Static handler taking the view as "this$0"; it does nothing when no listener is set.
     */
    public static final void onUndoClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onUndo();
        }
    }

    public static final void onRedoClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onRedo();
        }
    }

    public static final void onClearClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onClear();
        }
    }

    /**
     * Mask 1 makes the bridge pass true, which shows the pattern list and hides the size controls.
     * The brush size is still sent; with colorProgress 25 and density 1 the listener gets 30.
     */
    public static final void onColorTabClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        setColorPanelVisible$default(drawLibView, false, 1, (Object) null);
        drawLibView.binding.btnColor.setSelected(true);
        drawLibView.colorMode = true;
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onBrushSizeChanged(drawLibView.scaleProgress(drawLibView.colorProgress));
        }
    }

    /**
     * colorMode must be set before setProgress so the seek bar listener treats the change as a
     * brush change. If the position differs, setProgress fires onProgressChanged, which notifies
     * the listener, so the early return avoids a second call. If it is equal, no change event
     * fires, so the size is sent directly.
     */
    public static final void onBrushTabClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        drawLibView.setColorPanelVisible(false);
        drawLibView.binding.btnBrush.setSelected(true);
        drawLibView.colorMode = true;
        if (drawLibView.binding.seekBarSize.getProgress() != drawLibView.colorProgress) {
            drawLibView.binding.seekBarSize.setProgress(drawLibView.colorProgress);
            return;
        }
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onBrushSizeChanged(drawLibView.scaleProgress(drawLibView.colorProgress));
        }
    }

    /**
     * Same pattern as the brush tab, but colorMode becomes false first so onProgressChanged stores
     * into sizeProgress and calls onEraserSizeChanged.
     */
    public static final void onEraserTabClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        drawLibView.setColorPanelVisible(false);
        drawLibView.binding.btnEraser.setSelected(true);
        drawLibView.colorMode = false;
        if (drawLibView.binding.seekBarSize.getProgress() != drawLibView.sizeProgress) {
            drawLibView.binding.seekBarSize.setProgress(drawLibView.sizeProgress);
            return;
        }
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onEraserSizeChanged(drawLibView.scaleProgress(drawLibView.sizeProgress));
        }
    }

    public static final void onDoneClick(DrawLibView drawLibView, View view) {
        Intrinsics.checkNotNullParameter(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onDone();
        }
    }

    /**
     * All three tab selections are cleared first and callers select one afterwards. True shows
     * only the pattern list; false hides it and shows the size label, seek bar and percent text.
     */
    public final void setColorPanelVisible(boolean z) {
        binding.btnColor.setSelected(false);
        binding.btnBrush.setSelected(false);
        binding.btnEraser.setSelected(false);

        RecyclerView recyclerColor = binding.recyclerColor;
        Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
        AnimUtils.showIf(recyclerColor, z);

        TextView tvSize = binding.tvSize;
        Intrinsics.checkNotNullExpressionValue(tvSize, "binding.tvSize");
        AnimUtils.showIf(tvSize, !z);

        SeekBar seekBarSize = binding.seekBarSize;
        Intrinsics.checkNotNullExpressionValue(seekBarSize, "binding.seekBarSize");
        AnimUtils.showIf(seekBarSize, !z);

        TextView tvProgressSize = binding.tvProgressSize;
        Intrinsics.checkNotNullExpressionValue(tvProgressSize, "binding.tvProgressSize");
        AnimUtils.showIf(tvProgressSize, !z);
    }

    /**
     * Kotlin default-argument bridge: when bit 1 of i is set, z was omitted and becomes true; obj
     * is not read.
     */
    public static void setColorPanelVisible$default(DrawLibView drawLibView, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        drawLibView.setColorPanelVisible(z);
    }

    public DrawLibView(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces only the style argument with 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public DrawLibView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        Intrinsics.checkNotNullParameter(context, "context");
        // Passing true attaches the inflated layout to this view, so the binding's views are its
        // children.
        DrawLibViewBinding inflatedBinding = DrawLibViewBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = inflatedBinding;

        binding.imgUndo.setOnClickListener((v) -> onUndoClick(this, v));
        binding.imgRedo.setOnClickListener((v) -> onRedoClick(this, v));
        binding.btnClear.setOnClickListener((v) -> onClearClick(this, v));
        binding.btnColor.setOnClickListener((v) -> onColorTabClick(this, v));
        binding.btnBrush.setOnClickListener((v) -> onBrushTabClick(this, v));
        binding.btnEraser.setOnClickListener((v) -> onEraserTabClick(this, v));
        binding.imgSave.setOnClickListener((v) -> onDoneClick(this, v));

        Intrinsics.checkNotNullExpressionValue(binding.seekBarSize, "binding.seekBarSize");
        // The SeekBar fires onProgressChanged both on user drags and on setProgress calls, so tab
        // switches that move the bar also reach this code.
        binding.seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                DrawLibViewBinding drawBinding = DrawLibView.this.binding;
                TextView textView = drawBinding.tvProgressSize;
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Shows progress plus one, so position 0 reads "1 %"; "%%" yields a literal
                // percent sign.
                String format = String.format(Locale.getDefault(), "%d %%", Arrays.copyOf(new Object[]{Integer.valueOf(i + 1)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                textView.setText(format);
                // The raw position is stored for the active tool before scaling, so a later tab
                // switch can restore it.
                if (DrawLibView.this.colorMode) {
                    DrawLibView drawLibView = DrawLibView.this;
                    drawLibView.colorProgress = i;
                    OnDrawListener onDrawListener = drawLibView.getOnDrawListener();
                    if (onDrawListener != null) {
                        onDrawListener.onBrushSizeChanged(drawLibView.scaleProgress(drawLibView.colorProgress));
                    }
                } else {
                    DrawLibView drawLibView2 = DrawLibView.this;
                    drawLibView2.sizeProgress = i;
                    OnDrawListener onDrawListener2 = drawLibView2.getOnDrawListener();
                    if (onDrawListener2 != null) {
                        onDrawListener2.onEraserSizeChanged(drawLibView2.scaleProgress(drawLibView2.sizeProgress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // colorMode is still true here, so the bar starts at 25. Any change event only updates the
        // label, because onDrawListener cannot have been set yet.
        if (colorMode) {
            binding.seekBarSize.setProgress(colorProgress);
        } else {
            binding.seekBarSize.setProgress(sizeProgress);
        }

        List patternList = DrawPatterns.INSTANCE.getPatterns(false);
        this.patterns = patternList;

        // The adapter gets a PatternSelectAction, which reports user picks; the preselection below
        // uses the no-op handler instead.
        PatternAdapter adapter = new PatternAdapter(context, patternList, new PatternSelectAction());
        this.adapter = adapter;
        binding.recyclerColor.setAdapter(adapter);
        // Orientation 0 is horizontal, and false means the layout is not reversed.
        binding.recyclerColor.setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25));
        RecyclerView recyclerColor = binding.recyclerColor;
        Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
        RecyclerFixer.fix(recyclerColor);
        PatternAdapter patternAdapter = this.adapter;
        if (patternAdapter != null) {
            // Preselects the first pattern so attachTo has a selected item to report.
            patternAdapter.selectItem(0, NoOpPatternHandler.instance);
        }

        // setElevation takes pixels, so 14 is not multiplied by density.
        setElevation((float) 14);
    }

    /**
     * Inner class that reads the listener on each pick, so a listener set after construction still
     * receives selections. It converts the item's color string with PatternConverter.toColor.
     */
    private final class PatternSelectAction extends Lambda implements Function1 {
        public PatternSelectAction() {
            super(1);
        }

        public final void onPatternSelected(PatternItem patternItem) {
            Intrinsics.checkNotNullParameter(patternItem, "patternItem");
            OnDrawListener onDrawListener2 = DrawLibView.this.getOnDrawListener();
            if (onDrawListener2 != null) {
                onDrawListener2.onPatternSelected(PatternConverter.toColor(patternItem.getColor()));
            }
        }

        @Override
        public Object invoke(Object obj) {
            onPatternSelected((PatternItem) obj);
            return Unit.INSTANCE;
        }
    }

    public DrawLibView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker fa0) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces the style with 0; for example,
        // mask 6 gives (context, null, 0).
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final OnDrawListener getOnDrawListener() {
        return this.onDrawListener;
    }

    /**
     * Passing null stops all callbacks, since every sender checks for null.
     */
    public final void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    /**
     * Shows the view inside viewGroup and resets it to the color tab with the pattern list
     * visible. It reports the current brush size, then the selected pattern's converted color. The
     * pattern call is skipped when there is no adapter, no selection or a null color string.
     */
    public final void attachTo(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "rootLayout");
        AnimUtils.show(this, viewGroup);
        setColorPanelVisible$default(this, false, 1, (Object) null);
        binding.btnColor.setSelected(true);
        colorMode = true;
        OnDrawListener onDrawListener2 = onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onBrushSizeChanged(scaleProgress(colorProgress));
        }
        PatternAdapter patternAdapter = adapter;
        if (patternAdapter != null) {
            PatternItem selectedPattern = patternAdapter.getSelectedItem();
            if (selectedPattern != null) {
                String patternValue = selectedPattern.getColor();
                OnDrawListener onDrawListener3 = onDrawListener;
                if (patternValue != null) {
                    if (onDrawListener3 != null) {
                        onDrawListener3.onPatternSelected(PatternConverter.toColor(patternValue));
                    }
                }
            }
        }
    }

    /**
     * Gives outside callers the same clear action as the clear button.
     */
    public final void triggerClear() {
        OnDrawListener onDrawListener2 = onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onClear();
        }
    }

    // Converts seek bar progress into a draw size.
    public final int scaleProgress(int i) {
        // Example: density 2 and progress 25 give 55. The cast drops any fraction, so density 1.5
        // and progress 3 give 9.5, which becomes 9.
        return (int) ((density * i) + 5);
    }
}
