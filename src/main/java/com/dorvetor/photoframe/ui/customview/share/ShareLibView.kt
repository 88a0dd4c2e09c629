/*
 * A panel shown after a picture is saved: it shows save progress, finishes the saved file,
 * previews it with a zoomable full view, and offers share targets in a horizontal list. The host
 * calls showSavedState, then updateProgress while saving, then saveImage. saveImage runs
 * finishSavedImage and then loadPreview, which counts the save and either notifies the listener or
 * shows the ad dialog prepared in showSavedState. hide and dismiss set the dismissed flag, which
 * makes saveImage return early until resetSaveState clears it. ShareListener receives the home,
 * share, preview and dismiss events.
 */
package com.dorvetor.photoframe.ui.customview.share

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager
import com.library.admob.natives.NativeAdMediumView

import java.io.File

import unnamed.MediaDeleter
import unnamed.ShareAdapter
import unnamed.AdDialogHelper
import unnamed.NativeAdLoader
import unnamed.StringUtils
import unnamed.RecyclerFixer
import unnamed.AdsHelper
import unnamed.ShareLibViewBinding
import unnamed.ShareModel
import unnamed.ShareUtils
import unnamed.BackgroundUtils
import kotlin.math.max
import unnamed.PhotoSettings
import unnamed.hide
import unnamed.invisible
import unnamed.show

