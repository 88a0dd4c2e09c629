/*
 * Fills a holder LinearLayout with square thumbnails sized from the texture_view_size dimension
 * and reports taps through EffectSelectListener. loadEffects reports the tapped drawable resource
 * id, while loadGridLayouts reports the thumbnail's position in the array, so the listener gets a
 * different kind of id from each method.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;

public class UtilUIEffectMenu {

	public static ArrayList<ImageView> shapeViews = new ArrayList<ImageView>();
	
	
	public static void loadEffects(Context context, LinearLayout linearLayoutStickerHolder,
			final EffectSelectListener effectSelectListener, int[] stickers) {
		// getDimension returns pixels for the current display, truncated here to an int; each cell
		// is that size square, plus 5-pixel margins.
		final  int CELL_SIZE = (int)context.getResources().getDimension(R.dimen.texture_view_size);

		// Only the clearing is skipped for a null holder; addView below still requires a non-null
		// one.
		if (linearLayoutStickerHolder != null) {
			linearLayoutStickerHolder.removeAllViews();
		}
		
		for (int i=0; i<stickers.length; i++) {

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CELL_SIZE, CELL_SIZE);
			layoutParams.setMargins(5, 5, 5, 5);
			final ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(stickers[i]);
			// The resource id becomes the view id, which onClick reads back as the value it sends
			// to the listener.
			imageView.setId(stickers[i]);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					effectSelectListener.onStickerSelect(imageView.getId());
				}
			});
			linearLayoutStickerHolder.addView(imageView);
		}
	}

	public static void loadGridLayouts(Context context, LinearLayout linearLayoutStickerHolder,
									   final EffectSelectListener effectSelectListener, int[] layouts) {
		final  int CELL_SIZE = (int)context.getResources().getDimension(R.dimen.texture_view_size);

		if (linearLayoutStickerHolder != null) {
			linearLayoutStickerHolder.removeAllViews();
		}

		for (int i=0; i<layouts.length; i++) {

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CELL_SIZE, CELL_SIZE);
			layoutParams.setMargins(5, 5, 5, 5);
			final ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(layouts[i]);
			// The array index is used as the view id, so tapping the third layout reports 2.
			imageView.setId(i);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					effectSelectListener.onStickerSelect(imageView.getId());
				}
			});
			linearLayoutStickerHolder.addView(imageView);
		}
	}
}
