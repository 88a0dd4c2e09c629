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

import unnamed.cw3;
import unnamed.fa0;
import unnamed.fq2;
import unnamed.jf1;
import unnamed.jh0;
import unnamed.mc2;
import unnamed.ol1;
import unnamed.vc2;
import unnamed.w11;
import unnamed.xe3;
import unnamed.yv;
import unnamed.z04;
import unnamed.zv;

/**
 * Drawing panel with color, brush and eraser tabs sharing one size seek bar. Brush size is kept in
 * colorProgress and eraser size in sizeProgress, so switching tabs restores each tool's own value.
 */
public final class DrawLibView extends LinearLayout {
    public interface OnDrawListener {
        void onBrushSizeChanged(int size);

        void onEraserSizeChanged(int size);

        void onPatternSelected(String pattern);

        boolean onRedo();

        boolean onUndo();

        void onClear();

        void onDone();
    }

    public static final class NoOpPatternHandler extends ol1 implements w11 {
        public static final NoOpPatternHandler instance = new NoOpPatternHandler();

        public NoOpPatternHandler() {
            super(1);
        }

        public final void onPatternSelected(mc2 patternItem) {
        }

        @Override
        public Object h(Object obj) {
            onPatternSelected((mc2) obj);
            return cw3.a;
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(fa0 marker) {
            this();
        }
    }

    public jh0 binding;
    public List patterns = new ArrayList();
    public yv adapter;
    public boolean colorMode = true;
    public OnDrawListener onDrawListener;
    public int colorProgress = 25;
    public int sizeProgress = 50;

    public static final Companion Companion = new Companion(null);
    public static float density = 1;

