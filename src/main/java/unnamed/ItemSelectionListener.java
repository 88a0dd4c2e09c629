package unnamed;

/**
 * Told by BrushDrawView, after each stroke, undo or redo, whether an undo and a redo are possible.
 */
public interface ItemSelectionListener {
    void onStateChanged(boolean canUndo, boolean canRedo);
}
