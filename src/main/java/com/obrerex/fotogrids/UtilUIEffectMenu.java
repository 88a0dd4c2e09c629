/*
 * Builds a strip of square, clickable thumbnails from an array of drawable resource ids.
 * loadEffects empties the container and adds one ImageView per id, and each click sends a sticker
 * selection to the activity. Each view's id is set to its drawable id, so a click reports which
 * image was picked and no position table is needed. The two inner listener classes carry the same
 * id-forwarding to any EffectSelectListener, one for stickers and one for frames.
 */
package com.obrerex.fotogrids;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;

public class UtilUIEffectMenu {

    public static ArrayList<ImageView> shapeViews = new ArrayList<ImageView>();


    public static void loadEffects(final Context context, final View parent, final GridCollageStickerActivity gridCollageStickerActivity, final int[] arrayID) {
        // The texture_view_size dimension, converted to pixels and truncated to an int, is used as
        // both width and height, so every thumbnail is square.
        int size = (int) context.getResources().getDimension(R.dimen.texture_view_size);
        // Views are removed first, so calling this again replaces the thumbnails instead of
        // appending to them.
        if (parent != null) {

            ((ViewGroup) parent).removeAllViews();
        }

        for (int i = 0; i < arrayID.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    size,
                    size);

            lp.setMargins(2, 2, 2, 2);
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(arrayID[i]);
            // The view id is the drawable resource id itself, so the handler can read back which
            // image was tapped; ids repeated in arrayID give views that share one id.
            imageView.setId(arrayID[i]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the resource id, not the index in arrayID, so receivers must compare
                    // against resource ids.
                    gridCollageStickerActivity.onStickerSelect(imageView.getId());
                }
            });
            ((ViewGroup) parent).addView(imageView);
        }
    }


    /**
     * This is an inner, non-static class, so building one needs an enclosing UtilUIEffectMenu
     * instance; it forwards the stored view's id as a sticker choice.
     */
    class StickerClickListener implements View.OnClickListener {

        private final EffectSelectListener listener;
        private final ImageView imageView;

        StickerClickListener(EffectSelectListener listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            listener.onStickerSelect(imageView.getId());

        }
    }

    /**
     * Mirrors StickerClickListener but reports the stored view's id as a frame choice.
     */
    class FrameClickListener implements View.OnClickListener {


        private final EffectSelectListener listener;
        private final ImageView imageView;

        FrameClickListener(EffectSelectListener listener, ImageView imageView) {
            this.listener = listener;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            listener.onFrameSelect(imageView.getId());
        }
    }

}
