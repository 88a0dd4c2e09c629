/*
 * Fills a LinearLayout with square thumbnail ImageViews and reports taps to an
 * EffectSelectListenerPIP. Each loader clears the layout and sizes the items from the
 * texture_view_size dimension. The loaders differ in what a tap reports. loadEffects passes the
 * drawable resource id, loadEffectsAllienPreview passes the position, and loadEFfectsPath loads
 * files through the ImageLoader singleton and passes the position to onEffectFile. The inner
 * listener classes repeat the same tap logic as named types.
 */
package com.obrerex.photogridbuilder.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.pipblur.EffectSelectListenerPIP;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class UtilUIEffectMenu {

	
	public  static void loadEffects(final Context mContext,
			LinearLayout linearColor, final EffectSelectListenerPIP listener, int[] effects) {

		final int itemSize = (int)mContext.getResources().getDimension(R.dimen.texture_view_size);
		// The null check only guards the clear. A null layout still fails at addView below unless
		// effects is empty.
		if (linearColor != null) {
			linearColor.removeAllViews();
		}
		for (int i = 0; i < effects.length; i++) {
			LinearLayout.LayoutParams lp = null;
			final ImageView imageView = new ImageView(mContext);
			lp = new LinearLayout.LayoutParams(itemSize, itemSize);
			// Margins are raw pixels (left 20, right 30, top and bottom 5), while itemSize comes
			// from a dimension resource already scaled for the screen.
			lp.setMargins(20, 5, 30, 5);
			imageView.setLayoutParams(lp);
			imageView.setImageResource(effects[i]);
			// Using the drawable id as the view id lets the click report the effect with no lookup
			// table. For effects {a, b}, tapping the second thumbnail reports b.
			imageView.setId(effects[i]);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					// The captured imageView is the same view as v, so its id is the one set
					// above.
					listener.onEffectSelect(imageView.getId());

				}
			});
			linearColor.addView(imageView);
		}

	}

	public static void loadEffectsAllienPreview(final Context mContext,
			LinearLayout linearColor, final EffectSelectListenerPIP listener,
			int[] effects) {
		final int itemSize = (int) mContext.getResources().getDimension(
				R.dimen.texture_view_size);
		if (linearColor != null) {
			linearColor.removeAllViews();
		}

		for (int i = 0; i < effects.length; i++) {
			LinearLayout.LayoutParams lp = null;
			final ImageView imageView = new ImageView(mContext);
			lp = new LinearLayout.LayoutParams(itemSize, itemSize);
			lp.setMargins(20, 5, 30, 5);
			imageView.setLayoutParams(lp);
			imageView.setImageResource(effects[i]);
			// Here the id is the position, so tapping the third thumbnail reports 2. The listener
			// gets an index into effects, not a resource id.
			imageView.setId(i);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					listener.onEffectSelect(imageView.getId());

				}
			});
			linearColor.addView(imageView);
		}

	}

	public  static void loadEFfectsPath(final Context mContext,
			LinearLayout linearColor,
			final EffectSelectListenerPIP listener, File[] filePath) {

		ImageLoader imageLoader = ImageLoader.getInstance();

		final int itemSize = (int) mContext.getResources().getDimension(
				R.dimen.texture_view_size);
		if (linearColor != null) {
			linearColor.removeAllViews();
		}

		for (int i = 0; i < filePath.length; i++) {
			LinearLayout.LayoutParams lp = null;
			final ImageView imageView = new ImageView(mContext);
			lp = new LinearLayout.LayoutParams(itemSize, itemSize);
			lp.setMargins(20, 5, 30, 5);
			imageView.setLayoutParams(lp);
			imageLoader.displayImage("file://" + filePath[i], imageView);

			// The position is stored as a boxed Integer tag, and the click casts it back to give
			// onEffectFile the index into filePath.
			imageView.setTag(i);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onEffectFile((Integer) imageView.getTag());

				}
			});
			linearColor.addView(imageView);
		}
	}

	/**
	 * A non-static inner class, so creating one needs a UtilUIEffectMenu instance even though
	 * every loader is static.
	 */
	class EffectFileClickListener implements View.OnClickListener {

		private final EffectSelectListenerPIP listener;
		private final ImageView imageView;

		EffectFileClickListener(EffectSelectListenerPIP listener,
				ImageView textView) {
			this.listener = listener;
			imageView = textView;
		}

		@Override
		public void onClick(View v) {
			listener.onEffectFile((Integer) imageView.getTag());

		}
	}

	/**
	 * Reports the view id, matching the anonymous listener in loadEffects.
	 */
	class EffectIdClickListener implements View.OnClickListener {

		private final EffectSelectListenerPIP listener;
		private final ImageView imageView;

		EffectIdClickListener(EffectSelectListenerPIP listener,
				ImageView textView) {
			this.listener = listener;
			imageView = textView;
		}

		@Override
		public void onClick(View v) {
			listener.onEffectSelect(imageView.getId());

		}
	}

	/**
	 * Same body as EffectIdClickListener. On views built by loadEffectsAllienPreview the id it
	 * reports is a position.
	 */
	class EffectAllienIdClickListener implements View.OnClickListener {

		private final EffectSelectListenerPIP listener;
		private final ImageView imageView;

		EffectAllienIdClickListener(EffectSelectListenerPIP listener,
				ImageView textView) {
			this.listener = listener;
			imageView = textView;
		}

		@Override
		public void onClick(View v) {
			listener.onEffectSelect(imageView.getId());

		}
	}
}
