/*
 * A bottom panel for editing a photo layout, with a tab strip above five option panels: templates,
 * border sliders, ratios, pattern backgrounds and blur backgrounds. The full attribute decides at
 * construction whether the tabs are layout, border, ratio and background, or only ratio and
 * background. The tab listener turns a tab position into a mode from 0 to 4, adding 2 when the
 * view is not full, and setMode hides every panel and then shows the one for that mode. Callers
 * route user actions out through setListeners, which wraps their callbacks in the listener classes
 * beside this one, and push state in through setters that forward to the child panels.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.TabLayout;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.customview.collage.BlurBackgroundLibView;
import com.dorvetor.photoframe.customview.collage.BorderLibView;
import com.xiaopo.flying.puzzle.control.PuzzleLayout;
import com.xiaopo.flying.puzzle.view.TemplateLibViewV3;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlurItem;
import unnamed.PatternItem;
import unnamed.PermissionHelper;
import unnamed.RatioItem;
import unnamed.Styleables;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.br8;
import unnamed.dr8;
import unnamed.gn8;
import unnamed.kq8;
import unnamed.oq8;
import unnamed.pq8;

public final class LayoutView extends LinearLayout {
   public static final Companion Companion = new Companion(null);

   /**
    * Current panel number, from 0 (templates) to 4 (blur backgrounds); it is written only by
    * setMode.
    */
   public int mode;
   /**
    * Tab labels in tab order, filled once in the constructor; this order fixes which tab position
    * stands for which mode.
    */
   public ArrayList<String> tabItemList = new ArrayList<>();
   /**
    * Read from the layout attribute before the tabs are built. Changing it later through setFull
    * does not rebuild the tabs, but it does change how the tab listener and setModeAndSetupTab map
    * tab positions to modes.
    */
   public boolean full = true;
   /**
    * The done button and OnSelectedPatternListener read this field each time they need it, but
    * setListeners hands the blur panel only the value it holds at that call, so set this before
    * calling setListeners.
    */
   public BlurBackgroundLibView.OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener;

   public LayoutView(Context context) {
      // Mask 6 has both the 2 and 4 bits set, so the five-argument constructor drops attrs and
      // uses 0 as the default style.
      this(context, null, 0, 6, (br8) null);
      dr8.e(context, "context");
   }

   public LayoutView(Context context, AttributeSet attrs) {
      // Mask 4 keeps attrs and replaces only the default style with 0.
      this(context, attrs, 0, 4, (br8) null);
      dr8.e(context, "context");
   }

   /**
    * Every other constructor ends here, and this is where all the setup is done.
    */
   public LayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      dr8.e(context, "context");
      // Inflates the child panels into this layout first; every findViewById below depends on this
      // step.
      LayoutInflater.from(context).inflate(R.layout.layout_view, this, true);
      if (attrs != null) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.LayoutView);
         dr8.d(typedArray, "context.obtainStyledAttr…, R.styleable.LayoutView)");
         // Index 0 of the LayoutView styleable, defaulting to true, so a view created without
         // attrs is always full.
         setFull(typedArray.getBoolean(0, true));
         typedArray.recycle();
      }

      // Example: full gives four tabs whose positions 0 to 3 equal modes 0 to 3; not full gives
      // two tabs, at positions 0 and 1, that stand for modes 2 and 3. Mode 4 has no tab of its own
      // in either case.
      if (this.full) {
         ArrayList<String> tabItemList = this.tabItemList;
         tabItemList.add(context.getString(R.string.text_layout));
         tabItemList.add(context.getString(R.string.text_border));
         tabItemList.add(context.getString(R.string.ratio));
         tabItemList.add(context.getString(R.string.background));
         // auto tab mode
         ((TabLayout) findViewById(ViewIds.tabLayout)).setTabMode(2);
      } else {
         ArrayList<String> tabItemList = this.tabItemList;
         tabItemList.add(context.getString(R.string.ratio));
         tabItemList.add(context.getString(R.string.background));
         // fixed tab mode
         ((TabLayout) findViewById(ViewIds.tabLayout)).setTabMode(1);
      }

      // empty listener keeps the view clickable
      setOnClickListener(v -> {
      });
      ((BorderLibView) findViewById(ViewIds.borderLibView)).setOuterMax(TypedValue.applyDimension(
         TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getResources().getDisplayMetrics()));
      ((BorderLibView) findViewById(ViewIds.borderLibView)).setInnerMax(TypedValue.applyDimension(
         TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getResources().getDisplayMetrics()));
      ((BorderLibView) findViewById(ViewIds.borderLibView)).setCornerMax(1.0F);
      ((AppCompatImageView) findViewById(ViewIds.imageDone)).setOnClickListener(v ->
         notifyBlurBackgroundChanged()
      );
      // For each label in list order, a TabLayout.g is obtained from the tab layout, given a
      // custom view from createTabView, and passed back to the tab layout. The count check keeps
      // the do-while from running once on an empty list.
      int i = 0;
      int count = this.tabItemList.size();
      if (count > 0) {
         do {
            int position = i++;
            TabLayout.g tabItem = ((TabLayout) findViewById(ViewIds.tabLayout)).z();
            dr8.d(tabItem, "tabLayout.newTab()");
            String str = this.tabItemList.get(position);
            dr8.d(str, "tabItemList[position]");
            tabItem.o(this.createTabView(context, str));
            ((TabLayout) findViewById(ViewIds.tabLayout)).e(tabItem);
         } while (i < count);
      }

      // setElevation takes pixels, not dp, so the shadow depth changes with screen density.
      this.setElevation(12.0F);
   }

   /**
    * Used by the shorter constructors: bit 2 of mask discards attrs and bit 4 discards
    * defStyleAttr. The marker argument is not used.
    */
   public LayoutView(Context context, AttributeSet attrs, int defStyleAttr, int mask, br8 marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Static route to the private setMode, used by the tab listener and by
    * OnSelectedPatternListener; unlike setModeAndSetupTab, it leaves the tab selection as it is.
    */
   public static final void applyTabMode(LayoutView layoutView, int mode) {
      layoutView.setMode(mode);
   }

   /**
    * Passes the new frame width and height to the pattern panel.
    */
   public final void updatePatternSize(int sizeValueWidth, int sizeValueHeight) {
      int patternLibView = ViewIds.patternLibView;
      PatternLibView patternView = (PatternLibView) findViewById(patternLibView);
      dr8.d(patternView, "patternLibView");
      PatternLibView.applyBackgroundFrame$default(patternView, sizeValueWidth, sizeValueHeight, 0, 4, null);
   }

   public final void updateBlurList(List<BlurItem> blurPathList) {
      dr8.e(blurPathList, "blurPathList");
      ((BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView)).addBlurList(blurPathList);
   }

   /**
    * Hides all five panels before showing one, so exactly one panel is visible for modes 0 to 4.
    * Any other value matches no case and leaves every panel hidden.
    */
   private final void setMode(int mode) {
      this.mode = mode;
      int templateLibViewV3 = ViewIds.templateLibViewV3;
      TemplateLibViewV3 templateView = (TemplateLibViewV3) findViewById(templateLibViewV3);
      dr8.d(templateView, "templateLibViewV3");
      AnimUtils.gone(templateView);
      int ratioLibView = ViewIds.ratioLibView;
      RatioLibView ratioView = (RatioLibView) findViewById(ratioLibView);
      dr8.d(ratioView, "ratioLibView");
      AnimUtils.gone(ratioView);
      int borderLibView = ViewIds.borderLibView;
      BorderLibView borderView = (BorderLibView) findViewById(borderLibView);
      dr8.d(borderView, "borderLibView");
      AnimUtils.gone(borderView);
      int patternLibView = ViewIds.patternLibView;
      PatternLibView patternView = (PatternLibView) findViewById(patternLibView);
      dr8.d(patternView, "patternLibView");
      AnimUtils.gone(patternView);
      int blurBackgroundLibView = ViewIds.blurBackgroundLibView;
      BlurBackgroundLibView blurView = (BlurBackgroundLibView) findViewById(blurBackgroundLibView);
      dr8.d(blurView, "blurBackgroundLibView");
      AnimUtils.gone(blurView);
      switch (mode) {
         case 0:
            TemplateLibViewV3 selectedTemplateView = (TemplateLibViewV3) findViewById(templateLibViewV3);
            dr8.d(selectedTemplateView, "templateLibViewV3");
            AnimUtils.visible(selectedTemplateView);
            break;
         case 1:
            BorderLibView selectedBorderView = (BorderLibView) findViewById(borderLibView);
            dr8.d(selectedBorderView, "borderLibView");
            AnimUtils.visible(selectedBorderView);
            break;
         // After showing its panel, ratio mode calls refreshSelection and pattern mode calls
         // restoreSelection, so the highlighted item is updated each time that panel opens.
         case 2:
            RatioLibView selectedRatioView = (RatioLibView) findViewById(ratioLibView);
            dr8.d(selectedRatioView, "ratioLibView");
            AnimUtils.visible(selectedRatioView);
            ((RatioLibView) findViewById(ratioLibView)).refreshSelection();
            break;
         case 3:
            PatternLibView selectedPatternView = (PatternLibView) findViewById(patternLibView);
            dr8.d(selectedPatternView, "patternLibView");
            AnimUtils.visible(selectedPatternView);
            ((PatternLibView) findViewById(patternLibView)).restoreSelection();
            break;
         // Blur mode uses show instead of visible and then calls scrollToSelected; it is the only
         // mode that scrolls its list.
         case 4:
            BlurBackgroundLibView selectedBlurView = (BlurBackgroundLibView) findViewById(blurBackgroundLibView);
            dr8.d(selectedBlurView, "blurBackgroundLibView");
            AnimUtils.show(selectedBlurView);
            ((BlurBackgroundLibView) findViewById(blurBackgroundLibView)).scrollToSelected();
      }

      // Redraws after the panels switch.
      this.invalidate();
   }

   /**
    * Wires each child panel to the caller's callbacks through the listener classes.
    * callbackChangeRatio and callbackPattern are later called without a null check.
    * onPuzzleSelected, the three border callbacks and callbackPatternApplied are checked before
    * each call, so they may be null. Call this once, after the view is built.
    */
   public final void setListeners(oq8<? super Integer, ? super Integer, gn8> onPuzzleSelected, oq8<? super RatioItem, ? super Integer, gn8> callbackChangeRatio, kq8<? super Float, gn8> onOuterChanged, kq8<? super Float, gn8> onInnerChanged, kq8<? super Float, gn8> onCornerChanged, pq8<? super PatternItem, ? super Integer, ? super Boolean, gn8> callbackPattern, pq8<? super PatternItem, ? super Integer, ? super Boolean, gn8> callbackPatternApplied) {
      dr8.e(callbackChangeRatio, "callbackChangeRatio");
      dr8.e(callbackPattern, "callbackPattern");
      ((TemplateLibViewV3) findViewById(ViewIds.templateLibViewV3)).setOnSelectedTemplateListener(new OnSelectedPuzzleListener(onPuzzleSelected));
      ((RatioLibView) findViewById(ViewIds.ratioLibView)).setOnChangeRatioListener(new LayoutRatioListener(callbackChangeRatio));
      ((BorderLibView) findViewById(ViewIds.borderLibView)).setOnChangeBorderListener(new LayoutBorderListener(onOuterChanged, onInnerChanged, onCornerChanged));
      ((TabLayout) findViewById(ViewIds.tabLayout)).d(new TabLayout.d() {
         @Override
         public void a(TabLayout.g tab) {
         }

         // Of the three tab callbacks, only this one does anything: it turns the tab's position
         // into a mode and shows that panel. Example when not full: position 1 becomes mode 3, the
         // pattern panel.
         @Override
         public void b(TabLayout.g tab) {
            if (tab != null) {
               int position = tab.g();
               if (LayoutView.this.getFull()) {
                  LayoutView.applyTabMode(LayoutView.this, position);
               } else {
                  // without the layout and border tabs, positions start at the ratio mode
                  LayoutView.applyTabMode(LayoutView.this, position + 2);
               }
            }

         }

         @Override
         public void c(TabLayout.g tab) {
         }
      });
      ((PatternLibView) findViewById(ViewIds.patternLibView)).setOnSelectedPatternListener(new OnSelectedPatternListener(callbackPattern, this, callbackPatternApplied));
      ((BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView)).setOnSelectedBlurBackgroundListener(this.onSelectedBlurBackgroundListener);
   }

   public final void resetPattern() {
      ((PatternLibView) findViewById(ViewIds.patternLibView)).clearPatternSelection();
   }

   public final void replacePath(String oldPath, String changePathBlur) {
      dr8.e(oldPath, "oldPath");
      dr8.e(changePathBlur, "changePathBlur");
      ((BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView)).replacePath(oldPath, changePathBlur);
   }

   public final void setDefaultBorder(float borderOuter, float borderInner, float borderCorner) {
      ((BorderLibView) findViewById(ViewIds.borderLibView)).setDefaultBorder(borderOuter, borderInner, borderCorner);
   }

   public final void setPatternEnabled(boolean isEnable) {
      ((PatternLibView) findViewById(ViewIds.patternLibView)).setBlurSelected(isEnable);
   }

   public final PuzzleLayout getCurrentPuzzleLayout() {
      return ((TemplateLibViewV3) findViewById(ViewIds.templateLibViewV3)).getCurrentPuzzleLayout();
   }

   public final void setCurrentRatio(int ratio, kq8<? super RatioItem, gn8> callback) {
      dr8.e(callback, "callback");
      ((RatioLibView) findViewById(ViewIds.ratioLibView)).setCurrentRatio(ratio, callback);
   }

   public final boolean getFull() {
      return this.full;
   }

   public final void setFull(boolean full) {
      this.full = full;
   }

   public final BlurBackgroundLibView.OnSelectedBlurBackgroundListener getOnSelectedBlurBackgroundListener() {
      return this.onSelectedBlurBackgroundListener;
   }

   public final void setOnSelectedBlurBackgroundListener(BlurBackgroundLibView.OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener) {
      this.onSelectedBlurBackgroundListener = onSelectedBlurBackgroundListener;
   }

   /**
    * Runs when the done button is clicked; with no listener set, it does nothing.
    */
   public final void notifyBlurBackgroundChanged() {
      BlurBackgroundLibView.OnSelectedBlurBackgroundListener listener = this.onSelectedBlurBackgroundListener;
      if (listener != null) {
         listener.onDone();
      }

   }

   public final void setDisableBorder(boolean disableBorder) {
      ((BorderLibView) findViewById(ViewIds.borderLibView)).setDisableBorder(disableBorder);
   }

   /**
    * Inflates custom_tab without a parent, so the returned view is not yet attached; its text view
    * shows the given label.
    */
   public final View createTabView(Context context, String name) {
      View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
      dr8.d(v, "from(context).inflate(R.layout.custom_tab, null)");
      TextView textView = (TextView) v.findViewById(ViewIds.textView);
      dr8.d(textView, "v.textView");
      textView.setText(name);
      return v;
   }

   public final void selectBlurPath(String path) {
      dr8.e(path, "path");
      ((BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView)).selectPath(path);
   }

   public final void resetPatternBackgroundSelection() {
      ((PatternLibView) findViewById(ViewIds.patternLibView)).resetSelection();
   }

   public final void setPatternBackgroundCategory(String backgroundCategoryId) {
      dr8.e(backgroundCategoryId, "backgroundCategoryId");
      ((PatternLibView) findViewById(ViewIds.patternLibView)).setBackgroundCategory(backgroundCategoryId);
   }

   public final void setNumberImage(int numberImage) {
      ((TemplateLibViewV3) findViewById(ViewIds.templateLibViewV3)).setNumberImage(numberImage);
   }

   public final void setGallery(String path) {
      dr8.e(path, "path");
      ((BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView)).setGallery(path);
   }

   public final void setBlurList(List<BlurItem> blurPathList) {
      dr8.e(blurPathList, "blurPathList");
      ((BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView)).setBlurList(blurPathList);
   }

   /**
    * Selects the tab for the mode and then shows that mode's panel. When full, the tab index
    * equals the mode. When not full, the index is mode minus 2, so mode 3 selects tab 1, and only
    * modes 2 and 3 line up with the two tabs.
    */
   public final void setModeAndSetupTab(int mode) {
      if (this.full) {
         int tabLayout = ViewIds.tabLayout;
         ((TabLayout) findViewById(tabLayout)).F(((TabLayout) findViewById(tabLayout)).x(mode));
      } else {
         int tabLayout = ViewIds.tabLayout;
         ((TabLayout) findViewById(tabLayout)).F(((TabLayout) findViewById(tabLayout)).x(mode - 2));
      }

      this.setMode(mode);
   }

   // --- Background Collage ---
   public final void setupBackgroundCollage() {
      // Restores the collage screen's saved background, reading width, height and type from
      // preferences. Types 0 and 1 are passed on as the pattern panel's frame mode together with
      // the saved size. Type 2 restores the saved blur progress on the blur panel, and any other
      // type changes nothing.
      int width = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getCollageWidth();
      int height = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getCollageHeight();
      int backgroundType = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getCollageBackgroundType();
      switch (backgroundType) {
         case 0:
            ((PatternLibView) findViewById(ViewIds.patternLibView)).applyFrameMode(0, width, height);
            break;
         case 1:
            ((PatternLibView) findViewById(ViewIds.patternLibView)).applyFrameMode(1, width, height);
            break;
         case 2:
            BlurBackgroundLibView blurView = (BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView);
            Context context = this.getContext();
            dr8.d(context, "context");
            blurView.applyProgress(PermissionHelper.INSTANCE.getPreferences(context).getCollageBlurProgress());
            break;
      }
   }

   // --- Background Editor ---
   public final void setupBackgroundEditor() {
      // Same steps as setupBackgroundCollage, but using the editor screen's saved size, background
      // type and blur progress.
      int width = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getEditorWidth();
      int height = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getEditorHeight();
      int backgroundType = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getEditorBackgroundType();
      switch (backgroundType) {
         case 0:
            ((PatternLibView) findViewById(ViewIds.patternLibView)).applyFrameMode(0, width, height);
            break;
         case 1:
            ((PatternLibView) findViewById(ViewIds.patternLibView)).applyFrameMode(1, width, height);
            break;
         case 2:
            BlurBackgroundLibView blurView = (BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView);
            Context context = this.getContext();
            dr8.d(context, "context");
            blurView.applyProgress(PermissionHelper.INSTANCE.getPreferences(context).getEditorBlurProgress());
            break;
      }
   }

   // --- Background Free Style ---
   public final void setupBackgroundFreeStyle() {
      // Same steps as setupBackgroundCollage, but using the free-style screen's saved size,
      // background type and blur progress.
      int width = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getFreeStyleWidth();
      int height = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getFreeStyleHeight();
      int backgroundType = PermissionHelper.INSTANCE.getPreferences(this.getContext()).getFreeStyleBackgroundType();
      switch (backgroundType) {
         case 0:
            ((PatternLibView) findViewById(ViewIds.patternLibView)).applyFrameMode(0, width, height);
            break;
         case 1:
            ((PatternLibView) findViewById(ViewIds.patternLibView)).applyFrameMode(1, width, height);
            break;
         case 2:
            BlurBackgroundLibView blurView = (BlurBackgroundLibView) findViewById(ViewIds.blurBackgroundLibView);
            Context context = this.getContext();
            dr8.d(context, "context");
            blurView.applyProgress(PermissionHelper.INSTANCE.getPreferences(context).getFreeStyleBlurProgress());
            break;
      }
   }

   /**
    * Holds no state; the br8 constructor only delegates to the no-argument one.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(br8 constructorMarker) {
         this();
      }
   }
}
