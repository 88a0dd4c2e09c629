/*
 * Builds a photo collage from the image paths in the "arrayImage" extra. Once stickerView is first
 * measured, a rectangle layout for that image count is scaled into a square centred in the view,
 * each image becomes a GridBlockInfo in it, and a random texture fills the background. Toolbar
 * clicks reach onClick, which hides the other panels and toggles one for text, freehand drawing,
 * textures, padding and corners, grid layouts or stickers. selectedBlock, set by taps on the view,
 * decides whether the seek bars and filters act on one block or on the whole collage. Saving
 * renders the view to a bitmap, trims transparent edges and writes a PNG on a background thread.
 */
package com.obrerex.fotogrids;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvetor.photoframe.R;
import com.obrerex.drawonphotolib.ColorPicker;
import com.obrerex.drawonphotolib.bean.PropertyBean;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import com.obrerex.drawonphotolib.brushstyles.BrushPropertyListener;
import com.obrerex.drawonphotolib.genericbrushstyles.DashBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.Drawing;
import com.obrerex.fotogrids.beans.FrameInfo;
import com.obrerex.fotogrids.beans.GridLayoutConstants;
import com.obrerex.fotogrids.filter.Constant;
import com.obrerex.fotogrids.filter.EffectsLoader;
import com.obrerex.fotogrids.filter.HomeFeatureLayout;
import com.obrerex.fotogrids.filter.HomeFeatureLayout.onItemLocked;
import com.obrerex.fotogrids.utility.EffectSelectListener;
import com.obrerex.fotogrids.utility.JsonLoader;
import com.obrerex.fotogrids.view.ControlPoint;
import com.obrerex.fotogrids.view.CustomTouch;
import com.obrerex.fotogrids.view.GridBlockInfo;
import com.obrerex.fotogrids.view.ImageObject;
import com.obrerex.fotogrids.view.StickerView;
import com.obrerex.photogridbuilder.ApplicationController;
import com.dorvetor.photoframe.activities.TextActivity;
import com.obrerex.photogridbuilder.path.Stickers;
import com.obrerex.photogridbuilder.util.BitmapUtil;
import com.obrerex.photogridbuilder.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is the single receiver for every callback source on the screen: StickerView
 * touches, toolbar clicks, sticker and grid thumbnail strips, the filter strip that locks an item
 * in its centre, and the brush picker in the drawing library.
 */