    public DrawLibView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (fa0) null);
    }

    /**
     * The boolean results of onUndo and onRedo are ignored here.
     */
    public static final void onUndoClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onUndo();
        }
    }

    public static final void onRedoClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onRedo();
        }
    }

    public static final void onClearClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onClear();
        }
    }

    public static final void onColorTabClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        // The color tab shows the color list and hides the size controls, but still reports the
        // brush size so the listener's brush matches colorProgress.
        setColorPanelVisible$default(drawLibView, false, 1, (Object) null);
        drawLibView.binding.g.setSelected(true);
        drawLibView.colorMode = true;
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onBrushSizeChanged(drawLibView.scaleProgress(drawLibView.colorProgress));
        }
    }

    public static final void onBrushTabClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        drawLibView.setColorPanelVisible(false);
        drawLibView.binding.e.setSelected(true);
        // colorMode must be set before setProgress, because onProgressChanged uses it to decide
        // which field to store into and which callback to fire.
        drawLibView.colorMode = true;
        // When the bar already holds this value, setProgress does not call onProgressChanged. In
        // that case the size is reported directly below. Otherwise the listener reports it, and
        // returning avoids a second call.
        if (drawLibView.binding.m.getProgress() != drawLibView.colorProgress) {
            drawLibView.binding.m.setProgress(drawLibView.colorProgress);
            return;
        }
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onBrushSizeChanged(drawLibView.scaleProgress(drawLibView.colorProgress));
        }
    }

    public static final void onEraserTabClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        drawLibView.setColorPanelVisible(false);
        drawLibView.binding.h.setSelected(true);
        // Same order as the brush tab: switch to eraser mode first so the progress change is
        // stored into sizeProgress.
        drawLibView.colorMode = false;
        if (drawLibView.binding.m.getProgress() != drawLibView.sizeProgress) {
            drawLibView.binding.m.setProgress(drawLibView.sizeProgress);
            return;
        }
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onEraserSizeChanged(drawLibView.scaleProgress(drawLibView.sizeProgress));
        }
    }

    public static final void onDoneClick(DrawLibView drawLibView, View view) {
        jf1.g(drawLibView, "this$0");
        OnDrawListener onDrawListener2 = drawLibView.onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onDone();
        }
    }

    /**
     * Clears all three tab selections, then the caller selects one. true shows only the color
     * list, and false shows only the size bar and its labels.
     */
    public final void setColorPanelVisible(boolean z) {
        binding.g.setSelected(false);
        binding.e.setSelected(false);
        binding.h.setSelected(false);

        RecyclerView recyclerColor = binding.l;
        jf1.f(recyclerColor, "binding.recyclerColor");
        z04.n(recyclerColor, z);

        TextView tvSize = binding.o;
        jf1.f(tvSize, "binding.tvSize");
        z04.n(tvSize, !z);

        SeekBar seekBarSize = binding.m;
        jf1.f(seekBarSize, "binding.seekBarSize");
        z04.n(seekBarSize, !z);

        TextView tvProgressSize = binding.n;
        jf1.f(tvProgressSize, "binding.tvProgressSize");
        z04.n(tvProgressSize, !z);
    }

    public static void setColorPanelVisible$default(DrawLibView drawLibView, boolean z, int i, Object obj) {
        // Bit 1 of the mask means the argument was omitted, so the color panel is shown.
        if ((i & 1) != 0) {
            z = true;
        }
        drawLibView.setColorPanelVisible(z);
    }

    public DrawLibView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (fa0) null);
    }

    public DrawLibView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        jf1.g(context, "context");
        jh0 inflatedBinding = jh0.d(LayoutInflater.from(context), this, true);
        jf1.f(inflatedBinding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = inflatedBinding;

        binding.k.setOnClickListener((v) -> onUndoClick(this, v));
        binding.i.setOnClickListener((v) -> onRedoClick(this, v));
        binding.f.setOnClickListener((v) -> onClearClick(this, v));
        binding.g.setOnClickListener((v) -> onColorTabClick(this, v));
        binding.e.setOnClickListener((v) -> onBrushTabClick(this, v));
        binding.h.setOnClickListener((v) -> onEraserTabClick(this, v));
        binding.j.setOnClickListener((v) -> onDoneClick(this, v));

        jf1.f(binding.m, "binding.seekBarSize");
        binding.m.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                jh0 drawBinding = DrawLibView.this.binding;
                TextView textView = drawBinding.n;
                xe3 stringCompanion = xe3.a;
                // The label shows progress plus one, so progress 0 reads "1 %" and 25 reads "26
                // %".
                String format = String.format(Locale.getDefault(), "%d %%", Arrays.copyOf(new Object[]{Integer.valueOf(i + 1)}, 1));
                jf1.f(format, "format(...)");
                textView.setText(format);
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

        // colorMode is always true at this point, so the bar starts at colorProgress (25). No
        // listener is set yet, so no size callback goes out from here.
        if (colorMode) {
            binding.m.setProgress(colorProgress);
        } else {
            binding.m.setProgress(sizeProgress);
        }

        // The pattern list is replaced here, so the empty list from the field initializer is only
        // seen before this line.
        List patternList = vc2.a.b(false);
        this.patterns = patternList;

        yv adapter = new yv(context, patternList, new PatternSelectAction());
        this.adapter = adapter;
        binding.l.setAdapter(adapter);
        binding.l.setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25));
        RecyclerView recyclerColor = binding.l;
        jf1.f(recyclerColor, "binding.recyclerColor");
        fq2.a(recyclerColor);
        yv patternAdapter = this.adapter;
        if (patternAdapter != null) {
            patternAdapter.J(0, NoOpPatternHandler.instance);
        }

        setElevation((float) 14);
    }

    private final class PatternSelectAction extends ol1 implements w11 {
        public PatternSelectAction() {
            super(1);
        }

        public final void onPatternSelected(mc2 patternItem) {
            jf1.g(patternItem, "patternItem");
            OnDrawListener onDrawListener2 = DrawLibView.this.getOnDrawListener();
            if (onDrawListener2 != null) {
                onDrawListener2.onPatternSelected(zv.d(zv.a, patternItem.c(), 0, 2, (Object) null));
            }
        }

        @Override
        public Object h(Object obj) {
            onPatternSelected((mc2) obj);
            return cw3.a;
        }
    }

    public DrawLibView(Context context, AttributeSet attributeSet, int i, int i2, fa0 fa0) {
        // Mask bit 2 drops attributeSet and bit 4 drops the style. The one-argument constructor
        // passes 6, giving (context, null, 0).
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final OnDrawListener getOnDrawListener() {
        return this.onDrawListener;
    }

    public final void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    /**
     * Each attach resets the panel to the color tab and resends the brush size and current
     * pattern. A listener set before attaching therefore starts in sync with the view.
     */
    public final void attachTo(ViewGroup viewGroup) {
        jf1.g(viewGroup, "rootLayout");
        z04.k(this, viewGroup, false, 2, (Object) null);
        setColorPanelVisible$default(this, false, 1, (Object) null);
        binding.g.setSelected(true);
        colorMode = true;
        OnDrawListener onDrawListener2 = onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onBrushSizeChanged(scaleProgress(colorProgress));
        }
        yv patternAdapter = adapter;
        if (patternAdapter != null) {
            mc2 selectedPattern = patternAdapter.F();
            if (selectedPattern != null) {
                String patternValue = selectedPattern.c();
                OnDrawListener onDrawListener3 = onDrawListener;
                // The pattern is only sent when the adapter, its current item and that item's
                // value are all non-null.
                if (patternValue != null) {
                    if (onDrawListener3 != null) {
                        zv patternConverter = zv.a;
                        onDrawListener3.onPatternSelected(zv.d(patternConverter, patternValue, 0, 2, (Object) null));
                    }
                }
            }
        }
    }

    public final void triggerClear() {
        OnDrawListener onDrawListener2 = onDrawListener;
        if (onDrawListener2 != null) {
            onDrawListener2.onClear();
        }
    }

    // Converts seek bar progress into a draw size.
    public final int scaleProgress(int i) {
        // With density 1, the default brush progress 25 gives 30 and the eraser's 50 gives 55.
        // Progress 0 still gives 5. density is static, so changing it affects every instance.
        return (int) ((density * i) + 5);
    }
}
