package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Undo and redo of the strokes drawn since the last applyDrawing, whatever brush drew them. Each
 * recorded stroke is kept with its brush, in drawing order. An undo or redo takes one stroke off
 * or puts it back, then draws every kept stroke again, in order, onto the canvas it is given
 * (BrushDrawView hands it a fresh copy of the picture without strokes).
 */
public final class BrushStack {
    private final ArrayList<Entry> done = new ArrayList<>();
    private final ArrayList<Entry> undone = new ArrayList<>();
    private final ArrayList<BrushPattern> tools = new ArrayList<>();

    /**
     * Makes tool one of the brushes whose strokes this stack keeps.
     */
    public final void attach(BrushPattern tool) {
        if (!this.tools.contains(tool)) {
            this.tools.add(tool);
        }
    }

    /**
     * Keeps the stroke tool has just finished. A new stroke drops the strokes that were undone.
     */
    public final void record(BrushPattern tool) {
        attach(tool);
        if (tool.getStrokes().isEmpty()) {
            return;
        }
        StrokeRecord last = tool.getStrokes().get(tool.getStrokes().size() - 1);
        for (Entry entry : this.done) {
            if (entry.record == last) {
                return;
            }
        }
        this.done.add(new Entry(tool, last));
        this.undone.clear();
    }

    /**
     * The strokes are now part of the picture: every brush forgets them.
     */
    public final void commit() {
        for (BrushPattern tool : this.tools) {
            tool.reset();
        }
    }

    public final void clear() {
        this.done.clear();
        this.undone.clear();
    }

    public final boolean canUndo() {
        return !this.done.isEmpty();
    }

    public final boolean canRedo() {
        return !this.undone.isEmpty();
    }

    public final Object undo(Canvas canvas, Function0<Unit> onFinished, Continuation<? super Unit> completion) {
        if (!this.done.isEmpty()) {
            Entry entry = this.done.remove(this.done.size() - 1);
            entry.tool.getStrokes().remove(entry.record);
            this.undone.add(entry);
        }
        redraw(canvas);
        onFinished.invoke();
        return Unit.INSTANCE;
    }

    public final Object redo(Canvas canvas, Function0<Unit> onFinished, Continuation<? super Unit> completion) {
        if (!this.undone.isEmpty()) {
            Entry entry = this.undone.remove(this.undone.size() - 1);
            entry.tool.getStrokes().add(entry.record);
            this.done.add(entry);
        }
        redraw(canvas);
        onFinished.invoke();
        return Unit.INSTANCE;
    }

    private void redraw(Canvas canvas) {
        for (Entry entry : this.done) {
            entry.tool.replay(canvas, entry.record);
        }
    }

    private static final class Entry {
        final BrushPattern tool;
        final StrokeRecord record;

        Entry(BrushPattern tool, StrokeRecord record) {
            this.tool = tool;
            this.record = record;
        }
    }
}
