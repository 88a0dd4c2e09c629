package unnamed;

/** Hears which piece of the V1 collage canvas was selected: a null piece means none is. */
public interface OnPieceSelectedListener {
    void onPieceSelected(CollagePiece piece, int index);
}
