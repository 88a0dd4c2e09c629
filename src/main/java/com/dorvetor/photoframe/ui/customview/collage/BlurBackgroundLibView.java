/*
 * Shows a horizontal strip of blurred background choices next to a gallery image option and a
 * blur-strength seek bar, and reports the user's choices to a SelectionListener. The constructor
 * inflates the binding, builds a BlurAdapter over blurList and wires the click and seek listeners.
 * Exactly one of two selection modes is highlighted at a time: gallery mode (viewGallerySelected
 * selected, adapter selection cleared) or a list item (gallery unhighlighted). Seek bar progress
 * 0..24 maps to blur levels 1..25 through nextLevel and back through previousLevel. setBlurList,
 * appendBlurs, replaceBlurPath and removeBlurByPath edit blurList in place and then call
 * notifyDataSetChanged so the strip redraws.
 */
package com.dorvetor.photoframe.ui.customview.collage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.AnimUtils;
import unnamed.BlurAdapter;
import unnamed.BlurBackgroundLibBinding;
import unnamed.BlurItem;
import unnamed.PatternItem;
import unnamed.RecyclerFixer;

public final class BlurBackgroundLibView extends LinearLayout {
   /**
    * Created in the constructor with blurList and the item-click callback; it holds the list
    * selection that gallery mode clears.
    */
   public BlurAdapter adapter;
   /**
    * May be null; every callback site checks it before calling.
    */
   public BlurBackgroundLibView.SelectionListener listener;
   public BlurBackgroundLibBinding binding;
   /**
    * Path last given to setGallery; it is reported again when the gallery thumbnail is tapped.
    */
   public String galleryPath = "";
   /**
    * Final and handed to BlurAdapter at construction, so every edit refills or changes this same
    * object instead of replacing it.
    */
   public final List blurList = (List)(new ArrayList());

   // Scrolls the blur list to the selected item, or to the start when nothing is selected.
   public final void restoreSelection() {
      BlurItem selectedItem = (BlurItem)this.adapter.getSelectedItem();
      if (selectedItem != null) {
         // post defers the scroll to a later turn of the view's message queue instead of running
         // it inside the caller.
         this.binding.recyclerBlurBackground.post(() -> {
            BlurBackgroundLibView.scrollToSelected(this, selectedItem);
         });
      } else {
         this.binding.recyclerBlurBackground.post(() -> {
            BlurBackgroundLibView.scrollToStart(this);
         });
      }

   }

   /**
    * Leaves neither mode highlighted: the adapter selection and the gallery highlight are both
    * cleared, and the seek bar is hidden because no background is active for it to adjust.
    */
   public final void resetSelection() {
      this.adapter.clearSelection();
      this.binding.viewGallerySelected.setSelected(false);
      SeekBar seekBar = this.binding.seekBarBlur;
      Intrinsics.checkNotNullExpressionValue(seekBar, "binding.seekBarBlur");
      AnimUtils.hide(seekBar);
      this.invalidate();
   }

   /**
    * Replaces the contents in place with clear plus addAll; the caller's list is copied element by
    * element, so later changes to it are not seen here.
    */
   public final void setBlurList(List<BlurItem> blurList) {
      Intrinsics.checkNotNullParameter(blurList, "blurList");
      this.blurList.clear();
      this.blurList.addAll((Collection)blurList);
      this.adapter.notifyDataSetChanged();
      this.invalidate();
   }

   /**
    * Loads the thumbnail with Glide, reports the gallery path with the current level (progress 24
    * gives 25) and then switches to gallery mode, which also clears the list selection.
    */
   public final void setGallery(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      this.galleryPath = path;
      Glide.with(this.getContext()).asBitmap().load(path).into(this.binding.imageGallery);
      SelectionListener currentListener = this.listener;
      if (currentListener != null) {
         currentListener.onBackgroundSelected(this.galleryPath, this.nextLevel(this.binding.seekBarBlur.getProgress()));
      }

      this.showGalleryMode();
   }

