/*
 * Two-tab frame browser: text tabs tvFavorite and tvOnline sit above a ViewPager fed by
 * FramePagerAdapter. Tapping a tab only moves the pager (favorite to page 0, online to page 1),
 * and the page-change listener restyles both tabs, so tab state follows the pager whether it moves
 * by tap or by swipe. The toolbar offers back only, and each MessageEvent delivered while the
 * screen is started is handled through handle().
 */
package com.dorvetor.photoframe.activities.frame;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.collage.base.BaseActivityV2;

import java.util.HashMap;

import unnamed.FramePagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MessageEvent;

public final class FrameListActivity extends BaseActivityV2 implements View.OnClickListener {
    /**
     * Views keyed by resource id; created on first lookup in _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public void initViews() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvFavorite);
        Intrinsics.checkNotNullExpressionValue(textView, "tvFavorite");
        // The favorite tab starts selected to match page 0; its bold typeface is set only on a
        // page change, so until then it comes from the layout.
        textView.setSelected(true);
        ((TextView) _$_findCachedViewById(R.id.tvFavorite)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.tvOnline)).setOnClickListener(this);
        ((CustomToolbar) _$_findCachedViewById(R.id.toolbar)).setOnActionToolbar(new CustomToolbar.OnActionToolbarListener() {

            @Override
            public void onBack() {
                onBackPressed();
            }

            // Done has no action on this screen.
            @Override
            public void onDone() {
            }
        });
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The adapter uses the activity's support FragmentManager for its pages.
        viewPager.setAdapter(new FramePagerAdapter(supportFragmentManager));
        ((ViewPager) _$_findCachedViewById(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 counts as the online tab; the active tab is bold.
                if (position != 0) {
                    TextView textView = (TextView) _$_findCachedViewById(R.id.tvFavorite);
                    Intrinsics.checkNotNullExpressionValue(textView, "tvFavorite");
                    textView.setSelected(false);
                    TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvOnline);
                    Intrinsics.checkNotNullExpressionValue(textView2, "tvOnline");
                    textView2.setSelected(true);
                    ((TextView) _$_findCachedViewById(R.id.tvFavorite)).setTypeface(null, Typeface.NORMAL);
                    ((TextView) _$_findCachedViewById(R.id.tvOnline)).setTypeface(null, Typeface.BOLD);
                    return;
                }
                // Page 0: favorite is selected and bold, online is plain.
                TextView textView3 = (TextView) _$_findCachedViewById(R.id.tvFavorite);
                Intrinsics.checkNotNullExpressionValue(textView3, "tvFavorite");
                textView3.setSelected(true);
                TextView textView4 = (TextView) _$_findCachedViewById(R.id.tvOnline);
                Intrinsics.checkNotNullExpressionValue(textView4, "tvOnline");
                textView4.setSelected(false);
                ((TextView) _$_findCachedViewById(R.id.tvFavorite)).setTypeface(null, Typeface.BOLD);
                ((TextView) _$_findCachedViewById(R.id.tvOnline)).setTypeface(null, Typeface.NORMAL);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A null view or an id other than the two tabs does nothing; the tab styling is left to
        // onPageSelected, which runs when setCurrentItem changes the page.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf == null || valueOf.intValue() != R.id.tvFavorite) {
            if (valueOf != null && valueOf.intValue() == R.id.tvOnline) {
                ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
                viewPager.setCurrentItem(1);
                return;
            }
            return;
        }
        ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
        viewPager2.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_list;
    }

    @Override // com.dorvetor.photoframe.activities.collage.base.BaseActivityV2
    public void onEvent(MessageEvent messageEvent) {
        Intrinsics.checkNotNullParameter(messageEvent, "event");
        messageEvent.handle();
    }

    /**
     * Since the overridden findViewById throws on a missing id, no null is ever cached, and later
     * lookups return the same view object.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(i, findViewById);
        return findViewById;
    }
}
