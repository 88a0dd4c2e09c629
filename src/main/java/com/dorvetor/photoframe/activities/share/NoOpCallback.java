/*
 * Kotlin zero-argument function object whose invoke does nothing and returns Unit; ShareActivity
 * passes the shared INSTANCE as the last argument to AdsLoader.loadBanner.
 */
package com.dorvetor.photoframe.activities.share;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Empty callback handed to the banner loader.
 */
public final class NoOpCallback extends Lambda implements Function0
{
    public static final NoOpCallback INSTANCE;
    public final void doNothing() {
    }
    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public NoOpCallback() {
        super(0);
    }
    static {
        INSTANCE = new NoOpCallback();
    }
}
