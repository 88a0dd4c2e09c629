/*
 * Lets the user type a caption, style it and return it as a saved image. The EditText mirrors its
 * text into a preview TextView, and the toolbar, segmented tabs, seek bars and three adapters
 * restyle that preview in place. Text colour index, shadow colour index, text opacity and shadow
 * opacity are kept in PrefsManager, so each listener reads the others' latest values from there
 * rather than from fields. On the toolbar text action, the preview is drawn into a bitmap and
 * handed to the view model's saveBitmap. The save-result observer then returns the path under
 * "EXTRA_TEXT" and finishes, or shows the error.
 */
package com.dorvetor.photoframe.activities.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvetro.library.photoeditor.customview.CustomToolbar
import com.norvetro.library.photoeditor.customview.text.SegmentedView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.activities.base.BaseActivity
import com.midador.collage.view.SpeedyLinearLayoutManager
import unnamed.ColorItem
import unnamed.TextColorAdapter as ColorAdapter
import unnamed.ColorPatternProvider
import androidx.core.content.ContextCompat as ColorResolver
import unnamed.TextFontAdapter as FontAdapter
import unnamed.FontModel
import unnamed.FontProvider
import unnamed.PrefsManager
import unnamed.RecyclerFixer
import unnamed.TextViewModel
import unnamed.ToastUtils
import unnamed.ViewIds
import unnamed.hide
import unnamed.show

/**
 * The view model type given to BaseActivity is TextViewModel, which supplies the save-result
 * LiveData and saveBitmap.
 */
class AddTextActivity : BaseActivity<TextViewModel>() {

    /**
     * Adapters stay null until initViews builds them, which is why the tab handler and restore
     * code reach them with safe calls.
     */
    private var fontAdapter: FontAdapter? = null
    private var colorAdapter: ColorAdapter? = null
    private var shadowColorAdapter: ColorAdapter? = null
    /**
     * Lists filled once in initViews; the seek-bar listeners index colorList and shadowColorList
     * with stored indices that initViews first clamps into range.
     */
    private val fontList = mutableListOf<FontModel>()
    private val colorList = mutableListOf<ColorItem>()
    /**
     * A separate list from colorList, built from the same provider, so each adapter owns its own
     * list.
     */
    private val shadowColorList = mutableListOf<ColorItem>()


    override fun getLayoutId() = R.layout.activity_add_text_v2

    override fun getViewModelClass(): Class<TextViewModel> = TextViewModel::class.java

    /**
     * Success puts the saved path in the result intent; failure leaves the activity open and only
     * shows the error message.
     */
    override fun setupObservers() {
        viewModel.getSaveResult().observe(this) { result ->
            if (result.isSuccess) {
                // Inside run, this is the Intent, so setResult gets the intent that carries the
                // path before finish closes the screen.
                Intent().run {
                    putExtra("EXTRA_TEXT", result.path)
                    setResult(Activity.RESULT_OK, this)
                    this@AddTextActivity.finish()
                }
            } else {
                ToastUtils.show(this@AddTextActivity, result.error, 5)
            }
        }
    }

