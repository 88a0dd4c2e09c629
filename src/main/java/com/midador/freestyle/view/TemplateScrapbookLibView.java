/*
 * A bar view that lists generated layout templates in a horizontal RecyclerView and reports taps
 * to an OnSelectedTemplateListener. setNumberImage rebuilds the list from TemplateGenerator for a
 * given image count and spacing, clearing the old selection first. pickTemplate then returns the
 * adapter's selection, choosing the first template or a random one when none is selected. The
 * templates list is shared state: the adapter is built with it, and later refills happen in place
 * on the same object. The done button only hides the view.
 */
package com.midador.freestyle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import unnamed.LibraryIds;
import unnamed.LibraryLayouts;
import kotlin.jvm.functions.Function1;
import unnamed.RecyclerFixer;
import kotlin.random.RandomKt;
import unnamed.Template;
import unnamed.TemplateGenerator;
import kotlin.Unit;

public final class TemplateScrapbookLibView extends AppBarLayout {
   public TemplateScrapbookLibView.OnSelectedTemplateListener listener;
   public List<Template> templates;
   public TemplateGenerator generator;
   public TemplateAdapter adapter;

   public static final void onDoneClick(TemplateScrapbookLibView scrapbook, View it) {
      // 8 is View.GONE; no listener is told that the bar was closed.
      final byte b = 8;
      scrapbook.setVisibility(b);
   }

   public final Template pickTemplate(boolean shuffle) {
      if (!shuffle) {
         // An empty list has nothing to select, so null is returned before select(0) could be
         // called on no items.
         if (this.templates.size() == 0) {
            return null;
         }

         if (this.adapter.getSelected() == null) {
            this.adapter.select(0);
         }
      } else {
         if (this.templates.size() == 0) {
            return null;
         }

         int randomIdx = this.templates.size();
         // Seeded from the clock, this yields 0 to size-1, for example 0 to 4 for five templates;
         // the index is used only when nothing is selected yet.
         randomIdx = RandomKt.Random(System.currentTimeMillis()).nextInt(randomIdx);
         if (this.adapter.getSelected() == null) {
            this.adapter.select(randomIdx);
         }
      }

      // An existing selection is kept in both branches, so shuffle only affects the first pick
      // made while nothing is selected.
      return this.adapter.getSelected();
   }

   public final void scrollToSelected() {
      Template selected = this.adapter.getSelected();
      // When something is selected, the scroll is posted so it runs after pending layout work,
      // such as the refresh done by setNumberImage.
      if (selected != null) {
         ((RecyclerView)this.findViewById(LibraryIds.recyclerTemplate)).post(() -> scrollToTemplate(this, selected));
      }
   }

   public static final void scrollToTemplate(TemplateScrapbookLibView scrapbook, Template template) {
      ((RecyclerView)scrapbook.findViewById(LibraryIds.recyclerTemplate)).scrollToPosition(scrapbook.templates.indexOf(template));
   }

   public final TemplateScrapbookLibView.OnSelectedTemplateListener getOnSelectedTemplateListener() {
      return this.listener;
   }

   public final void setOnSelectedTemplateListener(TemplateScrapbookLibView.OnSelectedTemplateListener b) {
      this.listener = b;
   }

   public final Template getTemplateRes() {
      return this.pickTemplate(false);
   }

   public final void setNumberImage(int imageCount, int spaceWidth, int w) {
      // The selection is cleared before regenerating, so the next pickTemplate chooses again from
      // the new list.
      this.adapter.clearSelection();
      this.generator.generate(imageCount, spaceWidth, w);
      // The list is cleared and refilled rather than replaced, which keeps the object passed to
      // the adapter's constructor, before refresh is called on the adapter.
      this.templates.clear();
      this.templates.addAll(this.generator.getTemplates());
      this.adapter.refresh();
   }

   public TemplateScrapbookLibView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The list and generator must exist before the adapter is created later in this constructor,
      // because the adapter receives this list.
      this.templates = new ArrayList<>();
      this.generator = new TemplateGenerator();
      LayoutInflater.from(context).inflate(LibraryLayouts.template_lib_view, this, true);

      // Forwards a tapped template to the listener.
      final class TemplateSelectedCallback extends Lambda implements Function1 {
         public TemplateSelectedCallback() {
            super(1);
         }

         @Override
         public Object invoke(Object p1) {
            this.invoke((Template)p1);
            return Unit.INSTANCE;
         }

         public final void invoke(Template it) {
            // The listener is read at tap time, so a listener set after construction still
            // receives selections.
            TemplateScrapbookLibView.OnSelectedTemplateListener lst = TemplateScrapbookLibView.this.getOnSelectedTemplateListener();
            if (lst != null) {
               lst.onTemplateSelected(it);
            }

         }
      }

      this.adapter = new TemplateAdapter(context, this.templates, new TemplateSelectedCallback());
      ((RecyclerView)this.findViewById(LibraryIds.recyclerTemplate)).setAdapter(this.adapter);
      ((RecyclerView)this.findViewById(LibraryIds.recyclerTemplate)).setLayoutManager(new LinearLayoutManager(context, 0, false));
      RecyclerView recyclerView = (RecyclerView)this.findViewById(LibraryIds.recyclerTemplate);
      RecyclerFixer.fix(recyclerView);
      ((AppCompatImageView)this.findViewById(LibraryIds.imageDone)).setOnClickListener(it -> onDoneClick(this, it));
   }

   // Default-argument constructor: bits of mask mark the arguments that were left out.
   public TemplateScrapbookLibView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public TemplateScrapbookLibView(Context context) {
      this(context, null, 0, 6, null);
   }

   public TemplateScrapbookLibView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   public interface OnSelectedTemplateListener {
      void onTemplateSelected(Template template);
   }
}
