/*
 * Lets the user paint onto a bitmap with a swappable brush tool, with undo, redo, reset and
 * commit. Two bitmaps are kept: originBitmap holds the committed pixels, and drawBitmap is a
 * mutable copy that drawCanvas and the active BrushPattern paint into during touches. Each
 * finished stroke is recorded in brushStack. Undo and redo rebuild drawBitmap from originBitmap
 * and let the stack draw onto the canvas, while the undoing and redoing flags block touches until
 * UndoCallback or RedoCallback clears them. Tool, size and opacity changes made mid-stroke are
 * held in pendingTool, brushSize and brushOpacity and applied when the stroke ends.
 */
package com.dorvetor.photoframe.ui.customview.brushmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.BrushPattern;
import unnamed.BrushPatternFactory;
import unnamed.BrushStack;
import unnamed.ItemSelectionListener;
import unnamed.PenPathDrawer;
import unnamed.PenType;

public final class BrushDrawView extends View {
    /**
     * Working bitmap shown by onDraw and painted through drawCanvas; reset, undo and redo replace
     * it with a fresh copy of originBitmap.
     */
    public Bitmap drawBitmap;
    /**
     * Base pixels that reset, undo and redo start again from; applyDrawing replaces it with a copy
     * of drawBitmap.
     */
    public Bitmap originBitmap;
    public Canvas drawCanvas = new Canvas();
    public Paint paint;
    public BrushStack brushStack = new BrushStack();
    /**
     * Starts as a PenPathDrawer; the constructor attaches it to brushStack and gives it
     * drawCanvas, as setActiveTool does for every later tool.
     */
    public BrushPattern activeTool = new PenPathDrawer();
    /**
     * Tool built by setBrushPattern that waits here while a stroke or replay is running; ACTION_UP
     * switches to it if it differs from activeTool.
     */
    public BrushPattern pendingTool;
    /**
     * Latest size and opacity from setBrushPattern; ACTION_UP reapplies them to activeTool so a
     * change made mid-stroke isn't lost.
     */
    public int brushSize = -1;
    public float brushOpacity = 1.0F;
    /**
     * Arguments of the latest setBrushPattern call, replayed by reapplyBrushPattern after a
     * commit.
     */
    public BrushParams brushParams;
    public boolean touching;
    /**
     * While either flag is set, the stack is replaying: touches are swallowed and further undo or
     * redo calls return without effect.
     */
    public boolean undoing;
    public boolean redoing;
    public int editMode;
    /**
     * Last MotionEvent action. The value 1 is ACTION_UP, so starting at 1 lets setBrushPattern
     * switch tools at once before the first touch.
     */
    public int lastAction = 1;
    public int parentIndex = -1;
    /**
     * False until setEditable(true); while false, onTouchEvent returns false and the touch is not
     * consumed by this view.
     */
    public boolean editable;
    public ItemSelectionListener callback;

    public final Bitmap getBitmap() {
        return this.drawBitmap;
    }

    public final int getEditMode() {
        return this.editMode;
    }

    public final void setEditMode(int mode) {
        this.editMode = mode;
        // Redraws at once so onDraw reflects the new mode.
        this.invalidate();
    }

    public final int getMIndexParentView() {
        return this.parentIndex;
    }

