package unnamed;

import com.xiaopo.flying.puzzle.view.stitch.StitchFrame;

/**
 * One image of a stitch, placed in its frame of the layout.
 */
public class StitchPiece {
    public final StitchFrame frame;

    public StitchPiece(StitchFrame frame) {
        this.frame = frame;
    }

    public StitchFrame getFrame() {
        return frame;
    }
}
