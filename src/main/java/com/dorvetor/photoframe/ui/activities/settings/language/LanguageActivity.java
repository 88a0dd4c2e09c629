/*
 * Shows a list of languages, and when the user taps the toolbar text action it applies the tapped
 * one through LocaleManager and leaves the screen. setupViews builds a fixed list with an
 * automatic entry first, then fixed locales. It names each non-automatic entry in its own
 * language, marks the current language as selected and gives the list to LanguageAdapter. The
 * adapter's callback stores the tapped item in selectedLanguage until the action confirms it. On a
 * first run, meaning no language recorded and not opened from settings, a pausable timer delays
 * the action, and onPause and onResume pause and resume that timer.
 */
package com.dorvetor.photoframe.ui.activities.settings.language;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.library.admob.natives.NativeAdMediumView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import unnamed.AnimUtils;
import kotlin.text.CharsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.LanguageAdapter;
import unnamed.LanguageBinding;
import unnamed.LanguageModel;
import unnamed.LanguageViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LocaleConstants;
import unnamed.LocaleManager;
import unnamed.PhotoSettings;
import unnamed.RecyclerFixer;
import unnamed.PausableCountDownTimer;
import kotlin.Unit;

public final class LanguageActivity
        extends BaseActivity<LanguageViewModel, LanguageBinding> {
    /**
     * Created in setupViews and backed by the same list object as languages, so both see the same
     * entries.
     */
    public LanguageAdapter languageAdapter;
    /**
     * Read from the FROM_SETTINGS intent extra with the current value, false, as the default. It
     * decides whether a back button appears and how exitScreen leaves.
     */
    public boolean fromSettings;
    /**
     * Stays null until the user taps a row, because the initially highlighted entry is never
     * stored here.
     */
    public LanguageModel selectedLanguage;
    /**
     * Created only on the first-run path, so when it stays null onPause and onResume do nothing.
     */
    public PausableCountDownTimer countDownTimer;
    /**
     * Defers reading the binding until getToolbar is first called rather than reading it during
     * construction.
     */
    public final Lazy toolbarLazy;
    /**
     * setupViews appends to this list without clearing it, so it expects to run once per instance.
     */
    public final List languages;

    public LanguageActivity() {
        // Resolves the toolbar from the view binding on first access
        final class ToolbarProvider extends Lambda implements Function0 {
            @Override
            public final CustomToolbar invoke() {
                return LanguageActivity.this.getBinding().toolbar;
            }

            public ToolbarProvider() {
                super(0);
            }
        }
        this.toolbarLazy = LazyKt.lazy(new ToolbarProvider());
        this.languages = new ArrayList<>();
    }

    /**
     * Requests an ad only while no language has been recorded as chosen.
     */
    private final void loadNativeAd() {
        if (!PhotoSettings.getInstance(this).isLanguageSelected()) {
            AdLoader adLoader =
                    new AdLoader.Builder(
                            this,
                            this.getString(com.dorvetor.photoframe.R.string.native_language))
                            .forNativeAd(
                                    nativeAd -> {
                                        // Checked again inside the callback because the user may
                                        // confirm a language while the ad is still loading. In
                                        // that case the loaded ad is dropped and the view stays as
                                        // it was.
                                        if (!PhotoSettings.getInstance(this).isLanguageSelected()) {
                                            this.getBinding().nativeAdLanguage.setNativeAd(nativeAd);
                                            NativeAdMediumView adView =
                                                    this.getBinding().nativeAdLanguage;
                                            // The ad view is revealed only after an ad has been
                                            // bound to it.
                                            AnimUtils.show(adView);
                                        }
                                    })
                            .build();
            // Caps the ad request's network wait at 5000 ms, which is five seconds.
            AdRequest adRequest =
                    ((AdRequest.Builder) new AdRequest.Builder().setHttpTimeoutMillis(5000))
                            .build();
            adLoader.loadAd(adRequest);
        }
    }

    @Override
    public CustomToolbar getToolbar() {
        // The first call runs ToolbarProvider, and later calls return the same cached toolbar.
        return (CustomToolbar) this.toolbarLazy.getValue();
    }

    @Override
    public Class getViewModelClass() {
        return LanguageViewModel.class;
    }

    /**
     * Installs a listener whose back and text-action handlers both end in exitScreen. The other
     * two callbacks fall back to the interface defaults.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        this.getToolbar()
                .setOnToolbarListener(
                        new CustomToolbar.OnToolbarListener() {
                            @Override
                            public void onActionClicked(View view) {
                                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults
                                        .onActionClicked(this, view);
                            }

                            @Override
                            public void onUpDownChanged(boolean isOpen) {
                                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults
                                        .onUpDownChanged(this, isOpen);
                            }

                            @Override
                            public void onBackClicked() {
                                LanguageActivity.this.exitScreen();
                            }

                            @Override
                            public void onTvActionClicked() {
                                LanguageModel language = LanguageActivity.this.selectedLanguage;
                                // With no tapped row, neither the locale nor the selected flag
                                // changes, and the screen still tries to exit below.
                                if (language != null) {
                                    LanguageActivity activity = LanguageActivity.this;
                                    // The automatic entry resets to the system locale instead of
                                    // pinning Locale.getDefault() as it was captured when the list
                                    // was built.
                                    if (language.isAuto()) {
                                        LocaleManager.Companion.getInstance().resetLocale(activity);
                                    } else {
                                        LocaleManager localeManager =
                                                LocaleManager.Companion.getInstance();
                                        // For example, Locale.ENGLISH gives language "en" and an
                                        // empty country, so only the language is set.
                                        String languageCode = language.getLocale().getLanguage();
                                        String country = language.getLocale().getCountry();
                                        localeManager.setLocale(activity, languageCode, country);
                                    }

                                    // Recording the choice stops later ad requests, through the
                                    // checks in loadNativeAd, and changes which branch setupViews
                                    // takes next time.
                                    PhotoSettings.getInstance(activity).setLanguageSelected(true);
                                }

                                // Runs whether or not a language was tapped, and exitScreen itself
                                // may still refuse to leave.
                                LanguageActivity.this.exitScreen();
                            }
                        });
    }

    @Override
    public void setupViews() {
        this.fromSettings =
                this.getIntent()
                        .getBooleanExtra("FROM_SETTINGS", this.fromSettings);
        this.getBinding().toolbar.setShowBack(this.fromSettings);
        this.getBinding().toolbar.setInvisibleBack(true);
        // This is the first-run case. The confirm action stays hidden for 4000 ms, and ticks every
        // 500 ms are ignored because only onFinish acts.
        if (!PhotoSettings.getInstance(this).isLanguageSelected() && !this.fromSettings) {
            // The action button only appears once the countdown has finished
            (this.countDownTimer =
                    new PausableCountDownTimer(4000L, 500L) {
                        @Override
                        public void onFinish() {
                            LanguageActivity.this.getBinding().toolbar.setShowTvAction(true);
                            LanguageActivity.this.getBinding().animationView.playAnimation();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {}
                    })
                    .start();
        } else {
            // When the screen is opened from settings or a language is already recorded, the
            // action and animation appear at once.
            this.getBinding().toolbar.setShowTvAction(true);
            this.getBinding().animationView.playAnimation();
        }

        // Entry 0 must stay the automatic one, because the selection logic below falls back to
        // index 0 and reads it as the system choice.
        List languageList = this.languages;
        String autoName = this.getString(com.dorvetor.photoframe.R.string.text_settings_language_auto);
        Locale defaultLocale = Locale.getDefault();
        languageList.add(
                new LanguageModel(
                        autoName,
                        com.dorvetor.photoframe.R.drawable.ic_language_default,
                        defaultLocale,
                        true,
                        false));
        // Fixed entries start with a null name, which the naming loop below fills in.
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_english,
                        Locale.ENGLISH,
                        false,
                        false));
        LocaleConstants locales = LocaleConstants.INSTANCE;
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_hindi,
                        locales.getHindi(),
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_indonesia,
                        locales.getIndonesia(),
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_portuguese,
                        locales.getPortuguese(),
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_spanish,
                        locales.getSpanish(),
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_french,
                        Locale.FRENCH,
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_german,
                        Locale.GERMAN,
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_italian,
                        Locale.ITALIAN,
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_japannese,
                        Locale.JAPANESE,
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_korean,
                        Locale.KOREAN,
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_chinese,
                        Locale.CHINESE,
                        false,
                        false));
        languageList.add(
                new LanguageModel(
                        (String) null,
                        com.dorvetor.photoframe.R.drawable.ic_language_vietnamese,
                        locales.getVietnamese(),
                        false,
                        false));

        // This filtered copy holds the same objects as languages, so setName below updates the
        // entries the adapter shows.
        ArrayList models = new ArrayList<>();
        for (Object item : (Iterable) this.languages) {
            if (item instanceof LanguageModel) {
                models.add(item);
            }
        }

        // Each language is named in its own locale, starting with a capital letter
        Iterator iterator = models.iterator();
        while (iterator.hasNext()) {
            LanguageModel languageModel = (LanguageModel) iterator.next();
            if (!languageModel.isAuto()) {
                // Each name is in its own language; for example, Locale.FRENCH gives "français",
                // which becomes "Français".
                String startString = languageModel.getLocale().getDisplayLanguage(languageModel.getLocale());
                // The length check avoids charAt(0) failing on an empty display name.
                if (startString.length() > 0) {
                    startString =
                            String.valueOf(
                                            Character.toUpperCase(startString.charAt(0)))
                                    + startString.substring(1);
                }
                languageModel.setName(startString);
            }
        }

        // Index 0, the automatic entry, is both the default highlight and the default scroll
        // position.
        int selectedIndex = 0;
        String currentLanguage = LocaleManager.Companion.getInstance().getLocale().getLanguage();
        boolean isSystemLanguage = LocaleManager.Companion.getInstance().isSystemLanguage();
        LanguageModel selectedModel = null;
        // When the app follows the system language, the automatic entry is highlighted and
        // selectedIndex stays 0.
        if (isSystemLanguage) {
            Object first = this.languages.get(0);
            if (first instanceof LanguageModel) {
                selectedModel = (LanguageModel) first;
            }
            if (selectedModel != null) {
                selectedModel.setSelected(true);
            }
        } else {
            // Entries are matched by language code only, so country is ignored. The last match
            // wins, and with no match the automatic entry at index 0 is used.
            int index = 0;
            for (Object item : this.languages) {
                // This only triggers if the counter wraps past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                if (item instanceof LanguageModel) {
                    LanguageModel model = (LanguageModel) item;
                    if (!model.isAuto()
                            && TextUtils.equals(model.getLocale().getLanguage(), currentLanguage)) {
                        selectedIndex = index;
                    }
                }

                ++index;
            }

            Object selected = this.languages.get(selectedIndex);
            if (selected instanceof LanguageModel) {
                selectedModel = (LanguageModel) selected;
            }
            if (selectedModel != null) {
                selectedModel.setSelected(true);
            }
        }

        // Remembers the tapped language until the action button confirms it
        final class LanguageSelectedCallback extends Lambda implements Function1 {
            public final void onLanguageSelected(LanguageModel language) {
                LanguageActivity.this.selectedLanguage = language;
            }

            @Override
            public Object invoke(Object language) {
                onLanguageSelected((LanguageModel) language);
                return Unit.INSTANCE;
            }

            public LanguageSelectedCallback() {
                super(1);
            }
        }
        // The callback is the only path that sets selectedLanguage.
        this.languageAdapter =
                new LanguageAdapter(this, this.languages, new LanguageSelectedCallback());
        this.getBinding().recyclerLanguage.setAdapter(this.languageAdapter);
        this.getBinding().recyclerLanguage.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerLanguage = this.getBinding().recyclerLanguage;
        RecyclerFixer.fix(recyclerLanguage);
        // Brings the highlighted entry, found above, into view.
        this.getBinding().recyclerLanguage.scrollToPosition(selectedIndex);
        // Called last, so an ad that loads later only reveals its own view.
        this.loadNativeAd();
    }

    /**
     * From settings, the base behaviour applies. On a first run, leaving is ignored until the
     * timer has shown the text action. After that, the language screen is switched off and
     * MainActivity is opened before this activity finishes.
     */
    @Override
    public void exitScreen() {
        if (this.fromSettings) {
            super.exitScreen();
        } else if (this.getBinding().toolbar.getShowTvAction()) {
            PhotoSettings.getInstance(this)
                    .setShowLanguageScreen(false);
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.addFlags(603979776);
            this.startActivity(intent);
            // Finishing removes this screen, so back from MainActivity does not return here.
            this.finish();
        }
    }

    @Override
    public LanguageBinding createBinding() {
        return LanguageBinding.inflate(this.getLayoutInflater());
    }

    /**
     * The countdown is paused only if it is running, so time spent in the background does not
     * count toward revealing the action.
     */
    @Override
    public void onPause() {
        super.onPause();
        PausableCountDownTimer timer = this.countDownTimer;
        if (timer != null && timer.isRunning()) {
            PausableCountDownTimer runningTimer = this.countDownTimer;
            if (runningTimer != null) {
                runningTimer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes only a countdown that onPause paused, and leaves an unstarted or finished timer
        // alone.
        super.onResume();
        PausableCountDownTimer timer = this.countDownTimer;
        if (timer != null && timer.isPaused()) {
            PausableCountDownTimer pausedTimer = this.countDownTimer;
            if (pausedTimer != null) {
                pausedTimer.resume();
            }
        }
    }
}
