/*
 * Builds a bottom menu bar whose RecyclerView shows the EditItem list for one BottomItemViewType,
 * which is read from XML at construction. The constructor inflates the layout, creates a
 * BottomItemAdapter over the editItems list, and then calls setBottomViewType to fill that list
 * from EditItemProvider and choose a grid or horizontal layout manager by item count. Item taps
 * reach the adapter's EditItemSelector, which drops rapid repeats using lastClickTime before
 * calling OnSelectedEditItemListener.onSelectedEditItem. Taps on the bar itself go to
 * onBottomViewClick.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomItemAdapter;
import unnamed.BottomItemViewType;
import unnamed.DefaultConstructorMarker;
import unnamed.EditItem;
import unnamed.EditItemProvider;
import unnamed.Function2;
import unnamed.Lambda;
import unnamed.NoWhenBranchMatchedException;
import unnamed.OnSelectedEditItemListener;
import unnamed.RecyclerFixer;
import unnamed.Styleable;
import unnamed.Unit;
import unnamed.ViewIds;

public final class BottomItemView extends LinearLayout {
   public static final Companion Companion = new Companion(null);
   /**
    * Uptime in milliseconds of the last accepted non-exempt item tap. It starts at 0 and is shared
    * by all items, so a tap on one item also blocks a quick tap on another.
    */
   public long lastClickTime;
   public BottomItemAdapter adapter;
   /**
    * Set only during construction. Assigning this public field later does not rebuild the list;
    * only the private setBottomViewType does.
    */
   public BottomItemViewType bottomViewType;
   /**
    * Refilled in place by setBottomViewType; this same instance was handed to the adapter in the
    * constructor.
    */
   public List<EditItem> editItems;
   public OnSelectedEditItemListener onSelectedEditItemListener;

   public BottomItemView(Context context) {
      // Mask 6 sets bits 2 and 4, so the mask constructor replaces attrs with null and
      // defStyleAttr with 0.
      this(context, null, 0, 6, null);
   }

   public BottomItemView(Context context, AttributeSet attrs) {
      // Mask 4 keeps attrs and defaults only defStyleAttr to 0.
      this(context, attrs, 0, 4, null);
   }

   public BottomItemView(final Context context, AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Default for views built without XML attributes.
      this.bottomViewType = BottomItemViewType.ITEM_COLLAGE;
      this.editItems = new ArrayList<>();
      if (attrs != null) {
         TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.BottomItemView);
         // The attribute is an ordinal into BottomItemViewType.values(). When absent it falls back
         // to index 0, the first declared constant, and an out-of-range value throws
         // ArrayIndexOutOfBoundsException.
         this.bottomViewType = BottomItemViewType.values()[ta.getInt(0, 0)];
         ta.recycle();
      }

      // Inflation must come before the findViewById calls below, which look up the recycler inside
      // the inflated layout.
      LayoutInflater.from(context).inflate(com.dorvetor.photoframe.R.layout.bottom_item_view, this, true);
      this.setOnClickListener(view -> handleViewClick(this, view));
      this.setBackgroundColor(Color.parseColor("#CC3C3D3F"));
      // Each item is sized to a fifth of the full screen width taken from the system display
      // metrics, not this view's width. On a 1080 px screen that is 216 px.
      this.adapter = new BottomItemAdapter(context, this.editItems, (int)(Resources.getSystem().getDisplayMetrics().widthPixels / 5.0F), new BottomItemView.EditItemSelector());
      RecyclerView recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
      RecyclerFixer.fix(recyclerView);
      recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
      recyclerView.setAdapter(this.adapter);
      // Runs after the adapter is attached, so the refilled list and the layout manager apply to
      // the adapter in use.
      this.setBottomViewType(this.bottomViewType);
      this.setElevation(14.0F);

   }

   public BottomItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Only taps on the bar outside any item reach here; with no listener set the tap is ignored.
    */
   public static final void handleViewClick(BottomItemView this$0, View view) {
      OnSelectedEditItemListener listener = this$0.getOnSelectedEditItemListener();
      if (listener != null) {
         listener.onBottomViewClick();
      }

   }

   public static final long getLastClickTime(BottomItemView view) {
      return view.lastClickTime;
   }

   public static final void setLastClickTime(BottomItemView view, long time) {
      view.lastClickTime = time;
   }

   public static final void scrollToStart(BottomItemView this$0) {
      ((RecyclerView)this$0.findViewById(ViewIds.recyclerItem)).r1(0);
   }

   /**
    * Clears and refills the shared list, then sizes the layout. For example, 4 items give a 4-span
    * grid, while 7 items switch to a horizontal SpeedyLinearLayoutManager. An empty list yields a
    * span count of 0, which GridLayoutManager rejects with an IllegalArgumentException.
    */
   private final void setBottomViewType(BottomItemViewType type) {
      this.editItems.clear();
      List<EditItem> items = this.editItems;
      List<EditItem> list;
      switch(type) {
      case ITEM_SCRAPBOOK:
         list = EditItemProvider.INSTANCE.getScrapbookItemList();
         break;
      case ITEM_COLLAGE:
         list = EditItemProvider.INSTANCE.getCollageItemList();
         break;
      case ITEM_FRAME:
         list = EditItemProvider.INSTANCE.getFrameItemList();
         break;
      case ITEM_EDITOR:
         list = EditItemProvider.INSTANCE.getEditorItemList();
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      items.addAll(list);
      int size = this.editItems.size();
      // Up to five items share one grid row; more items scroll horizontally.
      if (size <= 5) {
         RecyclerView recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
         Context context = this.getContext();
         recyclerView.setLayoutManager(new GridLayoutManager(context, size));
      } else {
         Context context = this.getContext();
         // 0 selects horizontal orientation and false keeps the item order unreversed.
         SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(context, 0, false, 225.0F);
         layoutManager.A2(true);
         ((RecyclerView)this.findViewById(ViewIds.recyclerItem)).setLayoutManager(layoutManager);
      }

      this.adapter.l();
      this.invalidate();
   }

   /**
    * Posts scrollToStart to the recycler's message queue, so it runs later on the UI thread
    * instead of immediately.
    */
   public final void scrollToStartDeferred() {
      ((RecyclerView)this.findViewById(ViewIds.recyclerItem)).post(() -> scrollToStart(this));
   }

   public final OnSelectedEditItemListener getOnSelectedEditItemListener() {
      return this.onSelectedEditItemListener;
   }

   public final void setOnSelectedEditItemListener(OnSelectedEditItemListener listener) {
      this.onSelectedEditItemListener = listener;
   }

   /**
    * Arity-2 callback that the adapter invokes with the tapped item and its position.
    */
   private final class EditItemSelector extends Lambda implements Function2 {
      public EditItemSelector() {
         super(2);
      }

      public final void dispatchSelection(EditItem editItem, int position) {
         // Exempt items skip the throttle entirely and leave lastClickTime unchanged.
         if (!editItem.isThrottleExempt()) {
            // Ignore repeated taps within 800 ms.
            long now = SystemClock.uptimeMillis();
            long last = BottomItemView.getLastClickTime(BottomItemView.this);
            // Example: an accepted tap at 10000 ms followed by one at 10700 gives a difference of
            // 700, which is at most 800, so the tap is dropped without updating lastClickTime. A
            // tap at 10801 passes and becomes the new reference.
            if (now - last <= 800L) {
               return;
            }

            BottomItemView.setLastClickTime(BottomItemView.this, now);
         }

         OnSelectedEditItemListener listener = BottomItemView.this.getOnSelectedEditItemListener();
         if (listener != null) {
            listener.onSelectedEditItem(editItem, position);
         }

      }

      @Override
      public Object invoke(Object editItem, Object position) {
         // Unboxes the position from Number and returns Unit, since invoke must produce an Object.
         dispatchSelection((EditItem)editItem, ((Number)position).intValue());
         return Unit.INSTANCE;
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
