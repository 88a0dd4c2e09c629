/*
 * Shows a privacy-policy web page in a WebView, with JavaScript enabled and a progress bar shown
 * until the page reports it has finished loading. The toolbar is resolved lazily from the binding,
 * as in the other settings screens, and the view model and binding types are supplied to
 * BaseActivity.
 */
package com.dorvetor.photoframe.ui.activities.settings.policy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import unnamed.AnimUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.PolicyBinding;
import unnamed.PolicyViewModel;

public final class PolicyActivity
        extends BaseActivity<PolicyViewModel, PolicyBinding> {
    /**
     * Defers reading the binding until getToolbar is first called rather than reading it during
     * construction.
     */
    public final Lazy toolbarLazy;

    public PolicyActivity() {
        // Resolves the toolbar from the view binding on first access
        final class ToolbarProvider extends Lambda implements Function0 {
            @Override
            public final CustomToolbar invoke() {
                return PolicyActivity.this.getBinding().toolbar;
            }

            public ToolbarProvider() {
                super(0);
            }
        }
        this.toolbarLazy = LazyKt.lazy(new ToolbarProvider());
    }

    @Override
    public CustomToolbar getToolbar() {
        return (CustomToolbar) this.toolbarLazy.getValue();
    }

    @Override
    public Class getViewModelClass() {
        return PolicyViewModel.class;
    }

    @Override
    public PolicyBinding createBinding() {
        return PolicyBinding.inflate(this.getLayoutInflater());
    }

    @Override
    public void setupViews() {
        this.getBinding()
                .webView.loadUrl("https://privacy-policy.example/");
        this.getBinding().webView.getSettings().setJavaScriptEnabled(true);
        ContentLoadingProgressBar progressBar = this.getBinding().progressBar;
        // The bar is made visible before loading completes, and the client below hides it.
        AnimUtils.show(progressBar);
        this.getBinding()
                .webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        ContentLoadingProgressBar progressBar =
                                PolicyActivity.this.getBinding().progressBar;
                        AnimUtils.hide(progressBar);
                    }
                });
    }
}
