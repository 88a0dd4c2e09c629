/*
 * Builds two fixed storage paths when the class loads: an Effects folder under the public DCIM
 * directory, and a nested cache folder under external storage.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

import android.os.Environment;

import java.io.File;

public class Constant {

	public static final String EFFECTS =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Effects";
	/**
	 * Unlike EFFECTS, this path ends with a separator, so a file name can be appended to it
	 * directly.
	 */
	public static  final String TEMP = Environment.getExternalStorageDirectory() +
			File.separator + "dexati" + File.separator + "collagephoto" + File.separator + "cache" + File.separator;

}
