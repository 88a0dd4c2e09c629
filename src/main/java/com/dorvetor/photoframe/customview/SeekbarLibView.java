/*
 * A bar view holding a SeekBar, a title, a value label and done and reset buttons, used to adjust
 * one numeric setting chosen by mode. The constructor inflates the layout and then wires up the
 * seek bar and buttons. Callers switch settings through setModeAndProgress, which moves the bar
 * and updates the label and title together. Dragging updates the label live but notifies the
 * listener only when the touch ends, passing the current mode and progress. Done hides the view
 * and calls onDone, while reset moves the current mode back to its default position.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvetor.photoframe.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ViewIds;

public final class SeekbarLibView extends AppBarLayout {
   public int mode = 0;
   public SeekbarLibView.SeekbarLibViewListener listener;

   public static final void onDoneClick(SeekbarLibView seekbar, View it) {
      // 8 is View.GONE, so the bar disappears and frees its layout space before the listener hears
      // onDone.
      final byte b = 8;
      seekbar.setVisibility(b);
      SeekbarLibView.SeekbarLibViewListener listener = seekbar.getOnSeekbarLibViewListener();
      if (listener != null) {
         listener.onDone();
      }
   }

   public static final void onResetClick(SeekbarLibView seekbar, View it) {
      seekbar.resetMode();
   }

   public final void resetMode() {
      final int progress;
      int mode = this.mode;
      // Contrast resets to the middle of the bar, the other modes to zero.
      if (mode != 0 && mode == 1) {
         progress = 50;
      } else {
         progress = 0;
      }

      // The mode stays the same; only the position, label and title are refreshed, and the
      // listener is not notified.
      this.setModeAndProgress(mode, progress);
   }

   public final void updateTitle() {
      // Mode 0 shows the blur title, 1 contrast and 2 sharpen; any other mode leaves whatever
      // title was last set.
      int i = this.mode;
      if (i != 0) {
         if (i == 1) {
            ((AppCompatTextView)this.findViewById(ViewIds.tvNameSeekbar)).setText(R.string.contrast);
         } else if (i == 2) {
            ((AppCompatTextView)this.findViewById(ViewIds.tvNameSeekbar)).setText(R.string.sharpen);
         }
      } else {
         ((AppCompatTextView)this.findViewById(ViewIds.tvNameSeekbar)).setText(R.string.blur);
      }

   }

   public final void setProgressText(int t) {
      ((TextView)this.findViewById(ViewIds.tvProgress)).setText(String.valueOf(t));
   }

   public final void setModeAndProgress(int m, int t) {
      this.mode = m;
      ((SeekBar)this.findViewById(ViewIds.seekBar)).setProgress(t);
      // This call is needed because setProgress above does not come from the user, so the change
      // listener skips the label for it.
      this.setProgressText(t);
      this.updateTitle();
      this.invalidate();
   }

   public final SeekbarLibView.SeekbarLibViewListener getOnSeekbarLibViewListener() {
      return this.listener;
   }

   public final void setOnSeekbarLibViewListener(SeekbarLibView.SeekbarLibViewListener b) {
      this.listener = b;
   }

   public SeekbarLibView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.seekbar_lib_view, this, true);
      ((SeekBar)this.findViewById(ViewIds.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made in code are filtered out here, which is why setModeAndProgress updates
            // the label itself.
            if (fromUser) {
               SeekbarLibView.this.setProgressText(progress);
            }

         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            // Reporting on release rather than on every change gives the listener one value per
            // drag; dragging from 10 to 40 yields a single onValueChanged(mode, 40).
            SeekbarLibView.SeekbarLibViewListener listener = SeekbarLibView.this.getOnSeekbarLibViewListener();
            if (listener != null) {
               listener.onValueChanged(SeekbarLibView.this.mode, seekBar.getProgress());
            }

         }
      });
      // Sets the title for mode 0 before any caller picks a mode.
      this.updateTitle();
      ((AppCompatImageView)this.findViewById(ViewIds.imageDone)).setOnClickListener(it -> onDoneClick(this, it));
      ((AppCompatImageView)this.findViewById(ViewIds.imageReset)).setOnClickListener(it -> onResetClick(this, it));
   }

   // Default-argument constructor: bits of mask mark the arguments that were left out.
   public SeekbarLibView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public SeekbarLibView(Context context) {
      // Mask 6 sets bits 2 and 4, so attrs falls back to null and defStyleAttr to 0.
      this(context, null, 0, 6, null);
   }

   public SeekbarLibView(Context context, AttributeSet attrs) {
      // Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
      this(context, attrs, 0, 4, null);
   }

   public interface SeekbarLibViewListener {
      void onDone();

      void onValueChanged(int mode, int progress);
   }
}
