/*
 * A panel that shows puzzle templates in a horizontally scrolling two-row grid and passes a tapped
 * template on to whatever listener is set at that moment. Its templates list is built once and
 * handed to the TemplateAdapter. setNumberImage later clears and refills that same list from
 * TemplateProvider for a given image count, then notifies the adapter. getCurrentPuzzleLayout
 * reads the adapter's selection and falls back to the first template, and the done image hides the
 * whole panel.
 */
package com.xiaopo.flying.puzzle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.control.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Ids;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Layouts;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.TemplateAdapter;
import unnamed.TemplateProvider;

public final class TemplateLibViewV3 extends LinearLayout{
    public TemplateAdapter adapter;
    /**
     * Within this class the list is created once in the constructor and afterwards only changed in
     * place, never replaced.
     */
    public List<PuzzleLayout> templates;
    public TemplateAdapter.OnTemplateSelectedListener onSelectedTemplateListener;

    public TemplateLibViewV3(Context context){
        // Mask 6 sets bits 2 and 4, so both attrs and defStyleAttr take their defaults, null and
        // 0.
        this(context, null, 0, 6, null);
    }

    public TemplateLibViewV3(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.templates = new ArrayList<>();
        LayoutInflater.from(context).inflate(Layouts.template_lib_view_v3, this, true);
        this.adapter = new TemplateAdapter(context, this.templates, new TemplateAdapter.OnTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(PuzzleLayout puzzleLayout, int position) {
                Intrinsics.checkNotNullParameter(puzzleLayout, "puzzleLayout");
                // The outer listener is read at tap time, so it may be set after construction;
                // while it is null, taps are dropped.
                TemplateAdapter.OnTemplateSelectedListener listener = TemplateLibViewV3.this.getOnSelectedTemplateListener();
                if(listener != null){
                    listener.onTemplateSelected(puzzleLayout, position);
                }

            }
        });
        ((RecyclerView)this.findViewById(Ids.recyclerTemplate)).setAdapter(this.adapter);

        ((RecyclerView)this.findViewById(Ids.recyclerTemplate)).setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));

        RecyclerView recyclerView = (RecyclerView)this.findViewById(Ids.recyclerTemplate);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerTemplate");
        // With change animations off, an updated item redraws in place instead of cross-fading.
        disableItemAnimator(recyclerView);
        ((AppCompatImageView)this.findViewById(Ids.imageDone)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                TemplateLibViewV3.onDoneClick(TemplateLibViewV3.this, it);
            }
        });
    }

    public final RecyclerView disableItemAnimator(RecyclerView recyclerView){
       RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
       // Only a SimpleItemAnimator has this switch; any other animator, or none, is left as it is,
       // and the view is still returned.
       if(itemAnimator instanceof SimpleItemAnimator){
           ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
       }

       return recyclerView;
    }

    public final TemplateAdapter.OnTemplateSelectedListener getOnSelectedTemplateListener(){
        return this.onSelectedTemplateListener;
    }

    public final void setOnSelectedTemplateListener(TemplateAdapter.OnTemplateSelectedListener onSelectedTemplateListener){
        this.onSelectedTemplateListener = onSelectedTemplateListener;
    }

    public final void setNumberImage(int number){
        // Clearing first makes a repeated call replace the templates instead of appending to them;
        // for example, calling with 3 and then 4 leaves only the layouts for 4.
        this.templates.clear();
        List<PuzzleLayout> layouts = this.templates;
        TemplateProvider provider = TemplateProvider.INSTANCE;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        layouts.addAll(provider.getLayoutsForCount(context, number));
        this.adapter.notifyTemplatesChanged();
    }

    public final PuzzleLayout getCurrentPuzzleLayout(){
        // An empty list gives null without touching the adapter's selection.
        if(templates.isEmpty())
            return null;
        else {
            Object selected = this.adapter.getSelectedLayout();
            if(selected == null){
                // With nothing selected yet, index 0 is chosen, so the first call after templates
                // arrive picks the first template.
                this.adapter.setSelectedIndex(0);
            }
            return this.adapter.getSelectedLayout();
        }
    }

    public static final void onDoneClick(TemplateLibViewV3 this$0, View it){
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // GONE hides the panel and also frees its layout space.
        this$0.setVisibility(View.GONE);
    }

    // Bits of the mask choose which arguments fall back to their defaults
    public TemplateLibViewV3(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker){
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TemplateLibViewV3(Context context, AttributeSet attrs){
        // Mask 4 keeps the given attrs and only defaults defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }
}
