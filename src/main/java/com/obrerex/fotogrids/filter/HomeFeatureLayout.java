/*
 * Builds a horizontally scrolling row of filter tiles, one per name, and reports the active tile
 * index to one onItemLocked listener. setFeatureItems rebuilds the row from scratch: it inflates a
 * tile per entry into a single horizontal wrapper and has the EffectsLoader render each tile's
 * filter onto its button. A tap and the end of every rebuild both call the listener, so it must be
 * set first. onDestroyView recycles the stored bitmaps.
 */
package com.obrerex.fotogrids.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvetor.photoframe.R;

import java.util.ArrayList;

public class HomeFeatureLayout extends HorizontalScrollView {

	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;
	private static final int TIME_THRESHOLD_SWIPE = 2000;

	private GestureDetector mGestureDetector;
	private ArrayList mItems = null;

	private onItemLocked mListener;
	private int mActiveFeature = 0;
	private long mLastSwipe = System.currentTimeMillis();
	private EffectsLoader mEffectsLoader;
	private Bitmap bitmap, transparent;
	private Context context;
	private Point point;

	public void setOnItemLockedListener(onItemLocked listen) {
		mListener = listen;
	}

	public HomeFeatureLayout(Context context) {
		super(context);
	}

	public HomeFeatureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * filterList must have at least as many entries as mListNames, since both are indexed by the
	 * same loop counter.
	 */
	public void setFeatureItems(Context context, EffectsLoader effectsLoader, Bitmap bm, Bitmap tr, ArrayList<String> mListNames,
			Point p, Constant.FILTERS[] filterList) {
		this.context = context;
		this.mEffectsLoader = effectsLoader;
		this.bitmap = bm;
		this.mItems = mListNames;
		this.transparent = tr;
		this.point = p;

		mActiveFeature = 0;
		
		// Clearing first keeps a repeated call from adding a second wrapper, as a
		// HorizontalScrollView holds one direct child.
		this.removeAllViews();
		LinearLayout internalWrapper = new LinearLayout(getContext());
		internalWrapper.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		internalWrapper.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(internalWrapper);
		RelativeLayout l;
		// Four tiles span p.x; e.g. p.x = 1080 gives tiles 270 wide and (int)(270 * 0.57) = 153
		// tall.
		int width = (int) (p.x / 4);

		for (int i = 0; i < mListNames.size(); i++) {

			l = (RelativeLayout) View.inflate(getContext(), R.layout.layout_effect_item_filter, null);
			l.setLayoutParams(new ViewGroup.LayoutParams(width, (int) (width * 0.57)));

			TextView tv = (TextView) l.findViewById(R.id.textView_cat_name);
			// Any failure reading or setting the name leaves that tile with an empty label instead
			// of stopping the row.
			try {
				tv.setText(mListNames.get(i));
			} catch (Exception e) {
				tv.setText("");
			}

			ImageButton imgIcon = (ImageButton) l.findViewById(R.id.imageViewCategoryIcon);

			ProgressBar mProgressBar = (ProgressBar) l.findViewById(R.id.progressBar1);
			// The button id doubles as the item index reported to the listener
			imgIcon.setId(i);
			imgIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("clicked", "you clicked item " + v.getId());

					mActiveFeature = v.getId();
					mListener.onEffectLockedinCenter(mActiveFeature);
				}
			});
			// Every button shows the shared bm image before the loader is called for it.
			imgIcon.setImageBitmap(bitmap);
			imgIcon.setTag(filterList[i]);

			mEffectsLoader.DisplayImage(filterList[i], "", context, imgIcon, mProgressBar);

			internalWrapper.addView(l);
		}

		// Even with an empty name list the listener is still told that index 0 is active.
		mActiveFeature = 0;

		mListener.onEffectLockedinCenter(mActiveFeature);
	}

	public interface onItemLocked {
		public void onEffectLockedinCenter(int p);
	}

	public void onDestroyView() {
		if (this.transparent != null) {
			this.transparent.recycle();
			this.transparent = null;
		}

		// Nulling each field after recycling makes a second call skip these bitmaps.
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		System.gc();
	}

}
