package com.obrerex.svgparser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.obrerex.photogridbuilder.bean.Constant;
import com.xiaopo.flying.puzzle.control.SvgPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an SVG frame (an XML resource whose root is &lt;svg&gt;) into SvgToPath.mListPath: each
 * rect, polygon and path is one shape (read by SvgPuzzleLayout.readShapes), in document order,
 * mapped from the SVG's viewBox (or its width and height) to the frame's base size (Constant.BASE_WIDTH x BASE_HEIGHT), which
 * SVGPathLoader.preparePathRegion then scales to the screen.
 */
public class SvgUtil {

    public static void readSvg(Context context, int resId) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        RectF viewBox = new RectF();
        List<Path> shapes = new ArrayList<>();
        try {
            SvgPuzzleLayout.readShapes(parser, viewBox, shapes);
        } catch (Exception e) {
            Log.e("SvgUtil", "Unreadable SVG frame " + resId, e);
        } finally {
            parser.close();
        }
        Matrix toBase = new Matrix();
        toBase.setRectToRect(viewBox, new RectF(0f, 0f, Constant.BASE_WIDTH, Constant.BASE_HEIGHT),
                Matrix.ScaleToFit.FILL);
        for (Path path : shapes) {
            path.transform(toBase);
            SvgToPath.mListPath.add(path);
        }
    }
}