class ShareLibView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ShareLibViewBinding
    private val shareAdapter: ShareAdapter
    /**
     * The type numbers 0 to 6 are the cases of the click handler's when. hide uses the list size
     * as the scroll target.
     */
    private val shareItems: List<ShareModel> = arrayListOf(
            ShareModel(0, R.string.text_share_more, R.drawable.ic_share_more),
            ShareModel(1, R.string.text_share_instagram, R.drawable.ic_share_instagram),
            ShareModel(2, R.string.text_share_whats_app, R.drawable.ic_share_whatsapp),
            ShareModel(3, R.string.text_share_facebook, R.drawable.ic_share_facebook),
            ShareModel(4, R.string.text_share_messenger, R.drawable.ic_share_messenger),
            ShareModel(5, R.string.text_share_twitter, R.drawable.ic_share_twitter),
            ShareModel(6, R.string.text_share_email, R.drawable.ic_share_mail)
    )

    /**
     * Set only by the NativeAdLoader callback in showSavedState.
     */
    private var adView: NativeAdMediumView? = null

    /**
     * Empty until saveImage runs. Each share action sends whatever path this holds when the item
     * is tapped.
     */
    private var imagePath: String = ""
    /**
     * saving is set by saveImage and cleared by resetSaveState and dismiss. dismissed is set by
     * dismiss and cleared by resetSaveState.
     */
    private var saving: Boolean = false
    private var dismissed: Boolean = false

    var onShareListener: ShareListener? = null

    init {
        binding = ShareLibViewBinding.inflate(LayoutInflater.from(context), this)

        // The item width is the system screen width minus 24dp, divided by 5.5, so about five and
        // a half items fit. For example, 1080px at density 3 gives (1080 − 72) / 5.5 = 183px. Each
        // tap first calls setAppOpenEnabled(false) and then shares imagePath.
        shareAdapter = ShareAdapter(context, shareItems, ((Resources.getSystem().displayMetrics.widthPixels -
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
                )) / 5.5f).toInt()) { shareModel, position ->
            MyApplication.instance.setAppOpenEnabled(false)
            // These types must match the types in shareItems; an unmatched type shares nothing.
            when (shareModel.type) {
                0 -> {
                    ShareUtils.shareImage(context, imagePath)
                }
                1 -> {
                    ShareUtils.shareToApp(context, "com.instagram.android", imagePath)
                }
                2 -> {
                    ShareUtils.shareToApp(context, "com.whatsapp", imagePath)
                }
                3 -> {
                    ShareUtils.shareToApp(context, "com.facebook.katana", imagePath)
                }
                4 -> {
                    ShareUtils.shareToApp(context, "com.facebook.orca", imagePath)
                }
                5 -> {
                    ShareUtils.shareToApp(context, "com.twitter.android", imagePath)
                }
                6 -> {
                    ShareUtils.shareViaEmail(context, imagePath)
                }
            }
        }
        binding.recyclerShare.adapter = shareAdapter
        // The layout manager is set inside a post, so it is created on a later pass of the main
        // loop. stackFromEnd anchors the items to the end of the row.
        binding.recyclerShare.post {
            val layoutManager =
                    SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 75f)
            layoutManager.stackFromEnd = true
            binding.recyclerShare.layoutManager = layoutManager
            RecyclerFixer.fix(binding.recyclerShare)
        }

        // Closing goes through hide, which calls dismiss(false), so AdsHelper.onDismiss is not
        // called.
        binding.buttonClose.setOnClickListener { hide() }
        // These call dismiss with its default of true, so AdsHelper.onDismiss runs before the
        // listener callback.
        binding.imageHomeShare.setOnClickListener {
            dismiss()
            onShareListener?.onHomeClicked()
        }
        binding.buttonShare.setOnClickListener {
            dismiss()
            onShareListener?.onShareClicked()
        }

        // One fade-in animator is reused for every tap. It raises the full image's alpha from 0 to
        // 1 over 1000 ms.
        val edit = ObjectAnimator.ofFloat(binding.touchImageDetail, View.ALPHA, 0f, 1f)
        edit.interpolator = AccelerateInterpolator()
        edit.duration = 1000
        binding.imageDetail.setOnClickListener {
            binding.flDetailFull.show()
            binding.touchImageDetail.resetZoom()
            edit.start()
        }
        // The fade-out takes 500 ms. The full layer is hidden only when the animation ends, so the
        // image stays on screen while it fades.
        val editClose = ObjectAnimator.ofFloat(binding.touchImageDetail, View.ALPHA, 1f, 0f)
        editClose.interpolator = AccelerateInterpolator()
        editClose.duration = 500
        editClose.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding.flDetailFull.hide()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // The empty listeners make these views clickable. A clickable view consumes touches even
        // when disabled, so taps do not reach the views behind the layer or behind this panel.
        binding.flDetailFull.setOnClickListener { }
        binding.flDetailFull.isEnabled = false
        binding.touchImageDetail.setOnClickListener { editClose.start() }
        setOnClickListener { }
        // Elevation is given in pixels.
        elevation = 16f
    }

    /**
     * If the full image is open, it is closed at once with no fade. Otherwise the whole panel is
     * hidden.
     */
    fun toggleDetail() {
        if (binding.flDetailFull.visibility == View.VISIBLE) {
            binding.flDetailFull.hide()
        } else {
            hide()
        }
    }

    fun updateProgress(progress: Int) {
        binding.progressBarSave.show()
        binding.progressBarSave.setProgress(progress.toFloat(), true)
    }

    /**
     * Order matters. resetSaveState clears a dismissed flag left from the last session, so the
     * next saveImage is accepted. The preview is made invisible rather than gone, so its space
     * stays. The ad dialog is prepared here for loadPreview to show later.
     */
    fun showSavedState(activity: Activity) {
        this.show()
        resetSaveState()
        binding.tvSaved.hide()
        binding.imageDetail.invisible()
        binding.imageHomeShare.hide()
        NativeAdLoader.load(activity, binding.flNativeAds, PhotoSettings.getInstance(context).isPremium()) {
            adView = it
        }
        binding.recyclerShare.post {
            binding.recyclerShare.smoothScrollToPosition(0)
        }
        AdDialogHelper.getInstance().prepare(activity)
    }

    /**
     * Ignored after dismiss until resetSaveState. Otherwise imagePath takes the finished path and
     * the preview loads.
     */
    fun saveImage(path: String) {
        if (dismissed) {
            return
        }
        imagePath = finishSavedImage(context, path)
        saving = true
        loadPreview()
    }

    companion object {
        /**
         * Finishes a picture BitmapSaver wrote: renamed without its temporary prefix, off the
         * pending list and handed to the media scan. Returns the path it has now. The old editors'
         * save tasks finish their pictures here too.
         */
        @JvmStatic
        fun finishSavedImage(context: Context, path: String): String {
            // The rename callback reassigns this local. The renamed path is returned only if the
            // callback has run before the return; otherwise the original path comes back.
            var imagePath = path
            // the saved copy drops the temporary "saving_" prefix
            val cropFileName = StringUtils.fileName(path).substringAfter("saving_")
            // The file is moved into the folder named by R.string.image_path under external
            // storage.
            MediaDeleter.instance.with(context).rename(
                    path, cropFileName,
                    File(Environment.getExternalStorageDirectory(), context.getString(R.string.image_path))
            ) { isSaved, outputImage ->
                // drop this path from the stored list of pending paths
                val tempPathBuilder = StringBuilder()
                // Every entry equal to path is dropped and the rest are rejoined with commas. For
                // example, "a,b,a" with path "a" becomes "b". An empty stored value splits to one
                // empty entry and is written back empty.
                PhotoSettings.getInstance(context).pendingPaths().split(",").forEachIndexed { index, s ->
                    if (!TextUtils.equals(path, s)) {
                        if (tempPathBuilder.isNotEmpty()) {
                            tempPathBuilder.append(",")
                        }
                        tempPathBuilder.append(s)
                    }
                }
                PhotoSettings.getInstance(context).updatePendingPaths(tempPathBuilder.toString())

                // If the rename fails or gives an empty name, the path passed in is kept.
                imagePath = if (isSaved && !TextUtils.isEmpty(outputImage)) {
                    outputImage
                } else {
                    path
                }
            }
            return imagePath
        }
    }

    fun resetSaveState() {
        saving = false
        dismissed = false
        binding.progressBarSave.setProgress(0f, false)
    }

    /**
     * The small preview is loaded at previewSize. The file is then decoded for its bounds only, to
     * size the zoomable copy.
     */
    fun loadPreview() {
        binding.progressBarSave.hide()
        binding.imageDetail.show()
        binding.imageHomeShare.show()
        Glide.with(context).load(imagePath)
                .override(BackgroundUtils.previewSize(context)).into(binding.imageDetail)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val imageWidth: Int = options.outWidth
        val imageHeight: Int = options.outHeight
        // The ratio is long side over short side, so it is always at least 1.
        val imageRatio: Float = if (imageWidth > imageHeight) {
            imageWidth / imageHeight.toFloat()
        } else {
            imageHeight / imageWidth.toFloat()
        }
        // Only images more than 3:1 get a size worked out from half of their long side.
        val detailSize = if (imageRatio > 3) {
            val blockSize = max(imageWidth, imageHeight) / 2
            max(blockSize, BackgroundUtils.previewSize(context))
        } else {
            BackgroundUtils.previewSize(context)
        }
        Glide.with(context).load(imagePath)
                .override(detailSize).into(binding.touchImageDetail)

        // Every loaded preview adds one to the save count. onPreviewLoaded is called here only
        // when the interstitial is skipped. The ad branch casts context to Activity, so the view
        // needs an Activity context.
        val settings = PhotoSettings.getInstance(context)
        settings.updateSaveCount(settings.saveCount() + 1)
        if (PhotoSettings.getInstance(context).skipInterstitial()) {
            onShareListener?.onPreviewLoaded()
        } else {
            AdDialogHelper.getInstance().show(context as Activity, PhotoSettings.getInstance(context).isPremium())
        }
        binding.tvSaved.show()
    }

    /**
     * The cast makes the call go to the View extension hide; a call without it would resolve to
     * this member and call itself. After layout, the list scrolls toward its end.
     */
    fun hide() {
        dismiss(false)
        (this as View).hide()
        binding.recyclerShare.post {
            binding.recyclerShare.smoothScrollToPosition(shareItems.size)
        }
    }

    /**
     * The listener is notified before the flags change. Setting dismissed blocks any later
     * saveImage until resetSaveState runs.
     */
    fun dismiss(isAdsDismiss: Boolean = true) {
        onShareListener?.onDismissed()
        saving = false
        dismissed = true
        if (isAdsDismiss) {
            AdsHelper.onDismiss(context)
        }
    }

    /**
     * These callbacks are all invoked from this class: home and share after dismiss,
     * onPreviewLoaded from loadPreview, and onDismissed from dismiss.
     */
    interface ShareListener {
        fun onHomeClicked()

        fun onShareClicked()

        fun onPreviewLoaded()

        fun onDismissed()
    }
}
