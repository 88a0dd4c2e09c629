/*
 * Builds a bottom panel for choosing a photo filter and fine-tuning adjustments, and reports every
 * choice to an outside listener. The constructor loads the filter list, builds a fixed list of
 * adjustment entries, and wires two RecyclerView adapters, two seek bars, a two-tab TabLayout and
 * several buttons. Tab 0 shows the filter list with a "none" card, and tab 1 shows the adjustment
 * panel; setMode switches between them. Picking a filter can open its seek bar in place of the
 * list. Releasing either seek bar writes the new progress into the selected FilterModel and
 * notifies OnFilterListener. restoreState pushes saved progress back into both model lists and
 * reselects the saved filter, or falls back to "none".
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AdjustAdapter;
import unnamed.CollectionsUtils;
import unnamed.DefaultArgsMarker;
import unnamed.FilterAdapter;
import unnamed.FilterModel;
import unnamed.FilterRepository;
import unnamed.FilterType;
import unnamed.Function1;
import unnamed.Function3;
import unnamed.FunctionBase;
import unnamed.GpuDataFilter;
import unnamed.Intrinsics;
import unnamed.RecyclerFixer;
import unnamed.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;

/**
 * Holds all picker state in the filter and adjust model lists and keeps the views in step with
 * them through the adapter callbacks declared at the end of the class.
 */
public final class FilterLibView extends LinearLayout {

    /**
     * Maps each adjust type's enum name to the model produced by FilterModel.copy$default at
     * construction, before any user change; restoreState falls back to these when saved data lacks
     * a type.
     */
    public HashMap<String, FilterModel> defaultFilters;
    /**
     * May be null; every notification site checks for null before calling, so no events are sent
     * until setOnFilterListener runs.
     */
    public OnFilterListener onFilterListener;
    /**
     * Title order fixes tab positions: index 0 is the filter tab and index 1 the adjust tab, which
     * is what setMode expects.
     */
    public ArrayList<String> tabTitles;

    /**
     * Updated only by the tab listener with the selected tab's position.
     */
    public int currentTab;
    public Bitmap defaultBitmap;
    /**
     * Only stored and read back through setFilterAll/getFilterAll; setting it also requests a
     * redraw.
     */
    public boolean filterAll = false;
    public FilterAdapter filterAdapter;
    /**
     * The same list instance is handed to filterAdapter, so an index found here (restoreState,
     * scrollToFilter) is the adapter position.
     */
    public List<FilterModel> filterModels;
    public AdjustAdapter adjustAdapter;
    /**
     * Built in the constructor in a fixed order, which is also the order the adjust list displays.
     */
    public List<FilterModel> adjustModels;

    // Empty listener; makes the view consume clicks
    public static final void onClick(View v) {
    }

