/*
 * A panel for editing a text sticker: a text field plus tabbed controls for font, fill color,
 * shadow color and three sliders, all writing into one shared TextStickerModel and reporting each
 * change through OnTextListener. It switches between two modes. showEditor shows the input overlay
 * with a dimmed background and keyboard focus, and showControlPanel shows the style tabs over a
 * transparent background. Confirming text by the save button or the back key moves from the editor
 * to the control panel, and confirming empty text cancels instead. setData loads an existing model
 * or resets to defaults and sets the edit flag that goes with every change report.
 */
package com.dorvetor.photoframe.customview.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorAdapter;
import unnamed.ColorItem;
import unnamed.ColorProvider;
import unnamed.DefaultConstructorMarker;
import unnamed.FontAdapter;
import unnamed.FontModel;
import unnamed.FontProvider;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.Unit;
import unnamed.RecyclerFixer;
import unnamed.AnimUtils;
import unnamed.ToastUtils;

public final class TextLibView extends LinearLayout {
   /**
    * The model that every control writes into and that notifyTextChanged reports. setData replaces
    * this reference, so callbacks always read the field rather than keeping their own copy.
    */
   public TextStickerModel stickerModel = new TextStickerModel(null, null, 0.0F, 0.0F, null, null, null, 0.0F, 0.0F, null, 0.0F, 0.0F, null, 0.0F, 0.0F, null, 0.0F, 0.0F, 0.0F, null, 0.0F, null, 0, 8388607, null);
   public List<FontModel> fonts = (List)(new ArrayList());
   /**
    * colors and shadowColors are filled from the same static color list but are separate lists, so
    * each adapter has its own backing list.
    */
   public List<ColorItem> colors = (List)(new ArrayList());
   public List<ColorItem> shadowColors = (List)(new ArrayList());
   public FontAdapter fontAdapter;
   public ColorAdapter colorAdapter;
   public ColorAdapter shadowColorAdapter;
   /**
    * True only after setData received a non-null model. It is passed along with every change
    * report so the listener can tell editing an existing sticker from creating one.
    */
   public boolean edit;
   public TextLibView.OnTextListener onTextListener;

