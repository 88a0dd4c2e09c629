/*
 * Shows a just-saved image in a slide-in panel with a simulated save-progress bar, a horizontal
 * row of share targets and a native ad. loadAd opens the panel and starts the progress animation.
 * showImage records the path and finishes the save either at once or, if the animation is still
 * running, from its end listener. The shared flags pendingSave and closing coordinate these
 * callbacks: dismiss sets closing so late showImage calls are ignored, and startProgressAnimation
 * clears it again. onSaveComplete reveals the image, drops the path from the stored recent list,
 * then either notifies the listener or shows an interstitial.
 */
package com.dorvetor.photoframe.customview.share

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager
import com.library.admob.native_.NativeAdMediumView

import kotlinx.android.synthetic.main.share_lib_view.view.*

import unnamed.AdsManager
import com.bumptech.glide.Glide
import unnamed.MediaRefresher
import unnamed.NativeAdLoader
import unnamed.PermissionHelper
import unnamed.RandomUtils
import unnamed.ShareAdapter
import unnamed.ShareIntents
import unnamed.ShareModel
import unnamed.disableAnimations
import unnamed.hide
import unnamed.invisible
import unnamed.show

class ShareLibView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

	private var nativeAdView: NativeAdMediumView? = null
	var onShareListener: ShareListener? = null

	/**
	 * Stays empty until showImage runs, and every share action reads it.
	 */
	private var sharePath = ""
	/**
	 * One animator is reused across openings, and startProgressAnimation replaces its listeners
	 * each time.
	 */
	private val progressAnim = ValueAnimator.ofFloat(0f, 1f).apply {
		interpolator = DecelerateInterpolator()
		duration = 3000L
	}

	private val shareItems = arrayListOf(
		ShareModel(0, R.string.text_share_more, R.drawable.ic_share_more),

		ShareModel(1, R.string.text_share_instagram, R.drawable.ic_share_instagram),

		ShareModel(2, R.string.text_share_whats_app, R.drawable.ic_share_whatsapp),

		ShareModel(3, R.string.text_share_facebook, R.drawable.ic_share_facebook),

		ShareModel(4, R.string.text_share_messenger, R.drawable.ic_share_messenger),

		ShareModel(5, R.string.text_share_twitter, R.drawable.ic_share_twitter),

		ShareModel(6, R.string.text_share_email, R.drawable.ic_share_mail)
	)
	private lateinit var shareAdapter: ShareAdapter

	init {
		LayoutInflater.from(context).inflate(R.layout.share_lib_view, this, true)

		// Dispatch follows model.type rather than the clicked index, so reordering shareItems
		// keeps each target intact; unknown types do nothing.
		shareAdapter = ShareAdapter(context, shareItems) { model, index ->
			when (model.type) {
				1 -> ShareIntents.shareToPackage(context, "com.instagram.android", sharePath)
				4 -> ShareIntents.shareToPackage(context, "com.facebook.orca", sharePath)
				2 -> ShareIntents.shareToPackage(context, "com.whatsapp", sharePath)
				3 -> ShareIntents.shareToPackage(context, "com.facebook.katana", sharePath)
				5 -> ShareIntents.shareToPackage(context, "com.twitter.android", sharePath)
				6 -> ShareIntents.shareEmail(context, sharePath)
				0 -> ShareIntents.shareAny(context, sharePath)
				else -> Unit
			}
		}
		recyclerShare.adapter = shareAdapter
		recyclerShare.layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 75f).apply {
			A2(true)
		}

		recyclerShare.disableAnimations()

		imageBackShare.setOnClickListener { hideView() }
		imageHomeShare.setOnClickListener {
			dismiss()
			onShareListener?.onHomeClick()
		}
		btnMakeAnother.setOnClickListener {
			dismiss()
			onShareListener?.onMakeAnotherClick()
		}

		// A 1 s fade-in of the full-size preview, paired below with a 0.5 s fade-out whose end
		// hides the container.
		val anim = ObjectAnimator.ofFloat(imageDetailFull, View.ALPHA, 0f, 1f).apply {
			interpolator = AccelerateInterpolator()
			duration = 1000L
		}
		imageDetail.setOnClickListener {
			flDetailFull.show()
			imageDetailFull.N()
			anim.start()
		}
		val endAnim = ObjectAnimator.ofFloat(imageDetailFull, View.ALPHA, 1f, 0f).apply {
			interpolator = AccelerateInterpolator()
			duration = 500L
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationRepeat(animation: Animator) = Unit
				override fun onAnimationEnd(animation: Animator) = flDetailFull.hide()
				override fun onAnimationCancel(animation: Animator) = Unit
				override fun onAnimationStart(animation: Animator) = Unit
			})
		}
		flDetailFull.isEnabled = false
		// The empty listener makes the container clickable, so taps on it are consumed instead of
		// reaching views beneath it.
		flDetailFull.setOnClickListener { }
		imageDetailFull.setOnClickListener { endAnim.start() }

		// Same purpose for the whole panel: touches are consumed and do not pass through to the
		// screen behind it.
		this.setOnClickListener { }
		this.elevation = 16f
	}

	/**
	 * Opens the panel, starts the progress bar and keeps the preview invisible until
	 * onSaveComplete shows it.
	 */
	fun loadAd(activity: Activity) {
		show()

		startProgressAnimation()
		imageDetail.invisible()

		// Load ad first
		NativeAdLoader.load(activity, flNativeAds) { adView ->
			nativeAdView = adView
		}
		recyclerShare.post { recyclerShare?.r1(0) }

		AdsManager.helper().showInterstitial(activity)
	}

	private var pendingSave = false
	private var closing = false
	/**
	 * If the animation has already finished, the save completes here; otherwise pendingSave stays
	 * true and onAnimationEnd completes it.
	 */
	fun showImage(path: String) {
		// Avoid re-open after dismiss
		if (closing) return

		sharePath = path

		pendingSave = true
		Glide.with(context).load(path).into(imageDetail)
		Glide.with(context).load(path).into(imageDetailFull)
		// Complete save after anim done
		if (!progressAnim.isRunning) {
			onSaveComplete()
		}
	}

	fun startProgressAnimation() {
		pendingSave = false
		closing = false
		progressAnim.cancel()
		progressAnim.removeAllUpdateListeners()
		// Caps the visible progress somewhere from 94 to 98; with a cap of 96, an animated value
		// of 0.97 gives 97 and is skipped, so the bar stalls until completion hides it.
		val maxProgress = RandomUtils.randomInt(94, 98)
		progressAnim.addUpdateListener {
			val progress = 100 * (it.animatedValue as Float)
			if (progress > maxProgress) return@addUpdateListener
			progressBarSave?.setProgress(progress, false)
		}
		progressAnim.removeAllListeners()
		progressAnim.addListener(object : Animator.AnimatorListener {
			override fun onAnimationRepeat(animation: Animator) = Unit
			// Clears the listeners on cancel so callbacks from this run are dropped; the next
			// startProgressAnimation adds them back.
			override fun onAnimationCancel(animation: Animator) = animation.removeAllListeners()
			override fun onAnimationStart(animation: Animator) {
				progressBarSave?.show()
			}
			override fun onAnimationEnd(animation: Animator) {
				if (pendingSave) {
					pendingSave = false
					onSaveComplete()
				}
			}
		})
		progressAnim.start()
	}


	private fun onSaveComplete() {
		progressBarSave.hide()
		tvSaved.show()
		imageDetail.show()

		// Remove current path from recent
		val recents = StringBuilder()
		// Rebuilds the comma list without sharePath, e.g. "a,b,c" with path "b" becomes "a,c".
		PermissionHelper.appPrefs(context).recentPaths.split(",").forEach {
			if (!TextUtils.equals(sharePath, it)) {
				if (recents.isNotEmpty()) recents.append(",")
				recents.append(it)
			}
		}
		PermissionHelper.appPrefs(context).recentPaths = recents.toString()

		// When an ad is due, onSaved is not called.
		if (!PermissionHelper.appPrefs(context).shouldShowAd) {
			onShareListener?.onSaved()
		} else {
			// This cast assumes the view was created with an Activity context.
			AdsManager.helper().showInterstitial(context as Activity)
		}
	}

	/**
	 * Passing false refreshes the media store only if the progress animation is still running.
	 */
	fun hideView() {
		dismiss(false)
		hide()
		recyclerShare.post { recyclerShare?.r1(shareItems.size) }
	}

	/**
	 * Sets closing, which makes showImage a no-op until the next startProgressAnimation.
	 */
	fun dismiss(refresh: Boolean = true) {
		pendingSave = false
		closing = true
		if (refresh) {
			MediaRefresher.refresh(context)
		} else if (progressAnim.isRunning) {
			MediaRefresher.refresh(context)
		}
		progressAnim.cancel()
	}

	fun onBackPressed() {
		// Back closes the full-size preview first, without the fade, before hiding the whole
		// panel.
		if (flDetailFull.visibility == View.VISIBLE) flDetailFull.hide()
		else hideView()
	}

	interface ShareListener {
		fun onHomeClick()
		fun onMakeAnotherClick()
		fun onSaved()
	}
}
