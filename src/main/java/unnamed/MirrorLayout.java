package unnamed;

import java.util.List;

/**
 * A mirror effect: the tiles the view is cut into, each showing the same photo, some of them
 * mirrored.
 */
public final class MirrorLayout {
    public final List<MirrorPieceLayout> pieces;

    public MirrorLayout(List<MirrorPieceLayout> pieces) {
        this.pieces = pieces;
    }

    /** Sizes every tile for a view of width × height pixels. */
    public void setSize(int width, int height) {
        for (MirrorPieceLayout piece : pieces) {
            piece.setSize(width, height);
        }
    }

    public List<MirrorPieceLayout> getPieces() {
        return pieces;
    }
}
