package com.obrerex.photogridbuilder.facebookcover;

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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dorvetor.photoframe.R;
import com.obrerex.drawonphotolib.ColorPicker;
import com.obrerex.drawonphotolib.bean.PropertyBean;
import com.obrerex.drawonphotolib.brushstyles.BrushPropertyListener;
import com.obrerex.drawonphotolib.genericbrushstyles.Drawing;
import com.obrerex.fotogrids.beans.FrameInfo;
import com.obrerex.fotogrids.beans.GridLayoutConstants;
import com.obrerex.fotogrids.filter.Constant;
import com.obrerex.fotogrids.filter.EffectsLoader;
import com.obrerex.fotogrids.filter.HomeFeatureLayout;
import com.dorvetor.photoframe.activities.TextActivity;
import com.obrerex.photogridbuilder.facebookcover.utility.BitmapUtil;
import com.obrerex.phototimes.utility.JsonLoader;
import com.obrerex.photogridbuilder.facebookcover.view.ControlPoint;
import com.obrerex.photogridbuilder.facebookcover.view.CustomTouch;
import com.obrerex.photogridbuilder.facebookcover.view.GridBlockInfo;
import com.obrerex.photogridbuilder.facebookcover.view.ImageObject;
import com.obrerex.photogridbuilder.facebookcover.view.StickerView;
import com.obrerex.photogridbuilder.path.Stickers;
import com.obrerex.photogridbuilder.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Receives tap and double-tap events from the StickerView, clicks dispatched by view id, sticker
 * and grid picks from the menu builders, filter selection from HomeFeatureLayout, and brush
 * changes from the drawing library.
 */
