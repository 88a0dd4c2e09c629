/*
 * Shows a modal bottom sheet over a blurred copy of a caller-given view group, then closes it on
 * timers. onCreate records the screen height, and onStart applies it to the sheet container.
 * onCreateDialog adds a show listener that makes the container transparent, fully expanded and not
 * draggable. onViewCreated starts two timers, sets up the blur and blocks the back key. onPause
 * and onResume pause and resume those timers, so the countdowns run only while the fragment is
 * resumed.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication

import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

class BlurBottomSheetFragment : BottomSheetDialogFragment() {

    private var screenHeight = 0
    private var timer1: PausableCountDownTimer? = null
    private var timer2: PausableCountDownTimer? = null
    lateinit var binding: BottomSheetBinding
    /**
     * Set only through create(). A fragment the framework rebuilds with its no-argument
     * constructor has this as null, so onViewCreated applies no blur.
     */
    private var rootGroup: ViewGroup? = null

    companion object {
        val TAG: String = BlurBottomSheetFragment::class.java.simpleName

        fun create(viewRoot: ViewGroup): BlurBottomSheetFragment {
            val fragment = BlurBottomSheetFragment()
            fragment.rootGroup = viewRoot
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Only a running timer is paused, and onResume resumes only a paused one, so a timer that
        // has already finished is not started again.
        timer1?.let { if (it.isRunning()) it.pause() }
        timer2?.let { if (it.isRunning()) it.pause() }
    }

    override fun onResume() {
        super.onResume()
        timer1?.let { if (it.isPaused()) it.resume() }
        timer2?.let { if (it.isPaused()) it.resume() }
    }

    override fun onStart() {
        super.onStart()
        // Height comes from screenHeight, read in onCreate. It stays 0 if no context was attached then.
        updateSheetHeight()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTimers("onViewCreated")

        rootGroup?.let { viewGroup ->
            context?.let { context ->
                applyBlur(context, binding.blurView, viewGroup)
            }
        }

        view.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // Consume the back key so it does not close the sheet
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface -> onShowDialog(dialogInterface) }
        return dialog
    }

    /**
     * Adds the fragment with commit() and catches IllegalStateException, so a call made after the
     * manager saved its state prints the trace and shows no sheet instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun applyBlur(context: Context, blurRootView: BlurView, rootContainerView: ViewGroup) {
        // RenderEffectBlur is chosen from API 31 (S) onward, and RenderScriptBlur on older
        // devices, which needs the context.
        val blurAlgorithm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) RenderEffectBlur() else RenderScriptBlur(context)
        blurRootView.setupWith(rootContainerView, blurAlgorithm).setBlurRadius(5f)
    }

    private fun onShowDialog(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // The Material sheet container. Clearing its background lets the blurred layout show
        // through. The !! below throws if the container is not found.
        val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        container?.apply { setBackgroundColor(Color.TRANSPARENT) }
        val behavior = BottomSheetBehavior.from(container!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false

        // A drag forces the sheet back to expanded, and reaching the hidden state dismisses it.
        behavior.addBottomSheetCallback(SheetStateCallback(behavior, this))
        // Asks the container's parents not to intercept touch events, which keeps touches inside
        // the sheet.
        container?.requestDisallowInterceptTouchEvent(true)
    }

    fun startTimers(from: String) {
        // timer1 ends after 3500 ms, ticking every 500 ms (about 7 ticks that do nothing), and
        // dismisses with state loss allowed, so it does not throw once state is saved.
        timer1 = (object : PausableCountDownTimer(3500L, 500L) {
            override fun onFinish() {
                dismissAllowingStateLoss()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }).apply { start() }
        // The ad request fires after 1000 ms. If it reports false, timer1's finish action runs at
        // once and the sheet is dismissed, without waiting out the 3500 ms.
        timer2 = (object : PausableCountDownTimer(1000L, 500L) {
            override fun onFinish() {
                activity?.let { fragmentActivity ->
                    MyApplication.getInstance().showAd(fragmentActivity, TAG, PhotoSettings.getInstance(fragmentActivity).isPremium(), fun(status: Boolean) {
                        // A true status leaves the sheet open until timer1 dismisses it at 3500
                        // ms. The callback does nothing if no activity is attached when timer2
                        // finishes.
                        if (!status) {
                            timer1?.onFinish()
                            dismissAllowingStateLoss()
                        }
                    })
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }).apply { start() }
    }

    class SheetStateCallback(private val behavior: BottomSheetBehavior<*>, private val fragment: BlurBottomSheetFragment) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Unlike the timers, this uses dismiss(), which does not allow state loss.
                fragment.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Height in pixels of the current display. For example, 2400 makes the sheet 2400 px
            // tall in updateSheetHeight.
            screenHeight = it.getResources().getDisplayMetrics().heightPixels
        }
    }

    /**
     * Does nothing if the dialog or its sheet container is missing. It only sets the height in the
     * existing layout params.
     */
    private fun updateSheetHeight() {
        dialog?.let { dialog ->
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                layoutParams?.height = screenHeight
            }
        }
    }
}
