/*
 * Hosts the photo picker: it reads its options from the launching intent, builds a GalleryView
 * over the layout's grid, bottom strip and next bar, and returns a chosen path to the caller.
 * GalleryView calls back into onSingleSelection and onPhotoSelection, so those public methods are
 * the activity's interface to it. The static finish flag is reset on each create and checked on
 * each resume, letting other code set it to -1 to close the picker when it returns to the front.
 */
package com.obrerex.fotogrids.multiimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.ApplicationController;
import com.obrerex.phototimes.view.Constants;

import it.sephiroth.android.library.widget.HListView;

public class GalleryActivity extends Activity {

	public static int finish = 0;

	private int mCategoryIndex = 3;
	private GalleryView mGalleryPhoto;
	private HListView mLinearBottomLayout;
	private LinearLayout mLinearLayoutGalleryPhotos;
	private LinearLayout mLinearNext;

	private TextView textviewCounter;
	private TextView textviewPhotoSelectionMsg;

	private int mMaxPhotosSelection;
	public static final String IS_LANDSCAPE = "islandscape";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The orientation is locked from this extra, and the same flag is passed on to GalleryView
		// below.
		boolean isLandscape = getIntent().getBooleanExtra(IS_LANDSCAPE, false);
		if (isLandscape)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.grid_collage_gallery);

		mLinearBottomLayout = (HListView) findViewById(R.id.hListView1);
		mLinearLayoutGalleryPhotos = (LinearLayout) findViewById(R.id.layoutGalleryPhoto);
		mLinearNext = (LinearLayout) findViewById(R.id.scollBottom);
		textviewPhotoSelectionMsg = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);
		textviewCounter = (TextView) findViewById(R.id.textview_photo_counter);
		boolean multi_selection = getIntent().getBooleanExtra("multi_selection", false);
		// Both the selection limit and the category index default to 3 when their extras are
		// absent.
		mMaxPhotosSelection = getIntent().getIntExtra("max", 3);
		mCategoryIndex = getIntent().getIntExtra("category_index", 3);

		if (getIntent().getBooleanExtra("film_strip", false))
			textviewPhotoSelectionMsg.setText(getString(R.string.label_filmstrip_photo_selection_limit));

		mGalleryPhoto = new GalleryView(this, mLinearLayoutGalleryPhotos, mLinearBottomLayout, mLinearNext, mMaxPhotosSelection, isLandscape);
		mGalleryPhoto.setMultiSelection(multi_selection);

		// In single-selection mode the bottom bar and the hint are hidden, leaving only the grid.
		if (multi_selection == false) {
			findViewById(R.id.scollBottom).setVisibility(View.GONE);
			textviewPhotoSelectionMsg.setVisibility(View.GONE);
		}
		
		finish = 0;
		
		/** analytics */
		ApplicationController application = (ApplicationController) getApplication();
		Tracker mTracker = application.getTracker();
		mTracker.setScreenName("GalleryActivity");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public void onSingleSelection(String path) {
		Intent _intent = new Intent();
		// The caller reads the path under the key original_image_path together with RESULT_OK.
		_intent.putExtra("original_image_path", path);
		setResult(RESULT_OK, _intent);
		finish();
	}

	public void onPhotoSelection(int numberOfPhotos) {
		// Counts of 0 and 1 use the singular string; 2 and more use the plural one.
		textviewCounter.setText(numberOfPhotos <= 1 ? numberOfPhotos + " " + getString(R.string.textview_photo_counter_selected).toString()
				: numberOfPhotos + " " + getString(R.string.textview_photo_counter_selected_multiple).toString());
	}

	protected void onResume() {

		Constants.STYLE = 111;

		// The grid is refreshed on every resume, before the finish flag is checked.
		mGalleryPhoto.refresh();

		if (finish == -1) {
			finish();
		}
		super.onResume();
	}

	public void onClickCloseHint(View v) {
		textviewPhotoSelectionMsg.setVisibility(View.INVISIBLE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back finishes without setting a result, so the caller receives RESULT_CANCELED.
				finish();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

}
