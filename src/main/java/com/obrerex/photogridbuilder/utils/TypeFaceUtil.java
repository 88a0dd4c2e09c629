/*
 * Loads fonts from the app's assets and applies one to the text views of a view tree.
 * setViewGroupTypeFace walks the children depth-first and recurses into every nested ViewGroup.
 * Each leaf gets a Typeface freshly created by getTypeFace, so a tree of n text views loads the
 * asset n times.
 */
package com.obrerex.photogridbuilder.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

public class TypeFaceUtil {


	public static Typeface getTypeFace(Context context, String fontname) {

		// Creates a new Typeface on every call with no caching; fontname is a path relative to the
		// assets folder.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), fontname);

		return tf;
	}

	public static void setViewGroupTypeFace(Context context, ViewGroup vg,
			String fontname) {
		for (int i = 0; i < vg.getChildCount(); i++) {

			View child = vg.getChildAt(i);

			if (child instanceof ViewGroup) {
				setViewGroupTypeFace(context, (ViewGroup) child, fontname);
			} else if (child != null) {

					Typeface tf;

					// The tag check ignores case, but both branches load the same font, so a
					// "bold" tag gives the same result as no tag.
					if (child.getTag() != null
							&& child.getTag().toString()
									.toLowerCase(Locale.ENGLISH)
									.equals("bold")) {

						tf = getTypeFace(context, fontname);

					} else {

						tf = getTypeFace(context, fontname);

					}

					// EditText, RadioButton and CheckBox are TextView subclasses, so this first
					// test already covers them. Leaves that are not text views, such as an
					// ImageView, are left unchanged.
					if (child instanceof TextView) {
						((TextView) child).setTypeface(tf);
					} else if (child instanceof EditText) {
						((EditText) child).setTypeface(tf);
					} else if (child instanceof RadioButton) {
						((RadioButton) child).setTypeface(tf);
					} else if (child instanceof CheckBox) {
						((CheckBox) child).setTypeface(tf);
					}

				
			}

		}
	}
}
