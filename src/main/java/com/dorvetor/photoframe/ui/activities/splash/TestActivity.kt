/*
 * A splash screen that starts a background version check, then checks connectivity and gathers ad
 * consent before moving on. When connected and consent is gathered, either a short blur countdown
 * leads to the consent form, or an app-level callback is registered and a 3 s fallback timer
 * starts. On a TURN_OFF network error it waits for the Lottie animation's first repeat, and other
 * errors finish at once. Every route ends in finishSplash, and both timers are paused and resumed
 * with the activity lifecycle.
 */
package com.dorvetor.photoframe.ui.activities.splash

import android.animation.Animator
import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.ServiceGenerator
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.home.MainActivity
import com.dorvetor.photoframe.ui.activities.settings.language.LanguageActivity

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ConsentManager
import unnamed.DialogUtils
import unnamed.DownloadResult
import unnamed.GoogleMobileAdsConsentManager
import unnamed.PausableCountDownTimer
import unnamed.PhotoSettings
import unnamed.hide
import unnamed.show

class TestActivity : AppCompatActivity() {

    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * Makes loadAndShowAds do its work at most once per instance, although consent, canRequestAds,
     * the animation and the network-error paths all call it.
     */
    private val navigating = AtomicBoolean(false)

    /**
     * Set by either app callback, so SplashTimer's fallback does not finish the splash a second
     * time after a callback has already acted.
     */
    private var adShown = false

    private var pendingLaunch = false
    private var blurTimer: PausableCountDownTimer? = null
    /**
     * With consentRequired, this decides when a TURN_OFF result finishes: whichever arrives
     * second, the network result or the first animation repeat, does the finishing.
     */
    private var animationFinished = false
    private var consentRequired = false

    private val splashTimer = SplashTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogUtils.setupWindow(this)

        setContentView(R.layout.activity_test)
        // Runs on the IO dispatcher within lifecycleScope, so it is cancelled if the activity is
        // destroyed, and its result callback is ignored.
        lifecycleScope.launch(Dispatchers.IO) {
            FrameDatabase.getInstance().versionDao().checkVersion(ServiceGenerator.INSTANCE.apiService) { }
        }
        findViewById<AppCompatTextView>(R.id.tvSplash)!!.text =
            String.format("(%s)", getString(R.string.text_note_ads))
        findViewById<AppCompatTextView>(R.id.tvMessageSplash)!!.text = String.format(
            "%s %s",
            getString(R.string.app_name),
            getString(R.string.text_is_running)
        )
        val clBlur = findViewById<ConstraintLayout>(R.id.clBlur)!!
        findViewById<LottieAnimationView>(R.id.lottieLoading)!!.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // Suppose the network reports TURN_OFF first, so consentRequired is true and this
                // flag is false: the first repeat then loads ads and finishes. If the repeat comes
                // first, only the flag is set, and the network callback sees it.
                if (consentRequired && !animationFinished) {
                    loadAndShowAds()
                    finishSplash()
                }
                // Set after the check, so only the first repeat can trigger the finish and later
                // repeats do nothing.
                animationFinished = true
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // Back presses are swallowed while the splash is shown.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        PhotoSettings.getInstance(this).setShowingAd(false)
        DownloadResult.checkConnection(
            {
                googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)
                // The first lambda runs once consent is gathered; the second sends the splash
                // straight to finishSplash.
                googleMobileAdsConsentManager.gatherConsent(this, {
                    loadAndShowAds()
                    // If an ad is already available, the blur overlay and consent form follow.
                    // Otherwise the splash waits for the app callback, with SplashTimer finishing
                    // after 3 s if neither callback arrives.
                    if (MyApplication.getInstance().isAdAvailable()) {
                        startBlurCountdown(clBlur)
                    } else {
                        MyApplication.getInstance().setConsentCallback(object :
                            ConsentManager.ConsentCallback {
                            override fun onAdLoaded() {
                                adShown = true
                                startBlurCountdown(clBlur)
                            }

                            override fun onAdFailedToLoad() {
                                adShown = true
                                finishSplash()
                            }
                        })
                        MyApplication.getInstance().initConsentManager()
                        splashTimer.start()
                    }

                }, {
                    finishSplash()
                })
                // Consent from an earlier run may already allow requests; the navigating flag
                // turns the later call inside the consent callback into a no-op.
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    loadAndShowAds()
                }
            },
            {
                when (it) {
                    DownloadResult.NetworkError.TURN_OFF -> {
                        consentRequired = true
                        if (animationFinished) {
                            loadAndShowAds()
                            finishSplash()
                        }
                    }

                    else -> {
                        consentRequired = false
                        loadAndShowAds()
                        finishSplash()
                    }
                }
            },
            activity = this
        )
    }

    private fun finishSplash() {
        // Clearing the callback stops a late onAdLoaded or onAdFailedToLoad from calling
        // finishSplash again after navigation.
        MyApplication.getInstance().setConsentCallback(null)
        if (splashTimer.isRunning()) {
            splashTimer.cancel()
        }
        // When the splash is not the root of its task, it just closes, which returns to the
        // activity underneath instead of opening a new screen.
        if (this.isTaskRoot) openNextScreen() else finish()
    }

    fun startBlurCountdown(clBlur: ConstraintLayout) {
        clBlur.show()
        // A 1000 ms countdown with 500 ms ticks. Ticks are ignored, so after about one second of
        // resumed time the consent form appears, and its completion hides the overlay and
        // finishes.
        blurTimer = object : PausableCountDownTimer(1000, 500) {
            override fun onFinish() {
                MyApplication.getInstance().showConsentForm(
                    this@TestActivity,
                    PhotoSettings.getInstance(this@TestActivity).getAdOption(),
                ) {
                    clBlur.hide()
                    finishSplash()
                }
            }

            override fun onTick(l: Long) {}
        }.apply { start() }
    }

    /**
     * A 3000 ms fallback with 10 ms ticks that does nothing until onFinish.
     */
    inner class SplashTimer : PausableCountDownTimer(3000L, 10L) {
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            if (adShown) return
            finishSplash()
        }
    }

    private fun loadAndShowAds() {
        if (navigating.getAndSet(true)) return

        val app = MyApplication.getInstance()
        app.initializeAdmob()
        app.initConsentManager()
    }

    /**
     * Pausing here means background time does not count toward either countdown; onResume picks
     * them up where they stopped.
     */
    override fun onPause() {
        super.onPause()
        if (splashTimer.isRunning()) {
            splashTimer.pause()
        }

        if (blurTimer?.isRunning() == true) {
            blurTimer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (splashTimer.isPaused()) {
            splashTimer.resume()
        }

        if (blurTimer?.isPaused() == true) {
            blurTimer?.resume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (pendingLaunch) {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // When true, the language screen opens instead of MainActivity.
        val needToCopyZip = PhotoSettings.getInstance(this).shouldShowLanguageScreen()

        val intent = if (needToCopyZip) {
            Intent(this, LanguageActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // If the target activity is already in the task, CLEAR_TOP with SINGLE_TOP reuses it and
        // removes the activities above it rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }
}
