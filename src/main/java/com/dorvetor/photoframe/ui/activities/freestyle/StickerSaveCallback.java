/*
 * Defers a success report until a sticker has been added. When invoked, it calls the stored
 * two-string callback with an empty first argument and the saved path as the second.
 */
package com.dorvetor.photoframe.ui.activities.freestyle;

import unnamed.Callback0;
import unnamed.Callback2;
import unnamed.Lambda;
import unnamed.Unit;

public final class StickerSaveCallback extends Lambda implements Callback0 {
    public final Callback2<String, String, Unit> callbackSuccess;
    /**
     * The path given to addCroppedSticker, reported back exactly as received.
     */
    public final String path;

    public final void invokeEditorCallback() {
        callbackSuccess.invoke("", path);
    }

    public StickerSaveCallback(Callback2<? super String, ? super String, Unit> ss, String s) {
        super(0);
        this.callbackSuccess = (Callback2<String, String, Unit>) ss;
        this.path = s;
    }

    @Override
    public Object invoke() {
        invokeEditorCallback();
        return Unit.INSTANCE;
    }
}
