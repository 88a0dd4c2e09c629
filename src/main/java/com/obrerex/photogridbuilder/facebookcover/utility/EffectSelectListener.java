/*
 * Callback that receives the integer view id of a tapped thumbnail.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

public interface EffectSelectListener {
	void onStickerSelect(int drawableId);
}
