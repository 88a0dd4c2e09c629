package com.xiaopo.flying.puzzle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.xiaopo.flying.puzzle.view.collage.PuzzleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Area;
import unnamed.CollagePiece;
import unnamed.ImageTransformer;

/**
 * The V1 collage canvas: the puzzle view whose pieces are CollagePieces, which keep the photo they
 * were given and the filter and adjustments chosen for them. The shared seek bar's value goes to
 * the selected piece's adjustment chosen by setSeekBarType (0 brightness, 1 contrast, 2 tone).
 */
public class SquarePuzzleView extends PuzzleView {
    private int seekBarType = -1;
    private long animateDuration = 300L;

    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageTransformer createPiece(Area area, Bitmap bitmap) {
        CollagePiece piece = new CollagePiece(getContext(), area, bitmap);
        piece.setAnimDuration(animateDuration);
        return piece;
    }

    @Override
    public CollagePiece getHandlingPiece() {
        return (CollagePiece) super.getHandlingPiece();
    }

    public List<CollagePiece> getCollagePieces() {
        List<CollagePiece> list = new ArrayList<>();
        for (ImageTransformer piece : getPuzzlePieces()) {
            list.add((CollagePiece) piece);
        }
        return list;
    }

    public void setOnPieceSelectedListener(unnamed.OnPieceSelectedListener listener) {
        setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPuzzleTouched() {
            }

            @Override
            public void onPieceSelected(ImageTransformer piece, int position, boolean swapped) {
                listener.onPieceSelected((CollagePiece) piece, position);
            }
        });
    }

    /** How long a piece's move back into its cell takes, in ms. */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
        for (ImageTransformer piece : getPuzzlePieces()) {
            piece.setAnimDuration(duration);
        }
    }

    /** Which adjustment the next setAdjustProgress goes to; -1 none. */
    public void setSeekBarType(int type) {
        seekBarType = type;
    }

    /** Turns the selected piece's current adjustment on at progress. */
    public void setAdjustProgress(int progress) {
        CollagePiece piece = getHandlingPiece();
        if (piece == null) {
            return;
        }
        switch (seekBarType) {
            case 0:
                piece.brightnessEnabled = true;
                piece.brightnessProgress = progress;
                break;
            case 1:
                piece.contrastEnabled = true;
                piece.contrastProgress = progress;
                break;
            case 2:
                piece.toneEnabled = true;
                piece.toneProgress = progress;
                break;
            default:
                break;
        }
    }

    /** The photos, in cell order, after those already shown. */
    public void addPieces(List<Bitmap> bitmapList) {
        addPieces(bitmapList, Collections.<String>emptyList());
    }

    /** Shows bitmapList in place of the photos, which keep their paths. */
    public void replacePieces(List<Bitmap> bitmapList) {
        List<String> paths = new ArrayList<>(getPiecePaths());
        clearPieces();
        addPieces(bitmapList, paths);
    }
}
