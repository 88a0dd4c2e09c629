/*
 * Feeds a ViewPager. The pager reads the page count from getCount, builds each page in
 * instantiateItem, matches it to its key with isViewFromObject and drops it in destroyItem once it
 * leaves the pager's window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of the slide show: one full-screen image per path. Pages are rebuilt on every
 * notifyDataSetChanged, so a removed path disappears at once.
 */
public final class SlideShowAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public SlideShowAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the image in the background, so the page stays blank until the image is
        // decoded.
        Glide.with(context).load(images.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as gone and rebuild them. Otherwise a
        // deleted path would leave a stale image on screen.
        return POSITION_NONE;
    }
}
