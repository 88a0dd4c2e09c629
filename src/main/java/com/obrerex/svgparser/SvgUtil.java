package com.obrerex.svgparser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import androidx.core.graphics.PathParser;

import com.obrerex.photogridbuilder.bean.Constant;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an SVG frame (an XML resource whose root is &lt;svg&gt;) into SvgToPath.mListPath: each
 * rect, polygon and path is one shape, in document order, mapped from the SVG's viewBox (or its
 * width and height) to the frame's base size (Constant.BASE_WIDTH x BASE_HEIGHT), which
 * SVGPathLoader.preparePathRegion then scales to the screen.
 */
public class SvgUtil {

    public static void readSvg(Context context, int resId) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            Matrix toBase = new Matrix();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                Path path = null;
                if ("svg".equals(tag)) {
                    String box = parser.getAttributeValue(null, "viewBox");
                    RectF viewBox;
                    if (box != null) {
                        float[] v = numbers(box);
                        viewBox = new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                    } else {
                        viewBox = new RectF(0f, 0f, number(parser, "width"), number(parser, "height"));
                    }
                    toBase.setRectToRect(viewBox, new RectF(0f, 0f, Constant.BASE_WIDTH, Constant.BASE_HEIGHT),
                            Matrix.ScaleToFit.FILL);
                } else if ("rect".equals(tag)) {
                    path = new Path();
                    float x = number(parser, "x");
                    float y = number(parser, "y");
                    path.addRect(x, y, x + number(parser, "width"), y + number(parser, "height"), Path.Direction.CW);
                } else if ("polygon".equals(tag)) {
                    float[] p = numbers(parser.getAttributeValue(null, "points"));
                    path = new Path();
                    path.moveTo(p[0], p[1]);
                    for (int i = 2; i + 1 < p.length; i += 2) {
                        path.lineTo(p[i], p[i + 1]);
                    }
                    path.close();
                } else if ("path".equals(tag)) {
                    path = PathParser.createPathFromPathData(parser.getAttributeValue(null, "d"));
                }
                if (path != null) {
                    path.transform(toBase);
                    SvgToPath.mListPath.add(path);
                }
            }
        } catch (Exception e) {
            Log.e("SvgUtil", "Unreadable SVG frame " + resId, e);
        } finally {
            parser.close();
        }
    }

    private static float number(XmlPullParser parser, String attribute) {
        String value = parser.getAttributeValue(null, attribute);
        return value == null ? 0f : Float.parseFloat(value.replaceAll("[^0-9.eE+-]", ""));
    }

    private static float[] numbers(String text) {
        String[] parts = text.trim().split("[\\s,]+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}
