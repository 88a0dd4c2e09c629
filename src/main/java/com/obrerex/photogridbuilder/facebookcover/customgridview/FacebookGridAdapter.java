/*
 * Supplies one inflated thumbnail row per drawable id to a GridView and attaches a click listener
 * that opens the multi-image gallery for that position.
 */
package com.obrerex.photogridbuilder.facebookcover.customgridview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvetor.photoframe.R;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivityLandscape;

/********************************************************************************************************************
 * <p>
 * FacebookGridAdapter this class adapts the custom grid list view
 * </p>
 * 
 ********************************************************************************************************************/
public class FacebookGridAdapter extends BaseAdapter {

	/**
	 * Static, so every construction replaces the inflater shared by all instances with one from
	 * the latest context.
	 */
	private static LayoutInflater mLayoutInflater = null;
	private Context mContext;
	private int[] mImageId;

	public FacebookGridAdapter(Context context, int[] prgmImages) {
		mContext = context;
		mImageId = prgmImages;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mImageId.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();

		View rowView = mLayoutInflater.inflate(R.layout.facebook_row_item, null);
		holder.imageView = (ImageView) rowView.findViewById(R.id.imageView1);

		holder.imageView.setImageResource(mImageId[position]);
		rowView.setOnClickListener(new PositionClickListener(position));

		return rowView;

	}

	class PositionClickListener implements View.OnClickListener {

		private final int position;

		PositionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// Opens GalleryActivityLandscape with the landscape and multi-selection flags set to
			// true and the grid index as position, e.g. the third thumbnail sends 2.
			Intent intent = new Intent()
					.setClass(mContext, GalleryActivityLandscape.class);
			intent.putExtra("islandscape", true);
			intent.putExtra("position", position);
			intent.putExtra("multi_selection", true);
			mContext.startActivity(intent);

		}
	}

	public class Holder {
		ImageView imageView;

	}

}
