/*
 * Builds horizontal menus of square effect thumbnails in a LinearLayout and routes taps to an
 * EffectSelectListenerPIP. Thumbnails come either from drawable resources, reported through
 * onEffectSelect, or from image files loaded by Universal Image Loader, reported through
 * onEffectFile with the file's array index. Every builder clears the layout before adding, so
 * repeated calls replace the menu. The id a tap reports depends on the builder: the three-argument
 * loadEffects reports the resource id, the five-argument one reports the position.
 */
package com.obrerex.photogridbuilder.pipblur;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class UtilUIEffectMenuPIP {

    /**
     * Passes the view's id to onEffectSelect. IndexedEffectSelectClickListener below does the
     * same.
     */
    class EffectSelectClickListener implements View.OnClickListener {
        private final EffectSelectListenerPIP listener;
        private final ImageView imageView;

        EffectSelectClickListener(EffectSelectListenerPIP listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            listener.onEffectSelect(imageView.getId());
        }
    }

    class IndexedEffectSelectClickListener implements View.OnClickListener {
        private final EffectSelectListenerPIP listener;
        private final ImageView imageView;

        IndexedEffectSelectClickListener(EffectSelectListenerPIP listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            listener.onEffectSelect(imageView.getId());
        }
    }

    /**
     * Reads the view's tag as an Integer, so the tag must be set to one before any click. A
     * missing tag fails on unboxing.
     */
    class EffectFileClickListener implements View.OnClickListener {
        private final EffectSelectListenerPIP listener;
        private final ImageView imageView;

        EffectFileClickListener(EffectSelectListenerPIP listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            listener.onEffectFile((Integer) imageView.getTag());
        }
    }


    /**
     * Callers must pass a non-null holder, since each new thumbnail is added to it.
     */
    public static void loadEffects(Context context, LinearLayout mainMenuHolder, final EffectSelectListenerPIP listener, int[] drawableArray) {
        int imageSize = (int) context.getResources().getDimension(R.dimen.texture_view_size);

        if (mainMenuHolder != null) {
            mainMenuHolder.removeAllViews();
        }

        for (int i = 0; i < drawableArray.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            final ImageView imageView = new ImageView(context);
            // Pixel margins of 20 left, 30 right and 5 top and bottom give each cell imageSize +
            // 50 pixels across.
            lp.setMargins(20, 5, 30, 5);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(drawableArray[i]);
            // The view id is the drawable resource id, so onEffectSelect receives the resource
            // itself, not its position.
            imageView.setId(drawableArray[i]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectSelect(imageView.getId());
                }
            });

            mainMenuHolder.addView(imageView);
        }

    }

    /**
     * Shows each file's image through the shared ImageLoader and reports taps by index into
     * filePath, so the listener must resolve the index against the same array. A non-null holder
     * is required here too.
     */
    public static void loadEFfectsPath(Context context, LinearLayout mainMenuHolder, final EffectSelectListenerPIP listener, File[] filePath) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        int imageSize = (int) context.getResources().getDimension(R.dimen.texture_view_size);

        if (mainMenuHolder != null) {
            mainMenuHolder.removeAllViews();
        }

        for (int i = 0; i < filePath.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            final ImageView imageView = new ImageView(context);
            lp.setMargins(20, 5, 30, 5);
            imageView.setLayoutParams(lp);
            imageLoader.displayImage("file://" + filePath[i], imageView);
            // The tag holds the position, e.g. the third file gets 2, which the click handler
            // unboxes for onEffectFile.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectFile((Integer) imageView.getTag());
                }
            });
            mainMenuHolder.addView(imageView);
        }
    }


    /**
     * Unlike the three-argument overload, this one labels each thumbnail with its position in
     * drawableArray, so onEffectSelect receives an index rather than a resource id. The holder
     * must be non-null.
     */
    public static void loadEffects(Context context, LinearLayout mainMenuHolder, final EffectSelectListenerPIP listener, int[] drawableArray, int[] frameArray) {
        int imageSize = (int) context.getResources().getDimension(R.dimen.texture_view_size);

        if (mainMenuHolder != null) {
            mainMenuHolder.removeAllViews();
        }

        for (int i = 0; i < drawableArray.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            final ImageView imageView = new ImageView(context);
            lp.setMargins(20, 5, 30, 5);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(drawableArray[i]);
            // The position is used as the id: the first thumbnail reports 0, the second 1, and so
            // on.
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectSelect(imageView.getId());
                }
            });

            mainMenuHolder.addView(imageView);
        }

    }
}
