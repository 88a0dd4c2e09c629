/*
 * Fills a holder LinearLayout with one entry per menu name. Each entry is a vertical column with
 * an icon above its label, and the icon and label for an entry come from the same index in the two
 * arrays. A tap on an icon sends the icon's view id to the MainMenuSelectListener.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilix.lib.R;

public class MainMenuLoader {

	/**
	 * Must have at least as many entries as MAIN_MENU_NAMES, because the loop reads both arrays up
	 * to the length of the names array.
	 */
	private static final int MAIN_MENU_ICONS[] = new int[] {
		R.drawable.ic_launcher, R.drawable.ic_launcher,
		R.drawable.ic_launcher, R.drawable.ic_launcher,
		R.drawable.ic_launcher, R.drawable.ic_launcher,
		R.drawable.ic_launcher, R.drawable.ic_launcher,
	};

	private static final String MAIN_MENU_NAMES[] = new String[] {
		"Layout", "Background", "Filter", "Border",
		"Text", "Sticker", "Draw", "Image"
	};

	public static void loadMainMenu(final Context context, LinearLayout linearLayoutMainMenuHolder, final MainMenuSelectListener mainMenuClickListner) {
		// The holder must be non-null, because addView is called on it below without a check.
		if (linearLayoutMainMenuHolder != null) {
			// Clears the holder without requesting a layout pass; each addView that follows
			// requests one.
			linearLayoutMainMenuHolder.removeAllViewsInLayout();
		}
		for (int index = 0; index < MAIN_MENU_NAMES.length; index++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			layoutParams.setMargins(5, 2, 5, 2);
			layoutParams.gravity = Gravity.CENTER;
			final LinearLayout linearLayoutMenu = new LinearLayout(context);
			linearLayoutMenu.setLayoutParams(layoutParams);
			linearLayoutMenu.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			final ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams1);
			imageView.setImageResource(MAIN_MENU_ICONS[index]);
			// The view id is also the value sent to the listener, so the listener gets the
			// drawable resource id rather than the menu index.
			imageView.setId(MAIN_MENU_ICONS[index]);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mainMenuClickListner.onMenuSelect(imageView.getId());
				}
			});
			
			final TextView textViewName = new TextView(context);
			// layoutParams1 is shared by the icon and its label, and both wrap their content.
			textViewName.setLayoutParams(layoutParams1);
			textViewName.setText(MAIN_MENU_NAMES[index]);

			linearLayoutMenu.addView(imageView);
			linearLayoutMenu.addView(textViewName);
			linearLayoutMainMenuHolder.addView(linearLayoutMenu);
		}
	}
	
	public interface MainMenuSelectListener {
		void onMenuSelect(int drawableId);
	}
}
