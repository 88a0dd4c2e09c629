/*
 * Callback for reporting a selected sticker by its drawable resource id.
 */
package com.obrerex.phototimes.utility;

public interface EffectSelectListener {
    void onStickerSelect(int drawableId);

}
