/*
 * Holds app-wide state and drives app open ads and consent for the whole process. A
 * ProcessLifecycleOwner observer marks each trip to the background in onPause. On the next
 * onResume it shows the ad behind a BlurBottomSheetFragment on the last tracked activity, or loads
 * an ad when none is ready. startMainSession must run before any ad work, since it creates the
 * AppOpenAdManager and the activity callback that fills currentActivity; until then ad calls do
 * nothing or report false. Consent calls likewise wait for initConsentManager.
 */
package com.dorvetor.photoframe.application

import com.dorvetor.photoframe.api.database.FrameDatabase
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.dorvetor.photoframe.api.model.frames.Frames
import com.google.android.gms.ads.MobileAds
import com.dorvetor.photoframe.ui.activities.splash.TestActivity
import com.google.android.gms.ads.RequestConfiguration
import unnamed.AppOpenAdManager
import unnamed.AppPrefs
import unnamed.AppTracker
import unnamed.AppTrackerConfig
import unnamed.BlurBottomSheetFragment
import unnamed.BuildUtils
import unnamed.ConsentManager
import unnamed.PhotoSettings
import unnamed.SdkConfig
import unnamed.SdkInitializer
import unnamed.SimpleActivityLifecycleCallbacks

class MyApplication : com.obrerex.photogridbuilder.ApplicationController() {

    /**
     * Null until initConsentManager; until then every consent method does nothing or returns
     * false.
     */
    private var consentManager: ConsentManager? = null
    /**
     * Created only by the first startMainSession call.
     */
    private var appOpenAdManager: AppOpenAdManager? = null
    private var currentActivity: Activity? = null
    /**
     * Set in onPause and cleared in onResume, so it marks that the app went to the background
     * since the last foreground check.
     */
    private var isAdShowing = false
    private var isLifecycleObserverRegistered = false
    private val appPrefs by lazy { AppPrefs.get(this) }