public class GridCollageStickerFacebookActivity extends Activity implements
		StickerView.ClickListener, View.OnClickListener, com.obrerex.photogridbuilder.facebookcover.utility.EffectSelectListener,HomeFeatureLayout.onItemLocked, BrushPropertyListener {

	private StickerView stickerView;
	/**
	 * REQ_WIDTH and REQ_HEIGHT set the aspect ratio of the on-screen view, the size bound used
	 * when decoding source images, and the exact pixel size of the saved file.
	 */
	protected static final float REQ_WIDTH = 851;
	protected static final float REQ_HEIGHT = 315;
	private static final String LOG_TAG = "KM";
	private static final int REQUEST_ADD_TEXT = 1001;
	private static final int REQUEST_ADD_STICKER = 1002;
	/**
	 * Sent to the editor in startFeather, and chosen in onActivityResult between reloading at
	 * 300x300 and at half the display size.
	 */
	private boolean isFreeFlow = true;
	
	private LinearLayout mLinearBottomMenuHolder;
	/**
	 * dir and file are set on the UI thread in SaveOutputAsynchTask.onPreExecute and read in its
	 * doInBackground, so each save gets its own target before the write begins.
	 */
	private File dir;
	private File file;
	private List<String> listImages;
	private JsonLoader loader;
	private View mLayoutGridLayoutContainer, mLayoutStickers;
	private Bitmap thumbBitmap;
	
	private ImageView imageViewFreehand, imageViewtexture,imageViewBorder, imageViewsticker;
	private View  layoutTextures,view_filter;
	private HomeFeatureLayout scrlView;
	private LinearLayout containerTextures;
	private LinearLayout mSeekbar_layout, mLayoutTopBar;
	View layouttopBarFreeHand;
	private SeekBar seekbarBrushSize, seekBarAdjustCornerRound,
			seekBarAdjustPadding,seekBarZoom;
	private Drawing mDrawingObject;
	private PropertyBean bean;
	private int mBrushSize;
	private int mCategory;
	private int mPosition;
	private View mView;
	private RelativeLayout item;
	private ColorPicker colorDialog;
	private boolean isTextColorClicked;
	/**
	 * Block that the corner and padding seek bars, the filters and the external editor act on;
	 * null means the seek bars change the view-wide values.
	 */
	private GridBlockInfo selectedBlock;
	private EffectsLoader mEffectsLoader,mEffectsLoaderThumb;
	private Constant.FILTERS filter;
	private ProgressDialog mProgressDialog;
	/**
	 * Path that the external editor is told to save to and that onActivityResult reloads the block
	 * bitmap from.
	 */
	private String mOutputFilePath;
	/**
	 * newWidth and newHeight hold the view size worked out by
	 * changeSizeOfStickerViewAsPerSizeRatio; loadGridLayouts uses them because the view has not
	 * laid itself out at that size yet.
	 */
	private float screenWidth, screenHeight, newWidth, newHeight;
	private static final int ACTION_REQUEST_EFFECTS = 200;
	private static File mFolder;
	/**
	 * Decoded at half the display size when a block is double-tapped; every filter starts from
	 * this bitmap, so picking another filter replaces the previous effect instead of stacking on
	 * it.
	 */
	private Bitmap originalBitmap;
	private ArrayList<String> mListFont=new ArrayList<String>();
	private String array_paths[];
	private boolean isFixedCollageClicked;
	/**
	 * Set while a delete dialog is open so further double-taps on a sticker do not stack dialogs;
	 * cleared by either dialog button and by the back key.
	 */
	private boolean isShowDeleteDialog = false;


	private CustomTouch.PointInfo tempPointInfo;
	/**
	 * Full display size from getDisplaySize, used to size the effect loader and to bound image
	 * decoding.
	 */
	private Point point;
	private float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: stickerView must be found before initViews sets its draw color, and
		// listImages must be read before the layout listener fires and calls loadGridLayouts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_collage_activity_facebook_sticker);
		updateScreenDimension();
		stickerView = (StickerView) findViewById(R.id.gridcollage_sticker_view);
		initViews();
		loader = new JsonLoader();
		listImages = getIntent().getStringArrayListExtra("arrayImage");
		// The image count, which selects the set of grid previews offered in the change-grid
		// panel.
		mCategory = listImages.size();
		mPosition = getIntent().getIntExtra("position", 0);
		// The view has no measured size yet in onCreate, so block loading is deferred to the first
		// global layout.
		stickerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener());
		initListeners();
		initSeekBars();
		mLayoutStickers =findViewById(R.id.sticker_option);
		imageViewsticker=(ImageView) findViewById(R.id.imageViewSticker2);
		addStickers();
	}

	private void addStickers() {
		// Fills the sticker strip with the entries of Stickers.STICKERS; a pick comes back through
		// onStickerSelect.
		UtilUIEffectMenu.loadEffects(this,
				findViewById(R.id.linearLayout_sticker), this, Stickers.STICKERS);
	}

	private void updateScreenDimension() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
	}

	/**
	 * Fits the REQ ratio inside the available area and centers it with equal margins. Example with
	 * 1080x1500: width 851/315*1500 is about 4052, more than 1080, so height becomes 315/851*1080,
	 * about 399.8, and width 1080. Top margin is (int)(1500-399.8)/2 = 1100/2 = 550; the cast
	 * applies before the division. The parameters named REQ_WIDTH and REQ_HEIGHT shadow the class
	 * constants.
	 */
	private void changeSizeOfStickerViewAsPerSizeRatio(float REQ_WIDTH,
			float REQ_HEIGHT, float ACTUAL_WIDTH, float ACTUAL_HEIGHT) {
		RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) stickerView
				.getLayoutParams();
		newWidth = (float) ((REQ_WIDTH / REQ_HEIGHT) * ACTUAL_HEIGHT);
		newHeight = ACTUAL_HEIGHT;
		if (newWidth > ACTUAL_WIDTH) {
			newHeight = (float) ((REQ_HEIGHT / REQ_WIDTH) * ACTUAL_WIDTH);
			newWidth = ACTUAL_WIDTH;
		}
		mParam.leftMargin = (int) (ACTUAL_WIDTH - newWidth) / 2;
		mParam.topMargin = (int) (ACTUAL_HEIGHT - newHeight) / 2;
		mParam.rightMargin = (int) (ACTUAL_WIDTH - newWidth) / 2;
		mParam.bottomMargin = (int) (ACTUAL_HEIGHT - newHeight) / 2;
		mParam.width = (int) newWidth;
		mParam.height = (int) newHeight;
		stickerView.setLayoutParams(mParam);
	}

	/**
	 * Picks a uniformly random element; an empty array makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static int getRandom(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}

	private void initViews() {
		// The freehand color starts from preference key color_1, white when unset.
		stickerView.setDrawColor(PreferenceManager.getDefaultSharedPreferences(
				this).getInt("color_1", Color.WHITE));
		mLinearBottomMenuHolder = (LinearLayout) findViewById(R.id.bottom_adjust_menu_holder);
		mLayoutGridLayoutContainer = findViewById(R.id.grid_layout_option);
		view_filter=findViewById(R.id.view_filter);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Saving Image...");
		mProgressDialog.setCancelable(false);
		// setting filter folder
		mFolder = new File(com.obrerex.photogridbuilder.facebookcover.utility.Constant.EFFECTS);

		// The effects and temp folders are created up front; the temp folder is deleted again when
		// the back key finally closes the activity.
		if (!mFolder.exists())
			mFolder.mkdirs();

		// setting output folder
		File mOutputFolder = new File(com.obrerex.photogridbuilder.facebookcover.utility.Constant.TEMP);

		if (!mOutputFolder.exists())
			mOutputFolder.mkdirs();

		imageViewFreehand = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		imageViewtexture = (ImageView) findViewById(R.id.imageViewTexture);
		imageViewBorder=(ImageView) findViewById(R.id.imageViewborder);
		layoutTextures = findViewById(R.id.teture_option);
		containerTextures = (LinearLayout) findViewById(R.id.containerTextures);
		// addCategories needs containerTextures, so it must run after that lookup.
		addCategories();
		layoutTextures.setVisibility(View.GONE);
		imageViewtexture
				.setImageResource(R.drawable.btn_texture_normal);
		
		mLayoutTopBar = (LinearLayout) findViewById(R.id.layoutbottomBar);
		layouttopBarFreeHand = findViewById(R.id.layouttopBarFreeHand);
		mSeekbar_layout = (LinearLayout) findViewById(R.id.seekbar_layout);
		point = getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
		mListFont.clear();
		 String array_names[] = getResources().getStringArray(R.array.font_names);
	     // array_paths is kept parallel to the font names loaded into mListFont, matched by index.
	     array_paths = getResources().getStringArray(R.array.font_path);
	     for(String add:array_names){
	     	 mListFont.add(add);
	        }
	     ArrayList<String> mSizeList=new ArrayList<String>();
	     String arrays[] = getResources().getStringArray(R.array.fontSize);
	     for(String add:arrays){
	    	 mSizeList.add(add);
	        } 
		scale = getResources().getDisplayMetrics().density;
	}

	private void initSeekBars() {
		seekBarAdjustCornerRound = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);
		seekBarAdjustCornerRound
				.setOnSeekBarChangeListener(new CornerSeekBarListener());

		seekBarAdjustPadding = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		seekBarAdjustPadding
				.setOnSeekBarChangeListener(new PaddingSeekBarListener());


		seekBarZoom = (SeekBar)findViewById(R.id.seekbar_adjust_zoom);
		seekBarZoom.setOnSeekBarChangeListener(new ZoomSeekBarListener());


	}

	class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Maps progress to a scale around 1: progress 0 gives 0.5, 50 gives 1.0 and 100 gives
			// 1.5.
			stickerView.setScaleFactor((float)1+(float)(progress-50)/100);
			stickerView.invalidate();
		}
	}
	class CornerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// With a block selected only that block's corner changes; otherwise the view-wide
			// corner value changes.
			if (selectedBlock != null) {
				selectedBlock.setCornerAngle(progress);
			} else {
				stickerView.setCornerAngle(progress);
			}
			stickerView.invalidate();
		}

	}

	class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Same split as the corner bar: padding goes to the selected block, or to every block
			// through the view when none is selected.
			if (selectedBlock != null) {
				selectedBlock.setPadding(progress);
			}
			else{
				stickerView.setBlockPadding(progress);
			}
			stickerView.invalidate();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	private void initListeners() {
		// Registers this activity as the StickerView's listener, which is how onClickListener and
		// onDoubletapListener get called.
		stickerView.setOnLongClickListener(this);
	}

	// GlobalLayoutListener to remove view element programmatically and to get
	// Layout dimension
	class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		/**
		 * Runs once: the listener removes itself first, because setLayoutParams below starts
		 * another layout pass that would otherwise call it again and load the images twice.
		 */
		@Override
		public void onGlobalLayout() {
			// now all view elements has been added we can remove layout
			// listener
			stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(
					this);
			int width = stickerView.getMeasuredWidth();
			int height = stickerView.getMeasuredHeight();
			Log.e("screen dimen", width + " " + height);
			changeSizeOfStickerViewAsPerSizeRatio(REQ_WIDTH, REQ_HEIGHT, width,
					height);

			// Only logged; setLayoutParams has only requested a new layout, so these still hold
			// the old size, which is why newWidth and newHeight are passed on.
			width = stickerView.getWidth();
			height = stickerView.getHeight();
			Log.e("screen dimen changed", width + " " + height);

			loadGridLayouts(newWidth, newHeight);
		}
	}

	/**
	 * Loads the rectangle frame keyed by "index" plus the position from the intent, scales its
	 * control points to the given size, and builds one block per image. If there are no images, or
	 * the frame has no points, the activity closes.
	 */
	private void loadGridLayouts(float width, float height) {
		if (listImages != null && listImages.size() > 0) {
			FrameInfo info = loader.getBlockControlPoints(this,
					"rectangle", "index" + mPosition);
			if (info != null && info.controlPoints.size() > 0) {
				loader.convertPointAsPerRequiredSize(info, width, height,
						0, 0);
				loadImages(listImages, (List) info.controlPoints);
				// setting clip rect
				stickerView.setFrameClipRect(new RectF(0, 0, width, height));
				// Each load starts with a random background texture from the texture resource
				// list.
				stickerView.setTexture(BitmapFactory.decodeResource(
						getResources(), getRandom(
								com.obrerex.photogridbuilder.bean.Constant.textures_resources)));
				// Starts the padding bar at 0; this fires PaddingSeekBarListener only if the bar
				// was not already at 0.
				seekBarAdjustPadding.setProgress(0);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Rebuilds the grid from the bitmaps already on the view, pairing the i-th existing block with
	 * the i-th control-point list of the chosen layout; blocks beyond the layout's count are
	 * dropped. When the view has no images nothing changes except a redraw.
	 */
	private void changeLayout(int position, float width, float height) {
		List<?> myBitmaps = stickerView.getImages();

		if (myBitmaps != null && myBitmaps.size() > 0) {
			FrameInfo info = loader.getBlockControlPoints(this, "rectangle",
					"index" + myBitmaps.size(), position);
			if (info != null && info.controlPoints.size() > 0) {
				// finding actual control point
				info = loader.convertPointAsPerRequiredSize(info, width, height,
						0, 0);
				stickerView.removeAllGridBlocks();
				for (int i = 0; i < myBitmaps.size()
						&& i < info.controlPoints.size(); i++) {
					GridBlockInfo grid = new GridBlockInfo(
							((GridBlockInfo) myBitmaps.get(i)).getBitmap(),
							getResources());
					grid.loadGridBlock(getResources(),
							(List<ControlPoint>) (List) info.controlPoints.get(i),
							1000.0F, 1000.0F);
					// The source path is carried over so later filters and the editor still find
					// the file behind the block.
					grid.setUrl(((GridBlockInfo) myBitmaps.get(i)).getUrl());
					stickerView.init(grid);	
					stickerView.loadImages(this,grid.getCenterX(),grid.getCenterY(),grid.getRectBoundry());
				}


				// The clip is the cover, as for the first layout.
				stickerView.setFrameClipRect(new RectF(0, 0, width, height));
				stickerView.setTexture(BitmapFactory.decodeResource(
						getResources(), getRandom(
								com.obrerex.photogridbuilder.bean.Constant.textures_resources)));
				// The current padding is read before resetPadding. The bar is then set to 0 and
				// back to that value, because SeekBar only notifies on a change; the round trip
				// makes PaddingSeekBarListener reapply the old padding to the new blocks.
				// selectedBlock is cleared first so that padding goes to the whole view.
				int padding = stickerView.getBlockPadding();
				selectedBlock = null;
				stickerView.resetPadding();
				seekBarAdjustPadding.setProgress(0);
				seekBarAdjustPadding.setProgress(padding);
			} else {
				finish();
			}

		}
		stickerView.invalidate();
	}

	/**
	 * Builds one block per path, up to the shorter of the path list and the control-point list,
	 * decoding each file with REQ_WIDTH and REQ_HEIGHT as size bounds.
	 */
	private void loadImages(List<String> sdcardPaths,
			List<List<ControlPoint>> list) {
		for (int i = 0; i < sdcardPaths.size() && i < list.size(); i++) {
			Bitmap bitmap = BitmapUtil.getBitmap(this, sdcardPaths.get(i),
					(int) REQ_WIDTH, (int) REQ_HEIGHT);
			GridBlockInfo grid = new GridBlockInfo(bitmap, getResources());
			grid.loadGridBlock(getResources(), list.get(i),
					1000.0F, 1000.0F);
			// The url comes from listImages by the same index, which is the list loadGridLayouts
			// passes in as sdcardPaths.
			grid.setUrl(listImages.get(i));
			stickerView.init(grid);					
			stickerView.loadImages(this,grid.getCenterX(),grid.getCenterY(),grid.getRectBoundry());
		}
		stickerView.invalidate();
	}

	/**
	 * A tap first clears every active item, then marks a tapped grid block active and loads its
	 * corner value into the seek bar. Tapping anything else leaves no selection, shows the
	 * view-wide corner, leaves resize mode and hides the filter panel.
	 */
	@Override
	public void onClickListener(Object img, CustomTouch.PointInfo info) {
		stickerView.deActivateAllItems();
		selectedBlock = null;
		if (img instanceof GridBlockInfo) {
			selectedBlock = (GridBlockInfo) img;
		}
		if (selectedBlock != null) {
			((GridBlockInfo) img).setActive(true);
			// setProgress fires CornerSeekBarListener, which writes the same corner value back to
			// the block.
			seekBarAdjustCornerRound.setProgress((int) selectedBlock
					.getCornerAngle());
		} else {
			seekBarAdjustCornerRound.setProgress(stickerView.getCornerAngle());
			stickerView.setResizeMode(false);
			view_filter.setVisibility(View.GONE);
		}
		stickerView.invalidate();
	}

	@Override
	public void onDoubletapListener(Object img, CustomTouch.PointInfo info) {
	if(img instanceof GridBlockInfo){
		selectedBlock = (GridBlockInfo) img;
		seekBarAdjustCornerRound.setProgress((int) selectedBlock
				.getCornerAngle());

		originalBitmap = BitmapUtil.getBitmap(getBaseContext(),selectedBlock.getUrl(), point.x/2, point.y/2);
		openEffectList();
	}else{
		if(!isShowDeleteDialog){
			isShowDeleteDialog = true;
			showDeleteConfirmationDialog(img,info);
		}
	}
	}

	private void showDeleteConfirmationDialog(Object img, CustomTouch.PointInfo info) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);		
		View viewDialog = getLayoutInflater().inflate(R.layout.layout_dialog, null, false);
		alertDialog.setView(viewDialog);		
		Button btnYes = (Button) viewDialog.findViewById(R.id.buttonDialogYes);
		Button btnNo = (Button) viewDialog.findViewById(R.id.buttonDialogNo);
			
		// The dialog is created and shown before the button listeners are attached; both listeners
		// hold it so they can dismiss it.
		AlertDialog dialog = alertDialog.create();
		dialog.show();
		btnYes.setOnClickListener(new DeleteConfirmListener(img,dialog));
		btnNo.setOnClickListener(new DeleteCancelListener(dialog));
	}
	
	/**
	 * Hides every other panel and shows the filter strip. Two loaders are made: one at display
	 * size for the real effect and one at 100x100 for the preview thumbnails.
	 */
	private void openEffectList() {
		layouttopBarFreeHand.setVisibility(View.GONE);
		layoutTextures.setVisibility(View.GONE);
		mLayoutGridLayoutContainer.setVisibility(View.GONE);
		mLinearBottomMenuHolder.setVisibility(View.GONE);
		view_filter.setVisibility(View.VISIBLE);
		mLinearBottomMenuHolder.setVisibility(View.GONE);
		scrlView = (HomeFeatureLayout)findViewById(R.id.scrlView);
		 scrlView.setOnItemLockedListener(this);
		mEffectsLoader = new EffectsLoader(getApplicationContext(),0,point.x, point.y);
		mEffectsLoaderThumb = new EffectsLoader(getApplicationContext(),0,100, 100);
		updatedEffectList();
	}
	/**
	 * Clears the thumbnail cache because its entries were made from the previously selected block.
	 * extractThumbnail center-crops and scales the block image to 100x100 for the previews shown
	 * by scrlView.
	 */
	private void updatedEffectList() {
		mEffectsLoader.setBitmap(originalBitmap);
		mEffectsLoaderThumb.clearCache();
		ArrayList<String> mListNames=new ArrayList<String>();		
	     for(String add:com.obrerex.photogridbuilder.facebookcover.filter.Constant.effects_names1){
	    	 mListNames.add(add);
	        }
		thumbBitmap=ThumbnailUtils.extractThumbnail(originalBitmap, 100, 100);  
		mEffectsLoaderThumb.setBitmap(thumbBitmap);
		scrlView.setFeatureItems(getApplicationContext(),mEffectsLoaderThumb , thumbBitmap, 
				getBitmap(R.drawable.ic_transparent, false),
				mListNames, point,Constant.filtersList);
	}
	/**
	 * Decodes a drawable as RGB_565, which has no alpha channel; with scaled false it keeps the
	 * resource's own pixel size instead of scaling for screen density. Any exception during
	 * decoding returns null.
	 */
	private Bitmap getBitmap(int resourceID, boolean scaled) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scaled)
				opts.inScaled = true;
			else
				opts.inScaled = false;
			bmp = BitmapFactory.decodeResource(getResources(), resourceID, opts);
		} catch (Exception e) {
		}
		return bmp;
	}
	
	/**
	 * Shows a list dialog of edit options; the chosen index goes to EditOptionListener.
	 */
	private void askForEditConfirmation() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Choose your Edit Option");

		alertDialogBuilder.setItems(getResources().getStringArray(R.array.EditOptoin),new EditOptionListener());

		alertDialogBuilder.show();

	}
	class EditOptionListener implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Option 0 edits the block's current file. Any other option looks in the same folder
			// for the first name containing image_original and edits that file; if none is found
			// the name stays empty and the path ends in a separator. In both cases the editor
			// saves to the block's current path.
			if (which == 0) {
				String url = selectedBlock.getUrl();
				mOutputFilePath = url;
				startFeather(url);
			} else {
				String OriginalUrl = "";
				String url = selectedBlock.getUrl();
				File fileTemp = new File(url);
				Log.d("dev_a", fileTemp.getParent());
				File fileOrignialCheck = new File(fileTemp.getParent());
				if (fileOrignialCheck.exists()) {
					String[] data = fileOrignialCheck.list();
					if (data.length > 0) {
						for (int i = 0; i < data.length; i++) {
							if (data[i].contains("image_original")) {
								OriginalUrl = data[i];
								break;
							}
						}
					}
				}
				mOutputFilePath = url;
				startFeather(fileOrignialCheck.getAbsolutePath()+ File.separator + OriginalUrl);
			}
		}
	}
	
	/**
	 * Starts the editor with the input path, the save path and the free-flow flag; its result
	 * comes back to onActivityResult under ACTION_REQUEST_EFFECTS.
	 */
	private void startFeather(String url) {
		Intent newIntent = new Intent();
		newIntent.putExtra("isFreeFlow", isFreeFlow);
		newIntent.putExtra("inputpath", url);
		newIntent.putExtra("savepath", mOutputFilePath);
		startActivityForResult(newIntent, ACTION_REQUEST_EFFECTS);

	}

	@Override
	public void onClick(View v) {
		// Dispatches toolbar clicks by view id. Most cases turn off freehand drawing, hide the
		// other panels and reset the other toolbar icons to their normal images before acting.
		switch (v.getId()) {
		case R.id.imageViewSave:
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker
			.setImageResource(R.drawable.btn_stickers_normal);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture
					.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			// Saving needs at least one image; isSaveClicked is true only for the synchronous draw
			// inside getFinalBitmap.
			if (stickerView.getImages().size() > 0) {
				stickerView.setFreHandDrawMode(false);
				stickerView.isSaveClicked = true;
				Bitmap bitmap = getFinalBitmap();
				stickerView.isSaveClicked = false;
				try {
					saveOutput(bitmap);
				} catch (FileNotFoundException e) {
					Toast.makeText(this, R.string.grid_collage_saved_error, Toast.LENGTH_LONG)
					.show();
				}
			} else {
				Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG)
				.show();
			}
			break;
		case R.id.imageViewAddText:
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker
			.setImageResource(R.drawable.btn_stickers_normal);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture
					.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			// Opens the text editor in landscape mode with a random texture; the text comes back
			// as an image path under REQUEST_ADD_TEXT.
			Intent newIntent = new Intent(this,TextActivity.class);
			newIntent.putExtra("isLandscapeMode", true);
			newIntent.putExtra("IS_LIST_ITEM_SELECTED", false);
			newIntent.putExtra("selectedTextureResId",getRandom(com.obrerex.photogridbuilder.bean.Constant.textures_resources));
			startActivityForResult(newIntent, REQUEST_ADD_TEXT);
			break;
		case R.id.imageViewDrawFreehand:
			layoutTextures.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			imageViewFreehand
			.setImageResource(R.drawable.btn_frehanddraw_selected);
			imageViewtexture
					.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			// The color picker is shown and drawing is enabled together; the freehand top bar is
			// not hidden here.
			showDrawColorPickerDialog();
			stickerView.setFreHandDrawMode(true);
			break;
		case R.id.imageViewTexture:
			stickerView.setFreHandDrawMode(false);
			layouttopBarFreeHand.setVisibility(View.GONE);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			mLinearBottomMenuHolder.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker
			.setImageResource(R.drawable.btn_stickers_normal);
			// When the texture panel is showing, it slides down and TextureAnimationListener hides
			// its items at the start and the panel at the end. Otherwise every item is made
			// visible again before the panel slides up, since the hide path set them all to GONE.
			if (layoutTextures.isShown()) {
				Animation mAnimation = AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_top_to_bottom_anim);
				mAnimation
						.setAnimationListener(new TextureAnimationListener());
				layoutTextures.startAnimation(mAnimation);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture
						.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageViewsticker
				.setImageResource(R.drawable.btn_stickers_normal);
			} else {
				layoutTextures.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_bottom_to_up_anim));
				enableClickListener(containerTextures);
				layoutTextures.setVisibility(View.VISIBLE);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture
						.setImageResource(R.drawable.btn_texture_selected);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			}
			break;
		case R.id.imageViewBrushSize:
			stickerView.setFreHandDrawMode(true);
			// INVISIBLE keeps the brush bar's space in the layout, so toggling it does not shift
			// the rest of the bar.
			if (mSeekbar_layout.isShown()) {

				mSeekbar_layout.setVisibility(View.INVISIBLE);
			} else {

				mSeekbar_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			mSeekbar_layout.setVisibility(View.INVISIBLE);
			// false selects the drawing color key color_1; the text color button sets true for
			// color_2.
			isTextColorClicked = false;
			onClickColorPickerDialog();
			break;
		case R.id.imageViewUndoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.onClickUndo();
			mSeekbar_layout.setVisibility(View.INVISIBLE);
			break;

		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.onClickRedo();
			mSeekbar_layout.setVisibility(View.INVISIBLE);
			break;

		case R.id.imageViewDoneClick:
			stickerView.setFreHandDrawMode(false);
			mSeekbar_layout.setVisibility(View.INVISIBLE);
			// Finishing freehand mode brings the normal top bar back only if the freehand bar was
			// showing.
			if (layouttopBarFreeHand.isShown()) {
				mLayoutTopBar.setVisibility(View.VISIBLE);
				layouttopBarFreeHand.setVisibility(View.GONE);
			}
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			break;
		case R.id.imageViewborder:
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker
			.setImageResource(R.drawable.btn_stickers_normal);
			imageViewFreehand
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
			imageViewBorder.setImageResource(R.drawable.btn_adjust_selected);
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
			// Toggles the corner and padding menu; the hide path uses BottomMenuAnimationListener
			// to set GONE once the slide-down ends.
			if (mLinearBottomMenuHolder.isShown()) {
				Animation mAnimation = AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_top_to_bottom_anim);
				mAnimation.setAnimationListener(new BottomMenuAnimationListener());
				mLinearBottomMenuHolder.startAnimation(mAnimation);
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture
						.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
				imageViewsticker
				.setImageResource(R.drawable.btn_stickers_normal);
				

			} else {
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture
						.setImageResource(R.drawable.btn_texture_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_selected);
				mLinearBottomMenuHolder.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim));
				mLinearBottomMenuHolder.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imageView_change_grid:
				stickerView.setFreHandDrawMode(false);
				mLayoutGridLayoutContainer.clearAnimation();
				layoutTextures.setVisibility(View.GONE);
				layouttopBarFreeHand.setVisibility(View.GONE);
				mLinearBottomMenuHolder.setVisibility(View.GONE);
				mLayoutStickers.setVisibility(View.GONE);
				imageViewsticker
				.setImageResource(R.drawable.btn_stickers_normal);
				if (mLayoutGridLayoutContainer.isShown()) {
					Animation mAnimation = AnimationUtils
							.loadAnimation(getApplicationContext(),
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
									mLayoutGridLayoutContainer.setVisibility(View.GONE);										
								}
							});
					mLayoutGridLayoutContainer.startAnimation(mAnimation);
					imageViewFreehand
							.setImageResource(R.drawable.btn_frehanddraw_normal);
					imageViewtexture
							.setImageResource(R.drawable.btn_texture_normal);
					imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
					imageViewsticker
					.setImageResource(R.drawable.btn_stickers_normal);
				} else {
					imageViewFreehand
							.setImageResource(R.drawable.btn_frehanddraw_normal);
					imageViewtexture
							.setImageResource(R.drawable.btn_texture_normal);
					imageViewBorder
							.setImageResource(R.drawable.btn_adjust_normal);
					// The grid thumbnails are rebuilt each time the panel opens, with previews for
					// mCategory images; a pick calls changeLayout at the view's current size,
					// which after the first layout matches newWidth and newHeight.
					com.obrerex.photogridbuilder.facebookcover.utility.UtilUIEffectMenu.loadGridLayouts(this,
							(LinearLayout) findViewById(R.id.linearLayout_grid_thumbnail),
							new com.obrerex.photogridbuilder.facebookcover.utility.EffectSelectListener() {

								@Override
								public void onStickerSelect(int postion) {
									changeLayout(postion, stickerView.getWidth(),stickerView.getHeight());
								}
							}, GridLayoutConstants.getLayoutPreviewArray(mCategory));
					mLayoutGridLayoutContainer.startAnimation(AnimationUtils
							.loadAnimation(getApplicationContext(),
									R.anim.grid_collage_bottom_to_up_anim));
					mLayoutGridLayoutContainer.setVisibility(View.VISIBLE);

				}
			break;
		case R.id.textViewColor:
			stickerView.setFreHandDrawMode(false);
			isTextColorClicked = true;
			onClickColorPickerDialog();
			break;
		case R.id.imageViewSticker2:
			stickerView.setFreHandDrawMode(false);
			// The sticker panel hides at once with no animation; opening it hides the border,
			// texture and freehand panels first.
			if (mLayoutStickers.isShown()) {
				mLayoutStickers.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);

				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture
						.setImageResource(R.drawable.btn_texture_normal);
				imageViewsticker
						.setImageResource(R.drawable.btn_stickers_normal);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			} else {
				mLinearBottomMenuHolder.setVisibility(View.GONE);
				layoutTextures.setVisibility(View.GONE);
				layouttopBarFreeHand.setVisibility(View.GONE);
				mLayoutStickers.setVisibility(View.VISIBLE);
				mLayoutStickers.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
				imageViewFreehand
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				imageViewtexture
						.setImageResource(R.drawable.btn_texture_normal);
				imageViewsticker
						.setImageResource(R.drawable.btn_stickers_selected);
				imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
			}
		default:
			break;

		}

	}
	/**
	 * Writes one collage to disk. onPreExecute sets the target folder and a timestamped name on
	 * the UI thread and shows the progress dialog. doInBackground crops, scales and compresses the
	 * bitmap, and onPostExecute reports the outcome and recycles the bitmap.
	 */
	public class SaveOutputAsynchTask extends AsyncTask<Void, Void, Void> {
		Bitmap display;
		boolean isSaved = false;

		public SaveOutputAsynchTask(Bitmap bitmpap) {
			display = bitmpap;
		}

		public String getCurrentImageName() {
			String timestamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			return timestamp + ".png";
		}

		@Override
		protected void onPreExecute() {
			dir = new File(Environment.getExternalStorageDirectory().toString()
					+ File.separator + getString(R.string.image_path));
			// Creating an image
			String filePath = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator + getString(R.string.image_path)
					+ File.separator + getCurrentImageName();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(filePath);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A recycled bitmap skips the write, so isSaved stays false and the error toast
			// appears.
			if (!display.isRecycled()) {
				display = cropTransparentArea(display);
				Log.e("bmp w h", display.getWidth() + " " + display.getHeight());
				// Scaling and finally saving an image
				display = Bitmap.createScaledBitmap(display, (int) REQ_WIDTH,
						(int) REQ_HEIGHT, true);
				file.getParentFile().mkdirs();
				FileOutputStream fOut;
				try {
					fOut = new FileOutputStream(file);
					try {
						display.compress(Bitmap.CompressFormat.PNG, 90, fOut);
						fOut.flush();
						fOut.close();
						isSaved = true;
					} catch (Exception e) {
						e.printStackTrace();
						isSaved = false;
					} finally {
						try {
							fOut.close();
						} catch (Exception e) {
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					isSaved = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			if (!isSaved) {
				Toast.makeText(GridCollageStickerFacebookActivity.this,
						R.string.grid_collage_saved_error, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(GridCollageStickerFacebookActivity.this,
						R.string.grid_collage_sticker_facebook, Toast.LENGTH_LONG)
						.show();
			}
			// display now points to the scaled copy, so only that bitmap is recycled here.
			if (display != null) {
				display.recycle();
				display = null;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Used only when the texture panel slides down: its items go GONE at the start, and the panel
	 * itself at the end.
	 */
	class TextureAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			disableClickListener(containerTextures);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			layoutTextures.setVisibility(View.GONE);
		}
	}

	class BottomMenuAnimationListener implements Animation.AnimationListener {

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
	}

	/**
	 * Builds a new picker each call with the stored color and the brush properties from
	 * onBrushSelected, and adds its view to the colorRelative container. The container is made
	 * clickable while the picker shows; OK and Cancel set it back, and OK also stores the chosen
	 * color through PreferenceUtil.
	 */
	public void showDrawColorPickerDialog() {

		colorDialog = new ColorPicker(this, PreferenceUtil.getColor(this),
				true, new ColorPicker.OnAmbilWarnaListener() {

					@Override
					public void onOk(ColorPicker dialog, int color) {

						PreferenceUtil.setColor(
								GridCollageStickerFacebookActivity.this, color);
						item.setClickable(false);
					}

					@Override
					public void onCancel(ColorPicker dialog) {
						item.setClickable(false);
					}
				}, this, bean);

		if (colorDialog.isViewVisible()) {
			colorDialog.setViewInvisible();
		} else {
			mView = colorDialog.show();
			item = (RelativeLayout) findViewById(R.id.colorRelative);
			item.addView(mView);
			colorDialog.setViewVisible();
			item.setClickable(true);
		}
	}

	public void onClickColorPickerDialog() {
		// isTextColorClicked decides which key is read: color_2 for text, color_1 for drawing,
		// white when unset.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (isTextColorClicked) {
			prefs.getInt("color_2", Color.WHITE);
		} else {
			prefs.getInt("color_1", Color.WHITE);
		}
	}

	/**
	 * %06X is a minimum width, so a color with alpha keeps all eight digits: Color.RED gives
	 * "#FFFF0000", while 0x00ABCD gives "#00ABCD". Masking an int with 0xFFFFFFFF leaves it
	 * unchanged.
	 */
	private String colorToHexString(int color) {
		String mHEX = String.format("#%06X", (0xFFFFFFFF & color));
		return (mHEX);
	}

	/**
	 * Sets v and every descendant to GONE, children first.
	 */
	private void disableClickListener(View v) {
		if (v instanceof ViewGroup) {
			int count = ((ViewGroup) v).getChildCount();
			for (int k = 0; k < count; k++) {
				disableClickListener(((ViewGroup) v).getChildAt(k));
			}
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets v and every descendant to VISIBLE, children first.
	 */
	private void enableClickListener(View v) {
		if (v instanceof ViewGroup) {
			int count = ((ViewGroup) v).getChildCount();
			for (int k = 0; k < count; k++) {
				enableClickListener(((ViewGroup) v).getChildAt(k));
			}
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Renders the view at its current size into an ARGB_8888 bitmap; anything the view does not
	 * paint stays fully transparent and is later removed by cropTransparentArea.
	 */
	private Bitmap getFinalBitmap() {
		Bitmap b = Bitmap.createBitmap(stickerView.getWidth(),
				stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		stickerView.draw(c);
		return b;
	}

	private void saveOutput(Bitmap bmp) throws FileNotFoundException {
		new SaveOutputAsynchTask(bmp).execute();

	}

	/**
	 * This finds the bounding box of pixels whose ARGB value is non-zero, so fully transparent
	 * black counts as empty. If no such pixel exists, minX stays at the bitmap width and maxX at
	 * 0, the width comes out not positive, and src is returned unchanged. The scan reads every
	 * pixel with getPixel, so cost grows with width times height.
	 */
	private Bitmap cropTransparentArea(Bitmap src) {
		int minX = src.getWidth();
		int maxX = 0;
		int minY = src.getHeight();
		int maxY = 0;
		Bitmap b = null;
		for (int i = 0; i < src.getWidth(); i++) {
			for (int j = 0; j < src.getHeight(); j++) {
				if (src.getPixel(i, j) != 0) {
					if (minY > j) {
						minY = j;
					}
					if (maxY < j) {
						maxY = j;
					}
					if (minX > i) {
						minX = i;
					}
					if (maxX < i) {
						maxX = i;
					}
				}
			}
		}
		// Example: non-zero pixels found only in columns 10 to 20 give width 20 - 10 + 1 = 11.
		int width = maxX - minX + 1;
		int height = maxY - minY + 1;
		if (width > 0 && height > 0) {
			b = Bitmap.createBitmap(src, minX, minY, width, height);
		} else {
			b = src;
		}
		return b;
	}

	/**
	 * Same second-resolution timestamp name as the one inside SaveOutputAsynchTask.
	 */
	public static String getCurrentImageName() {
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		return timestamp + ".png";
	}

	@Override
	public void onBackPressed() {
		isShowDeleteDialog = false;
		stickerView.setFreHandDrawMode(false);
		imageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
		imageViewtexture.setImageResource(R.drawable.btn_texture_normal);
		imageViewBorder.setImageResource(R.drawable.btn_adjust_normal);
		stickerView.setFreHandDrawMode(false);
		if (layouttopBarFreeHand.isShown()) {
			layouttopBarFreeHand.setVisibility(View.GONE);
		} else if (layoutTextures.isShown()) {
			layoutTextures.setVisibility(View.GONE);
		}  else if (mLayoutGridLayoutContainer.isShown()) {
			mLayoutGridLayoutContainer.setVisibility(View.GONE);
		} else if (mLinearBottomMenuHolder.isShown()) {
			mLinearBottomMenuHolder.setVisibility(View.GONE);
		}else if (colorDialog != null && colorDialog.isViewVisible()) {
			colorDialog.setViewInvisible();
			item.removeView(mView);
			item.setClickable(false);
			colorDialog = null;
		} else{
			deleteRecursive(new File(com.obrerex.photogridbuilder.facebookcover.utility.Constant.TEMP));
			finish();
		}
	}

	private void showPhotoSelectDialog(){
	}

	private void addCategories() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < com.obrerex.photogridbuilder.bean.Constant.textures_resources.length; i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.grid_collage_layout_category, null);
			// The id stores the texture index offset by 1000, and the click handler recovers it:
			// the third tile gets id 1002 and picks texture index 2.
			layout.setId(i+1000);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stickerView.setTexture(BitmapFactory.decodeResource(
							getResources(),com.obrerex.photogridbuilder.bean.Constant.textures_resources[v.getId() - 1000]));
					stickerView.invalidate();
				}
			});

			ImageView icon = (ImageView) layout
					.findViewById(R.id.imageViewCategoryIcon);
			icon.setBackgroundResource(com.obrerex.photogridbuilder.bean.Constant.textures_resources[i]);
			containerTextures.addView(layout);
		}
	}

	/**
	 * Display.getSize exists from API 13; on older devices the call throws NoSuchMethodError and
	 * the deprecated getWidth and getHeight are used instead.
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
	 * Children are deleted before their folder because File.delete fails on a non-empty directory.
	 */
	void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    fileOrDirectory.delete();
	}

	@Override
	public void onStickerSelect(int id) {
		stickerView.initStickerOrText(new ImageObject(BitmapFactory
				.decodeResource(getResources(), id), getResources()));
		stickerView.loadStickerOrText(this, true, new int[] {
				stickerView.getWidth() / 2, stickerView.getHeight() / 2 });
		stickerView.invalidate();
	}

	/**
	 * Loads a rendered text image from the path TextActivity returned and places it at the center,
	 * like a sticker.
	 */
	private void stickerSelect(String mPath) {
		stickerView
				.initStickerOrText(new ImageObject(BitmapFactory.decodeFile(mPath),
						getResources()));
		stickerView.loadStickerOrText(this, true, new int[] {
				stickerView.getWidth() / 2, stickerView.getHeight() / 2 });
		stickerView.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled editor leaves the block unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTION_REQUEST_EFFECTS:
				// Treated as changed when the editor sends no bitmapchanged extra; an unchanged
				// result is only logged and still reloaded.
				boolean changed = true;
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						changed = extras.getBoolean("bitmapchanged");
					}
				}

				if (!changed) {
					Log.w(LOG_TAG,"User did not modify the image, but just clicked on 'Done' button");
				}
				int w = 300, h = 300;
				if (!isFreeFlow) {
					w = point.x / 2;
					h = point.y / 2;
				}
				// In free-flow mode the saved file is decoded at 300x300 and replaces the bitmap
				// and url of the block whose equals matches selectedBlock; the method returns
				// here, before the redraw and the reset of mOutputFilePath below.
				if (isFreeFlow) {
					Bitmap mbitmap = BitmapUtil.getBitmap(this,mOutputFilePath, w, h);
					for (Object obj : stickerView.getImages()) {
						if (obj.equals(selectedBlock)) {
							selectedBlock.setBitmap(mbitmap);
							selectedBlock.setUrl(mOutputFilePath);
						}
					}
					return;
				}
				stickerView.invalidate();
				mOutputFilePath=null;
				tempPointInfo = null;
				// falls through to the text and sticker handling
			case REQUEST_ADD_TEXT:
				// The text screen returns a file path in EXTRA_TEXT, which is loaded as a centered
				// sticker.
				Log.e("dev_b","REQUEST_ADD_TEXT ");
				if (resultCode == RESULT_OK && data != null) {
					String mPath = data.getStringExtra("EXTRA_TEXT");
					if (mPath != null) {
						stickerSelect(mPath);
					}
				}
			case REQUEST_ADD_STICKER:
				loadStickers(data.getStringArrayListExtra("StickerpathList"));
				break;
			}
		}
	}

	/**
	 * Loads each path synchronously through ImageLoader, skips any that fail to decode, stacks the
	 * rest at the view center, and redraws once at the end; a null list does nothing.
	 */
	private void loadStickers(ArrayList<String> arraylist) {
		if (arraylist != null) {
			for (int i = 0; i < arraylist.size(); i++) {
				Bitmap mStickerBitmap = ImageLoader.getInstance().loadImageSync(
						arraylist.get(i));
				if (mStickerBitmap != null) {
					stickerView.initStickerOrText(new ImageObject(
							mStickerBitmap, getResources()));
					stickerView.loadStickerOrText(this, true, new int[] {
							stickerView.getWidth() / 2,
							stickerView.getHeight() / 2 });
				}
			}
			stickerView.invalidate();
		}

	}
	
	/**
	 * Opens the editor on the selected block's file and saves back over that same file.
	 */
	public void showEditImageOptions(View v) {
		String url = selectedBlock.getUrl();
		mOutputFilePath = url;
		startFeather(url);
	}
	
	@Override
	public void onEffectLockedinCenter(int pos) {
		filter = Constant.filtersList[pos];
		applyEffectOnSelectedBitmap();
	}

	/**
	 * Runs the filter off the UI thread with the progress dialog up. It always starts from
	 * originalBitmap, and the redraw waits for onPostExecute on the UI thread.
	 */
	private void applyEffectOnSelectedBitmap() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				mProgressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				if (originalBitmap != null) {
					mEffectsLoader.setBitmap(originalBitmap);

					if (selectedBlock != null&&selectedBlock instanceof GridBlockInfo){
							selectedBlock.setBitmap(mEffectsLoader
								.effectsBitmap(filter, "0"));						
					}

				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mProgressDialog.dismiss();
				stickerView.invalidate();
			}
		}.execute();
	}
	/**
	 * Closes the filter panel and brings back the adjust menu.
	 */
	public void onClickEffectDone(View v){
		mLinearBottomMenuHolder.setVisibility(View.VISIBLE);
		view_filter.setVisibility(View.GONE);
	}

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
	 * Deletes the object that was double-tapped when the dialog opened, then closes the dialog and
	 * lets a new one open.
	 */
	class DeleteConfirmListener implements View.OnClickListener{
		private final AlertDialog dialog;
		private final Object img;
		DeleteConfirmListener(Object img, AlertDialog dialog){
			this.img = img;
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			stickerView.delete(img);
			dialog.dismiss();
			isShowDeleteDialog = false;
		}
	}
	/**
	 * Closes the dialog without deleting and lets a later double-tap open a new one.
	 */
	class DeleteCancelListener implements View.OnClickListener{

		private final AlertDialog dialog;
		DeleteCancelListener(AlertDialog dialog){
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			isShowDeleteDialog = false;
		}
	}
}
