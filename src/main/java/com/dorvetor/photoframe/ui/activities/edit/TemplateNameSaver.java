/*
 * Puts the selected template's name, passed through gx2.e, into the analytics bundle that
 * onToolbarAction logs as the template-name event.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import android.os.Bundle;

import unnamed.LayoutTemplate;
import unnamed.es0;
import unnamed.f91;
import unnamed.gx2;
import unnamed.vc3;

public final class TemplateNameSaver extends f91 implements es0 {
    public final Bundle bundle;

    public TemplateNameSaver(Bundle mBundle) {
        super(1);
        this.bundle = mBundle;
    }

    @Override
    public Object j(Object input) {
        invoke((LayoutTemplate) input);
        return vc3.a;
    }

    /**
     * A null template or name stores null under the key rather than leaving the key out.
     */
    public final void invoke(LayoutTemplate template) {
        String name = template != null ? template.getName() : null;
        bundle.putString("v2_param_editor_template_name", name != null ? gx2.e(name) : null);
    }
}
