/*
 * Adapts a Glide request listener to a Kotlin callback that gets true when the image is ready and
 * false when loading failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;

/**
 * Glide listener that reports whether the image loaded, and lets Glide go on as usual.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    private final Function1<Boolean, ?> onLoaded;

    public ImageLoadListener(Function1<Boolean, ?> onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.onLoaded.invoke(false);
        // Returning false lets Glide still show its error drawable on the target, if one is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.onLoaded.invoke(true);
        // Returning false lets Glide still hand the drawable to the target, which displays it.
        return false;
    }
}
