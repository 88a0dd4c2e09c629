/*
 * Loads typefaces from app assets by path and caches them under soft references, so the garbage
 * collector may drop them under memory pressure and the next request loads them again. Both
 * methods take the same lock on the cache map, which also guards the shared static tf and stf
 * fields they use as scratch.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FontUtils {

	static Typeface tf;
	private static SoftReference<Typeface> stf;
	private static HashMap<String, SoftReference<Typeface>> cache = new HashMap<String, SoftReference<Typeface>>();

	public static void setTypeface(Context context,TextView view,String path){

		synchronized (cache) {
			// A hit needs both a map entry and a referent that has not been cleared; a cleared
			// reference falls through, and the reload replaces the stale entry.
			if ((stf = cache.get(path)) != null && (tf = stf.get()) != null) {
				view.setTypeface(tf);
			}else{
				tf=Typeface.createFromAsset(context.getAssets(), path);
				if(tf!=null){
					cache.put(path, new SoftReference<Typeface>(tf));
					view.setTypeface(tf);
				}
			}
		}
	}
	/**
	 * Uses the same lookup as setTypeface but returns the typeface, or null if creation produced
	 * none.
	 */
	public static Typeface getTypeface(Context context , String path)
	{
		Typeface typeface = null;

		synchronized (cache) {

			if ((stf = cache.get(path)) != null && (tf = stf.get()) != null) {
				typeface=tf;
			}else{
				tf=Typeface.createFromAsset(context.getAssets(), path);
				if(tf!=null){
					typeface = tf;
					cache.put(path, new SoftReference<Typeface>(tf));
				}
			}
		}

		return typeface;
	}
}
