/*
 * Links a scrollable TabLayout to a ViewPager2 through TabLayoutMediator and reports page changes
 * to a Kotlin callback. Each tab's text comes from titleOf, which asks the listener for a title,
 * an optional subtitle and whether to bold it. The interface's default methods give no subtitle
 * and no bold. With no listener set when tabs are titled, their text is empty, so the listener
 * should be set before setupWithViewPager.
 */
package com.dorvetor.photoframe.ui.customview.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The scrolling tab strip over a ViewPager2: one tab a page, titled by the listener (a highlighted
 * tab in bold, a subtitle after the title), rebuilt whenever the pager's adapter changes.
 */
public class CustomTabLayoutView extends TabLayout {
    private OnUpdateTitleTabLayoutListener listener;

    public CustomTabLayoutView(Context context) {
        // Delegates so that both constructors set scrollable mode.
        this(context, null);
    }

    public CustomTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    public void setOnUpdateTitleTabLayoutListener(OnUpdateTitleTabLayoutListener listener) {
        this.listener = listener;
    }

    /** Ties the tabs to [viewPager]; [onPageSelected] hears each page the user comes to. */
    public void setupWithViewPager(ViewPager2 viewPager, Function1<Integer, Unit> onPageSelected) {
        // attach() fills the tabs at once, calling titleOf for each page.
        new TabLayoutMediator(this, viewPager, (tab, position) -> tab.setText(titleOf(position))).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageSelected.invoke(position);
            }
        });
    }

    private CharSequence titleOf(int position) {
        if (listener == null) {
            return "";
        }
        String subtitle = listener.getSubtitle(position);
        // Example: title "Frames" with subtitle "12" gives "Frames 12". A null or empty subtitle
        // gives just the title.
        String text = TextUtils.isEmpty(subtitle) ? listener.getTitle(position) : listener.getTitle(position) + " " + subtitle;
        if (!listener.isHighlighted(position)) {
            return text;
        }
        SpannableString bold = new SpannableString(text);
        // Bold covers the whole text, subtitle included.
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold;
    }

    public interface OnUpdateTitleTabLayoutListener {
        String getTitle(int position);

        default String getSubtitle(int position) {
            // Forwards to the nested helper, which returns an empty string, so no subtitle is
            // added.
            return OnUpdateTitleTabLayoutListenerDefaults.getSubtitle(this, position);
        }

        default boolean isHighlighted(int position) {
            // Forwards to the nested helper, which returns false, so the tab stays in plain style.
            return OnUpdateTitleTabLayoutListenerDefaults.isHighlighted(this, position);
        }

        /** The plain answers an implementation can hand back: no subtitle, no highlight. */
        abstract class OnUpdateTitleTabLayoutListenerDefaults {
            public static String getSubtitle(OnUpdateTitleTabLayoutListener listener, int position) {
                return "";
            }

            public static boolean isHighlighted(OnUpdateTitleTabLayoutListener listener, int position) {
                return false;
            }
        }
    }
}