    public final void setMIndexParentView(int i) {
        this.parentIndex = i;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Discards every uncommitted stroke: drawBitmap is rebuilt from originBitmap, the canvas and
     * tool are pointed at it and the stack is cleared. The old bitmap is recycled only after the
     * new one is bound and a redraw is queued, and onDraw skips a recycled bitmap.
     */
    public final void resetDrawing() {
        Bitmap oldBitmap = this.drawBitmap;
        this.drawBitmap = this.originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.drawCanvas.setBitmap(this.drawBitmap);
        this.activeTool.setCanvas(this.drawCanvas);

        this.brushStack.clear();
        this.activeTool.reset();

        this.invalidate();
        oldBitmap.recycle();
    }

    /**
     * Commits the current pixels: originBitmap becomes a copy of drawBitmap, so later resets and
     * undos start from here, and the stack is committed and then emptied. The tool is then rebuilt
     * from the stored brushParams.
     */
    public final void applyDrawing() {
        Bitmap oldBitmap = this.originBitmap;
        this.originBitmap = this.drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.brushStack.commit();
        this.brushStack.clear();
        this.reapplyBrushPattern();
        this.invalidate();
        oldBitmap.recycle();
    }

    /**
     * Within this class it is called only when no replay is running and no stroke is in progress,
     * so a stroke never changes tools halfway.
     */
    public final void setActiveTool(BrushPattern tool) {
        this.activeTool = tool;
        this.brushStack.attach(this.activeTool);
        tool.setCanvas(this.drawCanvas);
    }

    /**
     * Reports canUndo and canRedo to the listener; it runs after every ACTION_UP and after each
     * replay finishes.
     */
    public final void notifyCallback() {
        ItemSelectionListener listener = this.callback;
        if (listener != null) {
            listener.onStateChanged(this.brushStack.canUndo(), this.brushStack.canRedo());
        }

    }

    /**
     * Runs only when the stack can undo and no undo or redo is running. UndoCallback clears
     * undoing when the replay finishes. A result identical to COROUTINE_SUSPENDED is returned unchanged;
     * any other result becomes Unit.
     */
    public final Object undo(Continuation<? super Unit> completion) {
        // Captured before the check, but recycled only when an undo actually starts.
        Bitmap oldBitmap = this.drawBitmap;
        if (this.brushStack.canUndo() && !this.undoing && !this.redoing) {
            this.undoing = true;
            // brushStack.undo then draws onto this fresh copy of the committed pixels through
            // drawCanvas.
            this.drawBitmap = this.originBitmap.copy(Bitmap.Config.ARGB_8888, true);
            oldBitmap.recycle();
            this.drawCanvas.setBitmap(this.drawBitmap);
            Object result = this.brushStack.undo(this.drawCanvas, new UndoCallback(this), completion);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * Mirrors undo: the same checks and bitmap rebuild, with redoing set and RedoCallback clearing
     * it when the replay ends.
     */
    public final Object redo(Continuation<? super Unit> completion) {
        Bitmap oldBitmap = this.drawBitmap;
        if (this.brushStack.canRedo() && !this.undoing && !this.redoing) {
            this.redoing = true;
            this.drawBitmap = this.originBitmap.copy(Bitmap.Config.ARGB_8888, true);
            oldBitmap.recycle();
            this.drawCanvas.setBitmap(this.drawBitmap);
            Object result = this.brushStack.redo(this.drawCanvas, new RedoCallback(this), completion);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }

    public BrushStack getActionBrushStack() {
        return this.brushStack;
    }

    /**
     * Returns the live drawBitmap, not a copy, together with a new Paint copied from the view's
     * paint, so the caller can change that paint without affecting onDraw.
     */
    public final Pair<Bitmap, Paint> getBrushData() {
        return new Pair<>(this.drawBitmap, new Paint(this.paint));
    }

    public final ItemSelectionListener getCallback() {
        return this.callback;
    }

    public final void setCallback(ItemSelectionListener callback) {
        this.callback = callback;
    }

    /**
     * Resets the tool, then reruns setBrushPattern with the stored arguments. Because
     * setBrushPattern compares them against the current tool, an unchanged type usually keeps the
     * tool and only reapplies size and opacity.
     */
    public final void reapplyBrushPattern() {
        this.activeTool.reset();

        BrushParams params = this.brushParams;
        if (params != null) {
            this.setBrushPattern(params.isEnabled(), params.getType(), params.getSize(), params.getOpacity(), params.getItems());
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit modes 1 and 3 hide the brush layer
        if (this.editMode != 1 && this.editMode != 3) {
            if (!this.drawBitmap.isRecycled()) {
                // Draws the working bitmap with the view's own transform matrix, then lets the
                // tool draw on top.
                canvas.drawBitmap(this.drawBitmap, this.getMatrix(), this.paint);
                this.activeTool.onDraw(canvas);

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a replay, every event is consumed and dropped, so no stroke is recorded between
        // the bitmap rebuild and the replay's end.
        if (!this.undoing && !this.redoing) {
            if (!this.editable) {
                return false;
            }
            float touchX = event.getX();
            float touchY = event.getY();
            // Stored before the switch so setBrushPattern can tell whether a stroke is in
            // progress. Cancel or pointer actions match no case below and are only stored and
            // consumed.
            this.lastAction = event.getAction();
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touching = true;
                    this.activeTool.onTouchDown(touchX, touchY);
                    this.invalidate();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A move without a prior ACTION_DOWN in this view is not forwarded to the
                    // tool.
                    if (this.touching) {
                        this.activeTool.onTouchMove(touchX, touchY);
                    }
                    this.invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    this.touching = false;
                    this.activeTool.onTouchUp(touchX, touchY);
                    // Each finished stroke enters the stack before any tool swap, so it is kept
                    // with the tool that drew it.
                    this.brushStack.record(this.activeTool);
                    // A tool chosen while drawing is switched in once the stroke ends
                    if (!Intrinsics.areEqual(this.pendingTool, this.activeTool) && this.pendingTool != null) {
                        BrushPattern localPendingTool = this.pendingTool;
                        Intrinsics.checkNotNull(localPendingTool);
                        this.setActiveTool(localPendingTool);
                    } else {
                        // The colour and width asked for during the stroke are applied now.
                        this.activeTool.setStrokeWidth(this.brushOpacity);
                        this.activeTool.setColor(this.brushSize);
                    }

                    this.invalidate();
                    this.notifyCallback();
                    return true;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Stores the arguments, then decides whether a new tool is needed. SHAPE and GLITTER get one
     * when the type, the item list or the size differs from the current tool; other types get one
     * only when the type changes. The swap happens at once when idle (lastAction is ACTION_UP and
     * no replay is running); otherwise the tool waits in pendingTool.
     */
    public final void setBrushPattern(boolean enabled, PenType type, int size, float opacity, List<String> items) {
        this.brushParams = new BrushParams(enabled, type, size, opacity, items);
        switch(type) {
            case SHAPE:
            case GLITTER:
                // Example: a GLITTER tool with the same items but a pending color of 3 is rebuilt
                // for size 5, while a plain type with the same change keeps its tool and only gets
                // setColor below.
                if (type != this.activeTool.getPenType() || !this.activeTool.matchesPath(items) || size != this.activeTool.getPendingColor()) {
                    this.pendingTool = BrushPatternFactory.INSTANCE.create(enabled, type, this.getContext(), items);
                    if (this.pendingTool != null) {
                        BrushPattern localPendingTool = this.pendingTool;
                        // The new tool gets size as its color and opacity as its stroke width
                        // before it becomes active.
                        localPendingTool.setColor(size);
                        localPendingTool.setStrokeWidth(opacity);
                    }

                    if (this.lastAction == 1 && !this.redoing && !this.undoing) {
                        BrushPattern localPendingTool = this.pendingTool;
                        Intrinsics.checkNotNull(localPendingTool);
                        this.setActiveTool(localPendingTool);
                    }
                }
                break;
            default:
                if (type != this.activeTool.getPenType()) {
                    this.pendingTool = BrushPatternFactory.INSTANCE.create(enabled, type, this.getContext(), items);
                    if (this.pendingTool != null) {
                        BrushPattern localPendingTool = this.pendingTool;
                        localPendingTool.setColor(size);
                        localPendingTool.setStrokeWidth(opacity);
                    }

                    if (this.lastAction == 1 && !this.redoing && !this.undoing) {
                        BrushPattern localPendingTool = this.pendingTool;
                        Intrinsics.checkNotNull(localPendingTool);
                        this.setActiveTool(localPendingTool);
                    }
                }
                break;
        }

        // Stored even when deferred, so that ACTION_UP can apply them to the current tool.
        this.brushSize = size;
        this.brushOpacity = opacity;
        if (this.lastAction == 1 && !this.redoing && !this.undoing) {
            this.activeTool.setColor(size);
            this.activeTool.setStrokeWidth(opacity);
        }
    }

    public BrushDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        this.paint = paint;
        // 2 and 1 are View.LAYER_TYPE_HARDWARE and LAYER_TYPE_SOFTWARE: a hardware layer from API
        // 31, a software layer below that.
        this.setLayerType(Build.VERSION.SDK_INT >= 31 ? 2 : 1, (Paint) null);
        // Seeded from the default tool's own settings with no items, so reapplyBrushPattern can
        // run before any setBrushPattern call.
        this.brushParams = new BrushParams(this.activeTool.isSequential(), this.activeTool.getPenType(), this.activeTool.getPendingColor(), this.activeTool.getPendingStrokeWidth(), null);
        this.activeTool.setCanvas(this.drawCanvas);
        this.brushStack.attach(this.activeTool);
        // Both bitmaps are sized to the whole display rather than to the view. At 1080×1920, each
        // ARGB_8888 bitmap takes 1080 × 1920 × 4 = 8,294,400 bytes.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        this.originBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.drawBitmap = this.originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.drawCanvas.setBitmap(this.drawBitmap);
    }

    // Bit 2 of the mask defaults attrs to null, bit 4 defaults defStyleAttr to 0
    public BrushDrawView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BrushDrawView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and defaults only defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public BrushDrawView(Context context) {
        // Mask 6 is 2 | 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * These setters let the nested callbacks clear the replay flags.
     */
    public static final void access$setUndoing$p(BrushDrawView view, boolean undoing) {
        view.undoing = undoing;
    }

    public static final void access$setRedoing$p(BrushDrawView view, boolean redoing) {
        view.redoing = redoing;
    }

    /**
     * Snapshot of one setBrushPattern call; items is null for the default tool set up in the
     * constructor.
     */
    public static final class BrushParams {
        public boolean enabled;
        public PenType type;
        public int size;
        public float opacity;
        public List items;

        public BrushParams(boolean enabled, PenType type, int size, float opacity, List items) {
            this.enabled = enabled;
            this.type = type;
            this.size = size;
            this.opacity = opacity;
            this.items = items;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final PenType getType() {
            return this.type;
        }

        public final int getSize() {
            return this.size;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final List getItems() {
            return this.items;
        }


    }

    /**
     * Completion handed to brushStack.redo. redoing is cleared before the listener is notified, so
     * an undo or redo started from the listener is not refused as busy.
     */
    static final class RedoCallback extends Lambda implements Function0 {
        final BrushDrawView view;

        public final void onRedrawFinished() {
            this.view.invalidate();
            BrushDrawView.access$setRedoing$p(this.view, false);
            this.view.notifyCallback();
        }

        @Override
        public Object invoke() {
            this.onRedrawFinished();
            return Unit.INSTANCE;
        }

        RedoCallback(BrushDrawView view) {
            super(0);
            this.view = view;
        }
    }

    /**
     * Completion handed to brushStack.undo, with the same order as RedoCallback: redraw, clear the
     * flag, then notify.
     */
    static final class UndoCallback extends Lambda implements Function0 {
        final BrushDrawView view;

        public final void onUndrawFinished() {
            this.view.invalidate();
            BrushDrawView.access$setUndoing$p(this.view, false);
            this.view.notifyCallback();
        }

        @Override
        public Object invoke() {
            this.onUndrawFinished();
            return Unit.INSTANCE;
        }

        UndoCallback(BrushDrawView view) {
            super(0);
            this.view = view;
        }
    }
}
