package com.obrerex.photogridbuilder.facebookcover.utility;

/**
 * The cover editor's photo decoding: the editors' BitmapUtil (the app's sampled decode).
 */
public class BitmapUtil extends com.obrerex.photogridbuilder.util.BitmapUtil {
}
