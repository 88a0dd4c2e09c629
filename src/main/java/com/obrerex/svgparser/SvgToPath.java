package com.obrerex.svgparser;

import android.graphics.Path;

import java.util.ArrayList;

/**
 * The paths of the SVG frame that is read in, one per shape, in the order read. SVGPathLoader scales,
 * sorts and hit-tests them in place.
 */
public class SvgToPath {

    public static ArrayList<Path> mListPath = new ArrayList<Path>();
}
