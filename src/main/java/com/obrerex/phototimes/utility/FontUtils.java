/*
 * Caches asset Typefaces by path in soft references, so repeated requests reuse one object until
 * the garbage collector reclaims it under memory pressure. Both methods check the cache and reload
 * from assets on a miss or a reclaimed entry. They share the static tf and stf fields as scratch
 * space, which is why all of their work runs inside synchronized(cache).
 */
package com.obrerex.phototimes.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FontUtils {
    static Typeface tf;
    private static SoftReference<Typeface> stf;

    private static HashMap<String, SoftReference<Typeface>> cache =
            new HashMap<String, SoftReference<Typeface>>();

    public static void setTypeface(Context context, TextView tv, String url) {

	    synchronized (cache) {

		    if ((stf = cache.get(url)) != null && (tf = stf.get()) != null) {
			    // A reclaimed entry falls through to the else branch and is reloaded.
			    tv.setTypeface(tf);
		    }
		    else {
			    tf = Typeface.createFromAsset(context.getAssets(), url);
			    // If no Typeface comes back, nothing is cached and the TextView keeps its current
			    // typeface.
			    if (tf != null) {
				    cache.put(url, new SoftReference<Typeface>(tf));
				    tv.setTypeface(tf);
			    }
		    }
	    }
    }

    public static android.graphics.Typeface getTypeface(Context context,
                                                        String url) {

	    synchronized (cache) {
		    Typeface typeface;

		    if ((stf = cache.get(url)) != null && (tf = stf.get()) != null) {
			    typeface = tf;
		    }
		    else {
			    tf = Typeface.createFromAsset(context.getAssets(), url);
			    // A null result is returned uncached, so the next call tries the asset again.
			    if (tf != null)
				    cache.put(url, new SoftReference<Typeface>(tf));
			    typeface = tf;

		    }
		    return typeface;
	    }
    }
}
