/*
 * Fills a container with image tiles, one per drawable resource id, and sends a tap on a tile back
 * to the collage activity with that tile's resource id. Each tile's view id is set to its resource
 * id, so a listener only needs the ImageView to know which drawable was picked. Two small listener
 * classes do the same forwarding to an EffectSelectListener, one for frame picks and one for
 * sticker picks.
 */
package com.obrerex.photogridbuilder.freeform;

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
     * The view must be a ViewGroup or null, because it is cast. Its children are removed first, so
     * calling this again replaces the tiles instead of adding to them. With null, tiles are still
     * built and wired but never shown.
     */
    public static void loadEffects(Context context, View view, final StickerActivityFreeCollage stickerActivityFreeCollage, int[] sticks) {
        // Width and height read the same dimension, so every tile is square; the int cast drops
        // any fractional pixel.
        int width = (int) context.getResources().getDimension(R.dimen.texture_view_size);
        int height = (int) context.getResources().getDimension(R.dimen.texture_view_size);
        if (view != null) {
            ((ViewGroup) view).removeAllViews();
        }
        int i = 0;
        while (i < sticks.length) {
            int sticker = sticks[i];
            LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(width, height);
            layoutParamsA.setMargins(2, 2, 2, 2);
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParamsA);
            imageView.setImageResource(sticker);
            // The resource id doubles as the view id so the click handler can return the drawable
            // directly; repeated entries in sticks give views that share an id.
            imageView.setId(sticks[i]);
            if (view != null) {
                ((ViewGroup) view).addView(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // Reads the id from the captured tile, not from the
                                                 // click parameter, which hides the outer view.
                                                 stickerActivityFreeCollage.onStickerSelect(imageView.getId());
                                             }
                                         }
            );
            i = i + 1;
        }
    }

    /**
     * A non-static inner class, so creating one needs an enclosing UtilUIEffectMenu instance.
     */
    class FrameClickListener implements View.OnClickListener {
        private final EffectSelectListener listener;
        private final ImageView imageView;

        FrameClickListener(EffectSelectListener effectSelectListener, ImageView imageView) {
            this.listener = effectSelectListener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // Passes the tile's view id, which is the resource id when tiles are built as in
            // loadEffects.
            this.listener.onFrameSelect(imageView.getId());
        }
    }

    class StickerClickListener implements View.OnClickListener {
        private final EffectSelectListener listener;
        private final ImageView imageView;

        StickerClickListener(EffectSelectListener effectSelectListener, ImageView imageView) {
            this.listener = effectSelectListener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            this.listener.onStickerSelect(imageView.getId());
        }
    }
}
