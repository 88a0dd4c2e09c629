/*
 * Fits the paths in the shared static list SvgToPath.mListPath to a view size, then draws them and
 * hit-tests touches against them. preparePathRegion scales and offsets each path in place and
 * builds a bounds rectangle and region for it, keeping all three lists index-aligned. It then
 * sorts the three lists together, smallest first. The lookups and draw read these lists, so they
 * reflect only the last preparePathRegion; clearPreviousPath empties the shared list along with
 * this loader's state.
 */
package com.obrerex.svgparser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.obrerex.photogridbuilder.bean.Constant;

import java.util.ArrayList;

public class SVGPathLoader {

    /**
     * Hit-test region for each path, at the same index as SvgToPath.mListPath.
     */
    private ArrayList<Region> mListRegion = new ArrayList<Region>();
    private ArrayList<RectF> mListRectF = new ArrayList<RectF>();
    /**
     * Index of the last touched path; stays -1 until a hit and is reset only by clearPreviousPath.
     */
    private int mIndex = -1;
    private Paint mPaintPath;
    public SVGPathLoader(Context context) {
        mPaintPath = new Paint();
        mPaintPath.setStrokeWidth(5);
        mPaintPath.setStyle(Paint.Style.STROKE);
        mPaintPath.setColor(Color.BLACK);
    }

    public void preparePathRegion(int w, int h) {
        mListRectF.clear();
        mListRegion.clear();
        Log.d("CollageMaker", "size w: " + w + ", h: " + h);
        // Height of the base layout when scaled to the given width
        float r = (w * 1.0f) / (Constant.BASE_WIDTH * 1.0f / (Constant.BASE_HEIGHT * 1.0f) * 1.0f);
        // Vertical offset that centers the scaled layout
        float diff = (h - r) / 2.0f;

        float scaleProW = ((float) w / (float) Constant.BASE_WIDTH);
        float scaleProH = ((float) h / (float) Constant.BASE_HEIGHT);
        for (int i = 0; i < SvgToPath.mListPath.size(); i++) {
            RectF bounds = new RectF();
            Path path = SvgToPath.mListPath.get(i);
            Matrix m = new Matrix();
            // Both axes use the width ratio, about (0,0) since bounds is still empty, so the base
            // aspect is kept and the spare height is split by diff.
            m.setScale(scaleProW, scaleProW, bounds.centerX(), bounds.centerY());
            path.transform(m);
            // For example, with a 3:4 base layout, w=300 and h=500 give r=400, so every path moves
            // down by diff=50.
            path.offset(0, diff);
            SvgToPath.mListPath.set(i, path);
            // Bounds are taken after scaling and offsetting so they match the drawn coordinates.
            path.computeBounds(bounds, true);
            mListRectF.add(bounds);
            Region pathRegion = new Region();
            Region clip = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            // The clip is the bounds truncated to ints; the region becomes the filled path area
            // inside it.
            pathRegion.setPath(path, clip);
            mListRegion.add(pathRegion);
        }
        sortPathList();
    }

    /**
     * Orders all three lists together by ascending bounding-box diagonal, so hit tests meet the
     * smallest shape first; diaRec1 tracks the smallest diagonal seen for slot i. Diagonals 5,3,4
     * become 3,5,4, then 3,4,5.
     */
    private void sortPathList() {
        int sizeList = SvgToPath.mListPath.size();
        for (int i = 0; i < sizeList; i++) {
            double diaRec1 = Math.sqrt(Math.pow(mListRectF.get(i).width(), 2) + Math.pow(mListRectF.get(i).height(), 2));
            for (int j = i; j < sizeList; j++) {
                double diaRec2 = Math.sqrt(Math.pow(mListRectF.get(j).width(), 2) + Math.pow(mListRectF.get(j).height(), 2));
                if (diaRec1 > diaRec2) {
                    Path pathTemp = SvgToPath.mListPath.get(i);
                    Region regionTemp = mListRegion.get(i);
                    RectF rectTemp = mListRectF.get(i);
                    SvgToPath.mListPath.set(i, SvgToPath.mListPath.get(j));
                    mListRegion.set(i, mListRegion.get(j));
                    mListRectF.set(i, mListRectF.get(j));

                    SvgToPath.mListPath.set(j, pathTemp);
                    mListRegion.set(j, regionTemp);
                    mListRectF.set(j, rectTemp);
                    diaRec1 = diaRec2;
                }
            }
        }
    }
    /**
     * Strokes each path in list order with the loader's black 5-pixel stroke paint; an empty list
     * draws nothing.
     */
    public void draw(Canvas canvas,Paint paint,int selectedIndex) {
        if (SvgToPath.mListPath.size() > 0) {
            for (int i = 0; i < SvgToPath.mListPath.size(); i++) {
                canvas.drawPath(SvgToPath.mListPath.get(i),mPaintPath);
            }
        } else {
            return;
        }
    }

    /**
     * Returns the first region holding the point, which is the smallest after sorting; on a miss
     * it returns the previous hit or -1.
     */
    public int getSelectedPathIndex(int x, int y) {
        for (int i = 0; i < SvgToPath.mListPath.size(); i++) {
            if (mListRegion.get(i).contains(x, y)) {
                mIndex = i;
                break;
            }
        }
        return mIndex;
    }

    /**
     * Same search, but returns the path itself or null and leaves mIndex unchanged.
     */
    public Path getSelectedPath(int x, int y) {
        for (int i = 0; i < SvgToPath.mListPath.size(); i++) {
            if (mListRegion.get(i).contains(x, y)) {
                return SvgToPath.mListPath.get(i);
            }
        }
        return null;
    }

    public Path getSelectedPathAtIndex(int index) {
        if (index >= 0 && index < SvgToPath.mListPath.size())
            return SvgToPath.mListPath.get(index);
        return null;
    }

    /**
     * Clears the shared static path list too, so SvgToPath must be refilled before the next
     * preparePathRegion.
     */
    public void clearPreviousPath() {
        SvgToPath.mListPath.clear();
        mIndex = -1;
        mListRegion.clear();
        mListRectF.clear();
    }

    /**
     * Collects the paths whose bounds lie wholly inside the bounds at index, excluding that path;
     * an out-of-range index gives an empty list.
     */
    public ArrayList<Path> getContainingPathList(int index) {
        ArrayList<Path> listPath = new ArrayList<>();
        if (index >= 0 && index < mListRectF.size()) {
            RectF r = mListRectF.get(index);
            for (int i = 0; i < mListRectF.size(); i++) {
                if (r.contains(mListRectF.get(i)) && i != index) {
                    listPath.add(SvgToPath.mListPath.get(i));
                }
            }
        } else {
            return listPath;
        }
        return listPath;
    }
}
