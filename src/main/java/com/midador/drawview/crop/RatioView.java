/*
 * Shows a ratio picker bar with a horizontal ratio list and done and close buttons, relaying
 * choices to a RatioListener. The adapter reports live picks to onRatioSelected, which forwards
 * them at once, while selectedRatio keeps the last committed choice. Done commits the adapter's
 * current pick, and close resets the adapter to the committed one and reports it again; both then
 * call onFinish(true).
 */
package com.midador.drawview.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutRes;
import unnamed.RatioPickerAdapter;
import unnamed.RatioListener;
import unnamed.RatioPicker;
import unnamed.RatioProvider;
import unnamed.Ratio;
import unnamed.ResIds;
import unnamed.StyleRes;

public final class RatioView extends AppBarLayout implements RatioPicker {
   /**
    * Lazily created map from view id to the view found for it, filled only by findCachedView.
    */
   public HashMap viewCache;

   public List<Ratio> ratios = new ArrayList<>();
   /**
    * Last committed ratio: the first entry at start, replaced on done, restored on close.
    */
   public Ratio selectedRatio;
   public RatioPickerAdapter adapter;
   public View rootView;
   public RatioListener listener;

   public RatioView(Context context) {
       super(context);
       Intrinsics.checkNotNullParameter(context, "context");
       this.initView(context, (AttributeSet)null);
   }

   public RatioView(Context context, AttributeSet attrs) {
       super(context, attrs);
       Intrinsics.checkNotNullParameter(context, "context");
       Intrinsics.checkNotNullParameter(attrs, "attrs");
       this.initView(context, attrs);
   }

   public final void initView(Context context, AttributeSet attrs) {

        boolean isFull = true;

      // The one-argument constructor passes null here, so isFull keeps its default of true.
      if (attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, StyleRes.RatioView);
          isFull = array.getBoolean(StyleRes.RatioView_isFull, true);
         array.recycle();
      }

      // With attachToRoot true, inflate returns this view itself, so the calls below act on the
      // whole bar.
      rootView = LayoutInflater.from(context).inflate(LayoutRes.ratio_view, this, true);
      if (rootView != null) {
         rootView.setOnClickListener(NoOpClickListener.INSTANCE);
      }

      View root = rootView;
      if (root != null) {
         root.setEnabled(false);
      }

      ratios = RatioProvider.Default.create(isFull);
      // Requires the provider to return at least one ratio; an empty list throws here.
      selectedRatio = ratios.get(0);
      // Passing this as the picker routes the adapter's selections to onRatioSelected.
      adapter = new RatioPickerAdapter(context, ratios, this);
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(ResIds.recyclerRatio);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerRatio");
     recyclerView.setAdapter(adapter);
      recyclerView = (RecyclerView)this.findCachedView(ResIds.recyclerRatio);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerRatio");
      recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
      ((AppCompatImageView)this.findCachedView(ResIds.imageDone)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
             // Commits the adapter's current pick; without an adapter the committed ratio becomes
             // null.
             RatioPickerAdapter ratioAdapter = RatioView.this.adapter;
            RatioView.this.selectedRatio = ratioAdapter != null ? ratioAdapter.getSelectedRatio() : null;
            RatioListener ratioListener = RatioView.this.listener;
            if (ratioListener != null) {
               ratioListener.onFinish(true);
            }

         }
      });
      ((AppCompatImageView)this.findCachedView(ResIds.imageClose)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            closeRatioPicker();
         }
      });
   }

   /**
    * Looks up a child by id once and reuses the result. A miss stores null, which the null check
    * treats as uncached, so findViewById runs again on the next call.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View result = (View)this.viewCache.get(id);
      if (result == null) {
         result = findViewById(id);
         this.viewCache.put(id, result);
      }

      return result;
   }

    /**
     * Undoes picks made since the last commit: the adapter is reset to selectedRatio and the
     * listener receives that ratio again before onFinish(true).
     */
    public final void closeRatioPicker() {
        RatioPickerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.select(selectedRatio);
        }
        RatioListener listener = this.listener;
      if (listener != null) {
         listener.onRatioSelected(selectedRatio);
      }

       RatioListener listener1 = this.listener;
      if (listener1 != null) {
         listener1.onFinish(true);
      }

    }

   @Override
   public void onRatioSelected(Ratio ratio) {
      RatioListener ratioListener = this.listener;
      if (ratioListener != null) {
         ratioListener.onRatioSelected(ratio);
      }

   }

   public final void setClTitleVisibility(int visibility) {
       ConstraintLayout titleLayout = (ConstraintLayout)this.findCachedView(ResIds.clTitle);
      Intrinsics.checkNotNullExpressionValue(titleLayout, "clTitle");
     titleLayout.setVisibility(visibility);
   }


   /**
    * Replaces any earlier listener; until one is set, picks and finish events are dropped.
    */
   public final void setListener(RatioListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
   }
}
