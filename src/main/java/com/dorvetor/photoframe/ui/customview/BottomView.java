/*
 * Builds the bottom menu bar used by editing screens. The constructor inflates bottom_view, reads
 * a BottomViewType and an autoSelect flag from XML, creates a BottomAdapter over editItems, and
 * fills that list from EditItemProvider. Item taps reach EditItemSelector, which drops taps within
 * 800 ms of the last accepted one before calling OnSelectedEditItemListener.onItemSelected. The
 * selection methods all route to the adapter: select and setSelectedView pass no callback, while
 * showDefault passes FirstItemSelector, which reports to the listener without the throttle.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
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

import com.dorvetor.photoframe.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import unnamed.BottomAdapter;
import unnamed.BottomViewType;
import unnamed.EditMenuItem;
import unnamed.EditItemProvider;
import unnamed.OnSelectedEditItemListener;
import unnamed.RecyclerFixer;
import unnamed.ViewIds;

public final class BottomView extends LinearLayout {
   public static final Companion Companion = new Companion(null);
   /**
    * Uptime in milliseconds of the last accepted item tap. It starts at 0 and is shared by all
    * items, with no exemptions.
    */
   public long lastClickTime;
   public BottomAdapter adapter;
   /**
    * Read from the XML flag and handed to the adapter once, in the constructor. Changing this
    * field later does not reach the adapter.
    */
   public boolean autoSelect;
   public List<EditMenuItem> editItems;
   public OnSelectedEditItemListener onSelectedEditItemListener;
   /**
    * Set only during construction; changing it later does not rebuild the list.
    */
   public BottomViewType viewType;

   public BottomView(Context context) {
      // Mask 6 makes the mask constructor pass null attrs and a defStyleAttr of 0; mask 4 below
      // keeps attrs.
      this(context, null, 0, 6, null);
   }

   public BottomView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   public BottomView(final Context context, AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.viewType = BottomViewType.COLLAGE;
      this.editItems = new ArrayList<>();
      LayoutInflater.from(context).inflate(com.dorvetor.photoframe.R.layout.bottom_view, this, true);
      if (attrs != null) {
         TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomView);
         // Attribute index 1 is an ordinal into BottomViewType.values() and defaults to the first
         // declared constant; an out-of-range value throws ArrayIndexOutOfBoundsException. Index 0
         // holds the autoSelect flag.
         this.viewType = BottomViewType.values()[ta.getInt(1, 0)];
         this.autoSelect = ta.getBoolean(0, false);
         ta.recycle();
      }

      this.setOnClickListener(view -> ignoreClick(view));
      // Items take the full screen width divided by 5.5, truncated, so 1080 px gives 196 px.
      this.adapter = new BottomAdapter(context, this.editItems, (int)(Resources.getSystem().getDisplayMetrics().widthPixels / 5.5F), new BottomView.EditItemSelector());
      this.adapter.setAutoSelect(this.autoSelect);
      RecyclerView recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
      RecyclerFixer.fix(recyclerView);
      recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
      recyclerView.setAdapter(this.adapter);
      this.setBottomViewType(this.viewType);
      this.setElevation(10.0F);

   }

   public BottomView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   // Empty handler; makes the view consume clicks.
   public static final void ignoreClick(View view) {
   }

   public static final long getLastClickTime(BottomView view) {
      return view.lastClickTime;
   }

   public static final void setLastClickTime(BottomView view, long time) {
      view.lastClickTime = time;
   }

   /**
    * Mask bit 2 replaces block with null. For example, selectItemDefault(view, 3, b, 2, null)
    * calls selectItem(3, null).
    */
   public static void selectItemDefault(BottomView view, int position, Function2 block, int mask, Object unused) {
      view.selectItem(position, (mask & 2) != 0 ? null : block);
   }

   /**
    * Refills the list in place and picks the layout: 5 or fewer items give a grid with one span
    * per item (3 items give 3 spans), and 8 items give a horizontal list. An empty list yields 0
    * spans, which GridLayoutManager rejects with an IllegalArgumentException.
    */
   private final void setBottomViewType(BottomViewType viewType) {
      this.editItems.clear();
      List<EditMenuItem> items = this.editItems;
      List<EditMenuItem> list;
      switch(viewType) {
      case COLLAGE:
         list = EditItemProvider.INSTANCE.getCollageList();
         break;
      case SCRAPBOOK:
         list = EditItemProvider.INSTANCE.getScrapbookList();
         break;
      case FRAME:
         list = EditItemProvider.INSTANCE.getFrameList();
         break;
      case EDITOR:
         list = EditItemProvider.INSTANCE.getEditorList();
         break;
      case COLLAGE_V1:
         list = EditItemProvider.INSTANCE.getCollageV1List();
         break;
      case COLLAGE_V1_PHOTO:
         list = EditItemProvider.INSTANCE.getCollageV1PhotoList();
         break;
      case COLLAGE_V1_SCRAPBOOK:
         list = EditItemProvider.INSTANCE.getCollageV1ScrapbookList();
         break;
      case SCRAPBOOK_V1:
         list = EditItemProvider.INSTANCE.getScrapbookV1List();
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      items.addAll(list);
      int countItem = this.editItems.size();
      // Up to five items share one grid row; more items scroll horizontally.
      if (countItem <= 5) {
         RecyclerView recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
         Context context = this.getContext();
         recyclerView.setLayoutManager(new GridLayoutManager(context, countItem));
      } else {
         RecyclerView recyclerView = (RecyclerView)this.findViewById(ViewIds.recyclerItem);
         Context context = this.getContext();
         // 0 selects horizontal orientation and false keeps the order unreversed.
         recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 225.0F));
      }

      this.adapter.notifyDataSetChanged();
      this.invalidate();
   }

   /**
    * Clears the adapter's selected item. clearSelection and setSelectedView reuse it.
    */
   public final void reset() {
      this.adapter.clearSelectedItem();
   }

   /**
    * Marks the item of the given menu type (an EditMenuType or ItemMenuType) as selected, or
    * clears the selection, without telling the listener. A type not in this menu clears it.
    */
   public final void setSelectedView(Enum<?> type, boolean selected) {
      // -1 means no match. The loop stops at the first item whose edit type or item type is the
      // same enum constant, and identity comparison is exact for enum constants.
      int position = -1;
      for (int i = 0; i < this.editItems.size(); i++) {
         EditMenuItem item = this.editItems.get(i);
         if (item.getEditType() == type || item.getItemType() == type) {
            position = i;
            break;
         }
      }
      // A false flag clears the selection even when the type is found.
      if (selected && position >= 0) {
         this.select(position);
      } else {
         this.reset();
      }
   }

   /** Marks the item at position as selected without telling the listener. */
   public final void select(int position) {
      this.selectItem(position, null);
   }

   /** Clears the marked item, as reset does (the V1 screens' name). */
   public final void clearSelection() {
      this.reset();
   }

   /** Redraws the items. */
   public final void refresh() {
      this.adapter.notifyDataSetChanged();
   }

   /**
    * The block, if not null, is handed to BottomAdapter.selectPosition together with the position;
    * when and how it is invoked is up to the adapter.
    */
   public final void selectItem(int position, Function2<? super EditMenuItem, ? super Integer, Unit> block) {
      this.adapter.selectPosition(position, block);
   }

   public final OnSelectedEditItemListener getOnSelectedEditItemListener() {
      return this.onSelectedEditItemListener;
   }

   /**
    * Selects position 0 with FirstItemSelector, whose report bypasses the 800 ms throttle and
    * leaves lastClickTime unchanged.
    */
   public final void showDefault() {
      this.selectItem(0, new FirstItemSelector());
   }

   public final void setOnSelectedEditItemListener(OnSelectedEditItemListener listener) {
      this.onSelectedEditItemListener = listener;
   }

   private final class EditItemSelector extends Lambda implements Function2 {
      public EditItemSelector() {
         super(2);
      }

      public final void notifySelection(EditMenuItem editItem, int position) {
         // Ignore repeated taps within 800 ms.
         long now = SystemClock.uptimeMillis();
         long last = BottomView.getLastClickTime(BottomView.this);
         // Example: an accepted tap at 5000 ms followed by one at 5800 gives a difference of 800,
         // so the tap is dropped and lastClickTime stays 5000. A tap at 5801 passes.
         if (now - last <= 800L) {
            return;
         }

         BottomView.setLastClickTime(BottomView.this, now);

         OnSelectedEditItemListener listener = BottomView.this.getOnSelectedEditItemListener();
         if (listener != null) {
            listener.onItemSelected(editItem, position);
         }

      }

      @Override
      public Object invoke(Object editItem, Object position) {
         notifySelection((EditMenuItem)editItem, ((Number)position).intValue());
         return Unit.INSTANCE;
      }
   }

   private final class FirstItemSelector extends Lambda implements Function2 {
      public FirstItemSelector() {
         super(2);
      }

      public final void notifyFirstItem(EditMenuItem editItem, int position) {
         // A null item is dropped without calling the listener.
         if (editItem != null) {
            OnSelectedEditItemListener listener = BottomView.this.getOnSelectedEditItemListener();
            if (listener != null) {
               listener.onItemSelected(editItem, position);
            }
         }

      }

      @Override
      public Object invoke(Object editItem, Object position) {
         // Unboxes the position and returns Unit, since invoke must produce an Object.
         notifyFirstItem((EditMenuItem)editItem, ((Number)position).intValue());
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