   /**
    * Adds to the end without touching the current selection.
    */
   public final void appendBlurs(List blurList) {
      Intrinsics.checkNotNullParameter(blurList, "blurList");
      this.blurList.addAll((Collection)blurList);
      this.adapter.notifyDataSetChanged();
      this.invalidate();
   }

   public final void replaceBlurPath(String oldPath, String changePathBlur) {
      Intrinsics.checkNotNullParameter(oldPath, "oldPath");
      Intrinsics.checkNotNullParameter(changePathBlur, "changePathBlur");
      // An empty oldPath means there is nothing to replace, so the new path is appended as a fresh
      // item instead.
      if (TextUtils.isEmpty(oldPath)) {
         this.appendBlurs(CollectionsKt.listOf(new BlurItem(changePathBlur, false, false)));
      } else {
         Iterable items = (Iterable)this.blurList;
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            Object next = iterator.next();
            BlurItem item = (BlurItem)next;
            // Only the first item whose path matches is rewritten; the break below stops the scan,
            // so later duplicates keep the old path, and no match leaves the list unchanged.
            if (TextUtils.equals(oldPath, item.getPath())) {
               item.setPath(changePathBlur);
               this.adapter.notifyDataSetChanged();
               this.invalidate();
               // A selected item is reported again so the listener switches to the new path at the
               // current blur level.
               if (item.isSelected()) {
                  SelectionListener currentListener = this.listener;
                  if (currentListener != null) {
                     String path = item.getPath();
                     Intrinsics.checkNotNullExpressionValue(path, "it.path");
                     currentListener.onBackgroundSelected(path, this.nextLevel(this.binding.seekBarBlur.getProgress()));
                  }
               }
               break;
            }
         }
      }

   }

   // Converts seek bar progress to a blur level.
   public final int nextLevel(int progress) {
      return progress + 1;
   }

   /**
    * Turns on gallery mode: the gallery frame and seek bar are shown, the gallery is highlighted,
    * and the adapter selection is cleared so only one mode looks selected.
    */
   public final void showGalleryMode() {
      FrameLayout galleryLayout = this.binding.llGalleryBlur;
      Intrinsics.checkNotNullExpressionValue(galleryLayout, "binding.llGalleryBlur");
      AnimUtils.show(galleryLayout);
      SeekBar seekBar = this.binding.seekBarBlur;
      Intrinsics.checkNotNullExpressionValue(seekBar, "binding.seekBarBlur");
      AnimUtils.show(seekBar);
      this.binding.viewGallerySelected.setSelected(true);
      this.adapter.clearSelection();
      this.invalidate();
   }

   public BlurBackgroundLibView(Context context) {
      // Mask 6 sets bits 2 and 4, so the bridge constructor passes null attrs and a defStyleAttr
      // of 0.
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public BlurBackgroundLibView(Context context, AttributeSet attrs) {
      // Mask 4 sets only bit 4, so the given attrs are kept and defStyleAttr becomes 0.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public BlurBackgroundLibView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      // Attaches the inflated layout to this view; every later binding access depends on this
      // field being set here.
      BlurBackgroundLibBinding viewBinding = BlurBackgroundLibBinding.inflate(LayoutInflater.from(context), this, true);
      Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(LayoutInflater.from(context), this, true)");
      this.binding = viewBinding;

      // Handed to BlurAdapter as its item callback; it switches from gallery mode to list mode and
      // reports the chosen path.
      final class BlurClickCallback extends Lambda implements Function1 {
         public BlurClickCallback() {
            super(1);
         }

         public final void onSelected(BlurItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SeekBar seekBar = BlurBackgroundLibView.this.binding.seekBarBlur;
            Intrinsics.checkNotNullExpressionValue(seekBar, "binding.seekBarBlur");
            AnimUtils.show(seekBar);
            BlurBackgroundLibView.this.binding.viewGallerySelected.setSelected(false);
            BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
            if (currentListener != null) {
               String path = it.getPath();
               Intrinsics.checkNotNullExpressionValue(path, "it.path");
               // The level comes from the seek bar's current position, so a new item keeps the
               // strength the user last set.
               currentListener.onBackgroundSelected(path, BlurBackgroundLibView.this.nextLevel(BlurBackgroundLibView.this.binding.seekBarBlur.getProgress()));
            }

            BlurBackgroundLibView.this.invalidate();
         }

         @Override
         public Object invoke(Object item) {
            this.onSelected((BlurItem)item);
            return Unit.INSTANCE;
         }
      }

      BlurAdapter blurAdapter = new BlurAdapter(context, this.blurList, new BlurClickCallback());
      this.adapter = blurAdapter;
      viewBinding.recyclerBlurBackground.setAdapter(this.adapter);
      viewBinding.recyclerBlurBackground.setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25.0F));
      RecyclerView recyclerView = viewBinding.recyclerBlurBackground;
      Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerBlurBackground");
      RecyclerFixer.fix(recyclerView);
      viewBinding.layoutHeader.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            View imageBack = BlurBackgroundLibView.this.binding.imageBack;
            Intrinsics.checkNotNullExpressionValue(imageBack, "binding.imageBack");
            // A value of 0 is View.VISIBLE: while the back image is showing, a header tap means
            // back; otherwise it opens the gallery.
            if (imageBack.getVisibility() == 0) {
               BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
               if (currentListener != null) {
                  currentListener.onBackPressed();
               }
            } else {
               BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
               if (currentListener != null) {
                  currentListener.onGalleryOpened();
               }
            }

         }
      });
      viewBinding.imageBack.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
            if (currentListener != null) {
               currentListener.onBackPressed();
            }

         }
      });
      // Consumes clicks so they do not reach views underneath.
      this.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
         }
      });
      viewBinding.imageAddGallery.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
            if (currentListener != null) {
               currentListener.onGalleryRequested();
            }

         }
      });
      viewBinding.textAddGallery.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
            if (currentListener != null) {
               currentListener.onGalleryRequested();
            }

         }
      });
      // A maximum of 24 limits levels to 1..25; setProgress(25) is clamped to 24 by SeekBar, so
      // the starting level is 25.
      viewBinding.seekBarBlur.setMax(24);
      viewBinding.seekBarBlur.setProgress(25);
      SeekBar seekBar = viewBinding.seekBarBlur;
      Intrinsics.checkNotNullExpressionValue(seekBar, "binding.seekBarBlur");
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Only user drags are reported, so setProgress calls made in code, such as in
            // selectBlurAt, do not fire onBlurChanged.
            if (fromUser) {
               BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.getOnSelectedBlurBackgroundListener();
               if (currentListener != null) {
                  currentListener.onBlurChanged(BlurBackgroundLibView.this.nextLevel(progress));
               }
            }

         }

         @Override
         public void onStartTrackingTouch(SeekBar bar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar bar) {
         }
      });
      SeekBar hiddenSeekBar = viewBinding.seekBarBlur;
      Intrinsics.checkNotNullExpressionValue(hiddenSeekBar, "binding.seekBarBlur");
      // Hidden at start together with the gallery highlight set below; it is shown once gallery
      // mode or a list item becomes active.
      AnimUtils.hide(hiddenSeekBar);
      viewBinding.seekBarBlur.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
         }
      });
      viewBinding.viewGallerySelected.setSelected(true);
      viewBinding.imageGallery.setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            // Reports the stored galleryPath at the current level and then re-enters gallery mode.
            BlurBackgroundLibView.SelectionListener currentListener = BlurBackgroundLibView.this.listener;
            if (currentListener != null) {
               currentListener.onBackgroundSelected(BlurBackgroundLibView.this.galleryPath, BlurBackgroundLibView.this.nextLevel(BlurBackgroundLibView.this.binding.seekBarBlur.getProgress()));
            }

            BlurBackgroundLibView.this.showGalleryMode();
         }
      });
   }

   public BlurBackgroundLibView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Kotlin default-argument bridge: each set mask bit replaces the matching argument with its
      // default.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Returns the same field that setOnSelectedBlurBackgroundListener assigns; null means no one is
    * told about events.
    */
   public final BlurBackgroundLibView.SelectionListener getOnSelectedBlurBackgroundListener() {
      return this.listener;
   }

   public final void setOnSelectedBlurBackgroundListener(BlurBackgroundLibView.SelectionListener listener) {
      this.listener = listener;
   }

   // Converts a blur level back to seek bar progress.
   public final int previousLevel(int level) {
      return level - 1;
   }

   /**
    * Asks the adapter to select position 0; when the adapter passes back a non-null item, the seek
    * bar is shown and moved to blurLevel minus one (level 10 gives progress 9), and blurLevel
    * itself is reported with the item's path.
    */
   public final void selectBlurAt(int blurLevel) {
      BlurAdapter blurAdapter = this.adapter;

      final class ScrollSelectCallback extends Lambda implements Function1 {
         public ScrollSelectCallback() {
            super(1);
         }

         public final void onBlurSelected(BlurItem item) {
            if (item != null) {
               BlurBackgroundLibView view = BlurBackgroundLibView.this;
               int level = blurLevel;
               SeekBar seekBar = BlurBackgroundLibView.accessBinding(view).seekBarBlur;
               Intrinsics.checkNotNullExpressionValue(seekBar, "binding.seekBarBlur");
               AnimUtils.show(seekBar);
               // Because this progress change is not from the user, the seek listener stays silent
               // and onBackgroundSelected below is the only report.
               BlurBackgroundLibView.accessBinding(view).seekBarBlur.setProgress(BlurBackgroundLibView.accessPreviousLevel(view, level));
               BlurBackgroundLibView.SelectionListener currentListener = view.getOnSelectedBlurBackgroundListener();
               if (currentListener != null) {
                  String path = item.getPath();
                  Intrinsics.checkNotNullExpressionValue(path, "it.path");
                  currentListener.onBackgroundSelected(path, level);
               }
            }
         }

         @Override
         public Object invoke(Object item) {
            this.onBlurSelected((BlurItem)item);
            return Unit.INSTANCE;
         }
      }

      ScrollSelectCallback callback = new ScrollSelectCallback();
      int position = 0;
      blurAdapter.selectItem(position, callback);
   }

   /**
    * Removes at most one item, the last one whose path matches; when that removal hits the
    * selected item, the selection first moves to another entry.
    */
   public final void removeBlurByPath(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      // An empty list needs no work and triggers no redraw.
      if (!this.blurList.isEmpty()) {
         List matchIndices = (List)(new ArrayList());
         List otherIndices = (List)(new ArrayList());
         int index = 0;
         // Splits list positions into matches and non-matches; for [A, B, A] and path A this gives
         // matchIndices [0, 2] and otherIndices [1].
         Iterator iterator = ((Iterable)this.blurList).iterator();

         Object next;
         while(iterator.hasNext()) {
            next = iterator.next();
            int nextIndex = index + 1;
            // Guard against the index counter overflowing past Integer.MAX_VALUE.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            boolean matches = TextUtils.equals(((BlurItem)next).getPath(), path);
            if (matches) {
               matchIndices.add(index);
            } else {
               otherIndices.add(index);
            }

            index = nextIndex;
         }

         BlurItem selectedItem = (BlurItem)this.adapter.getSelectedItem();
         // Position of the selected item within matchIndices, or -1 when nothing is selected or
         // the selected item does not match; with [A, B, A] and position 2 selected, indexOf(2) in
         // [0, 2] gives 1.
         int selectedMatch = matchIndices.indexOf(selectedItem != null ? this.blurList.indexOf(selectedItem) : -1);
         if (selectedMatch >= 0) {
            // Takes the last match as the one to delete and drops it from matchIndices with
            // remove(int), which removes by position.
            index = ((Number)CollectionsKt.last(matchIndices)).intValue();
            matchIndices.remove(CollectionsKt.getLastIndex(matchIndices));
            if (matchIndices.isEmpty()) {
               // No matches and no other items remain, so the listener is told nothing is
               // selected.
               if (otherIndices.isEmpty()) {
                  SelectionListener currentListener = this.listener;
                  if (currentListener != null) {
                     currentListener.onNoneSelected();
                  }
               } else {
                  BlurAdapter blurAdapter = this.adapter;

                  final class RemoveNextCallback extends Lambda implements Function1 {
                     public RemoveNextCallback() {
                        super(1);
                     }

                     public final void onBlurSelected(BlurItem item) {
                        if (item != null) {
                           BlurBackgroundLibView view = BlurBackgroundLibView.this;
                           BlurBackgroundLibView.SelectionListener currentListener = view.getOnSelectedBlurBackgroundListener();
                           if (currentListener != null) {
                              String itemPath = item.getPath();
                              Intrinsics.checkNotNullExpressionValue(itemPath, "it.path");
                              currentListener.onBackgroundSelected(itemPath,
                                      BlurBackgroundLibView.accessNextLevel(view, BlurBackgroundLibView.accessBinding(view).seekBarBlur.getProgress()));
                           }
                        }
                     }

                     @Override
                     public Object invoke(Object item) {
                        this.onBlurSelected((BlurItem)item);
                        return Unit.INSTANCE;
                     }
                  }

                  RemoveNextCallback callback = new RemoveNextCallback();
                  int firstOther = ((Number)CollectionsKt.first(otherIndices)).intValue();
                  // Moves the selection to the first non-matching item and reports it at the
                  // current seek bar level.
                  blurAdapter.selectItem(firstOther, callback);
               }
            } else {
               // Another item with the same path remains, so the selection moves to the first one
               // silently through EmptyBlurCallback; the visible background does not change.
               selectedMatch = ((Number)CollectionsKt.first(matchIndices)).intValue();
               this.adapter.selectItem(selectedMatch, EmptyBlurCallback.INSTANCE);
            }

            // Removal by int position; in the [A, B, A] trace with position 2 selected, position 0
            // is selected and position 2 is removed, leaving [A, B].
            this.blurList.remove(index);
         } else {
            // No item has the path, so the method returns before notifying the adapter.
            if (matchIndices.isEmpty()) {
               return;
            }

            this.blurList.remove(((Number)CollectionsKt.last(matchIndices)).intValue());
         }

         this.adapter.notifyDataSetChanged();
         this.invalidate();
      }
   }

   /**
    * Runs from the Runnable posted by restoreSelection and scrolls to the selected item's current
    * position in blurList.
    */
   public static final void scrollToSelected(BlurBackgroundLibView view, BlurItem selectedItem) {
      Intrinsics.checkNotNullParameter(view, "this$0");
      Intrinsics.checkNotNullParameter(selectedItem, "$it");
      int position = view.blurList.indexOf(selectedItem);
      view.binding.recyclerBlurBackground.smoothScrollToPosition(position);
   }

   public static final void scrollToStart(BlurBackgroundLibView view) {
      Intrinsics.checkNotNullParameter(view, "this$0");
      view.binding.recyclerBlurBackground.smoothScrollToPosition(0);
   }

   /**
    * Static bridges that let the local callback classes reach previousLevel, nextLevel and
    * binding.
    */
   public static final int accessPreviousLevel(BlurBackgroundLibView view, int level) {
      return view.previousLevel(level);
   }

   public static final int accessNextLevel(BlurBackgroundLibView view, int progress) {
      return view.nextLevel(progress);
   }

   public static final BlurBackgroundLibBinding accessBinding(BlurBackgroundLibView view) {
      return view.binding;
   }

   /**
    * Events sent to the host; the level argument comes from nextLevel (1..25), except in
    * selectBlurAt, which passes its own blurLevel argument.
    */
   public interface SelectionListener {
      void onBackPressed();

      void onNoneSelected();

      void onGalleryRequested();

      void onBlurChanged(int blurLevel);

      void onBackgroundSelected(String path, int blurLevel);

      void onGalleryOpened();

      void onItemPicked(PatternItem item);
   }
}