public class GridCollageStickerActivity extends Activity implements
		StickerView.ClickListener, OnClickListener, EffectSelectListener,
		onItemLocked, BrushPropertyListener {

	/**
	 * Logs a cross-promotion event and a screen view on the application's shared tracker, then
	 * hands a store developer page URL to whatever app handles ACTION_VIEW.
	 */
	public void clickGift(View v) {

		// Get tracker.
		Tracker t = ((ApplicationController) getApplication()).getTracker();

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory("CrossPromotion")
				.setAction("gift").setLabel("gift").build());

		// Set screen name.
		// Where path is a String representing the screen name.
		t.setScreenName("CrossPromote");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri
				.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
		// The flag starts the viewer in its own task, so the store page does not stack on top of
		// this activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);

	}

	/**
	 * Listener for the back arrow image. It finishes the activity at once, skipping the
	 * panel-closing steps and the TEMP folder cleanup that the hardware back key runs in
	 * onBackPressed.
	 */
	class closeSticker implements OnClickListener {
		public void onClick(View v) {
			onBackPresseds();
		}
	}

	/**
	 * Request code matched in onActivityResult next to REQUEST_ADD_TEXT and REQUEST_ADD_STICKER;
	 * its branch reloads mOutputFilePath into the selected block.
	 */
	private static final int ACTION_REQUEST_EFFECTS = 200;
	AdView adView;
	private static final String LOG_TAG = "KM";
	private ImageView imageViewBorder;
	private ImageView imageviewChangeGrid;
	private LinearLayout containerTextures;
	private View layoutTextures;
	private ImageView imageViewtexture;
	private ImageView imageViewFreehand;
	private ImageView imageViewtext;

	/**
	 * Display size in pixels from getDisplaySize; sizes the full-size effects loader and the
	 * half-screen decode of a block's image before filtering.
	 */
	private Point point;
	private float scale;

	private StickerView stickerView;
	/**
	 * Block picked by the last tap or double tap, or null. While non-null the padding and corner
	 * seek bars change only this block, and filters are written into it; while null they change
	 * the whole StickerView.
	 */
	private GridBlockInfo selectedBlock;

	private CustomTouch.PointInfo tempPointInfo;

	/**
	 * Image paths from the launching intent. Their count picks the layout group, as "category"
	 * plus the count.
	 */
	private List<String> listImages;
	private JsonLoader loader;

	/**
	 * Inline brush picker. onBackPressed checks it first, so an open picker closes before any
	 * panel.
	 */
	private ColorPicker colorDialog;
	private ImageView imgback;
	private View mView;
	/**
	 * Brush properties captured in onBrushSelected and handed to the next ColorPicker, which
	 * starts from the last chosen brush; null until a brush is picked.
	 */
	private PropertyBean bean;
	private LinearLayout mLayoutTopBar;
	View layouttopBarFreeHand;
	private RelativeLayout item;
	private int mBrushSize;
	private EditText edtText;
	private View mLayoutGridLayoutContainer;
	private Drawing mDrawingObject;
	private View mLayoutStickers;
	private ImageView imageViewsticker;
	private HomeFeatureLayout scrlView;
	/**
	 * originalBitmap is the double-tapped block's image decoded at half screen size; the full
	 * effects loader is reset to it before each filter. thumbBitmap is its 100 by 100 crop used
	 * for the filter previews.
	 */
	private Bitmap originalBitmap, thumbBitmap;
	/**
	 * mEffectsLoader renders at screen size for the block; mEffectsLoaderThumb renders the 100 by
	 * 100 previews in the filter strip. Both are rebuilt on each double tap.
	 */
	private EffectsLoader mEffectsLoader, mEffectsLoaderThumb;
	private View view_filter;

	private LinearLayout mLinearBottomMenuHolder;

	private Constant.FILTERS filter;

	private TextView mPreview;

	/**
	 * Number of images passed in, used to choose which set of layout previews the change-grid
	 * panel shows.
	 */
	private int mCategory;
	private static File mFolder;
	private ProgressDialog mProgressDialog;
	/**
	 * Path of the block image being edited; onActivityResult decodes it again and stores it back
	 * into the matching block.
	 */
	private String mOutputFilePath;
	private boolean isTextColorClicked;
	private boolean isFixedCollageClicked;
	/**
	 * Starts true; in the effects result branch it selects a 300 by 300 decode and an early return
	 * after the block is updated.
	 */
	private boolean isFreeFlow = true;
	private final int REQUEST_ADD_TEXT = 214;
	private final int REQUEST_ADD_STICKER = 215;
	private int mPosition = 0;
	private SeekBar seekBarAdjustPadding;
	private SeekBar seekBarAdjustCornerRound;
	private SeekBar seekBarZoom;

	/**
	 * setContentView and the stickerView lookup come first because initViews calls into
	 * stickerView. The grid itself cannot be built here, since the view has no size until it is
	 * laid out.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grid_collage_activity_sticker);
		stickerView = (StickerView) findViewById(R.id.filmstrip_view);

		initViews();
		loader = new JsonLoader();

		// get selectedlist and entertype
		listImages = getIntent().getStringArrayListExtra("arrayImage");
		mCategory = listImages.size();

		// The view reports zero width and height until measured, so layout loading waits for the
		// first global layout. The listener removes itself on entry, so later layout passes never
		// rebuild the grid over the user's edits.
		stickerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						stickerView
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// This runs after onCreate returns, by which time initSeekBars has set the
						// padding seek bar that loadGridLayouts writes to.
						loadGridLayouts(stickerView.getMeasuredWidth(),
								stickerView.getMeasuredHeight());
						// Default brush for freehand mode: the dash preset with the colour stored
						// by PreferenceUtil. Its alpha is taken from that colour's alpha channel,
						// so a translucent stored colour draws translucent strokes.
						DashBrush blurEffectClass = new DashBrush();
						blurEffectClass
								.setColor(PreferenceUtil
										.getColor(GridCollageStickerActivity.this));
						blurEffectClass.setStrokeWidth(15f);
						blurEffectClass.setRadius(15f);
						blurEffectClass.setBrushType(BrushPreset.ID_DASH);
						blurEffectClass.setAlpha(Color
								.alpha(PreferenceUtil
										.getColor(GridCollageStickerActivity.this)));
						stickerView.setDrawingObject(blurEffectClass);
						stickerView.invalidate();

					}
				});
		initListeners();
		initSeekBars();

		// Get tracker.
		Tracker t = ((ApplicationController) getApplication()).getTracker();

		// Set screen name.
		// Where path is a String representing the screen name.
		t.setScreenName("GridCollageStickerActivity");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		Display display = getWindowManager().getDefaultDisplay();

		int width = display.getWidth(); // Deprecated
	
		int height = display.getHeight(); // Deprecated

		Log.d("width", "width: " + width);
		Log.d("width", "height: " + height);

		// Banner ads load only on displays at least 1280 pixels tall; on shorter screens adView is
		// never looked up or loaded.
		if (height >= 1280) {
			showAds();

		}

		// Looked up after initViews because addStickers fills the strip inside this panel.
		mLayoutStickers = findViewById(R.id.sticker_option);
		imageViewsticker = (ImageView) findViewById(R.id.imageViewSticker2);
		addStickers();
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(new closeSticker());

	}

	/**
	 * The banner is set GONE before loading and made visible only in onAdLoaded, so a failed load
	 * leaves no empty space. The request marks the emulator and two fixed device ids as test
	 * devices.
	 */
	private void showAds() {
		adView = (AdView) findViewById(R.id.adView);
		adView.setVisibility(View.GONE);

		// Set a listener to make the AdView visible to the user
		// only when the ad is loaded successfully.
		adView.setAdListener(new AdListener() {

			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

		});

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("4BC67D086520CD7DDDDF9302F724F622")
				.addTestDevice("8F14005C02F767CF5E526C091FCAA372").build();
		adView.loadAd(adRequest);
	}

	/**
	 * Ends the activity directly; nothing is saved or deleted first.
	 */
	public void onBackPresseds() {
					// exit activity
					finish();
					return;
				
		
	}

	/**
	 * Fills the sticker strip from Stickers.STICKERS with this activity as listener; a pick
	 * arrives in onStickerSelect(int), which decodes the id as a drawable resource.
	 */
	private void addStickers() {

		UtilUIEffectMenu.loadEffects(this,
				findViewById(R.id.linearLayout_sticker), this,Stickers.STICKERS);

	}

	/**
	 * Picks an index uniformly in 0 to length minus one; an empty array makes Random.nextInt throw
	 * IllegalArgumentException.
	 */
	public static int getRandom(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}

	/**
	 * Reads the draw colour under "color_1", default white, the same key onClickColorPickerDialog
	 * writes when the text flag is off.
	 */
	private void initViews() {
		stickerView.setDrawColor(PreferenceManager.getDefaultSharedPreferences(
				GridCollageStickerActivity.this).getInt("color_1", Color.WHITE));
		mLinearBottomMenuHolder = (LinearLayout) findViewById(R.id.bottom_adjust_menu_holder);
		mLayoutGridLayoutContainer = findViewById(R.id.grid_layout_option);
		view_filter = findViewById(R.id.view_filter);

		// One non-cancelable dialog is shared by the save task and the filter task; each sets its
		// own message before showing it.
		mProgressDialog = new ProgressDialog(GridCollageStickerActivity.this);
		mProgressDialog.setMessage("Saving Image...");
		mProgressDialog.setCancelable(false);

		// Makes sure the EFFECTS and TEMP folders exist. TEMP is deleted recursively when back
		// finally leaves the screen.
		mFolder = new File(com.obrerex.photogridbuilder.bean.Constant.EFFECTS);

		if (!mFolder.exists()) {
			mFolder.mkdirs();
		}

		File mOutputFolder = new File(com.obrerex.photogridbuilder.bean.Constant.TEMP);
		if (!mOutputFolder.exists()) {
			mOutputFolder.mkdirs();
		}

		/* Addtext */
		imageViewtext = (ImageView) findViewById(R.id.imageViewAddText);

		imageViewFreehand = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		imageViewtexture = (ImageView) findViewById(R.id.image_view_edit);
		imageViewBorder = (ImageView) findViewById(R.id.imageViewborder);

		imageviewChangeGrid = (ImageView) findViewById(R.id.imageView_change_grid);

		layoutTextures = findViewById(R.id.teture_option);
		containerTextures = (LinearLayout) findViewById(R.id.containerTextures);
		// containerTextures must be assigned before addCategories, which adds one icon per texture
		// into it.
		addCategories();
		layoutTextures.setVisibility(View.GONE);
		imageViewtexture.setImageResource(R.drawable.btn_texture_normal);

		mLayoutTopBar = (LinearLayout) findViewById(R.id.layoutbottomBar);
		layouttopBarFreeHand = findViewById(R.id.layouttopBarFreeHand);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// getDisplaySize is used instead of the view size, so effect sizes follow the whole
		// screen.
		point = getDisplaySize(display);
		edtText = (EditText) findViewById(R.id.editText);
		scale = getResources().getDisplayMetrics().density;

	}

	/**
	 * Wires the three adjust bars. Padding and corner changes go to selectedBlock when one is
	 * chosen and to the whole view otherwise; zoom always goes to the view.
	 */
	private void initSeekBars() {

		seekBarAdjustCornerRound = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);
		seekBarAdjustCornerRound
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Choosing the target on each change means moving the bar right after
						// tapping a block changes only that block, while tapping empty space first
						// makes the same bar change every block.
						if (selectedBlock != null)
							selectedBlock.setCornerAngle(progress);
						else
							stickerView.setCornerAngle(progress);
						stickerView.invalidate();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		seekBarAdjustPadding = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		seekBarAdjustPadding
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						if (selectedBlock != null)
							selectedBlock.setPadding(progress);
						else
							stickerView.setBlockPadding(progress);
						stickerView.invalidate();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});
		seekBarZoom = (SeekBar) findViewById(R.id.seekbar_adjust_zoom);
		seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Progress 50 maps to scale 1.0; each step adds 0.01, so progress 0 gives 0.5 and
				// progress 80 gives 1.3.
				stickerView.setScaleFactor(1.0f + ((float) (progress - 50))
						/ 100);
				stickerView.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * Registers the activity with stickerView; the StickerView.ClickListener methods below,
	 * onClickListener and onDoubletapListener, are its touch callbacks.
	 */
	private void initListeners() {
		stickerView.setOnLongClickListener(this);
	}

	/**
	 * Builds the first grid from the default layout for the image count. With no images, or no
	 * layout points for that count, the activity finishes instead.
	 */
	private void loadGridLayouts(float screenWidth, float screenHeight) {

		if (listImages != null && listImages.size() > 0) {

			FrameInfo frameInfo = loader.getBlockControlMovingPoints(
					GridCollageStickerActivity.this, "rectangle",
					"category" + listImages.size());
			if (frameInfo != null && frameInfo.controlPoints.size() > 0) {

				// Points are scaled into a square whose side is the view width, shifted down by
				// half the spare height. For a 1080 by 1600 view the offset is (1600 - 1080) / 2 =
				// 260, so the frame spans y 260 to 1340.
				frameInfo = loader.convertPointAsPerRequiredSize(frameInfo,
						screenWidth, screenWidth, 0,
						(screenHeight - screenWidth) / 2);
				stickerView
						.setFrameClipRect(new RectF(0,
								(screenHeight - screenWidth) / 2, screenWidth,
								(screenHeight - screenWidth) / 2
										+ screenWidth));

				loadImages(listImages, frameInfo.controlPoints);
				// A random texture is decoded for the background on each build, so reopening the
				// screen can show a different texture.
				stickerView
						.setTexture(BitmapFactory.decodeResource(getResources(),
								getRandom(com.obrerex.photogridbuilder.bean.Constant.textures_resources)));
				// No block is selected yet, so if the bar held another value the padding listener
				// applies 10 to the whole view.
				seekBarAdjustPadding.setProgress(10);

			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Swaps to the layout numbered position for the same image count, keeping each block's bitmap
	 * and path. Blocks pair with layout points by index, so if the new layout has fewer points the
	 * extra images are left out.
	 */
	private void changeLayout(int position, float screenWidth,
			float screenHeight) {
		List<GridBlockInfo> objects = stickerView.getImages();
		if (objects != null && objects.size() > 0) {
			FrameInfo frameInfo = loader.getBlockControlMovingPoints(
					GridCollageStickerActivity.this, "rectangle", "category"
							+ objects.size(), position);
			if (frameInfo != null && frameInfo.controlPoints.size() > 0) {
				frameInfo = loader.convertPointAsPerRequiredSize(frameInfo,
						screenWidth, screenWidth, 0,
						(screenHeight - screenWidth) / 2);
				stickerView.removeAllGridBlocks();
				for (int i = 0; i < objects.size()
						&& i < frameInfo.controlPoints.size(); i++) {
					GridBlockInfo gridBlockInfo = new GridBlockInfo(objects
							.get(i).getBitmap(), getResources());
					gridBlockInfo.loadGridBlock(getResources(),
							frameInfo.controlPoints.get(i), 1000, 1000);
					gridBlockInfo.setUrl(objects.get(i).getUrl());
					stickerView.init(gridBlockInfo);
					stickerView.loadImages(GridCollageStickerActivity.this,
							gridBlockInfo.getCenterX(),
							gridBlockInfo.getCenterY(),
							gridBlockInfo.getRectBoundry());
				}
				stickerView.setFrameClipRect(new RectF(0,
						(screenHeight - screenWidth) / 2, screenWidth,
						(screenHeight - screenWidth) / 2 + screenWidth));
				stickerView
						.setTexture(BitmapFactory.decodeResource(getResources(),
								getRandom(com.obrerex.photogridbuilder.bean.Constant.textures_resources)));
				int padding = stickerView.getBlockPadding();
				// setProgress notifies the listener only when the value changes. So the bar is
				// dropped to 0 and then raised to the saved padding, which makes the listener
				// reapply that padding to the new blocks as long as it is above zero. The old
				// selection is cleared first, so the listener applies the padding to the whole
				// view.
				selectedBlock = null;
				stickerView.resetPadding();
				seekBarAdjustPadding.setProgress(0);
				seekBarAdjustPadding.setProgress(padding);
				// The corner value is saved, the view reset to 0 and the bar moved back to the
				// saved value. Because setProgress may not notify, the value is also set directly
				// after, so it holds even when the bar already showed it.
				int cornerAngel = stickerView.getCornerAngle();
				stickerView.setCornerAngle(0);
				seekBarAdjustCornerRound.setProgress(cornerAngel);
				stickerView.setCornerAngle(cornerAngel);

			} else {
				finish();
			}
		}
		stickerView.invalidate();
	}

	/**
	 * Decodes each path at up to 500 by 500 and places it in the block built from the matching
	 * control point list; images without a point, or points without an image, are skipped.
	 */
	private void loadImages(List<String> images,
			List<List<ControlPoint>> controlPoints) {
		for (int i = 0; i < images.size() && i < controlPoints.size(); i++) {
			GridBlockInfo gridBlockInfo = new GridBlockInfo(
					BitmapUtil.getBitmap(this, images.get(i), 500, 500),
					getResources());
			gridBlockInfo.loadGridBlock(getResources(), controlPoints.get(i),
					1000, 1000);
			gridBlockInfo.setUrl(listImages.get(i));
			stickerView.init(gridBlockInfo);
			stickerView.loadImages(GridCollageStickerActivity.this,
					gridBlockInfo.getCenterX(), gridBlockInfo.getCenterY(),
					gridBlockInfo.getRectBoundry());
		}
		stickerView.invalidate();
	}

	/**
	 * A tap clears every highlight, then marks the tapped block active. The corner bar is moved to
	 * the tapped block's angle, or the view's angle when nothing is a block, and its listener
	 * writes that value straight back; the int cast drops any fraction.
	 */
	@Override
	public void onClickListener(Object img, CustomTouch.PointInfo touchPoint) {
		stickerView.deActivateAllItems();
		if (img instanceof GridBlockInfo) {
			selectedBlock = (GridBlockInfo) img;
		} else {
			selectedBlock = null;
		}

		if (selectedBlock != null) {
			((GridBlockInfo) img).setActive(true);
			seekBarAdjustCornerRound.setProgress((int)selectedBlock.getCornerAngle());
		} else {
			seekBarAdjustCornerRound.setProgress((int)stickerView.getCornerAngle());
			// Tapping anything but a block also leaves resize mode and hides the filter strip.
			stickerView.setResizeMode(false);
			view_filter.setVisibility(View.GONE);
		}

		stickerView.invalidate();
	}

	/**
	 * A double tap on a block reloads its image from its path at half the screen size and opens
	 * the filter strip for it. A double tap on any other non-null object, such as a sticker or
	 * text, offers a menu whose first item deletes that object; other items do nothing.
	 */
	@Override
	public void onDoubletapListener(final Object img, CustomTouch.PointInfo touchPoint) {
		if (img instanceof GridBlockInfo) {
			selectedBlock = (GridBlockInfo) img;
			seekBarAdjustCornerRound.setProgress((int)selectedBlock.getCornerAngle());
			originalBitmap = BitmapUtil.getBitmap(getBaseContext(),
					selectedBlock.getUrl(), point.x / 2, point.y / 2);
			openEffectList();
		} else {
			if (img != null) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				alertDialogBuilder.setTitle("Choose your option");

				alertDialogBuilder.setItems(R.array.Options1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									stickerView.delete(img);
									stickerView.invalidate();
								}
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();

				// show alert
				alertDialog.show();
			}
		}
	}

	/**
	 * Hides every panel and resets every toolbar icon, then shows the filter strip. New loaders
	 * are created each time, so previews always come from the block that was double tapped.
	 */
	private void openEffectList() {
		layouttopBarFreeHand.setVisibility(View.GONE);
		layoutTextures.setVisibility(View.GONE);
		mLayoutGridLayoutContainer.setVisibility(View.GONE);
		mLinearBottomMenuHolder.setVisibility(View.GONE);
		view_filter.setVisibility(View.VISIBLE);
		mLinearBottomMenuHolder.setVisibility(View.GONE);
		mLayoutStickers.setVisibility(View.GONE);
		imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
		imageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
		imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
		imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
		imageviewChangeGrid.setImageResource(R.drawable.btn_change_grid_normal);
		imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
		scrlView = (HomeFeatureLayout) findViewById(R.id.scrlView);
		scrlView.setOnItemLockedListener(this);
		mEffectsLoader = new EffectsLoader(getApplicationContext(), 0,
				point.x, point.y);
		mEffectsLoaderThumb = new EffectsLoader(getApplicationContext(), 0, 100,
				100);
		updatedEffectList();

	}

	/**
	 * extractThumbnail centre-crops originalBitmap to 100 by 100; the preview loader's cache is
	 * cleared first so previews from an earlier block are not reused. Effect names and
	 * Constant.filtersList go in together, so strip positions map to the same filters in
	 * onEffectLockedinCenter.
	 */
	private void updatedEffectList() {
		mEffectsLoader.setBitmap(originalBitmap);
		mEffectsLoaderThumb.clearCache();
		ArrayList<String> mListNames = new ArrayList<String>();
		for (String add : Constant.effects_names1) {
			mListNames.add(add);
		}
		thumbBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, 100, 100);
		mEffectsLoaderThumb.setBitmap(thumbBitmap);
		scrlView.setFeatureItems(getApplicationContext(), mEffectsLoaderThumb,
				thumbBitmap, getBitmap(R.drawable.ic_transparent, false),
				mListNames, point, Constant.filtersList);

	}

	/**
	 * Decodes a drawable as RGB_565, which has no alpha channel. With scaled false the resource is
	 * not density scaled, so its pixel size is kept. Any decoding exception is swallowed and null
	 * is returned.
	 */
	private Bitmap getBitmap(int resourceID, boolean scaled) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scaled) {
				opts.inScaled = true;
			} else {
				opts.inScaled = false;
			}
			bitmap = BitmapFactory.decodeResource(getResources(), resourceID,
					opts);
		} catch (Exception e) {
		}
		return bitmap;
	}

	private void askForEditConfirmation() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Choose your Edit Option");
		alertDialogBuilder.setItems(getResources().getStringArray(
				R.array.EditOptoin), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					mOutputFilePath = selectedBlock.getUrl();
				} else {
					String url = selectedBlock.getUrl();
					File fileTemp = new File(url);
					Log.d("jdoe", fileTemp.getParent());
					File fileOrignialCheck = new File(fileTemp.getParent());
					if (fileOrignialCheck.exists()) {
						String[] data = fileOrignialCheck.list();
						if (data.length > 0) {
							for (int i = 0; i < data.length; i++) {
								String imgName = data[i];
								if (imgName.contains("image_original")) {
									imgName = data[i];
									break;
								}
							}
						}
					}
					mOutputFilePath = url;

				}
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();

	}

	/**
	 * Toolbar handler. Most cases hide the other panels and reset the other icons, then toggle
	 * their own panel with a slide animation and set their icon to the selected drawable while it
	 * is open.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageViewAddText:
			view_filter.setVisibility(View.GONE);
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);

			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			imageviewChangeGrid
					.setImageResource(R.drawable.btn_change_grid_normal);

			imageViewtext.setImageResource(R.drawable.btn_addtext_selected);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			imageviewChangeGrid
					.setImageResource(R.drawable.btn_change_grid_normal);

			// TextActivity gets a random texture id; its result comes back under REQUEST_ADD_TEXT
			// as an image path in "EXTRA_TEXT".
			Intent intent = new Intent(GridCollageStickerActivity.this,
					TextActivity.class);
			intent.putExtra("IS_LIST_ITEM_SELECTED", false);
			intent.putExtra("selectedTextureResId",
					getRandom(com.obrerex.photogridbuilder.bean.Constant.textures_resources));
			startActivityForResult(intent, REQUEST_ADD_TEXT);

			break;
		case R.id.imageViewDrawFreehand:

			view_filter.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			// Opening the freehand bar also shows the brush picker; closing it only hides the bar.
			// Draw mode is then set from the bar's final visibility, so it is on exactly while the
			// bar shows.
			if (layouttopBarFreeHand.isShown()) {

				mLayoutGridLayoutContainer.setVisibility(View.GONE);
				mLinearBottomMenuHolder.setVisibility(View.GONE);
				layouttopBarFreeHand.setVisibility(View.GONE);
				layouttopBarFreeHand.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim));
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);

			} else {
				showDrawColorPickerDialog();

				mLayoutGridLayoutContainer.setVisibility(View.GONE);
				mLinearBottomMenuHolder.setVisibility(View.GONE);
				layouttopBarFreeHand.setVisibility(View.VISIBLE);
				layouttopBarFreeHand.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim));
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_selected);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			}
			// draw interactions
			stickerView.setFreHandDrawMode(layouttopBarFreeHand.getVisibility() == View.VISIBLE);
			break;
		case R.id.image_view_edit:
			view_filter.setVisibility(View.GONE);

			stickerView.setFreHandDrawMode(false);
			layouttopBarFreeHand.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			// isShown is true only when the view and all its ancestors are visible, so a panel
			// inside a hidden parent counts as closed.
			if (layoutTextures.isShown()) {
				Animation mAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				mAnimation
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								// Closing hides the texture container and all its icons as the
								// slide starts; the opening branch must show them again through
								// enableClickListener or the panel would slide in empty.
								disableClickListener(containerTextures);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								layoutTextures.setVisibility(View.GONE);

							}
						});

				layoutTextures.startAnimation(mAnimation);
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			} else {
				layoutTextures.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim));
				enableClickListener(containerTextures);
				layoutTextures.setVisibility(View.VISIBLE);
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_selected);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
			}

			break;

		case R.id.image_view_save:
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			imageviewChangeGrid
					.setImageResource(R.drawable.btn_change_grid_normal);

			// Saving needs at least one block in the grid. Selection highlights are cleared and
			// isSaveClicked is set only around getFinalBitmap, so the capture is drawn in save
			// mode and the view returns to normal drawing afterwards.
			if (stickerView.getImages().size() > 0) {

				stickerView.setFreHandDrawMode(false);
				stickerView.isSaveClicked = true;
				stickerView.deActivateAllItems();
				// The capture runs on the UI thread because it draws the live view; cropping and
				// file writing happen in the task started by saveOutput.
				Bitmap generatedFile = getFinalBitmap();
				stickerView.isSaveClicked = false;
				try {
					saveOutput(generatedFile);
				} catch (FileNotFoundException e1) {
					Toast.makeText(GridCollageStickerActivity.this,
							R.string.grid_collage_saved_error, Toast.LENGTH_LONG)
							.show();
				}

			} else {
				Toast.makeText(GridCollageStickerActivity.this,
						getString(R.string.toast_msg_save_clicked),
						Toast.LENGTH_LONG).show();
			}
			break;

		// Brush, colour, undo and redo buttons each force draw mode on, since they sit on the
		// freehand bar.
		case R.id.imageViewBrushSize:
			stickerView.setFreHandDrawMode(true);
			showDrawColorPickerDialog();

			break;
		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			// With the flag false the picker edits the drawing colour under "color_1" and applies
			// it to stickerView on OK.
			isTextColorClicked = false;
			onClickColorPickerDialog();
			break;
		case R.id.imageViewUndoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.onClickUndo();
			break;

		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.onClickRedo();
			break;
		// Leaves draw mode and closes the freehand bar, restoring the bottom toolbar if the bar
		// was open.
		case R.id.imageViewDoneClick:
			view_filter.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			mLayoutStickers.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);

			if (layouttopBarFreeHand.isShown()) {

				mLayoutTopBar.setVisibility(View.VISIBLE);
				layouttopBarFreeHand.setVisibility(View.GONE);

				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);

			} else {

				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
			}

			break;

		case R.id.imageViewborder:
			view_filter.setVisibility(View.GONE);
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_selected);
			imageviewChangeGrid
					.setImageResource(R.drawable.btn_change_grid_normal);

			mLayoutGridLayoutContainer.setVisibility(View.GONE);

			// Toggles the padding, corner and zoom panel; closing slides it out and sets it GONE
			// only when the animation ends.
			if (mLinearBottomMenuHolder.isShown()) {
				Animation mAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				mAnimation
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mLinearBottomMenuHolder.setVisibility(View.GONE);
							}
						});

				mLinearBottomMenuHolder.startAnimation(mAnimation);
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			} else {
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_selected);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);

				mLinearBottomMenuHolder.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim));
				mLinearBottomMenuHolder.setVisibility(View.VISIBLE);
			}

			break;
		// clearAnimation stops any slide still running on the grid panel before its visibility is
		// checked.
		case R.id.imageView_change_grid:
			view_filter.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			mLayoutGridLayoutContainer.clearAnimation();
			layoutTextures.setVisibility(View.GONE);
			layouttopBarFreeHand.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			if (mLayoutGridLayoutContainer.isShown()) {

				Animation mAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				mAnimation
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mLayoutGridLayoutContainer
										.setVisibility(View.GONE);

							}
						});

				mLayoutGridLayoutContainer.startAnimation(mAnimation);
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			} else {
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_selected);

				// Previews are rebuilt each time the panel opens. A pick calls changeLayout with
				// the view's current width and height, so layout follows the same square placement
				// as the first load.
				com.obrerex.fotogrids.utility.UtilUIEffectMenu
						.loadGridLayouts(
								GridCollageStickerActivity.this,
								(LinearLayout) findViewById(R.id.linearLayout_grid_thumbnail),
								new EffectSelectListener() {
									@Override
									public void onStickerSelect(int pos) {
										changeLayout(pos, stickerView.getWidth(),
												stickerView.getHeight());

									}
								}, GridLayoutConstants.getLayoutPreviewArray(mCategory));

				mLayoutGridLayoutContainer.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim));
				mLayoutGridLayoutContainer.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imageViewSticker2:

			if (mLayoutStickers.isShown()) {
				mLayoutStickers.setVisibility(View.GONE);
				Animation mSticker = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);

				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
			} else {

				view_filter.setVisibility(View.GONE);
				mLinearBottomMenuHolder.setVisibility(View.GONE);
				layouttopBarFreeHand.setVisibility(View.GONE);
				layoutTextures.setVisibility(View.GONE);
				mLayoutGridLayoutContainer.setVisibility(View.GONE);
				stickerView.setFreHandDrawMode(false);
				// Opening the sticker panel hides every other panel and turns off draw mode;
				// closing it only hides the panel and resets the icons.
				mLayoutStickers.setVisibility(View.VISIBLE);
				mLayoutStickers.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.bottom_to_up_anim));
				imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_selected);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageviewChangeGrid
						.setImageResource(R.drawable.btn_change_grid_normal);
			}

			break;
		}

	}

	/**
	 * Callbacks from the inline brush picker. OK stores the colour through PreferenceUtil, where
	 * the default brush in onCreate and the next picker read it. Both OK and cancel make the
	 * overlay unclickable again; item must already have been set by showDrawColorPickerDialog.
	 */
	private ColorPicker.OnAmbilWarnaListener onAmbilWarnaListener = new ColorPicker.OnAmbilWarnaListener() {
		@Override
		public void onOk(ColorPicker dialog, int color) {
			PreferenceUtil.setColor(GridCollageStickerActivity.this, color);
			item.setClickable(false);
		};

		@Override
		public void onCancel(ColorPicker dialog) {
			item.setClickable(false);
		};
	};

	/**
	 * Each call builds a new picker from the stored colour and the last brush properties in bean.
	 * When shown, its view is added into the colorRelative overlay and the overlay made clickable;
	 * onBackPressed removes that same view.
	 */
	public void showDrawColorPickerDialog() {
		colorDialog = new ColorPicker(GridCollageStickerActivity.this,
				PreferenceUtil.getColor(GridCollageStickerActivity.this), true,
				onAmbilWarnaListener, GridCollageStickerActivity.this, bean);
		if (colorDialog.isViewVisible()) {
			colorDialog.setViewInvisible();
		} else {
			mView = colorDialog.show();
			item = (RelativeLayout) findViewById(R.id.colorRelative);
			item.addView((mView));
			colorDialog.setViewVisible();
			item.setClickable(true);
		}

	}

	/**
	 * One dialog serves two colours: "color_2" when isTextColorClicked is true and "color_1"
	 * otherwise, each opened at its stored value with white as default. commit writes
	 * synchronously, and only the drawing colour is pushed to stickerView at once.
	 */
	public void onClickColorPickerDialog() {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int initialValue = Color.WHITE;
		if (isTextColorClicked) {
			initialValue = prefs.getInt("color_2", Color.WHITE);
		} else {
			initialValue = prefs.getInt("color_1", Color.WHITE);
		}

		final ColorPickerDialog colorDialog = new ColorPickerDialog(this,
				initialValue);
		colorDialog.setTitle("Pick a Color!");
		colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE,
				getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (isTextColorClicked) {
							final SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("color_2", colorDialog.getColor());
							editor.commit();
						} else {
							final SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("color_1", colorDialog.getColor());
							editor.commit();
							stickerView.setDrawColor(colorDialog.getColor());
						}

					}
				});
		colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		colorDialog.show();

	}

	private String colorToHexString(int color) {
		return String.format("#%06X", (0xFFFFFFFF & color));
	}

	/**
	 * Draws the whole view, including areas outside the square frame, into a new ARGB_8888 bitmap
	 * of the view's size; the transparent margins are trimmed later in the save task. The view
	 * must be laid out, as createBitmap rejects zero sizes.
	 */
	private Bitmap getFinalBitmap() {

		Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(),
				stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		stickerView.draw(canvas);
		return bitmap;
	}

	/**
	 * The task takes over the bitmap and recycles it after saving.
	 */
	private void saveOutput(Bitmap bit) throws FileNotFoundException {
		SaveOutputAsynchTask saveAsyncTask = new SaveOutputAsynchTask(bit);
		saveAsyncTask.execute();
	}

	/**
	 * display.getSize fills the point; on platforms without that method the NoSuchMethodError is
	 * caught and the older getWidth and getHeight are used.
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Writes the captured bitmap to a timestamped PNG under external storage. The path is fixed
	 * when the task is constructed on the UI thread; two saves in the same second get the same
	 * name, and the later write replaces the earlier file.
	 */
	public class SaveOutputAsynchTask extends AsyncTask<Void, Void, Void> {
		String filePath = Environment.getExternalStorageDirectory().toString()
				+ File.separator + getString(R.string.image_path) + File.separator + getCurrentImageName();
		File file = new File(filePath);
		boolean isSaved = false;
		Bitmap display;

		public SaveOutputAsynchTask(Bitmap bitmpap) {
			display = bitmpap;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog.setMessage("Saving Image...");
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A recycled bitmap is skipped and isSaved stays false, so the error toast shows.
			if (!display.isRecycled()) {

				// Cropping runs here because it reads every pixel, which is too slow for the UI
				// thread on a full-screen bitmap.
				display = cropTransparentArea(display);
				file.getParentFile().mkdirs();
				OutputStream out = null;
				try {
					out = new FileOutputStream(file);
					try {
						// PNG is lossless, so Bitmap.compress ignores the quality value 90.
						display.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
						out.close();
						isSaved = true;
					} catch (Exception e) {
						e.printStackTrace();
						isSaved = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isSaved = false;
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
						}
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread: dismisses the dialog, reports the result, then recycles the
		 * bitmap the task owns.
		 */
		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			if (isSaved) {
				Toast.makeText(GridCollageStickerActivity.this,
						R.string.grid_collage_saved, Toast.LENGTH_LONG).show();

			} else
				Toast.makeText(GridCollageStickerActivity.this,
						R.string.grid_collage_saved_error, Toast.LENGTH_LONG)
						.show();
			if (display != null) {
				display.recycle();
				display = null;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Finds the bounding box of all pixels not equal to Color.TRANSPARENT (0), so a pixel counts
	 * as content unless all four channels are zero. If no pixel qualifies, starx stays at the
	 * width and endX at 0, the computed width is not positive, and the bitmap comes back
	 * uncropped. Every pixel is read with getPixel, so the cost grows with width times height.
	 */
	private Bitmap cropTransparentArea(Bitmap bitmpap) {
		int starx = bitmpap.getWidth(), startY = bitmpap.getHeight(), endX = 0, endY = 0;

		for (int i = 0; i < bitmpap.getWidth(); i++) {
			for (int j = 0; j < bitmpap.getHeight(); j++) {
				if (bitmpap.getPixel(i, j) != Color.TRANSPARENT) {
					if (startY > j) {
						startY = j;
					}
					if (endY < j) {
						endY = j;
					}
					if (starx > i) {
						starx = i;
					}
					if (endX < i) {
						endX = i;
					}
				}
			}
		}
		// Content found in columns 10 through 19 gives wCrop = 19 - 10 + 1 = 10. With no content,
		// starx keeps the width and endX stays 0, so wCrop is 1 minus the width, which is not
		// positive for any width above zero.
		int wCrop = endX - starx + 1;
		int hCrop = endY - startY + 1;
		if (wCrop > 0 && hCrop > 0) {
			bitmpap = Bitmap.createBitmap(bitmpap, starx, startY, wCrop, hCrop);
			return bitmpap;
		}
		return bitmpap;
	}

	/**
	 * Builds the file name from local time as year, month, day, hour, minute and second digits,
	 * then ".png"; the name changes only once per second.
	 */
	public static String getCurrentImageName() {
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String imageFileName = timeStamp + ".png";
		return imageFileName;

	}

	class EmptyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	}

	private void showPhotoSelectDialog() {                            
	}

	/**
	 * Adds one icon per texture. Each icon's id is its index plus 1000, and the click handler
	 * subtracts 1000 to find the texture again, so id 1003 selects texture index 3. The chosen
	 * texture is decoded on every click.
	 */
	private void addCategories() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < com.obrerex.photogridbuilder.bean.Constant.textures_resources.length; i++) {
			RelativeLayout icon = (RelativeLayout) layoutInflater.inflate(
					R.layout.grid_collage_layout_category, null);
			icon.setId(i + 1000);
			icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					stickerView.setTexture(BitmapFactory.decodeResource(
							getResources(),
							com.obrerex.photogridbuilder.bean.Constant.textures_resources[v.getId() - 1000]));
					stickerView.invalidate();
				}
			});
			ImageView imageView = (ImageView) icon
					.findViewById(R.id.imageViewCategoryIcon);
			imageView.setBackgroundResource(com.obrerex.photogridbuilder.bean.Constant.textures_resources[i]);
			containerTextures.addView(icon);
		}
	}

	/**
	 * Back closes one thing at a time in fixed order: brush picker, freehand bar, textures, grid
	 * layouts, adjust panel, stickers. Only when none is open is TEMP deleted and the activity
	 * finished. Most toolbar icons are reset on every press; the freehand icon is reset only in
	 * its own branch.
	 */
	@Override
	public void onBackPressed() {
		
		imageviewChangeGrid
				.setImageResource(R.drawable.btn_change_grid_normal);
		imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
		imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
		imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
		imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);

		if (colorDialog != null && colorDialog.isViewVisible()) {
			item.removeView(mView);
			item.setClickable(false);
			colorDialog.setViewInvisible();
		} else if (layouttopBarFreeHand.isShown()) {
			stickerView.setFreHandDrawMode(false);
			layouttopBarFreeHand.setVisibility(View.GONE);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
		} else if (layoutTextures.isShown()) {
			layoutTextures.setVisibility(View.GONE);
		} else if (mLayoutGridLayoutContainer.isShown()) {
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
		} else if (mLinearBottomMenuHolder.isShown()) {
			mLinearBottomMenuHolder.setVisibility(View.GONE);
		}

		else if (mLayoutStickers.isShown()) {
			mLayoutStickers.setVisibility(View.GONE);
		}

		else {
			deleteRecursive(new File(com.obrerex.photogridbuilder.bean.Constant.TEMP));
			finish();

		}

	}

	/**
	 * Deletes depth first, children before their directory, because File.delete does not remove a
	 * directory that still has entries.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();

	}

	/**
	 * Decodes the picked drawable and places it as a new sticker centred in the view.
	 */
	@Override
	public void onStickerSelect(int id) {
		stickerView.initStickerOrText(new ImageObject(BitmapFactory
				.decodeResource(getResources(), id), getResources()));
		stickerView.loadStickerOrText(
				GridCollageStickerActivity.this,
				true,
				new int[] { stickerView.getWidth() / 2,
						stickerView.getHeight() / 2 });
		stickerView.invalidate();
	}

	/**
	 * Only RESULT_OK results are processed. The effects branch decodes mOutputFilePath and stores
	 * bitmap and path in the block that equals selectedBlock, then returns. Text results carry an
	 * image path that stickerSelect adds; sticker results carry a list of paths for loadStickers.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case ACTION_REQUEST_EFFECTS:
				int bWidth, bHeight;
				if (data != null) {
					Bundle extras = data.getExtras();
				}
				if (isFreeFlow) {
					bWidth = 300;
					bHeight = 300;
				} else {
					bWidth = point.x / 2;
					bHeight = point.y / 2;
				}

				if (isFreeFlow) {
					Bitmap mbitmap = BitmapUtil.getBitmap(this,
							mOutputFilePath, bWidth, bHeight);

					List<GridBlockInfo> images = stickerView.getImages();
					for (GridBlockInfo item : images) {
						if (item.equals(selectedBlock)) {
							((GridBlockInfo) item).setBitmap(mbitmap);
							((GridBlockInfo) item).setUrl(mOutputFilePath);
						}
					}
					return;
				} else {
					stickerView.invalidate();
				}
				mOutputFilePath = null;
				tempPointInfo = null;
				// falls through
			case REQUEST_ADD_TEXT:
				if (resultCode == RESULT_OK && data != null) {
					String textUrl = data.getStringExtra("EXTRA_TEXT");
					if (textUrl != null)
						stickerSelect(textUrl);
				}
				// falls through
			case REQUEST_ADD_STICKER:
				ArrayList<String> stickerPathList = data
						.getStringArrayListExtra("StickerpathList");
				loadStickers(stickerPathList);
			}
		}
	}

	/**
	 * Records the selected block's path as the one to edit; selectedBlock must be non-null.
	 */
	public void showEditImageOptions(View view) {
		mOutputFilePath = selectedBlock.getUrl();
	}

	/**
	 * Called when a filter settles in the centre of the strip; position indexes
	 * Constant.filtersList, the array given to setFeatureItems.
	 */
	@Override
	public void onEffectLockedinCenter(int position) {

		filter = Constant.filtersList[position];
		applyEffectOnSelectedBitmap();
	}

	/**
	 * The filter is computed off the UI thread from originalBitmap and stored into the selected
	 * block; the redraw waits for onPostExecute on the UI thread. With no originalBitmap or no
	 * selection the task only shows and dismisses the dialog.
	 */
	private void applyEffectOnSelectedBitmap() {
		new AsyncTask<Void, Void, Void>() {

			// Runs on the UI thread before doInBackground and shows the
			// progress dialog
			@Override
			protected void onPreExecute() {
				mProgressDialog.setMessage("Applying Effect...");
				mProgressDialog.show();

			}

			// Applies the selected filter on a background thread
			@Override
			protected Void doInBackground(Void... params) {

				if (originalBitmap != null) {

					mEffectsLoader.setBitmap(originalBitmap);

					if (selectedBlock != null
							&& selectedBlock instanceof GridBlockInfo) {
						selectedBlock.setBitmap(mEffectsLoader
								.effectsBitmap(filter, "0"));
					}
				}
				return null;
			}

			// Runs on the UI thread after doInBackground completes
			@Override
			protected void onPostExecute(Void result) {
				mProgressDialog.dismiss();
				stickerView.invalidate();
			};
		}.execute();

	}

	/**
	 * Hides the filter strip and resets icons; the block keeps whatever filtered bitmap was last
	 * applied.
	 */
	public void onClickEffectDone(View v) {
		view_filter.setVisibility(View.GONE);
		mLayoutStickers.setVisibility(View.GONE);
		imageViewtext.setImageResource(R.drawable.btn_addtext_normal);
		imageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
		imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
		imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
		imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
		imageviewChangeGrid
				.setImageResource(R.drawable.btn_change_grid_normal);
	}

	/**
	 * An unreadable path makes decodeFile return null, and nothing is added.
	 */
	private void stickerSelect(String fpath) {

		Bitmap mStickerBitmap = BitmapFactory.decodeFile(fpath);

		if (mStickerBitmap != null) {
			stickerView.initStickerOrText(new ImageObject(mStickerBitmap,
					getResources()));

			stickerView.loadStickerOrText(
					GridCollageStickerActivity.this,
					true,
					new int[] { stickerView.getWidth() / 2,
							stickerView.getHeight() / 2 });
			stickerView.invalidate();
		}
	}

	/**
	 * loadImageSync blocks the calling thread, here the UI thread, for each path. Each sticker is
	 * placed at the view centre, so several land on top of each other, and the view redraws once
	 * after the loop.
	 */
	private void loadStickers(ArrayList<String> stickerPath) {

		if (stickerPath != null) {
			for (int i = 0; i < stickerPath.size(); i++) {
				Bitmap mStickerBitmap = ImageLoader.getInstance().loadImageSync(
						stickerPath.get(i));
				if (mStickerBitmap != null) {
					stickerView.initStickerOrText(new ImageObject(
							mStickerBitmap, getResources()));

					stickerView
							.loadStickerOrText(
									GridCollageStickerActivity.this,
									true,
									new int[] { stickerView.getWidth() / 2,
											stickerView.getHeight() / 2 });
				}
			}

			stickerView.invalidate();

		}

	}

	/**
	 * Makes the picked brush the view's drawing object and copies its colour, stroke width,
	 * radius, alpha and style into a new bean, which the next brush picker receives.
	 */
	@Override
	public void onBrushSelected(Object drawingobj) {
		if (drawingobj != null) {
			stickerView.setDrawingObject(drawingobj);
			mDrawingObject = (Drawing) drawingobj;
			int mColor = mDrawingObject.getColor();
			int mStrokeWidth = mDrawingObject.getStrokeWidth();
			int mRadius = (int) mDrawingObject.getRadius();
			int mAlpha = mDrawingObject.getAlpha();
			int mBrushStyle = mDrawingObject.getBrushType();
			bean = new PropertyBean();
			bean.setColor(mColor);
			bean.setStokewidth(mStrokeWidth);
			bean.setRadius(mRadius);
			bean.setAlpha(mAlpha);
			bean.setBrushStyle(mBrushStyle);
		}
	}

	/**
	 * Walks the tree depth first and sets every descendant GONE, then the view itself.
	 */
	private void disableClickListener(View v) {

		if (v instanceof ViewGroup) {
			ViewGroup grp = (ViewGroup) v;
			int count = grp.getChildCount();
			for (int k = 0; k < count; k++) {
				View child = grp.getChildAt(k);
				disableClickListener(child);
			}
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks the tree depth first and sets every descendant VISIBLE, then the view itself, undoing
	 * disableClickListener.
	 */
	private void enableClickListener(View v) {

		if (v instanceof ViewGroup) {
			ViewGroup grp = (ViewGroup) v;
			int count = grp.getChildCount();
			for (int k = 0; k < count; k++) {
				View child = grp.getChildAt(k);
				enableClickListener(child);
			}
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

}
