/*
 * Callback fired when a menu image is tapped, passing that view's id.
 */
package com.obrerex.fotogrids.utility;

public interface EffectSelectListener {

	/**
	 * Receives a drawable resource id from loadEffects, or an array position from loadGridLayouts.
	 */
	public void onStickerSelect(int stickerId);
}
