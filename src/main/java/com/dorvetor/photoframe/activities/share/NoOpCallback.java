package com.dorvetor.photoframe.activities.share;

import unnamed.LambdaBase;
import unnamed.Unit;
import unnamed.ZeroArgFunction;

/**
 * Empty callback handed to the banner loader.
 */
public final class NoOpCallback extends LambdaBase implements ZeroArgFunction
{
    /**
     * A single shared instance serves every caller, since it holds no state.
     */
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
