/*
 * Compound toolbar that inflates toolbar_custom_view and exposes its back icon, title, up/down
 * arrow, action icon and action text button as properties. Each setter stores its field and
 * immediately pushes the value into the matching child view, so the constructor applies XML
 * attributes simply by calling setters after inflation. Clicks on the children are forwarded to an
 * optional OnToolbarListener. The arrow and the title both flip the up flag, which selects between
 * resUp and resDown, before reporting the new value.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;

import unnamed.DefaultConstructorMarker;
import unnamed.Styleable;
import unnamed.ViewIds;
import unnamed.AnimUtils;

public final class CustomToolbar extends LinearLayout {
   /**
    * Optional; every click handler checks it for null and does nothing without it.
    */
   public OnToolbarListener onToolbarListener;
   public int resAction;
   public int resBack;
   public int resDown;
   public int resUp;
   public boolean showAction;
   public boolean showBack;
   public boolean showTvAction;
   public boolean showUpDown;
   public String textAction;
   public int textColorAction;
   public int textColorTitle;
   public float textSizeAction;
   public float textSizeTitle;
   public String textTitle;
   /**
    * True shows resUp on the arrow and false shows resDown; arrow and title taps flip it.
    */
   public boolean up;

   public CustomToolbar(Context context) {
      // Mask 6 makes the mask constructor pass null attrs and a defStyleAttr of 0.
      this(context, null, 0, 6, null);
   }

   public CustomToolbar(Context context, AttributeSet attrs) {
      // Mask 4 keeps attrs and defaults only defStyleAttr.
      this(context, attrs, 0, 4, null);
   }

   public CustomToolbar(final Context context, AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // These initial values stay in the fields only. When attrs is null no setter runs, so the
      // inflated layout's own text, sizes, icons and visibility show until a setter is called.
      this.textTitle = "";
      this.textAction = "";
      this.showBack = true;
      this.up = true;
      this.textSizeTitle = 18.0F;
      this.textSizeAction = 16.0F;
      // Inflating before reading attributes is required because every setter below calls
      // findViewById on the inflated children.
      LayoutInflater.from(context).inflate(R.layout.toolbar_custom_view, this, true);
      if (attrs != null) {
         TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.CustomToolbar);
         String text = ta.getString(15);
         String action = "";
         // A missing title attribute becomes an empty string rather than null; the action text
         // gets the same treatment below.
         if (text == null) {
            text = "";
         }

         this.setTextTitle(text);
         text = ta.getString(14);
         if (text != null) {
            action = text;
         }

         this.setTextAction(action);
         this.setResBack(ta.getResourceId(3, R.drawable.selector_ic_back));
         this.setResAction(ta.getResourceId(2, R.drawable.selector_ic_home));
         // resUp and resDown each refresh the arrow. Because up is still true here, the arrow ends
         // up showing resUp.
         this.setResUp(ta.getResourceId(5, R.drawable.icon_up));
         this.setResDown(ta.getResourceId(4, R.drawable.icon_down));
         // getDimension returns pixels, while TextView.setTextSize(float) takes sp, so dividing by
         // scaledDensity converts back. For example, 27 px at a scaledDensity of 1.5 gives 18 sp.
         // The default passed to getDimension is never used, because hasValue is checked first.
         float scale = context.getResources().getDisplayMetrics().scaledDensity;
         this.setTextSizeTitle(ta.hasValue(13) ? ta.getDimension(13, 18.0F) / scale : 18.0F);
         this.setTextSizeAction(ta.hasValue(12) ? ta.getDimension(12, 16.0F) / scale : 16.0F);
         // -1 is the ARGB int for opaque white, used when no color is given.
         this.setTextColorTitle(ta.getColor(11, -1));
         this.setTextColorAction(ta.getColor(10, -1));
         // By default only the back icon is shown; the arrow, action icon and action text start
         // hidden.
         this.setShowBack(ta.getBoolean(7, true));
         this.setShowUpDown(ta.getBoolean(9, false));
         this.setShowAction(ta.getBoolean(6, false));
         this.setShowTvAction(ta.getBoolean(8, false));
         ta.recycle();
      }

      ((AppCompatImageView)this.findViewById(ViewIds.imageBack)).setOnClickListener(view -> handleBackClick(this, view));
      ((AppCompatImageView)this.findViewById(ViewIds.imageUpDown)).setOnClickListener(view -> handleUpDownClick(this, view));
      ((TextView)this.findViewById(ViewIds.tvTitle)).setOnClickListener(view -> handleTitleClick(this, view));
      ((AppCompatImageView)this.findViewById(ViewIds.imageAction)).setOnClickListener(view -> handleActionIconClick(this, view));
      ((AppCompatButton)this.findViewById(ViewIds.tvAction)).setOnClickListener(view -> handleActionTextClick(this, view));
      // Elevation is given in pixels.
      this.setElevation(14.0F);

   }

   public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public static final void handleBackClick(CustomToolbar this$0, View it) {
      OnToolbarListener listener = this$0.getOnToolbarListener();
      if (listener != null) {
         listener.onBack();
      }

   }

   /**
    * Flips up first, so the listener receives the new value. Starting from up true, a tap shows
    * resDown and calls onUpDownChanged(false).
    */
   public static final void handleUpDownClick(CustomToolbar this$0, View it) {
      this$0.setUp(!this$0.isUp());
      OnToolbarListener listener = this$0.getOnToolbarListener();
      if (listener != null) {
         listener.onUpDownChanged(this$0.isUp());
      }

   }

   /**
    * Same toggle as the arrow, so a title tap flips the state even while showUpDown has hidden the
    * arrow.
    */
   public static final void handleTitleClick(CustomToolbar this$0, View it) {
      this$0.setUp(!this$0.isUp());
      OnToolbarListener listener = this$0.getOnToolbarListener();
      if (listener != null) {
         listener.onUpDownChanged(this$0.isUp());
      }

   }

   public static final void handleActionIconClick(CustomToolbar this$0, View it) {
      OnToolbarListener listener = this$0.getOnToolbarListener();
      if (listener != null) {
         // Passes the tapped image view itself to the listener.
         listener.onActionIconClick(it);
      }

   }

   public static final void handleActionTextClick(CustomToolbar this$0, View it) {
      OnToolbarListener listener = this$0.getOnToolbarListener();
      if (listener != null) {
         listener.onActionTextClick();
      }

   }

   public final boolean isUp() {
      return this.up;
   }

   public final OnToolbarListener getOnToolbarListener() {
      return this.onToolbarListener;
   }

   public final int getResAction() {
      return this.resAction;
   }

   public final int getResBack() {
      return this.resBack;
   }

   public final int getResDown() {
      return this.resDown;
   }

   public final int getResUp() {
      return this.resUp;
   }

   public final boolean getShowAction() {
      return this.showAction;
   }

   public final boolean getShowBack() {
      return this.showBack;
   }

   public final boolean getShowTvAction() {
      return this.showTvAction;
   }

   public final boolean getShowUpDown() {
      return this.showUpDown;
   }

   public final String getTextAction() {
      return this.textAction;
   }

   public final int getTextColorAction() {
      return this.textColorAction;
   }

   public final int getTextColorTitle() {
      return this.textColorTitle;
   }

   public final float getTextSizeAction() {
      return this.textSizeAction;
   }

   public final float getTextSizeTitle() {
      return this.textSizeTitle;
   }

   public final String getTextTitle() {
      return this.textTitle;
   }

   /**
    * Chooses the icon from the current up flag. Setting resUp while the flag is false changes
    * nothing visible until the flag flips back.
    */
   public final void updateUpDownIcon() {
      if (this.up) {
         ((AppCompatImageView)this.findViewById(ViewIds.imageUpDown)).setImageResource(this.resUp);
      } else {
         ((AppCompatImageView)this.findViewById(ViewIds.imageUpDown)).setImageResource(this.resDown);
      }

   }

   public final void setOnToolbarListener(OnToolbarListener listener) {
      this.onToolbarListener = listener;
   }

   public final void setResAction(int value) {
      this.resAction = value;
      ((AppCompatImageView)this.findViewById(ViewIds.imageAction)).setImageResource(this.resAction);
      this.invalidate();
   }

   public final void setResBack(int value) {
      this.resBack = value;
      ((AppCompatImageView)this.findViewById(ViewIds.imageBack)).setImageResource(this.resBack);
      this.invalidate();
   }

   public final void setResDown(int value) {
      this.resDown = value;
      this.updateUpDownIcon();
      this.invalidate();
   }

   public final void setResUp(int value) {
      this.resUp = value;
      this.updateUpDownIcon();
      this.invalidate();
   }

   public final void setShowAction(boolean value) {
      this.showAction = value;
      AppCompatImageView imageAction = (AppCompatImageView)this.findViewById(ViewIds.imageAction);
      // Visibility is delegated to AnimUtils.setVisible with the stored flag; the other three show
      // setters work the same way.
      AnimUtils.setVisible(imageAction, this.showAction);
      this.invalidate();
   }

   public final void setShowBack(boolean value) {
      this.showBack = value;
      AppCompatImageView imageBack = (AppCompatImageView)this.findViewById(ViewIds.imageBack);
      AnimUtils.setVisible(imageBack, this.showBack);
      this.invalidate();
   }

   public final void setShowTvAction(boolean value) {
      this.showTvAction = value;
      AppCompatButton tvAction = (AppCompatButton)this.findViewById(ViewIds.tvAction);
      AnimUtils.setVisible(tvAction, this.showTvAction);
      this.invalidate();
   }

   public final void setShowUpDown(boolean value) {
      this.showUpDown = value;
      AppCompatImageView imageUpDown = (AppCompatImageView)this.findViewById(ViewIds.imageUpDown);
      AnimUtils.setVisible(imageUpDown, this.showUpDown);
      this.invalidate();
   }

   public final void setTextAction(String value) {
      this.textAction = value;
      ((AppCompatButton)this.findViewById(ViewIds.tvAction)).setText(this.textAction);
      this.invalidate();
   }

   public final void setTextColorAction(int value) {
      this.textColorAction = value;
      ((AppCompatButton)this.findViewById(ViewIds.tvAction)).setTextColor(this.textColorAction);
      this.invalidate();
   }

   public final void setTextColorTitle(int value) {
      this.textColorTitle = value;
      ((TextView)this.findViewById(ViewIds.tvTitle)).setTextColor(this.textColorTitle);
      this.invalidate();
   }

   public final void setTextSizeAction(float value) {
      this.textSizeAction = value;
      ((AppCompatButton)this.findViewById(ViewIds.tvAction)).setTextSize(this.textSizeAction);
      this.invalidate();
   }

   /**
    * The value is in sp, because it goes to TextView.setTextSize(float).
    */
   public final void setTextSizeTitle(float value) {
      this.textSizeTitle = value;
      ((TextView)this.findViewById(ViewIds.tvTitle)).setTextSize(this.textSizeTitle);
      this.invalidate();
   }

   public final void setTextTitle(String value) {
      this.textTitle = value;
      ((TextView)this.findViewById(ViewIds.tvTitle)).setText(this.textTitle);
      this.invalidate();
   }

   /**
    * Programmatic changes update the icon but do not notify the listener; only the click handlers
    * do.
    */
   public final void setUp(boolean value) {
      this.up = value;
      this.updateUpDownIcon();
      this.invalidate();
   }

   /**
    * Receives each click the toolbar forwards. onUpDownChanged gets the flag after it has been
    * flipped.
    */
   public interface OnToolbarListener {
      void onActionIconClick(View view);

      void onActionTextClick();

      void onBack();

      void onUpDownChanged(boolean isUp);

      /**
       * Supplies no-op bodies that implementations can delegate to for every callback except
       * onBack, which has none here.
       */
      final class DefaultImpls {
         public static void onActionIconClick(OnToolbarListener listener, View view) {
         }

         public static void onActionTextClick(OnToolbarListener listener) {
         }

         public static void onUpDownChanged(OnToolbarListener listener, boolean isUp) {
         }
      }
   }
}
