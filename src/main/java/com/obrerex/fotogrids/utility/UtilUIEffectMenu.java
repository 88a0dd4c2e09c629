package com.obrerex.fotogrids.utility;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;

/**
 * Fills a LinearLayout with clickable thumbnail ImageViews that report taps through
 * EffectSelectListener.
 */
public class UtilUIEffectMenu {

	/**
	 * This array stores shapeViews.
	 */
	public static ArrayList<ImageView> shapeViews = new ArrayList<ImageView>();

	/**
	 * This method creates an ImageView for each given drawable resource and
	 * adds it to the given LinearLayout. Each view's id is its drawable
	 * resource id.
	 * 
	 * @param context
	 *            Context of calling activity.
	 * @param container
	 *            Linear layout where you want to show all effects.
	 * @param effectSelectListener
	 *            EffectSelectListener which will fire callback when any
	 *            effect is selected from LinearLayout.
	 * @param arrayEffect
	 *            Array of drawable which you want to apply to View.
	 */
	public static void loadEffects(final Context context,
			LinearLayout container,
			final EffectSelectListener effectSelectListener, int[] arrayEffect) {

		// Get the dimension of effect view
		int effectSize = (int) context.getResources().getDimension(
				R.dimen.texture_view_size);

		// Clear the LinearLayout container
		if (container != null)
			container.removeAllViews();

		// Alloocate LayoutParam for newly creating ImageView
		LinearLayout.LayoutParams params;

		// effectSize is in pixels, truncated by the int cast. The margins of 5 are raw pixels, not
		// dp.
		for (int i = 0; i < arrayEffect.length; i++) {
			// Initialise the LayoutParams
			params = new LinearLayout.LayoutParams(effectSize, effectSize);

			// Set Margines
			params.setMargins(5, 5, 5, 5);

			// Initialize the ImageView and set it's parameter.
			final ImageView im = new ImageView(context);
			im.setLayoutParams(params);

			im.setImageResource(arrayEffect[i]);
			// The view id is the drawable resource id, so the listener receives that resource id.
			// A drawable listed twice gives two views with the same id.
			im.setId(arrayEffect[i]);

			// Set the ClickListener.
			im.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// im is the clicked view itself, so this reports the id set above.
					effectSelectListener.onStickerSelect(im.getId());
				}
			});

			// Add this view to the container.
			container.addView(im);
		}
	}

	/**
	 * This method creates an ImageView for each given grid layout drawable
	 * and adds it to the given LinearLayout. Each view's id is its position
	 * in the array.
	 * 
	 * @param context
	 *            Context of calling activity.
	 * @param container
	 *            Linear layout where you want to show all effects.
	 * @param effectSelectListener
	 *            EffectSelectListener which will fire callback when any
	 *            grid layout is selected from LinearLayout.
	 * @param arrayEffect
	 *            Array of drawable which you want to apply to View.
	 */
	public static void loadGridLayouts(final Context context,
			LinearLayout container,
			final EffectSelectListener effectSelectListener, int[] arrayEffect) {

		// Get the dimension of effect view
		int effectSize = (int) context.getResources().getDimension(
				R.dimen.texture_view_size);

		// Clear the LinearLayout container
		if (container != null)
			container.removeAllViews();

		// Alloocate LayoutParam for newly creating ImageView
		LinearLayout.LayoutParams params;

		for (int i = 0; i < arrayEffect.length; i++) {
			// Initialise the LayoutParams
			params = new LinearLayout.LayoutParams(effectSize, effectSize);

			// Set Margines
			params.setMargins(5, 5, 5, 5);

			// Initialize the ImageView and set it's parameter.
			final ImageView im = new ImageView(context);
			im.setLayoutParams(params);

			im.setImageResource(arrayEffect[i]);
			// Here the id is the array position, so the listener gets an index starting at 0, not
			// a resource id.
			im.setId(i);

			// Set the ClickListener.
			im.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					effectSelectListener.onStickerSelect(im.getId());
				}
			});

			// Add this view to the container.
			container.addView(im);
		}
	}

}