   public TextLibView(Context context) throws IOException {
      // Mask 6 sets bits 2 and 4, so both attrs and defStyleAttr fall back to null and 0.
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public TextLibView(Context context, AttributeSet attrs) throws IOException {
      // Mask 4 keeps the given attrs and only defaults defStyleAttr to 0.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public TextLibView(final Context context, AttributeSet attrs, int defStyleAttr) throws IOException {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.text_lib_view, this, true);
      // The lists are filled before the adapters are built, because each adapter is handed the
      // same list instance.
      this.fonts.addAll(FontProvider.Companion.getFonts(context));
      this.colors.addAll(ColorProvider.INSTANCE.getDialogStaticColors());
      this.shadowColors.addAll(ColorProvider.INSTANCE.getDialogStaticColors());
      this.fontAdapter = new FontAdapter(context, this.fonts, new Function2() {
         // This is the generic Function2 entry point. It unboxes the position and delegates to the
         // typed overload, and returning Unit satisfies the interface.
         public Object invoke(Object item, Object position) {
            this.invoke((FontModel)item, ((Number)position).intValue());
            return Unit.INSTANCE;
         }

         public final void invoke(FontModel fontModel, int position) {
            // Each font tap passes the font's name to stickerModel.Q and reports the changed model
            // immediately.
            TextLibView.this.stickerModel.Q(fontModel.getName());
            TextLibView.this.notifyTextChanged();
         }
      });
      ((RecyclerView)this.findViewById(R.id.recyclerFont)).setAdapter(this.fontAdapter);
      ((RecyclerView)this.findViewById(R.id.recyclerFont)).setLayoutManager(new GridLayoutManager(context, 2));
      RecyclerView fontList = (RecyclerView)this.findViewById(R.id.recyclerFont);
      RecyclerFixer.fix(fontList);
      this.colorAdapter = new ColorAdapter(context, this.colors, new Function2() {
         public Object invoke(Object item, Object position) {
            this.invoke((ColorItem)item, ((Number)position).intValue());
            return Unit.INSTANCE;
         }

         public final void invoke(ColorItem patternItem, int position) {
            // Color.parseColor throws on a string it cannot parse. The mask with 16777215
            // (0xFFFFFF) drops the alpha byte, and %06X zero-pads to six upper-case digits. For
            // example, "#80ff0000" gives 0x80FF0000, which becomes 0xFF0000 and then "#FF0000", so
            // any alpha in the palette entry is discarded.
            int colorValue = Color.parseColor(patternItem.getColor());
            String hex = String.format("#%06X", new Object[]{colorValue & 16777215});
            // The hex string goes to stickerModel.u().c, then the change is reported.
            TextLibView.this.stickerModel.u().c(hex);
            TextLibView.this.notifyTextChanged();
         }
      });
      ((RecyclerView)this.findViewById(R.id.recyclerColor)).setAdapter(this.colorAdapter);
      ((RecyclerView)this.findViewById(R.id.recyclerColor)).setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25.0F));
      RecyclerView colorList = (RecyclerView)this.findViewById(R.id.recyclerColor);
      RecyclerFixer.fix(colorList);
      this.shadowColorAdapter = new ColorAdapter(context, this.shadowColors, new Function2() {
         public Object invoke(Object item, Object position) {
            this.invoke((ColorItem)item, ((Number)position).intValue());
            return Unit.INSTANCE;
         }

         public final void invoke(ColorItem patternItem, int position) {
            // This is the same alpha-stripping conversion as the fill color callback, but the
            // result goes to stickerModel.I.
            int colorValue = Color.parseColor(patternItem.getColor());
            String hex = String.format("#%06X", new Object[]{colorValue & 16777215});
            TextLibView.this.stickerModel.I(hex);
            TextLibView.this.notifyTextChanged();
         }
      });
      ((RecyclerView)this.findViewById(R.id.recyclerShadowColor)).setAdapter(this.shadowColorAdapter);
      ((RecyclerView)this.findViewById(R.id.recyclerShadowColor)).setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25.0F));
      RecyclerView shadowColorList = (RecyclerView)this.findViewById(R.id.recyclerShadowColor);
      RecyclerFixer.fix(shadowColorList);
      ((AppCompatTextView)this.findViewById(R.id.tvKeyboard)).setOnClickListener(new OnClickListener() {
         // The keyboard tab always reopens the editor, with no check on the current text.
         public final void onClick(View view) {
            TextLibView.this.showEditor();
         }
      });
      ((AppCompatTextView)this.findViewById(R.id.tvStyle)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            // The style tab opens the control panel only when there is text. Empty text shows the
            // failure toast instead.
            if (TextUtils.isEmpty(((AppCompatEditText)TextLibView.this.findViewById(R.id.edtContent)).getText())) {
               ToastUtils.show(context, context.getString(R.string.msg_text_failed), 2);
            } else {
               TextLibView.this.showControlPanel();
            }

         }
      });
      ((AppCompatTextView)this.findViewById(R.id.tvFont)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            if (TextUtils.isEmpty(((AppCompatEditText)TextLibView.this.findViewById(R.id.edtContent)).getText())) {
               ToastUtils.show(context, context.getString(R.string.msg_text_failed), 2);
            } else {
               // resetTabs runs first so that the font list ends up as the only visible content
               // and tvFont as the only selected tab.
               TextLibView.this.resetTabs();
               ((AppCompatTextView)TextLibView.this.findViewById(R.id.tvFont)).setSelected(true);
               RecyclerView fontRecycler = (RecyclerView)TextLibView.this.findViewById(R.id.recyclerFont);
               AnimUtils.show(fontRecycler);
            }

         }
      });
      ((AppCompatTextView)this.findViewById(R.id.tvColor)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            // Unlike the style and font tabs, this one does not check for empty text. It marks
            // both tvStyle and tvColor selected and shows clStyle together with clColor.
            TextLibView.this.resetTabs();
            ((AppCompatTextView)TextLibView.this.findViewById(R.id.tvStyle)).setSelected(true);
            ((AppCompatTextView)TextLibView.this.findViewById(R.id.tvColor)).setSelected(true);
            ConstraintLayout container = (ConstraintLayout)TextLibView.this.findViewById(R.id.clStyle);
            AnimUtils.show(container);
            container = (ConstraintLayout)TextLibView.this.findViewById(R.id.clColor);
            AnimUtils.show(container);
         }
      });
      ((AppCompatTextView)this.findViewById(R.id.tvShadow)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            // This mirrors the color tab but shows clShadow instead of clColor.
            TextLibView.this.resetTabs();
            ((AppCompatTextView)TextLibView.this.findViewById(R.id.tvStyle)).setSelected(true);
            ((AppCompatTextView)TextLibView.this.findViewById(R.id.tvShadow)).setSelected(true);
            ConstraintLayout container = (ConstraintLayout)TextLibView.this.findViewById(R.id.clStyle);
            AnimUtils.show(container);
            container = (ConstraintLayout)TextLibView.this.findViewById(R.id.clShadow);
            AnimUtils.show(container);
         }
      });
      // Empty listeners: the clicks are consumed here
      ((ConstraintLayout)this.findViewById(R.id.clContent)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
         }
      });
      ((FrameLayout)this.findViewById(R.id.flContent)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
         }
      });
      ((FrameLayout)this.findViewById(R.id.flContent)).setEnabled(false);
      ((AppCompatImageView)this.findViewById(R.id.imageBackText)).setOnClickListener(new OnClickListener() {
         // The back arrow only asks the listener to cancel, and nothing is hidden here.
         public final void onClick(View view) {
            TextLibView.this.cancelEdit();
         }
      });
      ((AppCompatImageView)this.findViewById(R.id.imageSaveText)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            // The text is written through stickerModel.O and reported before the overlay is
            // hidden. The editor overlay, its back and save buttons are then hidden, and the
            // control panel opens. There is no emptiness check here, unlike confirmTextInput, but
            // this button's enabled state is driven by AnimUtils.initEnable with whether the text
            // is non-empty.
            TextLibView.this.stickerModel.O(String.valueOf(((AppCompatEditText)TextLibView.this.findViewById(R.id.edtContent)).getText()));
            TextLibView.this.notifyTextChanged();
            ConstraintLayout content = (ConstraintLayout)TextLibView.this.findViewById(R.id.clContent);
            AnimUtils.hide(content);
            AppCompatImageView image = (AppCompatImageView)TextLibView.this.findViewById(R.id.imageBackText);
            AnimUtils.hide(image);
            image = (AppCompatImageView)TextLibView.this.findViewById(R.id.imageSaveText);
            AnimUtils.hide(image);
            TextLibView.this.showControlPanel();
         }
      });
      ((AppCompatImageView)this.findViewById(R.id.imageClose)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            TextLibView.this.cancelEdit();
         }
      });
      ((NewConstraintLayout)this.findViewById(R.id.nclRoot)).setOnBackKeyboardCallback(new Function0() {
         public Object invoke() {
            this.onBackKeyPressed();
            return Unit.INSTANCE;
         }

         // A back key reported by nclRoot goes through confirmTextInput, so back with text commits
         // it and back with empty text cancels.
         public final void onBackKeyPressed() {
            TextLibView.this.confirmTextInput();
         }
      });
      TextView contentText = (AppCompatEditText)this.findViewById(R.id.edtContent);
      contentText.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         // The save button's state follows the text only while clContent is visible (0 is
         // View.VISIBLE). Otherwise it is hidden. setData's setText, for example, can fire this
         // while the editor is closed, and the save button then stays hidden.
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            ConstraintLayout content = (ConstraintLayout)TextLibView.this.findViewById(R.id.clContent);
            if (content.getVisibility() == 0) {
               AppCompatImageView saveImage = (AppCompatImageView)TextLibView.this.findViewById(R.id.imageSaveText);
               AnimUtils.initEnable(saveImage, !TextUtils.isEmpty(s));
            } else {
               AppCompatImageView saveImage = (AppCompatImageView)TextLibView.this.findViewById(R.id.imageSaveText);
               AnimUtils.hide(saveImage);
            }

         }
      });
      SeekBar bar = (SeekBar)this.findViewById(R.id.seekBarAlphaColor);
      bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The fromUser check keeps the programmatic setProgress calls in setData from writing
            // into the model or reporting a change.
            if (fromUser) {
               // With max 205, progress 0 to 205 maps to (0+50)/255 ≈ 0.196 up to (205+50)/255 =
               // 1.0, so the fill can never drop below that floor. setData applies the inverse,
               // subtracting 50.
               TextLibView.this.stickerModel.S((float)(progress + 50) / 255.0F);
               TextLibView.this.notifyTextChanged();
            }

         }

         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
      bar = (SeekBar)this.findViewById(R.id.seekBarAlphaShadow);
      bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
               // Progress 0 to 255 maps linearly to 0.0 to 1.0 for stickerModel.H. For example,
               // 128 gives ≈ 0.502.
               TextLibView.this.stickerModel.H((float)progress / 255.0F);
               TextLibView.this.notifyTextChanged();
            }

         }

         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
      bar = (SeekBar)this.findViewById(R.id.seekBarOpacityShadow);
      bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
               // Progress 0 to 100 maps to 0.0 to 1.0 for stickerModel.K. For example, 40 gives
               // 0.4.
               TextLibView.this.stickerModel.K((float)progress / 100.0F);
               TextLibView.this.notifyTextChanged();
            }

         }

         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
      ((SeekBar)this.findViewById(R.id.seekBarAlphaColor)).setMax(205);
      ((SeekBar)this.findViewById(R.id.seekBarAlphaShadow)).setMax(255);
      ((SeekBar)this.findViewById(R.id.seekBarOpacityShadow)).setMax(100);
      // Elevation is in pixels and lifts the panel above sibling views.
      this.setElevation(14.0F);
   }

   // Uses the default attrs and defStyleAttr for the bits set in mask
   public TextLibView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) throws IOException {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Shows the input overlay and hides the control panel. llControl is set gone before
    * setupBackground runs, so the background gets the dim. resetTabs clears every tab, including
    * tvKeyboard, which the posted runnable selects again. The save button's initial enabled state
    * is taken from the current text.
    */
   public final void showEditor() {
      AppCompatImageView image = (AppCompatImageView)this.findViewById(R.id.imageBackText);
      AnimUtils.show(image);
      image = (AppCompatImageView)this.findViewById(R.id.imageSaveText);
      AnimUtils.initEnable(image, !TextUtils.isEmpty(((AppCompatEditText)this.findViewById(R.id.edtContent)).getText()));
      AppCompatEditText editText = (AppCompatEditText)this.findViewById(R.id.edtContent);
      AnimUtils.show(editText);
      ConstraintLayout content = (ConstraintLayout)this.findViewById(R.id.clContent);
      AnimUtils.show(content);
      LinearLayout control = (LinearLayout)this.findViewById(R.id.llControl);
      AnimUtils.gone(control);
      FrameLayout frame = (FrameLayout)this.findViewById(R.id.flContent);
      AnimUtils.gone(frame);
      this.setupBackground();
      this.resetTabs();
      ((AppCompatEditText)this.findViewById(R.id.edtContent)).post(new Runnable() {
         // This is posted to the edit text's message queue so it runs after this call has
         // returned. It focuses the field, moves the cursor after any existing text, marks the
         // keyboard tab and only then tells the listener that the keyboard is shown.
         public final void run() {
            ((AppCompatEditText)TextLibView.this.findViewById(R.id.edtContent)).requestFocus();
            Editable text = ((AppCompatEditText)TextLibView.this.findViewById(R.id.edtContent)).getText();
            if (text != null) {
               int length = text.length();
               ((AppCompatEditText)TextLibView.this.findViewById(R.id.edtContent)).setSelection(length);
            }

            ((AppCompatTextView)TextLibView.this.findViewById(R.id.tvKeyboard)).setSelected(true);
            TextLibView.OnTextListener listener = TextLibView.this.getOnTextListener();
            if (listener != null) {
               listener.onKeyboardShown();
            }

         }
      });
   }

   /**
    * Opens the style panel on the color sub-tab, with tvShadow explicitly deselected. llControl is
    * shown before setupBackground, so the dim is removed. The listener hears onControlShown last,
    * once the views are in place.
    */
   public final void showControlPanel() {
      this.resetTabs();
      ((AppCompatTextView)this.findViewById(R.id.tvStyle)).setSelected(true);
      ((AppCompatTextView)this.findViewById(R.id.tvColor)).setSelected(true);
      ((AppCompatTextView)this.findViewById(R.id.tvShadow)).setSelected(false);
      ConstraintLayout container = (ConstraintLayout)this.findViewById(R.id.clStyle);
      AnimUtils.show(container);
      container = (ConstraintLayout)this.findViewById(R.id.clColor);
      AnimUtils.show(container);
      LinearLayout control = (LinearLayout)this.findViewById(R.id.llControl);
      AnimUtils.show(control);
      FrameLayout frame = (FrameLayout)this.findViewById(R.id.flContent);
      AnimUtils.show(frame);
      this.setupBackground();
      TextLibView.OnTextListener listener = this.onTextListener;
      if (listener != null) {
         listener.onControlShown();
      }

   }

   /**
    * Passes the live stickerModel field and the edit flag. Every control callback calls this right
    * after changing the model, except setData's default-selection callbacks, which stay silent.
    */
   public final void notifyTextChanged() {
      TextLibView.OnTextListener listener = this.onTextListener;
      if (listener != null) {
         listener.onTextChanged2(this.stickerModel, this.edit);
      }

   }

   /**
    * Only notifies the listener. Hiding or removing the panel on cancel is up to whoever handles
    * onCancel.
    */
   public final void cancelEdit() {
      TextLibView.OnTextListener listener = this.onTextListener;
      if (listener != null) {
         listener.onCancel();
      }

   }

   public final TextLibView.OnTextListener getOnTextListener() {
      return this.onTextListener;
   }

   public final void setOnTextListener(TextLibView.OnTextListener listener) {
      this.onTextListener = listener;
   }

   /**
    * Clears every tab's selected state and hides all four tab content areas. It does not touch
    * clContent, llControl or flContent, so callers decide which mode to show.
    */
   public final void resetTabs() {
      ((AppCompatTextView)this.findViewById(R.id.tvKeyboard)).setSelected(false);
      ((AppCompatTextView)this.findViewById(R.id.tvStyle)).setSelected(false);
      ((AppCompatTextView)this.findViewById(R.id.tvFont)).setSelected(false);
      ((AppCompatTextView)this.findViewById(R.id.tvColor)).setSelected(false);
      ((AppCompatTextView)this.findViewById(R.id.tvShadow)).setSelected(false);
      RecyclerView fontRecycler = (RecyclerView)this.findViewById(R.id.recyclerFont);
      AnimUtils.hide(fontRecycler);
      ConstraintLayout style = (ConstraintLayout)this.findViewById(R.id.clStyle);
      AnimUtils.hide(style);
      ConstraintLayout color = (ConstraintLayout)this.findViewById(R.id.clColor);
      AnimUtils.hide(color);
      ConstraintLayout shadow = (ConstraintLayout)this.findViewById(R.id.clShadow);
      AnimUtils.hide(shadow);
   }

   /**
    * Same commit path as the save button, except that empty text cancels instead of committing.
    */
   public final void confirmTextInput() {
      if (TextUtils.isEmpty(((AppCompatEditText)this.findViewById(R.id.edtContent)).getText())) {
         this.cancelEdit();
      } else {
         this.stickerModel.O(String.valueOf(((AppCompatEditText)this.findViewById(R.id.edtContent)).getText()));
         this.notifyTextChanged();
         ConstraintLayout content = (ConstraintLayout)this.findViewById(R.id.clContent);
         AnimUtils.hide(content);
         AppCompatImageView image = (AppCompatImageView)this.findViewById(R.id.imageBackText);
         AnimUtils.hide(image);
         image = (AppCompatImageView)this.findViewById(R.id.imageSaveText);
         AnimUtils.hide(image);
         this.showControlPanel();
      }

   }

   /**
    * A non-null model is adopted as is, and the adapters highlight its stored fill color
    * (u().a()), shadow color (n()) and font (v()) through no-op callbacks, so nothing is written
    * back or reported. A null model starts a fresh one, with edit set to false.
    */
   public final void setData(TextStickerModel model) {
      if (model != null) {
         this.edit = true;
         this.stickerModel = model;
         ColorAdapter adapter = this.colorAdapter;
         if (adapter != null) {
            adapter.selectColor(model.u().a(), NoOpColorItemCallback.INSTANCE);
         }

         ColorAdapter shadowAdapter = this.shadowColorAdapter;
         if (shadowAdapter != null) {
            shadowAdapter.selectColor(this.stickerModel.n(), NoOpShadowColorItemCallback.INSTANCE);
         }

         FontAdapter fontsAdapter = this.fontAdapter;
         if (fontsAdapter != null) {
            fontsAdapter.selectFont(this.stickerModel.v(), NoOpFontItemCallback.INSTANCE);
         }
      } else {
         this.edit = false;
         this.stickerModel = new TextStickerModel((String)null, (String)null, 0.0F, 0.0F, (String)null, (String)null, (String)null, 0.0F, 0.0F, (String)null, 0.0F, 0.0F, (String)null, 0.0F, 0.0F, (String)null, 0.0F, 0.0F, 0.0F, (String)null, 0.0F, (String)null, 0, 8388607, (DefaultConstructorMarker)null);
         ColorAdapter adapter = this.colorAdapter;
         if (adapter != null) {
            // For a new sticker, positions 9, 6 and 1 are selected in the color, shadow color and
            // font lists. Their callbacks write the chosen values into the fresh model but do not
            // call notifyTextChanged. A null item leaves the model field untouched.
            adapter.selectPosition(9, new Function1() {
               public Object invoke(Object item) {
                  this.invoke((ColorItem)item);
                  return Unit.INSTANCE;
               }

               public final void invoke(ColorItem colorItem) {
                  if (colorItem != null) {
                     int colorValue = Color.parseColor(colorItem.getColor());
                     // This uses the same RGB-only hex conversion as the tap callbacks.
                     String hex = String.format("#%06X", new Object[]{colorValue & 16777215});
                     TextLibView.this.stickerModel.u().c(hex);
                  }

               }
            });
         }

         ColorAdapter shadowAdapter = this.shadowColorAdapter;
         if (shadowAdapter != null) {
            shadowAdapter.selectPosition(6, new Function1() {
               public Object invoke(Object item) {
                  this.invoke((ColorItem)item);
                  return Unit.INSTANCE;
               }

               public final void invoke(ColorItem colorItem) {
                  if (colorItem != null) {
                     int colorValue = Color.parseColor(colorItem.getColor());
                     String hex = String.format("#%06X", new Object[]{colorValue & 16777215});
                     TextLibView.this.stickerModel.I(hex);
                  }

               }
            });
         }

         FontAdapter fontsAdapter = this.fontAdapter;
         if (fontsAdapter != null) {
            fontsAdapter.selectPosition(1, new Function1() {
               public Object invoke(Object item) {
                  this.invoke((FontModel)item);
                  return Unit.INSTANCE;
               }

               public final void invoke(FontModel fontModel) {
                  if (fontModel != null) {
                     TextLibView.this.stickerModel.Q(fontModel.getName());
                  }

               }
            });
         }
      }

      TextView contentText = (AppCompatEditText)this.findViewById(R.id.edtContent);
      // The text and sliders are loaded from whichever model is now current. Because fromUser is
      // false for these setProgress calls, no change is reported.
      contentText.setText(this.stickerModel.s());
      SeekBar bar = (SeekBar)this.findViewById(R.id.seekBarAlphaColor);
      float alpha = this.stickerModel.x();
      float maxAlpha = 255.0F;
      // This is the inverse of the alpha slider's progress + 50 mapping. For example, alpha 1.0
      // gives (int)255 - 50 = 205, the slider's max.
      bar.setProgress((int)(alpha * maxAlpha) - 50);
      bar = (SeekBar)this.findViewById(R.id.seekBarAlphaShadow);
      bar.setProgress((int)(this.stickerModel.m() * maxAlpha));
      bar = (SeekBar)this.findViewById(R.id.seekBarOpacityShadow);
      // Scales the 0 to 1 shadow value back to the 0 to 100 slider range. For example, 0.4 gives
      // progress 40.
      bar.setProgress((int)(this.stickerModel.o() * 100.0F));
      this.invalidate();
   }

   /**
    * Overrides the flag that setData derived from the model's presence. It affects only later
    * change reports.
    */
   public final void setEdit(boolean edit) {
      this.edit = edit;
   }

   /**
    * Depends on llControl's current visibility, so callers must change llControl before calling
    * this. When the panel is visible the root is transparent, and otherwise it is a
    * half-transparent black.
    */
   public final void setupBackground() {
      LinearLayout control = (LinearLayout)this.findViewById(R.id.llControl);
      if (control.getVisibility() == 0) {
         ((NewConstraintLayout)this.findViewById(R.id.nclRoot)).setBackgroundColor(0);
      } else {
         ((NewConstraintLayout)this.findViewById(R.id.nclRoot)).setBackgroundColor(Color.parseColor("#80000000"));
      }

   }

   /**
    * Callbacks to the host. onCancel comes from the back arrow, the close button or confirming
    * empty text. onKeyboardShown comes after the editor gains focus, and onControlShown after the
    * panel appears. onTextChanged2 comes after each model change, with the edit flag.
    */
   public interface OnTextListener {
      void onCancel();

      void onKeyboardShown();

      void onControlShown();

      void onTextChanged2(TextStickerModel model, boolean edit);
   }
}
