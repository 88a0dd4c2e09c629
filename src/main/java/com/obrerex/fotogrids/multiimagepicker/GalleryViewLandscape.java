package com.obrerex.fotogrids.multiimagepicker;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrerex.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;

/**
 * The gallery of the landscape picker (the cover grids): "next" takes as many photos as the chosen
 * grid holds and hands on the grid's position with them, to the cover editor.
 */
public class GalleryViewLandscape extends GalleryView {

	private int mSelectedIndex;

	public GalleryViewLandscape(GalleryActivityLandscape activity, LinearLayout photosLayout, ListView bottomList,
			LinearLayout next, int maxPhotos, boolean isLandscape) {
		super(activity, photosLayout, bottomList, next, maxPhotos, isLandscape);
	}

	/** The number of photos the chosen grid holds: "next" takes that many. */
	public void setMaxMinPhoto(int photos) {
		mMinPhotos = photos;
		mMaxPhotos = photos;
	}

	/** The position of the chosen grid. */
	public void setSelectedIndex(int index) {
		mSelectedIndex = index;
	}

	@Override
	protected void putResultExtras(Intent data) {
		data.putExtra("position", mSelectedIndex);
	}

	@Override
	protected Class<?> getNextScreen() {
		return GridCollageStickerFacebookActivity.class;
	}

	@Override
	protected void onSingle(String path) {
		((GalleryActivityLandscape) mActivity).onSingleSelection(path);
	}

	@Override
	protected void onSelectionCount(int count) {
		((GalleryActivityLandscape) mActivity).onPhotoSelection(count);
	}
}
