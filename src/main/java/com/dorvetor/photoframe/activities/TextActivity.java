/*
 * Lets the user type a caption and style it, then renders the styled text to a PNG and returns the
 * file path as the activity result. Edits in the EditText are mirrored into a padded preview
 * TextView, and every style change (font, colour, opacity, shadow, size) is applied to both views
 * together. A segmented control switches between the keyboard and three option panels. A single
 * seek-bar callback serves the colour, shadow and size bars and dispatches on each bar's id. Fonts
 * arrive as Integer events on the default EventBus, which is registered only between onStart and
 * onStop. On done, the preview is drawn into a bitmap, saved, and its path is passed back under
 * EXTRA_TEXT.
 */
package com.dorvetor.photoframe.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.norvetro.library.photoeditor.customview.text.SegmentedView;
import com.dorvetor.photoframe.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.TextStyles;
import unnamed.BitmapUtils;
import unnamed.FontPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the listener for the segmented control and as the shared listener for all seven seek
 * bars registered in initViews.
 */
public class TextActivity extends BaseActivity
        implements SegmentedView.OnSelectListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set only when saveBitmap writes a file successfully; onDone treats null as a failed save and
     * keeps the activity open.
     */
    public String savedImagePath;
    /**
     * Last colours chosen on the text and shadow colour bars. textColor starts as white and
     * shadowColor as 0 until the matching bar reports a change; the opacity bar reuses the RGB of
     * textColor.
     */
    public int textColor = Color.WHITE, shadowColor;

    /**
     * mTextContent is the editable input and txtContent is the preview that gets drawn into the
     * saved image; both receive every style change.
     */
    @BindView(R.id.edt_content) public EditText mTextContent;
    @BindView(R.id.txt_content) public TextView txtContent;
    @BindView(R.id.segmentViewText) public SegmentedView mSegmentedView;
    @BindView(R.id.ivKeyboard) public ImageButton ivKeyboard;
    @BindView(R.id.ivFontStyle) public ImageButton ivFontStyle;
    @BindView(R.id.ivColor) public ImageButton ivColor;
    @BindView(R.id.ivShadow) public ImageButton ivShadow;
    @BindView(R.id.text_menu_font_view) public View mFontView;
    @BindView(R.id.text_menu_color_view) public View mColorView;
    @BindView(R.id.text_menu_shadow_view) public View mShadowView;
    @BindView(R.id.text_seek_bar_color) public SeekBar mSeekbarTextColor;
    @BindView(R.id.text_seek_bar_color_temp) public SeekBar mSeekbarColorTemp;
    @BindView(R.id.text_seek_bar_color_opacity) public SeekBar mSeekbarLight;
    @BindView(R.id.text_seek_bar_shadow_color) public SeekBar mSeekbarShadowColor;
    @BindView(R.id.text_seek_bar_shadow_color_temp) public SeekBar mSeekbarShadowTemp;
    @BindView(R.id.text_seek_bar_shadow_offset) public SeekBar mSeekbarShadowOffset;
    @BindView(R.id.text_font_view_pager) public ViewPager mViewPagerFont;
    @BindView(R.id.indicator) public DotsIndicator mIndicator;
    @BindView(R.id.text_seek_bar_size) public SeekBar mSeekBarTextSize;
    @BindView(R.id.toolbar) public CustomToolbar mToolbar;

    @Override
    public void initViews() {
        // Mirrors every edit into the preview with four spaces on each side, so the rendered image
        // carries that margin; onDone trims the padding before it checks for empty text.
        mTextContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                txtContent.setText(
                        "    " + mTextContent.getText().toString() + "    ");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        mSegmentedView.setSegmentedViewOnSelect(this);

        mSeekbarTextColor.setOnSeekBarChangeListener(this);
        mSeekbarColorTemp.setOnSeekBarChangeListener(this);
        mSeekbarLight.setOnSeekBarChangeListener(this);
        mSeekbarShadowColor.setOnSeekBarChangeListener(this);
        mSeekbarShadowTemp.setOnSeekBarChangeListener(this);
        mSeekbarShadowOffset.setOnSeekBarChangeListener(this);
        mSeekBarTextSize.setOnSeekBarChangeListener(this);

        // The colour bars index TextStyles.COLORS, so each max is the last valid index; the temp
        // bars get the same range, so their progress can be copied straight across to the matching
        // colour bar.
        mSeekbarTextColor.setMax(TextStyles.COLORS.length - 1);
        mSeekbarTextColor.setThumb(TextStyles.createThumb(getResources(), 0));
        mSeekbarColorTemp.setMax(TextStyles.COLORS.length - 1);
        // The temp bars get an empty thumb, while the colour bars get a thumb built by createThumb
        // for the current index.
        mSeekbarColorTemp.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        mSeekbarShadowColor.setMax(TextStyles.COLORS.length - 1);
        mSeekbarShadowColor.setThumb(TextStyles.createThumb(getResources(), 0));
        mSeekbarShadowTemp.setMax(TextStyles.COLORS.length - 1);
        mSeekbarShadowTemp.setThumb(getResources().getDrawable(R.drawable.empty_bg));

        // When these values differ from the current progress, they run through onProgressChanged:
        // opacity 100 gives alpha 200 once there is text, offset 50 gives shadow radius 12.5 in
        // colour 0, and size 30 sets 30sp.
        mSeekbarLight.setProgress(100);
        mSeekbarShadowOffset.setProgress(50);
        mSeekBarTextSize.setProgress(30);

        // Matches the initial white of textColor before any colour bar has moved.
        mTextContent.setTextColor(Color.WHITE);
        txtContent.setTextColor(Color.WHITE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_text;
    }

    @Override
    public void initData() {
        // Focusing the input and setting SOFT_INPUT_STATE_VISIBLE asks the window to open the
        // keyboard when the screen appears.
        mTextContent.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mToolbar.setOnActionToolbar(new CustomToolbar.OnActionToolbarListener() {
            @Override
            public void onDone() {
                hideKeyboard();

                // Checks the trimmed preview, so input made only of spaces is rejected along with
                // empty input.
                if (TextUtils.isEmpty(txtContent.getText().toString().trim())) {
                    Toast.makeText(TextActivity.this,
                            getResources().getString(R.string.msg_text_failed),
                            0).show();
                    return;
                }

                // render the preview text into an image and hand its path back
                Bitmap bitmap = Bitmap.createBitmap(txtContent.getWidth(), txtContent.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // Drawing the view captures its typeface, colour, alpha and shadow exactly as
                // shown; the bitmap takes the view's laid-out width and height, which must both be
                // above zero.
                txtContent.draw(new Canvas(bitmap));
                saveBitmap(bitmap);
                // saveBitmap leaves the path unset on failure, so after its error toast the
                // activity stays open.
                if (savedImagePath == null) {
                    return;
                }

                // The caller reads the saved PNG path from the EXTRA_TEXT extra.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_TEXT", savedImagePath);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBack() {
                // No result is set on this path, so finishing hands the caller RESULT_CANCELED.
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    /**
     * Hides the soft keyboard through the focused view's window token and does nothing when no
     * view has focus. It is called on done, on back, on segment changes, and from onPause, onStop
     * and onDestroy.
     */
    public final void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Passes the bitmap through BitmapUtils.process, then writes it as a PNG into MY_TEXT under
     * external storage, naming the file after the current time in milliseconds. On success the
     * path is stored in savedImagePath; any exception is shown as a toast and leaves the field as
     * it was.
     */
    public final void saveBitmap(Bitmap bitmap) {
        bitmap = BitmapUtils.process(bitmap);
        File dir = new File(Environment.getExternalStorageDirectory().toString()
                + "/MY_TEXT/");
        // mkdirs returns false when the folder already exists; its result is not checked, and a
        // folder that cannot be created shows up as an exception when the stream opens.
        dir.mkdirs();
        final String fileName = "TEXT_" + System.currentTimeMillis() + ".png";
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            savedImagePath = file.getPath();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This only shows the keyboard for the edit field. It is used on start and when
        // segment 0 is picked.
        imm.showSoftInput(mTextContent, 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    /**
     * Receives an Integer font index on the main thread while the activity is registered. The
     * index selects from TextStyles.FONTS, the font loads from assets/fonts, and it is applied to
     * both views so the saved image matches the input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFont(Integer position) {
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + TextStyles.FONTS[position]);
        mTextContent.setTypeface(face);
        txtContent.setTypeface(face);
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    /**
     * Dispatches on the bar's id, with i as the new position. Text colour combines the RGB of
     * textColor with an alpha of twice the opacity progress; for example, white with opacity 50
     * gives argb(100,255,255,255).
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        final int color;
        switch (seekBar.getId()) {
            case R.id.text_seek_bar_color_temp:
                // keeps the colour bar in step with this one
                if (mSeekbarTextColor.getProgress() != i) {
                    mSeekbarTextColor.setProgress(i);
                }
                break;
            case R.id.text_seek_bar_color_opacity:
                // Opacity is applied only when there is text; with empty input the alpha stays as
                // it was until the next opacity or colour change.
                if (!TextUtils.isEmpty(mTextContent.getText().toString())) {
                    color = Color.argb(i * 2,
                            Color.red(textColor),
                            Color.green(textColor),
                            Color.blue(textColor));
                    mTextContent.setTextColor(color);
                    txtContent.setTextColor(color);
                }
                break;
            case R.id.text_seek_bar_color:
                // Redraws the thumb for index i, stores the chosen RGB in textColor and keeps the
                // current opacity by reading the opacity bar.
                mSeekbarTextColor.setThumb(TextStyles.createThumb(getResources(), i));
                textColor = TextStyles.COLORS[i];
                color = Color.argb(mSeekbarLight.getProgress() * 2,
                        Color.red(textColor),
                        Color.green(textColor),
                        Color.blue(textColor));
                mTextContent.setTextColor(color);
                txtContent.setTextColor(color);
                break;

            case R.id.text_seek_bar_shadow_color_temp:
                if (mSeekbarShadowColor.getProgress() != i) {
                    mSeekbarShadowColor.setProgress(i);
                }
                break;
            case R.id.text_seek_bar_shadow_offset:
                // The radius is a quarter of the progress, so 50 gives 12.5. The shadow sits 6
                // pixels up and to the left and uses the last shadow colour, which is 0 until the
                // shadow colour bar moves.
                float radius = (float) i / 4;
                mTextContent.setShadowLayer(radius, -6, -6, shadowColor);
                txtContent.setShadowLayer(radius, -6, -6, shadowColor);
                break;
            case R.id.text_seek_bar_shadow_color:
                // Stores the colour in shadowColor for later offset changes and reapplies the
                // shadow with the radius from the offset bar.
                mSeekbarShadowColor.setThumb(TextStyles.createThumb(getResources(), i));
                color = TextStyles.COLORS[i];
                shadowColor = color;
                radius = (float) mSeekbarShadowOffset.getProgress() / 4;
                mTextContent.setShadowLayer(radius, -6, -6, color);
                txtContent.setShadowLayer(radius, -6, -6, color);
                break;
            case R.id.text_seek_bar_size:
                // Progress 0 maps to 20 instead of a zero size; other values are used directly in
                // sp, so 30 gives 30sp.
                int size = i == 0 ? 20 : i;
                mTextContent.setTextSize(size);
                txtContent.setTextSize(size);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits font events to the time the activity
        // is started.
        EventBus.getDefault().register(this);
        showKeyboard();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        hideKeyboard();
        super.onStop();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each case shows at most one panel and selects only the matching button. Case 1 builds a new
     * font pager adapter and rebinds the dots indicator every time it is picked. An index outside
     * 0 to 3 changes nothing.
     */
    @Override
    public void onSegmentSelected(int index) {
        // 0 keyboard, 1 font, 2 colour, 3 shadow
        switch (index) {
            case 0:
                showKeyboard();
                ivKeyboard.setSelected(true);
                ivFontStyle.setSelected(false);
                ivColor.setSelected(false);
                ivShadow.setSelected(false);
                mFontView.setVisibility(View.GONE);
                mColorView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                break;
            case 1:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(true);
                ivColor.setSelected(false);
                ivShadow.setSelected(false);
                mFontView.setVisibility(View.VISIBLE);
                mColorView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                FontPagerAdapter adapter = new FontPagerAdapter(this);
                mViewPagerFont.setAdapter(adapter);
                mIndicator.setViewPager(mViewPagerFont);
                break;
            case 2:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(false);
                ivColor.setSelected(true);
                ivShadow.setSelected(false);
                mFontView.setVisibility(View.GONE);
                mColorView.setVisibility(View.VISIBLE);
                mShadowView.setVisibility(View.GONE);
                break;
            case 3:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(false);
                ivColor.setSelected(false);
                ivShadow.setSelected(true);
                mFontView.setVisibility(View.GONE);
                mColorView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
