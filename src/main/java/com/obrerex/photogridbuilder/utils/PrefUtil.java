/*
 * Stores and reads four integer settings through SharedPreferences. The colour lives in a file
 * named after the app_name string resource; brush size, opacity and type each live in their own
 * file under their own key. Every setter writes with commit(), so the value is on disk before the
 * call returns. A getter falls back when nothing was stored: Color.RED for the colour and -1 for
 * the other three.
 */
package com.obrerex.photogridbuilder.utils;

import android.content.Context;
import android.graphics.Color;

import com.cyrilix.lib.R;

public class PrefUtil {

	private static final String EXTRA_ENABLE_SET_COLOR = "setColor";
	private static final String EXTRA_BRUSH_SIZE = "brush size";
	private static final String EXTRA_OPACITY = "opacity";
	private static final String EXTRA_BRUSH_TYPE = "brush type";

	public final static String FONT_FACE_NAME = "FONT_FACE_NAME";
	public final static String FONT_FACE_PATH = "FONT_FACE_PATH";
	

	
	public static void setColor(Context context, int color)
	{
		// Mode 0 is MODE_PRIVATE. The file name is the app_name string, so renaming that resource
		// makes getColor fall back to red.
		context.getSharedPreferences(context.getString(R.string.app_name), 0).edit().putInt(EXTRA_ENABLE_SET_COLOR, color).commit();
	}		
	
	public static int getColor(Context context)
	{
		// Only the colour has a real default; a fresh install returns Color.RED rather than a
		// sentinel.
		return context.getSharedPreferences(context.getString(R.string.app_name), 0).getInt(EXTRA_ENABLE_SET_COLOR, Color.RED);
	}
	
	/**
	 * The parameter named color carries the brush size, stored in the separate brush_size file.
	 */
	public static void setSize(Context context, int color)
	{
		context.getSharedPreferences("brush_size", 0).edit().putInt(EXTRA_BRUSH_SIZE, color).commit();
	}		
	
	public static int getSize(Context context)
	{
		// -1 comes back until setSize has been called once, so callers can tell "never set" apart
		// from any stored value.
		return context.getSharedPreferences("brush_size", 0).getInt(EXTRA_BRUSH_SIZE, -1);
	}
	
	
	/**
	 * As with setSize, the value arrives in a parameter named color but is kept as the opacity.
	 */
	public static void setOpacity(Context context, int color)
	{
		context.getSharedPreferences("brush_opacity", 0).edit().putInt(EXTRA_OPACITY, color).commit();
	}		
	
	public static int getOpacity(Context context)
	{
		return context.getSharedPreferences("brush_opacity", 0).getInt(EXTRA_OPACITY, -1);
	}
	
	public static void setType(Context context, int color)
	{
		context.getSharedPreferences("brush_type", 0).edit().putInt(EXTRA_BRUSH_TYPE, color).commit();
	}		
	
	public static int getType(Context context)
	{
		return context.getSharedPreferences("brush_type", 0).getInt(EXTRA_BRUSH_TYPE, -1);
	}		
	
	
	

}