    override fun initExtras() {
        // Back hides the keyboard first, so the soft input does not stay over the previous screen.
        findViewById<CustomToolbar>(ViewIds.toolbar)
            .setOnActionToolbar(object : CustomToolbar.OnActionToolbarListener {
                override fun onBack() {
                    hideKeyboard()
                    onBackPressed()
                }

                override fun onDone() {

                }
            })
        // Trims the preview text before the empty check, so text made only of spaces counts as
        // empty and only shows the failure message.
        findViewById<CustomToolbar>(ViewIds.toolbar)
            .setOnTvActionToolbar {
                hideKeyboard()
                findViewById<TextView>(ViewIds.txtContent).let { view ->
                    if (TextUtils.isEmpty(view.text.toString().trim().toString())) {
                        ToastUtils.show(this@AddTextActivity,
                            resources.getString(R.string.msg_text_failed),
                            2
                        )
                    } else {
                        // Render the preview text into a bitmap
                        val bmp =
                            Bitmap.createBitmap(
                                findViewById<TextView>(ViewIds.txtContent).width,
                                findViewById<TextView>(
                                    ViewIds.txtContent
                                ).height,
                                Bitmap.Config.ARGB_8888
                            )
                        // Drawing the laid-out preview onto a canvas bakes the current font,
                        // colour, alpha and shadow into the ARGB_8888 bitmap, which is sized to
                        // the view's current width and height.
                        val canvas = Canvas(bmp)
                        findViewById<TextView>(ViewIds.txtContent).draw(canvas)
                        viewModel.saveBitmap(this, bmp)
                    }
                }
            }
        // Every tab first clears all four button highlights and hides all three panels, then turns
        // on only the one for the chosen index: 0 keyboard, 1 fonts, 2 text colour, 3 shadow
        // colour.
        findViewById<SegmentedView>(ViewIds.segmentViewText).setSegmentedViewOnSelect {
            findViewById<AppCompatImageButton>(ViewIds.ivKeyboard).isSelected = false
            findViewById<AppCompatImageButton>(ViewIds.ivFontStyle).isSelected = false
            findViewById<AppCompatImageButton>(ViewIds.ivColor).isSelected = false
            findViewById<AppCompatImageButton>(ViewIds.ivShadow).isSelected = false
            findViewById<RecyclerView>(ViewIds.recyclerFont).hide()
            findViewById<ConstraintLayout>(ViewIds.clColor).hide()
            findViewById<ConstraintLayout>(ViewIds.clShadow).hide()
            when (it) {
                0 -> {
                    showKeyboard()
                    findViewById<AppCompatImageButton>(ViewIds.ivKeyboard).isSelected = true
                }
                1 -> {
                    hideKeyboard()
                    findViewById<AppCompatImageButton>(ViewIds.ivFontStyle).isSelected = true
                    findViewById<RecyclerView>(ViewIds.recyclerFont).show()
                }
                2 -> {
                    hideKeyboard()
                    findViewById<AppCompatImageButton>(ViewIds.ivColor).isSelected = true
                    findViewById<ConstraintLayout>(ViewIds.clColor).show()
                    // The scroll is posted to the recycler, so it runs after the panel that was
                    // just shown has been queued for layout; it is skipped when the adapter has no
                    // current item.
                    colorAdapter?.run {
                        if (getCurrentItem() != null) {
                            findViewById<RecyclerView>(ViewIds.recyclerColor).post {
                                scrollToColor()
                            }
                        }
                    }
                }
                3 -> {
                    hideKeyboard()
                    findViewById<AppCompatImageButton>(ViewIds.ivShadow).isSelected = true
                    findViewById<ConstraintLayout>(ViewIds.clShadow).show()
                    shadowColorAdapter?.run {
                        if (getCurrentItem() != null) {
                            findViewById<RecyclerView>(ViewIds.recyclerShadowColor).post {
                                scrollToShadowColor()
                            }
                        }
                    }
                }
            }
        }
        // The bar runs from 0 to 155 and is stored with 100 added, so alpha stays within 100..255.
        // For example, progress 55 stores 155, and a stored colour 0xFF336699 becomes argb(155,
        // 0x33, 0x66, 0x99).
        findViewById<SeekBar>(ViewIds.seekBarOpacity)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags are handled, so setting progress in code in initViews does
                    // not write prefs or recolour the text.
                    if (fromUser) {
                        PrefsManager.getInstance(this@AddTextActivity)
                            .setTextOpacity(progress + 100)
                        ColorResolver.getColor(
                            this@AddTextActivity,
                            colorList[PrefsManager.getInstance(this@AddTextActivity)
                                .getTextColorIndex()].getColorRes()
                        ).let {
                            Color.argb(
                                PrefsManager.getInstance(this@AddTextActivity)
                                    .getTextOpacity(), Color.red(it), Color.green(it), Color.blue(it)
                            )
                        }.let {
                            findViewById<TextView>(
                                ViewIds.txtContent
                            ).setTextColor(it)
                        }
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(p0: SeekBar?) {

                }
            })
        // Shadow opacity is stored as the raw progress (0..25) and used as the shadow blur radius,
        // with a fixed offset of -6, -6 that shifts the shadow up and left.
        findViewById<SeekBar>(ViewIds.seekBarShadowOpacity).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    PrefsManager.getInstance(this@AddTextActivity).shadowOpacity = progress
                    ColorResolver.getColor(
                        this@AddTextActivity, shadowColorList[PrefsManager.getInstance(
                            this@AddTextActivity
                        )
                            .shadowColorIndex].getColorRes()
                    ).let {
                        findViewById<TextView>(ViewIds.txtContent).setShadowLayer(
                            PrefsManager.getInstance(this@AddTextActivity)
                                .getShadowOpacity().toFloat(), -6f, -6f, it
                        )
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

        })
        // Every edit copies the full EditText content into the preview, so the preview and the
        // rendered bitmap always follow what was typed.
        findViewById<EditText>(ViewIds.edtContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<TextView>(ViewIds.txtContent).text =
                    findViewById<EditText>(ViewIds.edtContent).text.toString()
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    /**
     * Fills the lists, brings stored prefs back into the ranges the controls expect, sets the seek
     * bars, builds and attaches the adapters, then reapplies the saved colour, shadow and font to
     * the preview.
     */
    override fun initViews() {
        fontList.addAll(FontProvider.getFonts())
        colorList.addAll(ColorPatternProvider.getColors())
        shadowColorList.addAll(ColorPatternProvider.getColors())
        // A stored index at or past the list end falls back to 0, so colorList[index] in the
        // listeners stays in bounds if the palette shrinks.
        if (PrefsManager.getInstance(this).getTextColorIndex() >= colorList.size) {
            PrefsManager.getInstance(this).textColorIndex = 0
        }
        if (PrefsManager.getInstance(this).getShadowColorIndex() >= shadowColorList.size) {
            PrefsManager.getInstance(this).shadowColorIndex = 0
        }
        // Text opacity outside 100..255 resets to fully opaque 255; for example, a stored 40
        // becomes 255.
        if (PrefsManager.getInstance(this).getTextOpacity() > 255 || PrefsManager.getInstance(this)
                .getTextOpacity() < 100
        ) {
            PrefsManager.getInstance(this).setTextOpacity(255)
        }
        // Shadow opacity outside 0..25 resets to 25, the seek bar's maximum.
        if (PrefsManager.getInstance(this).getShadowOpacity() > 25 || PrefsManager.getInstance(this)
                .getShadowOpacity() < 0
        ) {
            PrefsManager.getInstance(this).shadowOpacity = 25
        }
        // Progress is stored opacity minus 100, so 255 shows as 155 at the far right and 100 shows
        // as 0.
        findViewById<SeekBar>(ViewIds.seekBarOpacity).max = 155
        findViewById<SeekBar>(ViewIds.seekBarOpacity).progress =
            PrefsManager.getInstance(this).getTextOpacity() - 100

        findViewById<SeekBar>(ViewIds.seekBarShadowOpacity).max = 25
        findViewById<SeekBar>(ViewIds.seekBarShadowOpacity).progress =
            PrefsManager.getInstance(this).getShadowOpacity()
        // Picking a font loads the typeface from assets/fonts/ plus the model's file name; the
        // position argument is not used.
        fontAdapter = FontAdapter(this, fontList) { fontModel, position ->
            findViewById<TextView>(ViewIds.txtContent).typeface =
                Typeface.createFromAsset(assets, "fonts/" + fontModel.getFileName())
        }
        // Picking a colour stores its index and then applies that colour with the stored opacity
        // as its alpha, the same mix the opacity bar uses.
        colorAdapter =
            ColorAdapter(this, colorList) { patternItem: ColorItem, i ->
                PrefsManager.getInstance(this).textColorIndex = i
                ColorResolver.getColor(this, patternItem.getColorRes())
                    .let {
                        Color.argb(
                            PrefsManager.getInstance(this).getTextOpacity(),
                            Color.red(it),
                            Color.green(it),
                            Color.blue(it)
                        )
                    }
                    .run {
                        findViewById<TextView>(ViewIds.txtContent).setTextColor(this)
                    }
            }

        // Picking a shadow colour stores its index and redraws the shadow with the current stored
        // radius.
        shadowColorAdapter = ColorAdapter(this, shadowColorList) { patternItem, i ->
            PrefsManager.getInstance(this).shadowColorIndex = i
            ColorResolver.getColor(this, patternItem.getColorRes())
                .run {
                    findViewById<TextView>(ViewIds.txtContent).setShadowLayer(
                        PrefsManager.getInstance(this@AddTextActivity).getShadowOpacity().toFloat(),
                        -6f,
                        -6f,
                        this
                    )
                }
        }

        // Fonts are shown in a two-column grid.
        findViewById<RecyclerView>(ViewIds.recyclerFont).run {
            adapter = fontAdapter
            layoutManager = GridLayoutManager(this@AddTextActivity, 2)
            RecyclerFixer.fix(this)
        }
        findViewById<RecyclerView>(ViewIds.recyclerColor).run {
            adapter = colorAdapter
            // The colour rows scroll horizontally with SpeedyLinearLayoutManager, which gets the
            // value 25f.
            layoutManager = SpeedyLinearLayoutManager(this@AddTextActivity, RecyclerView.HORIZONTAL, false, 25f)
            RecyclerFixer.fix(this)
        }
        findViewById<RecyclerView>(ViewIds.recyclerShadowColor).run {
            adapter = shadowColorAdapter
            layoutManager = SpeedyLinearLayoutManager(this@AddTextActivity, RecyclerView.HORIZONTAL, false, 25f)
            RecyclerFixer.fix(this)
        }

        // Restores the saved selection and, through the callback, recolours the preview with the
        // saved opacity; a null item leaves the text colour unchanged.
        colorAdapter?.setSelectedPosition(PrefsManager.getInstance(this).getTextColorIndex()) {
            it?.let {
                ColorResolver.getColor(this, it.getColorRes())
                    .run {
                        Color.argb(
                            PrefsManager.getInstance(this@AddTextActivity).getTextOpacity(),
                            Color.red(this),
                            Color.green(this),
                            Color.blue(this)
                        )
                    }
                    .run {
                        findViewById<TextView>(ViewIds.txtContent).setTextColor(this)
                    }
            }
        }
        // The same restore for the shadow, using the saved shadow colour index and radius.
        shadowColorAdapter?.run {
            setSelectedPosition(PrefsManager.getInstance(this@AddTextActivity).getShadowColorIndex()) {
                it?.let {
                    ColorResolver.getColor(this@AddTextActivity, it.getColorRes())
                        .run {
                            findViewById<TextView>(ViewIds.txtContent).setShadowLayer(
                                PrefsManager.getInstance(this@AddTextActivity).getShadowOpacity().toFloat(),
                                -6f,
                                -6f,
                                this
                            )
                        }
                }
            }
        }
        // Applies the adapter's current font to the preview only when there is one; otherwise the
        // TextView keeps its layout typeface.
        fontAdapter?.run {
            getCurrentItem()?.let {
                findViewById<TextView>(ViewIds.txtContent).typeface =
                    Typeface.createFromAsset(assets, "fonts/" + it.getFileName())
            }
        }
    }

    /**
     * Returns early when no view has focus, since hiding the keyboard needs that view's window
     * token.
     */
    override fun hideKeyboard() {
        val view = currentFocus?.run { this } ?: return
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Focus is requested first, and showSoftInput is posted so it runs after the EditText has
     * taken focus.
     */
    override fun showKeyboard() {
        val edit = findViewById<EditText>(ViewIds.edtContent)
        edit.requestFocus()
        edit.post {
            (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(edit, 0)
        }
    }

    /**
     * Hiding the keyboard in onPause, onStop and onDestroy keeps it from lingering after the
     * screen leaves.
     */
    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    /**
     * The keyboard opens each time the activity becomes visible, even if the user had another tab
     * selected before leaving.
     */
    override fun onStart() {
        showKeyboard()
        super.onStart()
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    /**
     * Scrolls to the stored text colour index, which initViews keeps inside the list size.
     */
    private fun scrollToColor() {
        findViewById<RecyclerView>(ViewIds.recyclerColor).smoothScrollToPosition(
            PrefsManager.getInstance(
                this
            ).getTextColorIndex()
        )
    }

    /**
     * The shadow counterpart of scrollToColor, using the stored shadow colour index.
     */
    private fun scrollToShadowColor() {
        findViewById<RecyclerView>(ViewIds.recyclerShadowColor).smoothScrollToPosition(
            PrefsManager.getInstance(
                this
            ).shadowColorIndex
        )
    }
}
