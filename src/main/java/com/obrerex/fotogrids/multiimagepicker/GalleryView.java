package com.obrerex.fotogrids.multiimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obrerex.fotogrids.GridCollageStickerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo gallery of the pickers: the device's photos, newest first, in a grid inside the photos
 * layout. In single selection a tap picks the photo; in multi selection it adds the photo to the
 * bottom list (up to the maximum), a tap there takes it out again, and "next" hands the picked
 * photos as "arrayImage" back to the caller, or on to the editor.
 */
public class GalleryView {

	protected final Activity mActivity;
	private final AdapterView<ListAdapter> mBottomList;
	protected int mMaxPhotos;
	private final int mThumbSize;
	private final ArrayList<String> mPhotos = new ArrayList<String>();
	protected final ArrayList<String> mSelected = new ArrayList<String>();
	private final PhotoAdapter mGalleryAdapter = new PhotoAdapter(mPhotos);
	private final PhotoAdapter mSelectedAdapter = new PhotoAdapter(mSelected);
	private boolean mMultiSelection;
	/** The fewest photos "next" takes. */
	protected int mMinPhotos = 1;

	public GalleryView(Activity activity, LinearLayout photosLayout, AdapterView<ListAdapter> bottomList,
			LinearLayout next, int maxPhotos, boolean isLandscape) {
		mActivity = activity;
		mBottomList = bottomList;
		mMaxPhotos = maxPhotos;
		int columns = isLandscape ? 6 : 3;
		mThumbSize = activity.getResources().getDisplayMetrics().widthPixels / columns;

		GridView grid = new GridView(activity);
		grid.setNumColumns(columns);
		grid.setAdapter(mGalleryAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPhotoClick(mPhotos.get(position));
			}
		});
		photosLayout.addView(grid, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		bottomList.setAdapter(mSelectedAdapter);
		bottomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelected.remove(position);
				mSelectedAdapter.notifyDataSetChanged();
				onSelectionCount(mSelected.size());
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNext();
			}
		});
	}

	public void setMultiSelection(boolean multiSelection) {
		mMultiSelection = multiSelection;
	}

	/** Reads the device's photos again. */
	public void refresh() {
		mPhotos.clear();
		Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					mPhotos.add(path);
				}
			}
			cursor.close();
		}
		mGalleryAdapter.notifyDataSetChanged();
	}

	private void onPhotoClick(String path) {
		if (!mMultiSelection) {
			onSingle(path);
			return;
		}
		if (mSelected.size() >= mMaxPhotos) {
			Toast.makeText(mActivity, "You can pick " + mMaxPhotos + " photos at most", Toast.LENGTH_SHORT).show();
			return;
		}
		mSelected.add(path);
		mSelectedAdapter.notifyDataSetChanged();
		onSelectionCount(mSelected.size());
	}

	/**
	 * Hands the picked photos back to a caller that asked for a result; else opens the editor on
	 * them, the picker staying behind it.
	 */
	protected void onNext() {
		if (mSelected.size() < mMinPhotos) {
			Toast.makeText(mActivity, "Pick " + mMinPhotos + " photos", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putStringArrayListExtra("arrayImage", new ArrayList<String>(mSelected));
		putResultExtras(data);
		if (mActivity.getCallingActivity() == null) {
			mActivity.startActivity(data.setClass(mActivity, getNextScreen()));
			return;
		}
		mActivity.setResult(Activity.RESULT_OK, data);
		mActivity.finish();
	}

	protected void putResultExtras(Intent data) {
	}

	/** The editor "next" opens when no caller waits for a result. */
	protected Class<?> getNextScreen() {
		return GridCollageStickerActivity.class;
	}

	protected void onSingle(String path) {
		((GalleryActivity) mActivity).onSingleSelection(path);
	}

	protected void onSelectionCount(int count) {
		((GalleryActivity) mActivity).onPhotoSelection(count);
	}

	private class PhotoAdapter extends BaseAdapter {
		private final ArrayList<String> mPaths;

		PhotoAdapter(ArrayList<String> paths) {
			mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mActivity);
			imageView.setLayoutParams(new AbsListViewParams(mThumbSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(2, 2, 2, 2);
			Glide.with(mActivity).load(new File(mPaths.get(position))).into(imageView);
			return imageView;
		}
	}

	private static class AbsListViewParams extends android.widget.AbsListView.LayoutParams {
		AbsListViewParams(int size) {
			super(size, size);
		}
	}
}
