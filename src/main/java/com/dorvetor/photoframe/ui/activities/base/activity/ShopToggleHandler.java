/*
 * Receives the result of the shop layout's hide animation. The boolean AnimUtils.hide passes back
 * becomes the activity's initialized flag, which gates the next shop hide in BaseShopActivity.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShopToggleHandler extends Lambda implements Function1 {
    public final BaseShopActivity activity;

    public ShopToggleHandler(BaseShopActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onToggleChanged(boolean isInit) {
        this.activity.setInitialized(isInit);
    }

    @Override
    public Object invoke(Object value) {
        this.onToggleChanged((Boolean) value);
        return Unit.INSTANCE;
    }
}