    // Shows the app open ad when the whole app comes back to the foreground
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // Fires when the last activity pauses, not on each switch between activities, so
        // navigating inside the app does not arm the ad.
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            currentActivity?.apply {
                (this as? AppCompatActivity)?.supportFragmentManager?.run {
                    val fragment = findFragmentByTag(BlurBottomSheetFragment.TAG) as? BlurBottomSheetFragment
                    fragment?.takeIf { it.isAdded }?.let {
                        // The state-loss variant avoids the exception dismiss would throw if the
                        // activity has already saved its state.
                        runOnUiThread { it.dismissAllowingStateLoss() }
                    }
                }
            }
            isAdShowing = true
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // With no tracked AppCompatActivity this returns early, and isAdShowing stays true for
            // the next resume.
            val activity = currentActivity as? AppCompatActivity ?: return
            // Example: a non-premium user returns to the app with appOpenEnabled true, so the ad
            // path runs; a premium user, or TestActivity in front, skips it and the flag stays
            // set.
            if (isAdShowing && isAppOpenEnabled && activity !is TestActivity && !PhotoSettings.getInstance(this@MyApplication).isPremium()) {
                // Cleared before the availability check, so a return with no loaded ad only starts
                // a load, and the ad waits for the next trip to the background.
                isAdShowing = false
                appOpenAdManager?.let { adManager ->
                    if (adManager.isAdAvailable()) {
                        val fm = activity.supportFragmentManager
                        val fragment = fm.findFragmentByTag(BlurBottomSheetFragment.TAG) as? BlurBottomSheetFragment
                        // A sheet that is already attached just restarts its timers, so a second
                        // sheet is never stacked; otherwise one is built over the decor root, and
                        // nothing shows if that root is not a ViewGroup.
                        fragment?.takeIf { it.isAdded }?.startTimers("onResume") ?: run {
                            val rootView =
                                activity.window.decorView.rootView as? ViewGroup
                            val newFragment =
                                rootView?.let { BlurBottomSheetFragment.create(it) }
                            newFragment?.show(
                                fm,
                                BlurBottomSheetFragment.TAG
                            )
                        }
                    } else {
                        appOpenAdManager?.loadAd(this@MyApplication)
                    }
                }
            }
        }

    }

    init {
        // Set at construction, before onCreate, so getInstance works as soon as the process
        // creates the application.
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        // Called for its side effect; the returned instance is discarded.
        FrameDatabase.getInstance(this)

        // Lets AppCompat inflate vector drawables referenced from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Application.getProcessName and WebView.setDataDirectorySuffix need API 28, and the
        // suffix must be set before any WebView is created in the process.
        if (BuildUtils.isAtLeastP()) {
            val processName = Application.getProcessName()
            val packageName = "com.downloader"
            // Each process other than this one gets its own WebView data directory
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        val requestSettings =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        // Applies testDeviceIds to ad requests made after this point.
        MobileAds.setRequestConfiguration(requestSettings)

        AppTracker.run {
            initialize(
                this@MyApplication,
                AppTrackerConfig(this@MyApplication)
            )
            // The flag is cleared before onFirstLaunch runs, so an exception there does not leave
            // it set.
            if (PhotoSettings.getInstance(this@MyApplication).isFirstLaunch()) {
                PhotoSettings.getInstance(this@MyApplication).setFirstLaunch(false)
                getInstance().onFirstLaunch(this@MyApplication)
                PhotoSettings.getInstance(this@MyApplication).setFirstVersion(BuildUtils.currentVersion(this@MyApplication))
            }
        }

        SdkInitializer.initialize(this, SdkConfig.builder().setEnabled(true).build())
    }

    fun initializeAdmob() {
        // Here packageName is the Context's package name, which by default is also the main
        // process name, so only secondary processes get a suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            // Secondary processes need their own WebView data directory
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // The completion callback is empty, so nothing waits for initialization to finish.
        MobileAds.initialize(this) {}
    }

    /**
     * Gates only the automatic ad in the lifecycle observer; showAd and showAppOpenAd ignore it.
     */
    fun setAppOpenEnabled(appOpenEnabled: Boolean) {
        this.appOpenEnabled = appOpenEnabled
    }

    fun showAppOpenAd(
        activity: Activity,
        tag: String,
        isFullScreen: Boolean,
        callbackFailed: ((message: String?) -> Unit)
    ) {
        // Does nothing, and never calls callbackFailed, while appOpenAdManager is null.
        appOpenAdManager?.showAd(
            activity,
            tag,
            isFullScreen,
            callbackFailed
        )
    }

    /**
     * Shows the app open ad behind the blur sheet. [callback] gets false when no ad is shown: for
     * premium users, and when none is loaded or it fails.
     */
    fun showAd(activity: Activity, tag: String, isPremium: Boolean, callback: (Boolean) -> Unit) {
        if (isPremium) {
            callback(false)
            return
        }
        // Once the manager exists, callback runs only through its failure lambda; without a
        // manager, false is reported at once.
        appOpenAdManager?.showAd(activity, tag, true) { callback(false) } ?: callback(false)
    }

    /** Whether the splash ad has loaded. */
    fun isAdAvailable(): Boolean = consentManager?.isAdAvailable() ?: false

    /** Frames unlocked by an ad in this session, offered first in the frame list. */
    val recentFrames = mutableListOf<Frames>()

    /** The image the old crop screen (activities.crop.CropActivity) crops, and its result. */
    var bitmap: android.graphics.Bitmap? = null

    fun canRequestAds(): Boolean {
        return consentManager?.canRequestAds() ?: false
    }

    /**
     * The callback is dropped if consentManager has not been created yet.
     */
    fun setConsentCallback(callback: ConsentManager.ConsentCallback?) {
        consentManager?.setCallback(callback)
    }

    fun showConsentForm(
        activity: Activity,
        isConsentToast: Boolean,
        callbackFailed: () -> Unit
    ) {
        // Before initConsentManager this does nothing and does not call callbackFailed.
        consentManager?.showConsentForm(
            activity,
            isConsentToast,
            callbackFailed
        )
    }

    /**
     * The first call creates the manager and starts gathering; later calls gather again only while
     * ads still cannot be requested.
     */
    fun initConsentManager() {
        consentManager?.apply { if (!canRequestAds()) gatherConsent(this@MyApplication) }
            ?: ConsentManager().also {
                it.gatherConsent(this@MyApplication)
                consentManager = it
            }
    }

    val isAppOpenEnabled: Boolean
        get() = appOpenEnabled

    private var appOpenEnabled: Boolean = true

    /**
     * appPrefs is created lazily on the first call.
     */
    fun getStateHolder(): AppPrefs {
        return appPrefs
    }

    fun startMainSession() {
        // Later calls only re-add the process observer after endMainSession removed
        // it. Activity callbacks and the manager are created once.
        if (!isFirstRun) {
            // If endMainSession has not run since, the observer is still registered and is left
            // alone.
            if (!isLifecycleObserverRegistered) {
                ProcessLifecycleOwner.get()
                    .lifecycle
                    .addObserver(lifecycleObserver)
            }
            return
        }
        // Cleared first, so the callbacks and manager below are set up once per process.
        isFirstRun = false
        registerActivityLifecycleCallbacks(
            SimpleActivityLifecycleCallbacks(onResumed = {
                appOpenAdManager?.apply {
                    // Skipped while an ad is showing, so currentActivity keeps the last activity
                    // resumed outside an ad.
                    if (!isShowingAd()) currentActivity = it
                }
            })
        )

        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(lifecycleObserver)

        isLifecycleObserverRegistered = true

        appOpenAdManager = AppOpenAdManager()
    }

    private var isFirstRun = true

    /**
     * Only the process observer is removed; the activity callback keeps tracking currentActivity,
     * so startMainSession can re-arm ads later.
     */
    fun endMainSession() {
        ProcessLifecycleOwner.get()
            .lifecycle
            .removeObserver(lifecycleObserver)
        isLifecycleObserverRegistered = false
    }

    /** Loads an app open ad ahead of the next return to the foreground. */
    fun preloadResources() {
        // Does nothing before startMainSession.
        appOpenAdManager?.loadAd(this)
    }

    /** Set while a downloaded app update waits for the restart. */
    var isUpdateDownloaded = false
        private set

    fun setUpdateDownloaded(downloaded: Boolean) {
        isUpdateDownloaded = downloaded
    }

    /** Set while an editor is open, cleared when the home screen comes back. */
    var isEditing = false
        private set

    fun setEditing(editing: Boolean) {
        isEditing = editing
    }

    inner class MainScreenCallback {
        /**
         * Clears isEditing when the home screen restarts.
         */
        fun onRestart() = setEditing(false)
    }

    val mainScreenCallback = MainScreenCallback()

    /** The picker's selection, kept here across the screen's recreation (not the process's). */
    class SelectionStore {
        private val paths = ArrayList<String>()
        // Returns the live list, so callers' changes become the store's contents.
        fun getPaths(): MutableList<String> = paths
    }

    private val selectionStore = SelectionStore()

    fun getSelectionStore() = selectionStore

    /** The open editor's current item, kept here across the screen's recreation. */
    class EditorCache {
        var item: Any? = null
            private set

        /**
         * Replaces any earlier item; passing null clears it.
         */
        fun save(item: Any?) {
            this.item = item
        }
    }

    private val editorCache = EditorCache()

    fun editorCache() = editorCache

    companion object {

        private var app: MyApplication? = null

        /**
         * Read when onCreate builds the ad request configuration.
         */
        @JvmField
        val testDeviceIds = mutableListOf<String>()

        @JvmStatic
        fun getInstance(): MyApplication {
            // Throws if called before the application is constructed, since app is still null.
            return app as MyApplication
        }

        val instance: MyApplication
            /**
             * Java callers see this getter as instance().
             */
            @JvmName("instance") get() = getInstance()

        fun applicationContext(): Context = getInstance()
    }

}
