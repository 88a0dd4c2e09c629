/*
 * Adapts a two-argument editor result, a string and a boolean, to a caller's one-argument function
 * that receives only the boolean; TemplateViewFrame installs it as the sticker view's text edit
 * callback.
 */
package com.dorvetor.photoframe.activities.frame;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TextEditCallback extends Lambda implements Function2 {
    public final Function1<Boolean, Unit> callback;

    public final void onEditorResult(String editorText, boolean result) {
        // The string is still checked, so a null text throws even though its value is never used.
        Intrinsics.checkNotNullParameter(editorText, "$noName_0");
        callback.invoke(result);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        onEditorResult((String) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public TextEditCallback(Function1<? super Boolean, Unit> function1) {
        // Arity 2 matches the two arguments that invoke unpacks.
        super(2);
        this.callback = (Function1<Boolean, Unit>) function1;
    }
}
