/*
 * Callbacks that report the id of a picked sticker or frame.
 */
package com.obrerex.photogridbuilder.facebookcover;

public interface EffectSelectListener {
    void onStickerSelect(int id);
    void onFrameSelect(int id);
}
