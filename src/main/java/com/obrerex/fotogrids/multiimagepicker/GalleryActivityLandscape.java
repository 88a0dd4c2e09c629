/*
 * Landscape variant of the photo picker, built on GalleryViewLandscape with a ListView strip
 * instead of a horizontal list. It reads the same intent extras plus a starting position, shows a
 * hint formatted with the category index, and returns a single chosen path to the caller. As in
 * the portrait picker, the static finish flag is reset on create and a value of -1 closes the
 * activity on its next resume.
 */
package com.obrerex.fotogrids.multiimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.ApplicationController;
import com.obrerex.phototimes.view.Constants;

public class GalleryActivityLandscape extends Activity {

	public static int finish = 0;

	private int mCategoryIndex = 3;
	private GalleryViewLandscape mGalleryPhoto;
	private ListView mLinearBottomLayout;
	private LinearLayout mLinearLayoutGalleryPhotos;
	private LinearLayout mLinearNext;

	private TextView textviewCounter;
	private TextView textviewPhotoSelectionMsg;

	private int mMaxPhotosSelection;
	public static final String IS_LANDSCAPE = "islandscape";
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gird_collage_gallery_landscape);
		mLinearBottomLayout = (ListView) findViewById(R.id.hListView1);
		mLinearLayoutGalleryPhotos = (LinearLayout) findViewById(R.id.layoutGalleryPhoto);
		mLinearNext = (LinearLayout) findViewById(R.id.scollBottom);
		textviewPhotoSelectionMsg = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);
		textviewCounter = (TextView) findViewById(R.id.textview_photo_counter);

		boolean multi_selection = getIntent().getBooleanExtra("multi_selection", false);
		mMaxPhotosSelection = getIntent().getIntExtra("max", 3);
		mCategoryIndex = getIntent().getIntExtra("category_index", 3);
		mPosition = getIntent().getIntExtra("position", 0);
		// The category index fills the hint's format argument and is also passed to setMaxMinPhoto
		// below.
		String message = getString(R.string.textviewPhotoSelectionMsg, mCategoryIndex);
		textviewPhotoSelectionMsg.setText(message);

		// Landscape is always passed as true; no orientation is requested in code here.
		mGalleryPhoto = new GalleryViewLandscape(this, mLinearLayoutGalleryPhotos, mLinearBottomLayout, mLinearNext, mMaxPhotosSelection, true);
		mGalleryPhoto.setMultiSelection(multi_selection);
		mGalleryPhoto.setMaxMinPhoto(mCategoryIndex);
		// The position extra, default 0, sets the gallery's initially selected index.
		mGalleryPhoto.setSelectedIndex(mPosition);
		if (multi_selection == false) {
			findViewById(R.id.scollBottom).setVisibility(View.GONE);
			textviewPhotoSelectionMsg.setVisibility(View.GONE);
		}
		finish = 0;
		/**
		 * Analytics
		 */
		ApplicationController application = (ApplicationController) getApplication();
		Tracker mTracker = application.getTracker();
		mTracker.setScreenName("GalleryActivityLandscape");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public void onSingleSelection(String path) {

		Intent _intent = new Intent();
		_intent.putExtra("original_image_path", path);
		setResult(RESULT_OK, _intent);
		finish();
	}

	public void onPhotoSelection(int numberOfPhotos) {
		// The null check lets a layout without textview_photo_counter still accept selection
		// updates.
		if (textviewCounter != null) {
			textviewCounter.setText(numberOfPhotos <= 1 ? numberOfPhotos + " " + getString(R.string.textview_photo_counter_selected)
					.toString() : numberOfPhotos + " " + getString(R.string.textview_photo_counter_selected_multiple).toString());
		}
	}

	protected void onResume() {

		Constants.STYLE = 111;

		// Refresh runs on every resume, before the finish flag is checked.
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
				// Back closes the picker with no result set, so the caller gets RESULT_CANCELED.
				finish();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

}
