/*
 * Declares the two callbacks a picker uses to report a chosen frame or sticker id.
 */
package com.obrerex.fotogrids;

public interface EffectSelectListener {
    public void onFrameSelect(int frameId);

    public void onStickerSelect(int stickerId);
}
