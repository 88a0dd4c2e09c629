/*
 * Callback for effect taps, either by id or by file index.
 */
package com.obrerex.photogridbuilder.pipblur;

public interface EffectSelectListenerPIP {
    void onEffectSelect(int id);

    void onEffectFile(int id);
}
