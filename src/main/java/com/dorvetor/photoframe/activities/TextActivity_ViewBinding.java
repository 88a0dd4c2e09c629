/*
 * Binds TextActivity's view fields by looking up each id in a source view and casting the result
 * to the field's type, and clears those fields again on unbind. The constructor fills all twenty
 * fields in one pass. unbind nulls the same fields and drops the target, so it can run only once
 * per binding.
 */
package com.dorvetor.photoframe.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.norvetro.library.photoeditor.customview.text.SegmentedView;
import com.dorvetor.photoframe.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import butterknife.internal.Utils;

public class TextActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks that the bindings have already been cleared.
   */
  public TextActivity target;

  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, and the quoted field description goes into that error message.
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mTextContent'", EditText.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.mSegmentedView = Utils.findRequiredViewAsType(source, R.id.segmentViewText, "field 'mSegmentedView'", SegmentedView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.ivKeyboard, "field 'ivKeyboard'", ImageButton.class);
    target.ivFontStyle = Utils.findRequiredViewAsType(source, R.id.ivFontStyle, "field 'ivFontStyle'", ImageButton.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageButton.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageButton.class);
    // These three panels are stored as plain View, so only their presence is checked, not their
    // type.
    target.mFontView = Utils.findRequiredView(source, R.id.text_menu_font_view, "field 'mFontView'");
    target.mColorView = Utils.findRequiredView(source, R.id.text_menu_color_view, "field 'mColorView'");
    target.mShadowView = Utils.findRequiredView(source, R.id.text_menu_shadow_view, "field 'mShadowView'");
    target.mSeekbarTextColor = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_color, "field 'mSeekbarTextColor'", SeekBar.class);
    target.mSeekbarColorTemp = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_color_temp, "field 'mSeekbarColorTemp'", SeekBar.class);
    target.mSeekbarLight = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_color_opacity, "field 'mSeekbarLight'", SeekBar.class);
    target.mSeekbarShadowColor = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_shadow_color, "field 'mSeekbarShadowColor'", SeekBar.class);
    target.mSeekbarShadowTemp = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_shadow_color_temp, "field 'mSeekbarShadowTemp'", SeekBar.class);
    target.mSeekbarShadowOffset = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_shadow_offset, "field 'mSeekbarShadowOffset'", SeekBar.class);
    target.mViewPagerFont = Utils.findRequiredViewAsType(source, R.id.text_font_view_pager, "field 'mViewPagerFont'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", DotsIndicator.class);
    target.mSeekBarTextSize = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_size, "field 'mSeekBarTextSize'", SeekBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to every bound view, so the fields must not be used after
    // unbind.
    target.mTextContent = null;
    target.txtContent = null;
    target.mSegmentedView = null;
    target.ivKeyboard = null;
    target.ivFontStyle = null;
    target.ivColor = null;
    target.ivShadow = null;
    target.mFontView = null;
    target.mColorView = null;
    target.mShadowView = null;
    target.mSeekbarTextColor = null;
    target.mSeekbarColorTemp = null;
    target.mSeekbarLight = null;
    target.mSeekbarShadowColor = null;
    target.mSeekbarShadowTemp = null;
    target.mSeekbarShadowOffset = null;
    target.mViewPagerFont = null;
    target.mIndicator = null;
    target.mSeekBarTextSize = null;
    target.mToolbar = null;
  }
}
