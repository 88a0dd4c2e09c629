/*
 * A settings screen built on BaseInAppActivity. It shows the resolution and language labels, the
 * app version and the membership state. It also shows or hides an in-app purchase overlay, called
 * the top layer. setupToolbar attaches one click listener to each row, and each listener calls a
 * static helper that receives the activity. setupViews fills the labels and subscribes to two
 * streams. One is the ad view model's close event, which hides the overlay. The other is the view
 * model's check-in-app data, which shows restore toasts and passes each pair to the ad view model.
 * The language screen runs through an activity result launcher, so returning from it can restart
 * this screen. The open dialog is kept in a field so it can be dismissed on a repeat tap and in
 * onDestroy.
 */
package com.dorvetor.photoframe.ui.activities.settings;

import kotlin.text.CharsKt;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.album.AlbumActivity;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseInAppActivity;
import com.dorvetor.photoframe.ui.activities.settings.language.LanguageActivity;
import com.dorvetor.photoframe.ui.activities.settings.policy.PolicyActivity;
import com.dorvetor.photoframe.ui.activities.settings.qa.QAActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.TextWithIconView2;

import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.ActivitySettingsBinding;
import unnamed.AdViewModel;
import unnamed.AnimUtils;
import unnamed.BaseViewModel;
import unnamed.DialogUtils;
import kotlin.Pair;
import unnamed.ExternalLinks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LocaleManager;
import unnamed.PhotoSettings;
import unnamed.RatioDialogFactory;
import unnamed.SettingsViewModel;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;
import kotlin.Unit;

public final class SettingsActivity extends BaseInAppActivity<SettingsViewModel, ActivitySettingsBinding> {

    public androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Holds the dialog last built by showResolutionDialog. A new tap dismisses it first, and
     * onDestroy dismisses it and clears it.
     */
    public androidx.appcompat.app.AlertDialog resolutionDialog;

    /**
     * Each Lazy reads its view from the binding on the first getValue call and returns the same
     * view afterwards. The getters below go through these, so the binding must exist before the
     * first read.
     */
    public final Lazy toolbarLazy = LazyKt.lazy(new ToolbarProvider());
    public final Lazy rootLayoutLazy = LazyKt.lazy(new RootLayoutProvider());
    public final Lazy inAppPurchaseLazy = LazyKt.lazy(new InAppPurchaseViewProvider());
    public FrameLayout inAppPurchaseContainer;
    public int placeholderRes;
    /**
     * The same flInAppPurchase view that getTopLayout returns, exposed by id through
     * getTopContainerId.
     */
    public final int inAppPurchaseViewId = R.id.flInAppPurchase;

    public ActivityResultLauncher<Intent> languageLauncher;

