/*
 * Builds the font picker's pages on demand: getCount derives the page count from TextStyles.FONTS,
 * and instantiateItem makes a new three-column grid for the requested page, adds it to the pager's
 * container and returns the grid itself as the page's key. destroyItem removes that same view, and
 * isViewFromObject matches by identity, so key and view stay one object throughout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages of font samples from TextStyles.FONTS, six to a page. Tapping a sample posts its index in
 * FONTS on the event bus.
 */
public class FontPagerAdapter extends PagerAdapter {
    private static final int PER_PAGE = 6;
    private final Context context;

    public FontPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Integer division rounded up: 14 fonts give (14 + 5) / 6 = 3 pages, the last holding two
        // samples; an empty FONTS gives zero pages.
        return (TextStyles.FONTS.length + PER_PAGE - 1) / PER_PAGE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int page) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        // Clamps the final page: for 14 fonts, page 2 runs i from 12 up to min(14, 18) = 14.
        int end = Math.min(TextStyles.FONTS.length, (page + 1) * PER_PAGE);
        for (int i = page * PER_PAGE; i < end; i++) {
            // A final copy is needed because the lambda cannot capture the changing loop variable;
            // it is posted on the bus as a boxed Integer.
            final int index = i;
            TextView sample = new TextView(context);
            sample.setText("Aa");
            sample.setTextSize(24);
            sample.setGravity(Gravity.CENTER);
            sample.setPadding(24, 16, 24, 16);
            // A new Typeface is read from assets for every sample each time a page is built; FONTS
            // entries are file names relative to the fonts folder.
            sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + TextStyles.FONTS[i]));
            sample.setOnClickListener(v -> EventBus.getDefault().post(index));
            grid.addView(sample);
        }
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
