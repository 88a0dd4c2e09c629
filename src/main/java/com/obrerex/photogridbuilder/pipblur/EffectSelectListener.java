/*
 * Callback for a tapped sticker or frame, given the tapped item's id.
 */
package com.obrerex.photogridbuilder.pipblur;

public interface EffectSelectListener {
    void onStickerSelect(int id);

    void onFrameSelect(int id);


}
