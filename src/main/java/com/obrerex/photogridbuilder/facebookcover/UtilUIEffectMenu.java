/*
 * Fills a container view with one square, clickable image per drawable id and reports taps back by
 * that id.
 */
package com.obrerex.photogridbuilder.facebookcover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;

public class UtilUIEffectMenu {
    public static ArrayList<ImageView> shapeViews = new ArrayList<>();

    /**
     * Clears the container, then for each drawable id adds an ImageView whose image and view id
     * are both that resource id, so a tap passes the drawable id itself to the listener's
     * onStickerSelect. The order of effects sets the order of the images.
     */
    public static void loadEffects(final Context context, final View mLayoutFilterEffect, GridCollageStickerFacebookActivity listener, int[] effects) {
        // getDimension returns pixels as a float; the cast truncates it, and the same value is
        // used for both width and height.
        int count = (int) context.getResources().getDimension(R.dimen.texture_view_size);
        if (null != mLayoutFilterEffect) ((ViewGroup) mLayoutFilterEffect).removeAllViews();

        for (int i = 0; i < effects.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(count, count);
            params.setMargins(2, 2, 2, 2);
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setImageResource(effects[i]);
            imageView.setId(effects[i]);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onStickerSelect(imageView.getId());
                }
            });
            ((ViewGroup) mLayoutFilterEffect).addView(imageView);
        }

    }

    /**
     * Reads the id from the stored image view, not from the clicked v, and reports it as a frame
     * choice.
     */
    class FrameClickListener implements View.OnClickListener {

        private final EffectSelectListener listener;
        private final ImageView imageView;

        FrameClickListener(EffectSelectListener listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        public void onClick(View v) {
            listener.onFrameSelect(imageView.getId());
        }
    }

    /**
     * Same as FrameClickListener, but reports the id through onStickerSelect.
     */
    class StickerClickListener implements View.OnClickListener {
        private final EffectSelectListener listener;
        private final ImageView imageView;

        StickerClickListener(EffectSelectListener listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        public void onClick(View v) {
            listener.onStickerSelect(imageView.getId());
        }
    }
}
