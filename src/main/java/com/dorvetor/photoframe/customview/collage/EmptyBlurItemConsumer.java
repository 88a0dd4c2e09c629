/*
 * A no-op callback, shared through INSTANCE, that removeByPath passes to selectPosition when a
 * selection change needs no report.
 */
package com.dorvetor.photoframe.customview.collage;

import unnamed.BlurItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Selection callback that ignores the selected item.
public final class EmptyBlurItemConsumer extends Lambda implements Function1 {
    public static final EmptyBlurItemConsumer INSTANCE = new EmptyBlurItemConsumer();

    public EmptyBlurItemConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        consume((BlurItem) obj);
        return Unit.INSTANCE;
    }

    public final void consume(BlurItem blurItem) {
    }
}
