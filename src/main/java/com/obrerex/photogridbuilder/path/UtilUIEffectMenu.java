/*
 * Fills a container view with one square thumbnail per drawable resource id and reports a tap to
 * the sticker activity's onStickerSelect with that resource id. Each loadEffects call clears the
 * container first, so calling it again replaces the thumbnails rather than adding to them. The
 * inner click listener classes pass a view's id to an EffectSelectListener as a sticker or frame
 * selection.
 */
package com.obrerex.photogridbuilder.path;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;

public class UtilUIEffectMenu {
    public static ArrayList<ImageView> shapeViews = new ArrayList<>();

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

    /**
     * The holder must be a ViewGroup, since it is cast both for clearing and for adding. When it
     * is null, the thumbnails are still built but never attached. An empty array just clears the
     * holder.
     */
    public static void loadEffects(Context context, View mainMenuHolder, final StickerActivityPath stickerActivityPath, int[] stickers) {
        // getDimension returns pixels as a float and the cast truncates, e.g. 64.8 becomes 64.
        int imageSize = (int) context.getResources().getDimension(R.dimen.texture_view_size);

        if (mainMenuHolder != null) {
            ((ViewGroup) mainMenuHolder).removeAllViews();
        }

        for (int i = 0; i < stickers.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            // Margins are in pixels, 2 on each side, so each cell takes imageSize + 4 pixels
            // across.
            lp.setMargins(2, 2, 2, 2);
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(stickers[i]);
            // The resource id doubles as the view id, so the click handler can read back which
            // sticker was tapped.
            imageView.setId(stickers[i]);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    stickerActivityPath.onStickerSelect(imageView.getId());
                }
            });

            if (mainMenuHolder != null) {
                ((ViewGroup) mainMenuHolder).addView(imageView);
            }
        }

    }
}