    /**
     * Decodes a drawable resource into a Bitmap; the not-null check makes a failed decode throw
     * instead of returning null.
     */
    public final Bitmap loadBitmap(int i) {
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i);
        Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(resources, res)");
        return decodeResource;
    }

    /**
     * Inflates one custom tab with the TabLayout as parent only so layout params are resolved;
     * attachToRoot is false because the tab is attached later through setCustomView.
     */
    public final View createTabView(Context context, String str) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_tab, (TabLayout) findViewById(ViewIds.tabLayout), false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…om_tab, tabLayout, false)");
        TextView textView = (TextView) inflate.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "v.textView");
        textView.setText(str);
        return inflate;
    }

    /**
     * Events the host receives: a finished adjust drag or reset, a done tap, a finished filter
     * drag or reset, and a filter or "none" choice.
     */
    public interface OnFilterListener {
        void onAdjustProgress(FilterModel filterModel, int i);

        void onDone();

        void onFilterProgress(int i);

        void onFilterSelected(FilterModel filterModel);
    }

    /**
     * Mask 6 has bits 2 and 4 set, so the defaulting constructor replaces both the attribute set
     * with null and the style with 0.
     */
    public FilterLibView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Requests a redraw after changing the flag.
     */
    public final void setFilterAll(boolean z) {
        this.filterAll = z;
        invalidate();
    }

    /**
     * Mask 4 sets only bit 4, so the given attribute set is kept and only the style attribute
     * defaults to 0.
     */
    public FilterLibView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Applies the default arguments selected by the mask
    public FilterLibView(Context context, AttributeSet attributeSet, int i, int mask, DefaultArgsMarker marker) {
        // Bit 2 selects a null attribute set and bit 4 a zero style; with mask 6 and any i, the
        // call becomes this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Order matters here: the layout must be inflated before any findViewById, the model lists
     * must be filled before their adapters are built, and filterAdapter must exist before the seek
     * bar and reset listeners can dereference it.
     */
    public FilterLibView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // Loaded once per view; the adapter, restoreState and scrollToFilter all work on this one
        // list.
        this.filterModels = FilterRepository.Companion.getFilters(context);
        this.adjustModels = new ArrayList<>();
        this.defaultFilters = new HashMap<>();
        this.tabTitles = new ArrayList<>();
        // Decoded eagerly; loadBitmap throws if the resource cannot be decoded.
        this.defaultBitmap = loadBitmap(R.drawable.image_filter_default);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.filter_lib_view, this, true);
        ArrayList<String> arrayList = this.tabTitles;
        String string = context.getString(R.string.pager_filter);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.pager_filter)");
        // Adding "filter" before "adjust" makes the filter tab position 0, matching the i == 0
        // branch of setMode.
        arrayList.add(string);
        ArrayList<String> arrayList2 = this.tabTitles;
        String string2 = context.getString(R.string.pager_adjust);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.pager_adjust)");
        arrayList2.add(string2);
        ((FrameLayout) findViewById(ViewIds.flNoneSelected)).setSelected(true);
        ((AppCompatImageView) findViewById(ViewIds.imageNone)).setSelected(true);
        ((AppCompatTextView) findViewById(ViewIds.tvName)).setSelected(true);
        // The panel starts with the "none" card marked selected, matching an adapter with no
        // selection.
        List<FilterModel> list = this.filterModels;


        // Receives the adapter's selection events; see FilterSelectCallback for how a pick either
        // opens the seek bar or is reported.
        FilterSelectCallback select = new FilterSelectCallback();
        this.filterAdapter = new FilterAdapter(context, list, select);
        ((RecyclerView) findViewById(ViewIds.recyclerFilter)).setAdapter(this.filterAdapter);
        ((RecyclerView) findViewById(ViewIds.recyclerFilter)).setLayoutManager(new SpeedyLinearLayoutManager(context, 0, false, 25.00f));
        RecyclerView recyclerFilter = (RecyclerView) findViewById(ViewIds.recyclerFilter);
        Intrinsics.checkNotNullExpressionValue(recyclerFilter, "recyclerFilter");
        RecyclerFixer.fix(recyclerFilter);
        // Each adjust entry pairs a localized title with a FilterType and an icon selector; the
        // trailing mask argument chooses which constructor parameters take their defaults.
        this.adjustModels.add(new FilterModel(context.getString(R.string.title_adjust_brighten), FilterType.BRIGHTNESS, R.drawable.selector_ic_adjust_brighten, false, 0, 0, false, false, 248, null));
        List<FilterModel> list2 = this.adjustModels;
        String string3 = context.getString(R.string.title_adjust_warm);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.title_adjust_warm)");
        list2.add(new FilterModel(string3, FilterType.WARMTH, R.drawable.selector_ic_adjust_warm, false, 0, 0, false, false, 248, null));
        List<FilterModel> list3 = this.adjustModels;
        String string4 = context.getString(R.string.title_adjust_saturation);
        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.stri….title_adjust_saturation)");
        list3.add(new FilterModel(string4, FilterType.SATURATION, R.drawable.selector_ic_adjust_saturation, false, 0, 0, false, false, 248, null));
        List<FilterModel> list4 = this.adjustModels;
        String string5 = context.getString(R.string.title_adjust_contrast);
        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.title_adjust_contrast)");
        list4.add(new FilterModel(string5, FilterType.CONTRAST, R.drawable.selector_ic_adjust_contrast, false, 0, 0, false, false, 248, null));
        List<FilterModel> list5 = this.adjustModels;
        String string6 = context.getString(R.string.title_adjust_fade);
        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.title_adjust_fade)");
        list5.add(new FilterModel(string6, FilterType.FADE, R.drawable.selector_ic_adjust_fade, false, 0, 0, false, false, 200, null));
        List<FilterModel> list6 = this.adjustModels;
        String string7 = context.getString(R.string.title_adjust_highlight);
        Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.string.title_adjust_highlight)");
        list6.add(new FilterModel(string7, FilterType.HIGHLIGHT, R.drawable.selector_ic_adjust_highlight, false, 0, 0, false, false, 248, null));
        List<FilterModel> list7 = this.adjustModels;
        String string8 = context.getString(R.string.title_adjust_shadow);
        Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.string.title_adjust_shadow)");
        list7.add(new FilterModel(string8, FilterType.SHADOW, R.drawable.selector_ic_adjust_shadow, false, 0, 0, false, false, 248, null));
        List<FilterModel> list8 = this.adjustModels;
        String string9 = context.getString(R.string.title_adjust_hue);
        Intrinsics.checkNotNullExpressionValue(string9, "context.getString(R.string.title_adjust_hue)");
        list8.add(new FilterModel(string9, FilterType.HUE, R.drawable.selector_ic_adjust_hue, false, 0, 0, false, false, 200, null));
        List<FilterModel> list9 = this.adjustModels;
        String string10 = context.getString(R.string.title_adjust_vignette);
        Intrinsics.checkNotNullExpressionValue(string10, "context.getString(R.string.title_adjust_vignette)");
        list9.add(new FilterModel(string10, FilterType.VIGNETTE, R.drawable.selector_ic_adjust_vignette, false, 0, 0, false, false, 200, null));
        List<FilterModel> list10 = this.adjustModels;
        String string11 = context.getString(R.string.title_adjust_sharpen);
        Intrinsics.checkNotNullExpressionValue(string11, "context.getString(R.string.title_adjust_sharpen)");
        list10.add(new FilterModel(string11, FilterType.SHARPEN, R.drawable.selector_ic_adjust_sharpen, false, 0, 0, false, false, 200, null));
        List<FilterModel> list11 = this.adjustModels;
        String string12 = context.getString(R.string.title_adjust_grain);
        Intrinsics.checkNotNullExpressionValue(string12, "context.getString(R.string.title_adjust_grain)");
        list11.add(new FilterModel(string12, FilterType.GRAIN, R.drawable.selector_ic_adjust_grain, false, 0, 0, false, false, 200, null));
        // Snapshots every adjust model under its type name before any user edit, so for BRIGHTNESS
        // the key "BRIGHTNESS" holds its starting progress for restoreState to fall back on.
        for (FilterModel adjustModel : this.adjustModels) {
            this.defaultFilters.put(adjustModel.getType().name(), FilterModel.copy$default(adjustModel, null, null, 0, false, 0, 0, false, false, 255, null));
        }
        List<FilterModel> list12 = this.adjustModels;

        // Tapping an adjust item only shows its seek bar with the item's current progress; nothing
        // is reported until the bar is released.
        AdjustSelectCallback select2 = new AdjustSelectCallback();
        this.adjustAdapter = new AdjustAdapter(context, list12, select2);
        ((RecyclerView) findViewById(ViewIds.recyclerAdjust)).setAdapter(this.adjustAdapter);
        ((RecyclerView) findViewById(ViewIds.recyclerAdjust)).setLayoutManager(
                new SpeedyLinearLayoutManager(context, 0, false, 25.00f));
        RecyclerView recyclerAdjust = (RecyclerView) findViewById(ViewIds.recyclerAdjust);
        Intrinsics.checkNotNullExpressionValue(recyclerAdjust, "recyclerAdjust");
        RecyclerFixer.fix(recyclerAdjust);
        ((AppCompatImageView) findViewById(ViewIds.imageDone)).setOnClickListener(view -> onDoneClick(view));
        setOnClickListener(FilterLibView::onClick);
        ((CardView) findViewById(ViewIds.cvNone)).setOnClickListener(view -> onNoneClick(view));
        ((SeekBar) findViewById(ViewIds.seekBarFilter)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only user drags update the label; programmatic setProgress calls from showFilterBar
            // set the label themselves.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                if (fromUser) {
                    ((TextView) findViewById(ViewIds.tvProgressFilter)).setText(String.valueOf(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Does nothing when no filter is selected. Otherwise the listener is told first,
                // then the model's progress is stored, and the reset icon and the list are
                // refreshed from the stored value.
                FilterModel selected = FilterLibView.this.filterAdapter.getSelected();
                if (selected != null) {
                    OnFilterListener onFilterListener = FilterLibView.this.getOnFilterListener();
                    if (onFilterListener != null) {
                        onFilterListener.onFilterProgress(seekBar.getProgress());
                    }
                    selected.setProgress(seekBar.getProgress());
                    AppCompatImageView appCompatImageView = (AppCompatImageView) FilterLibView.this.findViewById(ViewIds.imageResetFilter);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageResetFilter");
                    // The reset icon shows only when progress differs from the model's default;
                    // for example, 40 against a default of 100 shows it, and dragging back to 100
                    // hides it.
                    AnimUtils.setVisible(appCompatImageView, selected.getProgress() != selected.getDefaultProgress(), true);
                    FilterLibView.this.filterAdapter.notifyDataChanged();
                }
            }
        });
        ((SeekBar) findViewById(ViewIds.seekBarAdjust)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                if (fromUser) {
                    ((TextView) findViewById(ViewIds.tvProgressAdjust)).setText(String.valueOf(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Same sequence as the filter bar, but the listener also receives the selected
                // adjust model, so the host knows which adjustment changed.
                FilterModel selected = FilterLibView.this.adjustAdapter.getSelected();
                if (selected != null) {
                    OnFilterListener onFilterListener = FilterLibView.this.getOnFilterListener();
                    if (onFilterListener != null) {
                        onFilterListener.onAdjustProgress(selected, seekBar.getProgress());
                    }
                    selected.setProgress(seekBar.getProgress());
                    AppCompatImageView appCompatImageView = (AppCompatImageView) FilterLibView.this.findViewById(ViewIds.imageResetAdjust);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageResetAdjust");
                    AnimUtils.setVisible(appCompatImageView, selected.getProgress() != selected.getDefaultProgress(), true);
                }
            }
        });
        // Creates one custom tab per title in list order; the size check keeps the do-while from
        // reading index 0 of an empty list, and the two titles added above give tabs 0 and 1.
        int size = this.tabTitles.size();
        if (size > 0) {
            int position = 0;
            do {
                int next = position + 1;
                TabLayout.Tab tab = ((TabLayout) findViewById(ViewIds.tabLayout)).newTab();
                Intrinsics.checkNotNullExpressionValue(tab, "tabLayout.newTab()");
                String title = this.tabTitles.get(position);
                Intrinsics.checkNotNullExpressionValue(title, "tabItemList[position]");
                tab.setCustomView(createTabView(context, title));
                ((TabLayout) findViewById(ViewIds.tabLayout)).addTab(tab);
                position = next;
            } while (position < size);
        }
        ((TabLayout) findViewById(ViewIds.tabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Stores the position before switching panels, so currentTab already matches by
                // the time setMode runs.
                FilterLibView.this.currentTab = tab.getPosition();
                FilterLibView.this.setMode(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }
        });
        ((AppCompatImageView) findViewById(ViewIds.imageBackSeekbar)).setOnClickListener(view -> onBackSeekbarClick(view));
        ((AppCompatImageView) findViewById(ViewIds.imageResetAdjust)).setOnClickListener(view -> onResetAdjustClick(view));
        ((AppCompatImageView) findViewById(ViewIds.imageResetFilter)).setOnClickListener(view -> onResetFilterClick(view));
        ((ConstraintLayout) findViewById(ViewIds.clSeekbarFilter)).setOnTouchListener((view, motionEvent) -> onSeekbarTouch(view, motionEvent));
        ((AppCompatImageView) findViewById(ViewIds.imageDoneSeekbar)).setOnClickListener(view -> onDoneSeekbarClick(view));
        // View.setElevation takes pixels, so this is 12 px and not 12 dp.
        setElevation(12.0F);
    }

    public final boolean getFilterAll() {
        return this.filterAll;
    }

    public final OnFilterListener getOnFilterListener() {
        return this.onFilterListener;
    }

    /**
     * Leaves the single-filter seek bar and returns to the list with the "none" card, hiding the
     * seek bar panel and the filter name.
     */
    public final void hideFilterSeekbar() {
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerFilter);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerFilter");
        AnimUtils.show(recyclerView);
        CardView cardView = (CardView) findViewById(ViewIds.cvNone);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvNone");
        AnimUtils.show(cardView);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(ViewIds.clSeekbarFilter);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "clSeekbarFilter");
        AnimUtils.hide(constraintLayout);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(ViewIds.tvNameFilter);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvNameFilter");
        AnimUtils.hide(appCompatTextView);
    }

    /**
     * Shared by the main done button and the seek bar's done button; nothing happens without a
     * listener.
     */
    public final void notifyDone() {
        OnFilterListener onFilterListener = this.onFilterListener;
        if (onFilterListener != null) {
            onFilterListener.onDone();
        }
    }

    /**
     * Selecting tab 0 fires onTabSelected, and so setMode(0), only if that tab was not already
     * selected. The scroll is posted so it runs after the tab switch has laid out the list.
     */
    public final void restoreFilterTab() {
        ((TabLayout) findViewById(ViewIds.tabLayout))
                .selectTab(((TabLayout) findViewById(ViewIds.tabLayout)).getTabAt(0));
        FilterModel selected = this.filterAdapter.getSelected();
        if (selected != null) {
            ((RecyclerView) findViewById(ViewIds.recyclerFilter))
                    .post(() -> scrollToFilter(FilterLibView.this, selected));
        }
    }

    /**
     * Scrolls the filter list to the adapter position of the given model, found by indexOf in
     * filterModels, the list the adapter shows.
     */
    public static final void scrollToFilter(FilterLibView filterLibView, FilterModel filterModel) {
        Intrinsics.checkNotNullParameter(filterLibView, "this$0");
        Intrinsics.checkNotNullParameter(filterModel, "$it");
        int indexOf = filterLibView.filterModels.indexOf(filterModel);
        ((RecyclerView) filterLibView.findViewById(ViewIds.recyclerFilter)).smoothScrollToPosition(indexOf);
    }

    /**
     * Restores a saved edit. The first filter whose type matches the saved type takes the saved
     * progress, and each adjust model takes its saved progress or else its default. The views then
     * return to the list state, and the matching filter is selected, or "none" if no filter
     * matched.
     */
    public final void restoreState(GpuDataFilter gpuDataFilter) {
        Intrinsics.checkNotNullParameter(gpuDataFilter, "gpuDataFilter");
        FilterType type = gpuDataFilter.getFilter().getType();
        int progress = gpuDataFilter.getFilter().getProgress();
        Iterator<FilterModel> it = this.filterModels.iterator();
        // After the loop, i is the index of the first matching filter, or -1 when the iterator
        // runs out; only that first match gets the saved progress.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            Object next = it.next();
            int i2 = i + 1;
            // Guards the running index against int overflow before it is used as a position.
            if (i < 0) {
                CollectionsUtils.throwIndexOverflow();
            }
            FilterModel filterModel = (FilterModel) next;
            if (filterModel.getType() == type) {
                filterModel.setProgress(progress);
                break;
            }
            i = i2;
        }
        // Saved adjust values are keyed by FilterType name, the same keys defaultFilters uses.
        HashMap<String, FilterModel> filters = gpuDataFilter.getFilters();
        int i3 = 0;
        for (Object obj : this.adjustModels) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsUtils.throwIndexOverflow();
            }
            FilterModel filterModel2 = (FilterModel) obj;
            String name = filterModel2.getType().name();
            // A saved key wins over the default. For example, if the saved map holds only "HUE",
            // HUE takes the saved progress and every other adjust type is reset from
            // defaultFilters, so edits made since then are discarded.
            if (filters.containsKey(name)) {
                FilterModel filterModel3 = filters.get(name);
                if (filterModel3 != null) {
                    filterModel2.setProgress(filterModel3.getProgress());
                }
            } else if (this.defaultFilters.containsKey(name)) {
                FilterModel filterModel4 = this.defaultFilters.get(name);
                if (filterModel4 != null) {
                    filterModel2.setProgress(filterModel4.getProgress());
                }
            }
            i3 = i4;
        }
        // Both adapters are refreshed after their models changed in place, so their rows show the
        // restored progress.
        this.adjustAdapter.notifyDataChanged();
        this.filterAdapter.notifyDataChanged();
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerFilter);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerFilter");
        AnimUtils.show(recyclerView);
        CardView cardView = (CardView) findViewById(ViewIds.cvNone);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvNone");
        AnimUtils.show(cardView);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(ViewIds.clSeekbarFilter);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "clSeekbarFilter");
        AnimUtils.hide(constraintLayout);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(ViewIds.tvNameFilter);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvNameFilter");
        AnimUtils.hide(appCompatTextView);
        // When a filter matched, the "none" markers are cleared and the filter seek bar is preset
        // to the saved progress before the adapter selects that row. With no match, resetToNone
        // clears the selection instead.
        if (i != -1) {
            ((FrameLayout) findViewById(ViewIds.flNoneSelected)).setSelected(false);
            ((AppCompatImageView) findViewById(ViewIds.imageNone)).setSelected(false);
            ((AppCompatTextView) findViewById(ViewIds.tvName)).setSelected(false);
            SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBarFilter);
            seekBar.setProgress(progress);
            ((TextView) findViewById(ViewIds.tvProgressFilter)).setText(String.valueOf(progress));
            // i equals the adapter position because filterAdapter shows filterModels directly.
            this.filterAdapter.select(i);
        } else {
            resetToNone();
        }
        invalidate();
    }

    public final void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * Hides all four panels first, then shows only those for the chosen tab; a position other than
     * 0 or 1 leaves everything hidden.
     */
    private final void setMode(int i) {
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerFilter);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerFilter");
        AnimUtils.hide(recyclerView);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(ViewIds.clSeekbarFilter);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "clSeekbarFilter");
        AnimUtils.hide(constraintLayout);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(ViewIds.clAdjust);
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "clAdjust");
        AnimUtils.hide(constraintLayout2);
        CardView cardView = (CardView) findViewById(ViewIds.cvNone);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvNone");
        AnimUtils.hide(cardView);
        // Filter tab: the list and the "none" card come back, but not the filter seek bar, even if
        // it was open before the switch.
        if (i == 0) {
            CardView cardView2 = (CardView) findViewById(ViewIds.cvNone);
            Intrinsics.checkNotNullExpressionValue(cardView2, "cvNone");
            AnimUtils.show(cardView2);
            RecyclerView recyclerView2 = (RecyclerView) findViewById(ViewIds.recyclerFilter);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerFilter");
            AnimUtils.show(recyclerView2);
        } else if (i == 1) {
            // Adjust tab: the panel is shown, and the seek bar is filled from the selected adjust
            // model if there is one.
            ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(ViewIds.clAdjust);
            Intrinsics.checkNotNullExpressionValue(constraintLayout3, "clAdjust");
            AnimUtils.show(constraintLayout3);
            FilterModel selected = this.adjustAdapter.getSelected();
            if (selected != null) {
                showAdjustBar(selected);
            }
        }
    }

    /**
     * Sets the adjust seek bar and label to the model's stored progress and shows them; the reset
     * icon appears only when that progress is not the model's default.
     */
    public final void showAdjustBar(FilterModel filterModel) {
        ((SeekBar) findViewById(ViewIds.seekBarAdjust)).setProgress(filterModel.getProgress());
        ((TextView) findViewById(ViewIds.tvProgressAdjust))
                .setText(String.valueOf(filterModel.getProgress()));
        TextView textView = (TextView) findViewById(ViewIds.tvProgressAdjust);
        Intrinsics.checkNotNullExpressionValue(textView, "tvProgressAdjust");
        AnimUtils.show(textView);
        SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBarAdjust);
        Intrinsics.checkNotNullExpressionValue(seekBar, "seekBarAdjust");
        AnimUtils.show(seekBar);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageResetAdjust);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageResetAdjust");
        AnimUtils.setVisible(appCompatImageView, filterModel.getProgress() != filterModel.getDefaultProgress(), true);
    }

    /**
     * Replaces the filter list with the seek bar panel for one filter. The bar, label and name are
     * loaded from the model, and the reset icon follows the progress-versus-default rule.
     */
    public final void showFilterBar(FilterModel filterModel) {
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerFilter);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerFilter");
        AnimUtils.invisible(recyclerView);
        CardView cardView = (CardView) findViewById(ViewIds.cvNone);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvNone");
        AnimUtils.hide(cardView);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(ViewIds.clSeekbarFilter);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "clSeekbarFilter");
        AnimUtils.show(constraintLayout);
        ((SeekBar) findViewById(ViewIds.seekBarFilter)).setProgress(filterModel.getProgress());
        ((TextView) findViewById(ViewIds.tvProgressFilter)).setText(String.valueOf(filterModel.getProgress()));
        TextView textView = (TextView) findViewById(ViewIds.tvProgressFilter);
        Intrinsics.checkNotNullExpressionValue(textView, "tvProgressFilter");
        AnimUtils.show(textView);
        SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBarFilter);
        Intrinsics.checkNotNullExpressionValue(seekBar, "seekBarFilter");
        AnimUtils.show(seekBar);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(ViewIds.tvNameFilter);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvNameFilter");
        AnimUtils.show(appCompatTextView);
        ((AppCompatTextView) findViewById(ViewIds.tvNameFilter)).setText(filterModel.getName());
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageResetFilter);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageResetFilter");
        AnimUtils.setVisible(appCompatImageView, filterModel.getProgress() != filterModel.getDefaultProgress(), true);
    }

    /**
     * Tap handler for the main done button.
     */
    public final void onDoneClick(View view) {
        notifyDone();
    }

    /**
     * Clears the selection locally first, then reports a fresh FilterModel of type NONE, whose
     * other fields take their constructor defaults as chosen by the mask.
     */
    public final void onNoneClick(View view) {
        resetToNone();
        OnFilterListener onFilterListener = this.onFilterListener;
        if (onFilterListener != null) {
            onFilterListener.onFilterSelected(new FilterModel(null, FilterType.NONE, 0, false, 0, 0, false, false, 253, null));
        }
    }

    /**
     * Marks the "none" card selected, makes the adjust seek bar, its label and its reset icon
     * invisible, and clears and refreshes the filter adapter's selection. Adjust model progress
     * values are not changed.
     */
    public final void resetToNone() {
        ((FrameLayout) findViewById(ViewIds.flNoneSelected)).setSelected(true);
        ((AppCompatImageView) findViewById(ViewIds.imageNone)).setSelected(true);
        ((AppCompatTextView) findViewById(ViewIds.tvName)).setSelected(true);
        TextView textView = (TextView) findViewById(ViewIds.tvProgressAdjust);
        Intrinsics.checkNotNullExpressionValue(textView, "tvProgressAdjust");
        AnimUtils.invisible(textView);
        SeekBar seekBar = (SeekBar) findViewById(ViewIds.seekBarAdjust);
        Intrinsics.checkNotNullExpressionValue(seekBar, "seekBarAdjust");
        AnimUtils.invisible(seekBar);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageResetAdjust);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageResetAdjust");
        AnimUtils.invisible(appCompatImageView);
        // Clearing comes before refresh, so the redrawn rows show no selected filter.
        this.filterAdapter.clearSelection();
        this.filterAdapter.refresh();
    }

    /**
     * Hands a callback to the adjust adapter's resetEach; every model the adapter passes back is
     * shown in the adjust bar and reported to the listener.
     */
    public final void onResetAdjustClick(View view) {
        ResetAdjustCallback reset = new ResetAdjustCallback();
        this.adjustAdapter.resetEach(reset);
    }

    public final void onBackSeekbarClick(View view) {
        hideFilterSeekbar();
    }

    /**
     * Tap handler for the done button inside the filter seek bar panel.
     */
    public final void onDoneSeekbarClick(View view) {
        notifyDone();
    }

    /**
     * Same pattern as the adjust reset, but models passed back update the filter bar and are
     * reported through onFilterProgress.
     */
    public final void onResetFilterClick(View view) {
        ResetFilterCallback reset = new ResetFilterCallback();
        this.filterAdapter.resetEach(reset);
    }

    /**
     * Turns any touch that reaches this panel into a click on the panel, and returning true marks
     * each event as consumed.
     */
    public final boolean onSeekbarTouch(View view, MotionEvent motionEvent) {
        ((ConstraintLayout) findViewById(ViewIds.clSeekbarFilter)).performClick();
        return true;
    }

    // for adjust
    final class AdjustSelectCallback extends FunctionBase implements Function1 {
        /**
         * Adjust adapter selection handler; it only displays the chosen model's values in the
         * adjust bar.
         */
        public final void invoke(FilterModel filterModel) {
            Intrinsics.checkNotNullParameter(filterModel, "filterModel");
            showAdjustBar(filterModel);
        }

        @Override
        public Object invoke(Object o) {
            invoke((FilterModel) o);
            return Unit.INSTANCE;
        }

        /**
         * Passes the arity, 1, to FunctionBase.
         */
        AdjustSelectCallback() {
            super(1);
        }
    }

    // for filter
    final class FilterSelectCallback extends FunctionBase implements Function3 {
        /**
         * Filter adapter selection handler. It receives the model, its position and whether the
         * seek bar should open, and always clears the "none" markers first.
         */
        public final void invoke(FilterModel filterModel, int position, boolean showSeekbar) {
            Intrinsics.checkNotNullParameter(filterModel, "filterModel");
            ((FrameLayout) findViewById(ViewIds.flNoneSelected)).setSelected(false);
            ((AppCompatImageView) findViewById(ViewIds.imageNone)).setSelected(false);
            ((AppCompatTextView) findViewById(ViewIds.tvName)).setSelected(false);
            // When the adapter asks for the seek bar, the method returns early without notifying
            // the listener; only a plain pick is reported through onFilterSelected.
            if (showSeekbar) {
                showFilterBar(filterModel);
                return;
            }
            // Plain pick: restores the list view and closes any open seek bar panel before telling
            // the host which filter was chosen.
            RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerFilter);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerFilter");
            AnimUtils.show(recyclerView);
            CardView cardView = (CardView) findViewById(ViewIds.cvNone);
            Intrinsics.checkNotNullExpressionValue(cardView, "cvNone");
            AnimUtils.show(cardView);
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(ViewIds.clSeekbarFilter);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clSeekbarFilter");
            AnimUtils.hide(constraintLayout);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(ViewIds.tvNameFilter);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvNameFilter");
            AnimUtils.hide(appCompatTextView);
            OnFilterListener onFilterListener = FilterLibView.this.getOnFilterListener();
            if (onFilterListener != null) {
                onFilterListener.onFilterSelected(filterModel);
            }
        }

        @Override
        public Object invoke(Object o, Object o1, Object o2) {
            // Unboxes the position and flag; a null or wrongly typed argument would throw from the
            // cast or the unboxing.
            invoke((FilterModel) o, ((Number) o1).intValue(), ((Boolean) o2).booleanValue());
            return Unit.INSTANCE;
        }

        FilterSelectCallback() {
            // Arity 3, matching the three-argument invoke.
            super(3);
        }
    }

    // callback for reset adjust
    final class ResetAdjustCallback extends FunctionBase implements Function1 {
        /**
         * Runs for each model the adjust adapter's resetEach passes back: it refreshes the adjust
         * bar from the model's progress, then reports that progress with the model.
         */
        public final void invoke(FilterModel filterModel) {
            Intrinsics.checkNotNullParameter(filterModel, "filterModel");
            showAdjustBar(filterModel);
            OnFilterListener onFilterListener = FilterLibView.this.getOnFilterListener();
            if (onFilterListener != null) {
                onFilterListener.onAdjustProgress(filterModel, filterModel.getProgress());
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((FilterModel) o);
            return Unit.INSTANCE;
        }

        ResetAdjustCallback() {
            super(1);
        }
    }

    // callback for reset filter
    final class ResetFilterCallback extends FunctionBase implements Function1 {
        /**
         * Runs for each model the filter adapter's resetEach passes back: it reopens the filter
         * bar from the model, then reports only the progress value.
         */
        public final void invoke(FilterModel filterModel) {
            Intrinsics.checkNotNullParameter(filterModel, "filterModel");
            showFilterBar(filterModel);
            OnFilterListener onFilterListener = FilterLibView.this.getOnFilterListener();
            if (onFilterListener != null) {
                onFilterListener.onFilterProgress(filterModel.getProgress());
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((FilterModel) o);
            return Unit.INSTANCE;
        }

        ResetFilterCallback() {
            super(1);
        }
    }
}