    public SettingsActivity() {
        super();
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity reaches the started state. Launching an unregistered one
        // throws.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> SettingsActivity.handleLanguageResult(SettingsActivity.this, (ActivityResult) result));
        // The string is only the diagnostic label checkNotNullExpressionValue uses if the launcher
        // were null.
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026 finish()\n        }\n    }");
        this.languageLauncher = launcher;
    }

    private final class ToolbarProvider extends Lambda implements Function0 {
        public ToolbarProvider() {
            super(0);
        }

        @Override
        public final CustomToolbar invoke() {
            CustomToolbar toolbar = getBinding().toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "bindingView.toolbar");
            return toolbar;
        }
    }

    private final class RootLayoutProvider extends Lambda implements Function0 {
        public RootLayoutProvider() {
            super(0);
        }

        @Override
        public final ConstraintLayout invoke() {
            ConstraintLayout rootLayout = getBinding().clRoot;
            Intrinsics.checkNotNullExpressionValue(rootLayout, "bindingView.clRoot");
            return rootLayout;
        }
    }

    private final class InAppPurchaseViewProvider extends Lambda implements Function0 {
        public InAppPurchaseViewProvider() {
            super(0);
        }

        @Override
        public final FrameLayout invoke() {
            FrameLayout inAppPurchaseLayout = getBinding().flInAppPurchase;
            Intrinsics.checkNotNullExpressionValue(inAppPurchaseLayout, "bindingView.flInAppPurchase");
            return inAppPurchaseLayout;
        }
    }

    /**
     * Static bridge for ResolutionCallback. It only refreshes the label text, using the same
     * branch as the startup call in setupViews.
     */
    public static final void applyResolutionSetting(SettingsActivity activity, boolean useHighResolution) {
        activity.updateResolutionLabel(useHighResolution);
    }

    // Reopens the settings screen so a changed language takes effect.
    public static final void handleLanguageResult(SettingsActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        // The result code and data are not read. Only the stored language-changed flag decides
        // whether the screen is replaced by a fresh instance. Without the flag, returning from the
        // language screen leaves this one as it is.
        if (PhotoSettings.getInstance(this$0).isLanguageChanged()) {
            this$0.startActivity(new Intent(this$0, (Class<?>) SettingsActivity.class));
            this$0.finish();
        }
    }

    public static final void openShareDialog(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ExternalLinks.INSTANCE.share(activity);
    }

    public static final void onVipClicked(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onUpgradeClicked();
    }

    public static final void showPurchaseOverlay(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.setTopLayerVisible(true);
    }

    /**
     * Dismissing the previous dialog first stops repeated taps from stacking dialogs. The factory
     * result may be null, so show is guarded, but resizeDialog is still called with whatever value
     * is held.
     */
    public static final void showResolutionDialog(final SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        androidx.appcompat.app.AlertDialog dialog = activity.resolutionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.resolutionDialog = RatioDialogFactory.INSTANCE.createResolutionDialog(activity, new ResolutionCallback(activity));
        if (activity.resolutionDialog != null) {
            activity.resolutionDialog.show();
        }
        DialogUtils.resizeDialog(activity, activity.resolutionDialog);
    }

    public static final void openLanguageSettings(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, (Class<?>) LanguageActivity.class);
        // Launched through languageLauncher rather than startActivity, so handleLanguageResult
        // runs when the language screen returns.
        intent.putExtra("FROM_SETTINGS", true);
        intent.addFlags(603979776);
        activity.languageLauncher.launch(intent);
    }

    public static final void requireAlbumAccess(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The album opens only when checkPermission calls AlbumLaunchCallback with true. Nothing
        // happens on false.
        activity.checkPermission(1, true, new AlbumLaunchCallback(activity));
    }

    public static final void showPremiumDialog(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Starts a purchase check on the view model. This method shows nothing itself.
        activity.getViewModel().checkPurchases(true);
    }

    public static final void openQA(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, (Class<?>) QAActivity.class);
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }

    public static final void openTerms(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ExternalLinks.INSTANCE.openTerms(activity);
    }

    // Without a WebView the policy page is opened in the browser instead.
    public static final void openPolicy(SettingsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The privacy page normally opens in PolicyActivity. On devices without the WebView system
        // feature, it goes to an external viewer through an ACTION_VIEW intent instead.
        if (!activity.getPackageManager().hasSystemFeature("android.software.webview")) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy")));
            return;
        }
        Intent intent = new Intent(activity, (Class<?>) PolicyActivity.class);
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }

    @Override
    public void handleCheckInApp(Pair checkInApp) {
        Intrinsics.checkNotNullParameter(checkInApp, "checkInApp");
        // The overlay opens automatically only when settings allow it, the pair's first value is
        // false, and the top layout is not already visible. Visibility 0 is View.VISIBLE, so an
        // open overlay is not reopened.
        if (PhotoSettings.getInstance(this).shouldShowInApp() && !((Boolean) checkInApp.getFirst()).booleanValue() && getTopLayout().getVisibility() != 0) {
            setTopLayerVisible(true);
        }
        // Writes the in-app state only when it differs from the pair's first value, which avoids
        // redundant updates.
        if (getInAppShown() != ((Boolean) checkInApp.getFirst()).booleanValue()) {
            setInAppShown((Boolean) checkInApp.getFirst());
        }
        ConstraintLayout constraintLayout = getBinding().clVip;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingView.clVip");
        // The upgrade banner and the VIP row get opposite visibility from the same premium flag,
        // so switching premium state swaps which one is shown.
        AnimUtils.setVisible(constraintLayout, !PhotoSettings.getInstance(this).isPremium());
        LinearLayout linearLayout = getBinding().llVip;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "bindingView.llVip");
        AnimUtils.setVisible(linearLayout, PhotoSettings.getInstance(this).isPremium());
        // Permanent members get the permanent label, and everyone else gets the annual label. That
        // includes non-premium users, whose VIP row is hidden anyway.
        if (PhotoSettings.getInstance(this).isPermanentMember()) {
            TextWithIconView2 textWithIconView = getBinding().tvMembership;
            String string = getString(R.string.text_settings_permanent_membership);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_\u2026ngs_permanent_membership)");
            textWithIconView.setTextContent(string);
            return;
        }
        TextWithIconView2 textWithIconView2 = getBinding().tvMembership;
        String string2 = getString(R.string.text_settings_annual_membership);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.text_\u2026ttings_annual_membership)");
        textWithIconView2.setTextContent(string2);
    }

    @Override
    public CustomToolbar getToolbar() {
        return (CustomToolbar) this.toolbarLazy.getValue();
    }

    /**
     * Three cases. Permanent members only get a congratulation toast. Annual members get the
     * overlay in upgrade mode true. Everyone else gets the overlay in upgrade mode false. The ad
     * view model may be null, in which case only the overlay opens.
     */
    public final void onUpgradeClicked() {
        if (PhotoSettings.getInstance(this).isPermanentMember()) {
            ToastUtils.show(this, getString(R.string.text_congratulation_vip_member), 2);
        } else if (PhotoSettings.getInstance(this).isAnnualMember()) {
            setTopLayerVisible(true);
            AdViewModel adViewModel = getAdViewModel();
            if (adViewModel != null) {
                adViewModel.setUpgradeMode(true);
            }
        } else {
            setTopLayerVisible(true);
            AdViewModel adViewModel2 = getAdViewModel();
            if (adViewModel2 != null) {
                adViewModel2.setUpgradeMode(false);
            }
        }
    }

    @Override
    public Class<SettingsViewModel> getViewModelClass() {
        return SettingsViewModel.class;
    }

    @Override
    public ActivitySettingsBinding createBinding() {
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    /**
     * Opens the album in the same way as AlbumLaunchCallback, with the same intent flags, for the
     * base class's permission-granted path.
     */
    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent(this, (Class<?>) AlbumActivity.class);
        intent.addFlags(603979776);
        startActivity(intent);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // Each listener below only delegates to the matching static helper, passing this activity
        // and the clicked view.
        getBinding().btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.showPurchaseOverlay(SettingsActivity.this, view);
            }
        });
        getBinding().tvResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.showResolutionDialog(SettingsActivity.this, view);
            }
        });
        getBinding().tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.openLanguageSettings(SettingsActivity.this, view);
            }
        });
        getBinding().tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.requireAlbumAccess(SettingsActivity.this, view);
            }
        });
        getBinding().tvCheckPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.showPremiumDialog(SettingsActivity.this, view);
            }
        });
        getBinding().tvQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.openQA(SettingsActivity.this, view);
            }
        });
        getBinding().tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.openTerms(SettingsActivity.this, view);
            }
        });
        getBinding().tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.openPolicy(SettingsActivity.this, view);
            }
        });
        getBinding().tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.openShareDialog(SettingsActivity.this, view);
            }
        });
        getBinding().llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onVipClicked(SettingsActivity.this, view);
            }
        });
    }

    @Override
    public void setupViews() {
        super.setupViews();
        final class CloseOverlayCallback extends Lambda implements Function1 {
            public CloseOverlayCallback() {
                super(1);
            }

            public final void closeOverlay(boolean closed) {
                SettingsActivity.this.setTopLayerVisible(false);
            }

            @Override
            public Object invoke(Object obj) {
                closeOverlay((Boolean) obj);
                return Unit.INSTANCE;
            }
        }
        // The emitted value is ignored: any close event hides the overlay.
        SingleLiveEvent closeEvent;
        AdViewModel adViewModel = getAdViewModel();
        // Subscribes only when both the ad view model and its close event exist. Otherwise the
        // overlay has no close signal from this source.
        if (!(adViewModel == null || (closeEvent = adViewModel.getCloseEvent()) == null)) {
            closeEvent.observe(this, new FunctionObserver(new CloseOverlayCallback()));
        }
        // The resolution label starts from the stored preference, and later dialog choices rewrite
        // it through applyResolutionSetting.
        updateResolutionLabel(PhotoSettings.getInstance(this).isHighResolution());
        LocaleManager localeManager = LocaleManager.getInstance();
        Locale locale = localeManager.getLocale();
        if (localeManager.isSystemLanguage()) {
            TextWithIconView2 textWithIconView2 = getBinding().tvLanguage;
            String string = getString(R.string.text_settings_language_auto);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_settings_language_auto)");
            textWithIconView2.setTextContent(string);
        } else {
            TextWithIconView2 textWithIconView22 = getBinding().tvLanguage;
            String displayLanguage = locale.getDisplayLanguage(locale);
            Intrinsics.checkNotNullExpressionValue(displayLanguage, "currentLocale.getDisplayLanguage(currentLocale)");
            // The guard skips the rewrite for a zero-length name. Otherwise only the first
            // character is title-cased, so "français" becomes "Français".
            if (displayLanguage.length() > 0) {
                char charAt = displayLanguage.charAt(0);
                String substring = displayLanguage.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                displayLanguage = CharsKt.titlecase(charAt) + substring;
            }
            textWithIconView22.setTextContent(displayLanguage);
        }
        // The version shown is this fixed literal appended to the localized prefix, not a value
        // read from the package.
        getBinding().tvVersion.setText(getString(R.string.text_settings_version) + " 5.0.3");
        ConstraintLayout constraintLayout = getBinding().clVip;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingView.clVip");
        AnimUtils.setVisible(constraintLayout, !PhotoSettings.getInstance(this).isPremium());
        LinearLayout linearLayout = getBinding().llVip;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "bindingView.llVip");
        AnimUtils.setVisible(linearLayout, PhotoSettings.getInstance(this).isPremium());
        final class CheckInAppCallback extends Lambda implements Function1 {
            public CheckInAppCallback() {
                super(1);
            }

            // The second value marks a restore attempt, the first one its result.
            public final void onCheckInApp(Pair checkInApp) {
                // Example: a pair of true and true shows the restore-success toast, a pair of
                // false and true shows the failure toast, and any pair whose second value is false
                // shows no toast.
                if ((Boolean) checkInApp.getSecond()) {
                    if ((Boolean) checkInApp.getFirst()) {
                        ToastUtils.show(SettingsActivity.this, R.string.text_restore_member, 2);
                    } else {
                        ToastUtils.show(SettingsActivity.this, R.string.text_restore_member_failed, 2);
                    }
                }
                // The pair is passed to the ad view model whether or not a toast was shown, but
                // only when that view model exists.
                AdViewModel viewModel = SettingsActivity.this.getAdViewModel();
                if (viewModel != null) {
                    Intrinsics.checkNotNullExpressionValue(checkInApp, "checkInApp");
                    viewModel.setCheckInApp(checkInApp);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onCheckInApp((Pair) obj);
                return Unit.INSTANCE;
            }
        }
        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        getViewModel().getCheckInAppData().observe(this, new FunctionObserver(new CheckInAppCallback()));
    }

    public final void updateResolutionLabel(boolean highSelected) {
        if (highSelected) {
            TextWithIconView2 textWithIconView = getBinding().tvResolution;
            String string = getString(R.string.text_settings_high_resolution);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_settings_high_resolution)");
            textWithIconView.setTextContent(string);
            return;
        }
        TextWithIconView2 textWithIconView2 = getBinding().tvResolution;
        String string2 = getString(R.string.text_settings_regular_resolution);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.text_\u2026tings_regular_resolution)");
        textWithIconView2.setTextContent(string2);
    }

    @Override
    public void exitScreen() {
        // An open overlay is closed first, and a second exit request leaves the screen through the
        // base class.
        if (getTopLayout().getVisibility() == 0) {
            setTopLayerVisible(false);
        } else {
            super.exitScreen();
        }
    }

    @Override
    public ConstraintLayout getContentLayout() {
        return (ConstraintLayout) this.rootLayoutLazy.getValue();
    }

    @Override
    public FrameLayout getTopLayout() {
        return (FrameLayout) this.inAppPurchaseLazy.getValue();
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed and cleared before super.onDestroy, so no dialog window
        // outlives the activity or keeps a reference to it.
        androidx.appcompat.app.AlertDialog dialog = this.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.alertDialog = null;
        androidx.appcompat.app.AlertDialog dialog2 = this.resolutionDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        this.resolutionDialog = null;
        super.onDestroy();
    }

    @Override
    public int getTopContainerId() {
        return this.inAppPurchaseViewId;
    }

    @Override
    public FrameLayout getBottomLayout() {
        return this.inAppPurchaseContainer;
    }

    @Override
    public int getBottomContainerId() {
        return this.placeholderRes;
    }
}
