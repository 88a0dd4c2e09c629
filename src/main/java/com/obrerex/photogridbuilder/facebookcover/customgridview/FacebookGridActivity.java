/*
 * Shows a grid of layout thumbnails that FacebookGridAdapter builds from a fixed drawable array.
 * Taps are handled in the adapter, and the back key closes the screen.
 */
package com.obrerex.photogridbuilder.facebookcover.customgridview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import com.dorvetor.photoframe.R;

/********************************************************************************************************************* 
 * <p>
 * this activity shows the custom grid list
 * </p>
 * 
 ********************************************************************************************************************/


public class FacebookGridActivity extends Activity {

	private GridView mGridFacebookAdapter;
	private FacebookGridAdapter mFacebookGridAdapter;
	/**
	 * Order sets grid positions: the adapter sends a thumbnail's index, not its drawable id, so
	 * reordering changes which position a tap reports.
	 */
	private int[] mImageReourceId = { R.drawable.btn_facecover_grid_17,
			R.drawable.btn_facecover_grid_18, R.drawable.btn_facecover_grid_19,
			R.drawable.btn_facecover_grid_20, R.drawable.btn_facecover_grid_21,
			R.drawable.btn_facecover_grid_22, R.drawable.btn_facecover_grid_24,
			R.drawable.btn_facecover_grid_25, R.drawable.btn_facecover_grid_26 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_grid_activity);
		mGridFacebookAdapter = (GridView) findViewById(R.id.gridView1);
		mFacebookGridAdapter = new FacebookGridAdapter(this, mImageReourceId);
		mGridFacebookAdapter.setAdapter(mFacebookGridAdapter);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by finishing and returning true; other keys fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
