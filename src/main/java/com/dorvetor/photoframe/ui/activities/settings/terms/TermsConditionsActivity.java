/*
 * Shows the terms and conditions screen as three HTML-formatted paragraphs. The paragraphs bold
 * the product name from a string resource, and the second terms paragraph also shows a value the
 * launching intent passes in. setupViews builds the same markup on both branches and only picks
 * which Html.fromHtml overload renders it.
 */
package com.dorvetor.photoframe.ui.activities.settings.terms;

import android.text.Html;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import unnamed.BuildUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.TermsBinding;
import unnamed.TermsViewModel;

public final class TermsConditionsActivity extends BaseActivity<TermsViewModel, TermsBinding> {

    /**
     * Deferred until the first getToolbar call, so the binding is read only after it exists; a
     * null toolbar fails the not-null check.
     */
    public final Lazy toolbar = LazyKt.lazy(new Function0<CustomToolbar>() {
        @Override
        public final CustomToolbar invoke() {
            CustomToolbar toolbar = ((TermsBinding) TermsConditionsActivity.this.getBinding()).toolbar;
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
        return TermsViewModel.class;
    }

    @Override
    public void setupViews() {
        // Read from the launching intent under EXTRA_MONEY and placed in bold between the second
        // terms text and its continuation, e.g. "- <b>NAME</b> TEXT <b>VALUE</b>. MORE".
        String stringExtra = getIntent().getStringExtra("EXTRA_MONEY");
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24. The else
        // branch renders the identical markup with the older one-argument form, so both paths must
        // be edited together when the text changes.
        if (BuildUtils.isAtLeastN()) {
            ((TermsBinding) getBinding()).subscriptionText.setText(Html.fromHtml("<b>" + getString(R.string.text_name_pro) + "</b> " + getString(R.string.text_terms_subscription), Html.FROM_HTML_MODE_COMPACT));
            ((TermsBinding) getBinding()).termsText1.setText(Html.fromHtml(getString(R.string.text_terms_1) + "<b> " + getString(R.string.text_name_pro) + "</b> " + getString(R.string.text_terms_1_1), Html.FROM_HTML_MODE_COMPACT));
            ((TermsBinding) getBinding()).termsText2.setText(Html.fromHtml("- <b>" + getString(R.string.text_name_pro) + "</b> " + getString(R.string.text_terms_2) + " <b>" + stringExtra + "</b>. " + getString(R.string.text_terms_2_1), Html.FROM_HTML_MODE_COMPACT));
        } else {
            ((TermsBinding) getBinding()).subscriptionText.setText(Html.fromHtml("<b>" + getString(R.string.text_name_pro) + "</b> " + getString(R.string.text_terms_subscription)));
            ((TermsBinding) getBinding()).termsText1.setText(Html.fromHtml(getString(R.string.text_terms_1) + "<b> " + getString(R.string.text_name_pro) + "</b> " + getString(R.string.text_terms_1_1)));
            ((TermsBinding) getBinding()).termsText2.setText(Html.fromHtml("- <b>" + getString(R.string.text_name_pro) + "</b> " + getString(R.string.text_terms_2) + " <b>" + stringExtra + "</b>. " + getString(R.string.text_terms_2_1)));
        }
    }
    
    /**
     * Inflated with the activity's layout inflater; a null result fails the not-null check.
     */
    @Override
    public TermsBinding createBinding() {
        TermsBinding inflate = TermsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }
}
