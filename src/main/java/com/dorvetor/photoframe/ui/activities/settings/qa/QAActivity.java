/*
 * Shows a static question-and-answer screen. The view binding supplies the toolbar and three text
 * entries, and setupViews fills each entry with text built from string resources joined by literal
 * pieces.
 */
package com.dorvetor.photoframe.ui.activities.settings.qa;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.QAViewModel;
import unnamed.QaBinding;

public final class QAActivity extends BaseActivity<QAViewModel, QaBinding> {

    /**
     * Resolved on the first getValue call, so getBinding() is not touched while the activity is
     * being constructed; a null toolbar fails the not-null check at that first access.
     */
    public final Lazy toolbar = LazyKt.lazy(new Function0<CustomToolbar>() {
        @Override
        public final CustomToolbar invoke() {
            CustomToolbar toolbar = ((QaBinding) QAActivity.this.getBinding()).toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "bindingView.toolbar");
            return toolbar;
        }
    });

    @Override
    public CustomToolbar getToolbar() {
        return (CustomToolbar) toolbar.getValue();
    }

    @Override
    public Class getViewModelClass() {
        return QAViewModel.class;
    }

    /**
     * Each entry gets a single string made of resource text, a literal middle and a second
     * resource text. The first entry carries the list of image extensions, and the fifth wraps its
     * second part in parentheses on a new line.
     */
    @Override
    public void setupViews() {
        ((QaBinding) getBinding()).extendOne.setTextExtend1(getString(R.string.text_qa_extend_1) + " .png, .jpg, .jpeg , .heic " +
                getString(R.string.text_qa_extend_1_1));
        ((QaBinding) getBinding()).extendFive.setTextExtend1(getString(R.string.text_qa_extend_5) + " \n (" +
                getString(R.string.text_qa_extend_5_1) + ")");
        ((QaBinding) getBinding()).extendSeven.setTextExtend1(getString(R.string.text_qa_extend_7_1) + " \"support@mail.example\"" +
                getString(R.string.text_qa_extend_7_2));
    }
    
    @Override
    public QaBinding createBinding() {
        // Inflated through the activity's own layout inflater; the check throws if the binding
        // comes back null.
        QaBinding inflate = QaBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }
}
