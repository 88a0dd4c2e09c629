/*
 * Runs a collage editor screen built around one PIPBlurView. After the view's first layout,
 * ChangeFrameTask reads the chosen SVG frame into the static SvgToPath.mListPath off the UI
 * thread, and loadPathList then turns those paths into photo cells with add buttons. Tapping a
 * button opens the gallery, and the result is fitted into that cell. Stickers, text images,
 * freehand drawing, textures, border settings and grid styles all change the same view. Saving
 * snapshots the view and writes a cropped PNG in the background. The fields choice, CurrentObject
 * and mOutputFilePath carry context from a tap or dialog to the later onActivityResult.
 */
package com.obrerex.photogridbuilder.pipblur;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvetor.photoframe.R;
import com.obrerex.drawonphotolib.ColorPicker;
import com.obrerex.drawonphotolib.bean.PropertyBean;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import com.obrerex.drawonphotolib.brushstyles.BrushPropertyListener;
import com.obrerex.drawonphotolib.genericbrushstyles.DashBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.Drawing;
import com.obrerex.photogridbuilder.ApplicationController;
import com.dorvetor.photoframe.activities.TextActivity;
import com.obrerex.photogridbuilder.bean.Constant;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivity;
import com.obrerex.photogridbuilder.path.CustomTouchPath;
import com.obrerex.photogridbuilder.path.ImageObjectPath;
import com.obrerex.photogridbuilder.path.Stickers;
import com.obrerex.photogridbuilder.path.TextObject;
import com.obrerex.photogridbuilder.util.BitmapUtil;
import com.obrerex.photogridbuilder.facebookcover.utility.FontUtils;
import com.obrerex.photogridbuilder.util.PreferenceUtil;
import com.obrerex.photogridbuilder.utils.ProcessProgressDialog;
import com.obrerex.svgparser.SVGPathLoader;
import com.obrerex.svgparser.SvgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity listens for the view's add-button clicks and double taps, effect and frame picks
 * from the menus, and brush changes from the drawing library, and routes each one into the shared
 * PIPBlurView.
 */
public class PIPBlurActivity extends Activity implements View.OnClickListener, PIPBlurView.TapListener, PIPBlurView.ClickListener, EffectSelectListener, BrushPropertyListener{
	/**
	 * The collage canvas. Every cell photo, sticker, text image, texture and stroke is handed to
	 * it, and the save path snapshots it.
	 */
	private PIPBlurView view;
	boolean isBottom = true;
	private ImageView imageViewsticker;
	private LinearLayout containerTextures;
	private static final String LOG_TAG = "KM";
	/**
	 * Set when a texture tile is tapped in addCategories.
	 */
	protected int selectedTextureResId;
	private ProgressDialog mProgressDialog;
	Context mContext;
	private int mPosition;
	/**
	 * Static folder for Constant.EFFECTS, created in onCreate if absent.
	 */
	private static File mFolder;

	private View layoutTextures;
	ProgressDialog pd = null;
	private static final String TAG = "KM";
	private LinearLayout mLlFreeGridStyle;
	private RelativeLayout mRlCollageInfo;
	private View mViewFreeGridsStyle;
	private View mViewBorderStyle;

	private ProcessProgressDialog processDialog;
	/**
	 * Prepares path regions after SvgUtil.readSvg has parsed a frame, sized to the screen in
	 * point.
	 */
	private SVGPathLoader loader;

	/**
	 * Add-button positions in the order loadPathList builds them. lenghtyAddTask uses it to find
	 * which button to restore when a cell's photo is deleted.
	 */
	private ArrayList<PointF> mAddListSequence;

	/**
	 * Written by mapPoints as the bitmap-to-screen ratios.
	 */
	private float mScaleX;
	private float mScaleY;


	private ImageView mImageViewText;
	private ImageView mImageViewFreehand;
	private ImageView mImageViewTexture;
	/**
	 * Thumbnail resource id of the current frame: from the "frame" intent extra, or from a grid
	 * style tap. It stays 0 when the intent has no frame.
	 */
	private int resourceID = 0;
	View layouttopBarFreeHand;
	/**
	 * Display size in pixels. Photos are decoded at half of it, textures are tiled to it, and path
	 * regions are prepared for it.
	 */
	private Point point;
	/**
	 * Image for the add buttons, decoded without density scaling.
	 */
	private Bitmap bg_btn;
	ArrayList<String> demo;
	private final int REQUEST_ADD_STICKER = 130;
	private final int REQUEST_ADD_TEXT = 149;
	/**
	 * Flag from the last add-button click. The target cell index is choice - 1.
	 */
	private int choice;
	/**
	 * The image picked in the double-tap menu. The crop and effects results are applied to it.
	 */
	private Object CurrentObject;
	private CustomTouchPath.PointInfo tempPointInfo;
	private static final int ACTION_REQUEST_EFFECTS = 200;
	/**
	 * File the edited image is written to. The menus set it before an edit, and the effects result
	 * clears it after use.
	 */
	private String mOutputFilePath;
	protected static final int REQUEST_CUT_PHOTO = 15;
	private View mLayoutStickers;
	/**
	 * Border colour, starting at white and changed only through openColorPickerDialog.
	 */
	protected int mBorderColor = Color.WHITE;

        /**
         * Sends an analytics event and a screen view through the application's tracker, then opens
         * a store search as a new task.
         */
        public void clickGift(View v){

        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory("CrossPromotion").setAction("gift").setLabel("gift").build());

        //google Analysis
        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=lock%20screen%20hpv&c=apps&hl=vi"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

	/**
	 * Wires the screen in this order: folders, intent frame, view listeners, menu rows, screen
	 * size, background, random texture and add buttons. The SVG frame load is deferred until the
	 * view has been laid out, and the default dash brush is set last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_blur);
		mContext = this;
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage("Saving Image...");
		mProgressDialog.setCancelable(false);

        // Both working folders are created before any edit can write into them.
        mFolder = new File(Constant.EFFECTS);

        if(!mFolder.exists()){
            mFolder.mkdirs();
        }
		loader = new SVGPathLoader(this);
        File mOutputFolder = new File(Constant.TEMP);
        
        if(!mOutputFolder.exists()){
            mOutputFolder.mkdirs();
        }
        
        resourceID = 0;
        Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("frame")) {
			resourceID = bundle.getInt("frame");
		}
        // getThumbIndex falls back to 0, so a missing or unknown frame id selects the first frame
        // style.
        mPosition = getThumbIndex(resourceID);
		
		view = (PIPBlurView) findViewById(R.id.sticker);
		view.setOnTapListener(this);
		view.setOnButtonClickListener(this);
		
		layoutTextures = (View)findViewById(R.id.teture_option);
		containerTextures = (LinearLayout) findViewById(R.id.containerTexturesFreeForm);
		mLlFreeGridStyle = (LinearLayout) findViewById(R.id.ll_container_free_grid_style);
		mViewFreeGridsStyle = findViewById(R.id.layout_grid_type);
		mViewBorderStyle = findViewById(R.id.layout_border_style);
		mRlCollageInfo = (RelativeLayout) findViewById(R.id.rl_collage_info);


		mImageViewText= (ImageView)findViewById(R.id.imageViewAddText);
		mImageViewFreehand= (ImageView)findViewById(R.id.imageViewDrawFreehand);
		mImageViewTexture= (ImageView)findViewById(R.id.imageViewTexture);

		mLayoutStickers = findViewById(R.id.sticker_option);
		imageViewsticker= (ImageView)findViewById(R.id.imageViewSticker2);


		// The sticker, texture and grid style rows are filled once here. Their panels start
		// hidden.
		addStickers();
		initBorderSizeSeekbar();
		addCategories();
		addGridsStyle();
		layoutTextures.setVisibility(View.GONE);
		mViewFreeGridsStyle.setVisibility(View.GONE);

		layouttopBarFreeHand  = findViewById(R.id.layouttopBarFreeHand);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The display size must be known before getBitmap, doSomeTricks and addButtons, which all
		// use point.
		point = getDisplaySize2(metrics);
		
		bg_btn = getBitmap(R.drawable.btn_grid_add_phot_normal, false);
		
		
		// The background image is set only when the intent named a frame.
		if( resourceID != 0 ) {
	        view.setBitmap(getBitmap(R.drawable.grid_3_photo_11, true));
			view.invalidate();
		}
		
		// A random texture is tiled to screen size, so each launch can start with a different
		// texture.
		view.setTexture(doSomeTricks(getRandom(Constant.textures_resources)));
		view.addButtons(resourceID, bg_btn, point);
        // The listener removes itself on its first call, so the frame loads exactly once per
        // launch. Waiting for layout lets the view report its size to the path mapping.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        new ChangeFrameTask().execute();
                    }
                });
		view.invalidate();


		// Dialog for the multi-image result (request code 0). Its task shows it and dismisses it.
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait!");
		pd.setCancelable(false);
		pd.setMessage("Creating Collage");
		
		// Default freehand brush: a dash style with width and radius 15. It takes the saved colour
		// and that colour's own alpha.
		DashBrush dashBrush = new DashBrush();
		dashBrush.setColor(PreferenceUtil.getColor(this));
		dashBrush.setStrokeWidth(15);
		dashBrush.setRadius(15);
		dashBrush.setBrushType(BrushPreset.ID_DASH);
		dashBrush.setAlpha(Color.alpha(PreferenceUtil.getColor(this)));
		view.setDrawingObject(dashBrush);
		view.invalidate();

		 imgback = (ImageView) findViewById(R.id.img_back);
		 imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPresseds();
			}
		});
	}

	private ImageView imgback;

	/**
	 * The top back image finishes directly. It skips the layer-by-layer closing and the TEMP
	 * cleanup in onBackPressed.
	 */
	public void onBackPresseds(){
		finish();
	}
	/**
	 * Loads the built-in sticker thumbnails into the sticker row and reports picks back through
	 * onStickerSelect.
	 */
	private void addStickers(){
		UtilUIEffectMenu.loadEffects(this,findViewById(R.id.linearLayout_sticker),this,Stickers.STICKERS);
	}
	/**
	 * Back is consumed here and handed to onBackPressed, which closes one layer at a time and
	 * cleans up TEMP before finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            onBackPressed();
	            return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Returns a uniformly random element. An empty array makes nextInt(0) throw
	 * IllegalArgumentException.
	 */
	public static int getRandom(int[] array) {
		Random rgen = new Random();
		return array[rgen.nextInt(array.length)];
	}

	/**
	 * Uses Display.getSize where it exists. On devices without that method the NoSuchMethodError
	 * is caught, and the deprecated width and height getters fill the point instead.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Deprecated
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
	 * Copies the metrics' pixel width and height into a Point. onCreate uses this version.
	 */
	private static Point getDisplaySize2(DisplayMetrics display){
           Point point = new Point();
           try {
                point.x = display.widthPixels;
                point.y = display.heightPixels;
           } catch (Exception e) {
                e.printStackTrace();
            }
           return point;
    }	
	/**
	 * Starts the background save. Cropping, compression and file writing all happen in
	 * SaveOutputAsynchTask.
	 */
	@SuppressLint("SimpleDateFormat") 
	private void saveOutput(Bitmap bmap) throws FileNotFoundException {

		new SaveOutputAsynchTask(bmap).execute();

	}

	/**
	 * Builds a fourteen-digit timestamp from year down to second, plus ".png". Two saves within
	 * the same second therefore get the same file name.
	 */
	public static String getCurrentImageName(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String time =dateFormat.format(date);
		return time+".png";
	}

	/**
	 * %06X sets only a minimum width. Color.RED (0xFFFF0000) gives "#FFFF0000" with its alpha
	 * byte, while 0x00123456 gives "#123456".
	 */
	private String colorToHexString(int color) {
		return String.format("#%06X", color);
	}

	/**
	 * Called when an add button on the view is tapped. It closes the open panels and freehand
	 * mode, keeps the button flag in choice for lenghtyTask, and opens the picker.
	 */
	@Override
	public void onClickListener(int layout, int flag) {
		choice = flag;
		layouttopBarFreeHand.setVisibility(View.GONE);
		layoutTextures.setVisibility(View.GONE);
		mViewFreeGridsStyle.setVisibility(View.GONE);
		view.setFreHandDrawMode(false);

		openCustomGallery();
	}
	/**
	 * The picker's result comes back under this code and is handled in onActivityResult.
	 */
	public static final int REQUEST_GALLERY_IMAGE = 100;

	private void openCustomGallery()
	{
		Intent intent = new Intent(PIPBlurActivity.this, GalleryActivity.class);
		startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
	}
	/**
	 * Dispatches on the request code only when the result is RESULT_OK. Any other result just
	 * marks this activity's own result as cancelled.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(final int requestCode, int resultCode,Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CUT_PHOTO:{
					try {
						// The cropped image is decoded at half the screen size, then swapped into
						// whichever view image equals CurrentObject.
						int width = point.x / 2;
						int height = point.y / 2;
						Bitmap bitmap = BitmapUtil.getBitmap(this, mOutputFilePath, width, height);
						for(Object image: view.getImages()){
							if(image.equals(CurrentObject)){
								((ImageObjectPath)image).setBitmap(bitmap);
								((ImageObjectPath)image).setClipping(false);
								((ImageObjectPath)image).setBorder(false);
								((ImageObjectPath)image).setFirstLoad(false);
								((ImageObjectPath)image).load(getResources());
								((ImageObjectPath)image).setUrl(mOutputFilePath);
							}
						}
						view.invalidate();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			// Multi-image result from the "list" extra. Each path is decoded at up to 300x300 and
			// added as a bordered, unclipped image. Any exception makes the task return 0, which
			// shows a toast and finishes the activity.
			case 0:
					demo = (ArrayList<String>)data.getSerializableExtra("list");
	                 AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
						@Override
						protected void onPreExecute() {
							pd.show();
						}

						@Override
						protected Integer doInBackground(Void... params) {
							try{
							if(demo!=null){
							Resources res = getResources();

							for(int j=0;j<demo.size();j++){
								Bitmap bmp = null;
								if(j < demo.size()) {
									bmp = BitmapUtil.getBitmap(getBaseContext(), demo.get(j), 300, 300);
								}
								ImageObjectPath img = new ImageObjectPath(bmp, res);
								img.setUrl(demo.get(j));
								img.setClipping(false);
								img.setBorder(true);
								// Each new object goes to view.init before view.loadImages, the
								// same pairing used everywhere else in this class.
								view.init(img);
								view.loadImages(getBaseContext(), null, null);
							}
							}
							return 1;
							}
							catch(Exception e){
								Log.v("ERROR", e.toString());
								return 0;
							}
							
						}

						@Override
						protected void onPostExecute(Integer result) {
							if(pd !=null ){
							pd.dismiss();
							}
							if(result.intValue() == 0){
								Toast.makeText(PIPBlurActivity.this, R.string.unable_create_collage, Toast.LENGTH_SHORT).show();
								PIPBlurActivity.this.finish();
							}else{
							view.invalidate();
							}
						};
					};
					task.execute();	
					break;
				// Sticker file paths from "StickerpathList". loadStickers decodes them
				// synchronously on the UI thread.
				case REQUEST_ADD_STICKER:
					 ArrayList<String> stickerPath = (ArrayList<String>)data.getStringArrayListExtra("StickerpathList");
					Log.e("gaurav", "REQUEST_ADD_STICKER " + stickerPath);
					loadStickers(stickerPath);
					break;
					// Prefers the single-path extra. Otherwise it takes the first entry of
					// "image_list", which must then be non-empty.
					case REQUEST_GALLERY_IMAGE:
						if (resultCode == RESULT_OK && data != null) {
							String resulPath = data.getStringExtra(Constant.EXTRA_ORIGINAL_IMAGE_PATH);
							if (resulPath == null) {
								demo = data.getStringArrayListExtra("image_list");
								if(demo != null){
									resulPath = demo.get(0);
								}
							}
							// A final copy is needed so the anonymous task can capture the path.
							final String RPath = resulPath;
							if (RPath != null) {
								new AsyncTask<String, Integer, Bitmap>() {
									ProgressDialog pdDialog;
									String picturePath;

									@Override
									protected void onPreExecute() {
										pdDialog = new ProgressDialog(PIPBlurActivity.this);
										pdDialog
												.setMessage("Loading picture in frame");
										pdDialog.setCancelable(false);
										pdDialog.show();
									}

									@Override
									protected Bitmap doInBackground(
											String... params) {
										
										// The decode runs off the UI thread. The placement and
										// redraw run in onPostExecute.
										picturePath = params[0];
										
										// Example: on a 1080x1920 screen the photo is decoded to
										// fit about 540x960.
										return BitmapUtil.getBitmap(PIPBlurActivity.this, params[0], point.x / 2, point.y / 2);
									}

									@Override
									protected void onPostExecute(Bitmap result) {
										// The dialog is dismissed before lenghtyTask, which places
										// the photo into cell choice - 1.
										pdDialog.dismiss();
										lenghtyTask(picturePath, result);
										view.invalidate();
									}

								}.execute(RPath);
							}
						}
					break;
				// TextActivity returns a rendered image file path in "EXTRA_TEXT". stickerSelect
				// adds it as a text image.
				case REQUEST_ADD_TEXT :
					Log.e("gaurav", "REQUEST_ADD_TEXT ");
					 if(resultCode == RESULT_OK){
						 if(data != null) {
							 String materialId = data.getStringExtra("EXTRA_TEXT");
							 if( materialId != null ) {
								   stickerSelect(materialId);
							 }
						}
					} 
					break;
				// bitmapchanged defaults to true and is only logged. The image at mOutputFilePath
				// replaces CurrentObject in the same cell path either way.
				case ACTION_REQUEST_EFFECTS:
					boolean bitmapchanged=true;
					if (data != null) {
						Bundle mExtra = data.getExtras();
						if (mExtra != null) {
							bitmapchanged = mExtra.getBoolean("bitmapchanged");
						}
					}
					if (bitmapchanged == false){
						Log.w(LOG_TAG, "User did not modify the image, but just clicked on 'Done' button");
					}
					
					int width = point.x / 2;
					int height = point.y / 2;
					Path path = ((ImageObjectPath)CurrentObject).getPath();
					lenghtyTaskAfteEffectApplied(mOutputFilePath, path, CurrentObject);
					view.invalidate();
					// These are cleared so a later result cannot reuse this edit's target.
					mOutputFilePath = null;
					tempPointInfo = null;
					break;
			}
		} else {
			setResult(RESULT_CANCELED);

		}
	}
	 /**
	  * Looks up the file path behind a content Uri in the MediaStore DATA column. The query must
	  * return a cursor with at least one row, and the cursor is closed in finally whether the read
	  * succeeds or throws.
	  */
	 public static String getPath(Context context, Uri contentUri) {
      Cursor cursor = null;
      try { 
          String[] proj = { MediaStore.Images.Media.DATA };
          cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          cursor.moveToFirst();
          Log.e("P", cursor.getString(column_index));  
          return cursor.getString(column_index);
      } finally {
          if (cursor != null) {
              cursor.close();
          }
      }
}
	/**
	 * Runs on the UI thread after the gallery task's decode. It fills the cell of button choice-1 with
	 * the picked photo and removes that button. It does nothing when no SVG paths are loaded or
	 * that cell has no path.
	 */
	private void lenghtyTask(final String filepath, Bitmap mbitmap) {
		
		if(com.obrerex.svgparser.SvgToPath.mListPath != null && com.obrerex.svgparser.SvgToPath.mListPath.size() > 0) {
			ImageObjectPath img = new ImageObjectPath(mbitmap, getResources());
			img.setUrl(filepath);
			RectF r = new RectF();
			// Cell indices are zero-based, while the button flag in choice is one higher.
			Path path = getPathByButtonIndex(choice -1);
			if(path != null) {
				path.computeBounds(r, true);
				// Cover scaling: the larger of the two ratios is used. For a 400x300 cell and an
				// 800x400 bitmap, width gives 0.5, but 400*0.5=200 is under 300, so 300/400=0.75
				// is used, giving 600x300, which fills the cell.
				float scaleX = r.width() / mbitmap.getWidth();
				if(mbitmap.getHeight() * scaleX < r.height()) {
					scaleX = r.height() / mbitmap.getHeight();
				}
				img.setScaleX(scaleX);
				img.setScaleY(scaleX);
				img.setBorder(false);
				img.setBmp(true);
				view.init(img);
				view.loadImages(getBaseContext(), r, path);
				// Once the cell holds a photo, its add button is removed.
				view.removeButton(choice-1);
			}
		}
	}
	
	/**
	 * Delegates to the view, which maps a button index to its cell path.
	 */
	private Path getPathByButtonIndex(int index){
		return view.getPathByButtonIndex(index);
	}
	/**
	 * Re-decodes the edited file and rebuilds the image in the path it came from. The old object
	 * is deleted first. The loop body runs at most once, because its first pass breaks whether or
	 * not the path is null.
	 */
	private void lenghtyTaskAfteEffectApplied(final String filepath, Path path, Object currentObject) {
		
			Bitmap mbitmap = BitmapUtil.getBitmap(this, filepath, point.x / 2, point.y / 2);
			for (int i = 0; i < com.obrerex.svgparser.SvgToPath.mListPath.size(); i++) 
			{
				if(com.obrerex.svgparser.SvgToPath.mListPath != null && com.obrerex.svgparser.SvgToPath.mListPath.size() > 0) {
					view.delete(currentObject);
				}else{
					continue;
				}
				ImageObjectPath img = new ImageObjectPath(mbitmap, getResources());
				img.setUrl(filepath);
				RectF r = new RectF();
				if(path == null) {
					break;
				} else {
					// Uses the same cover scaling as lenghtyTask, so the edited photo fills its
					// cell again.
					path.computeBounds(r, true);
					float scaleX = r.width() / mbitmap.getWidth();
					if(mbitmap.getHeight() * scaleX < r.height()) {
						scaleX = r.height() / mbitmap.getHeight();
					}
					img.setScaleX(scaleX);
					img.setScaleY(scaleX);
					img.setBorder(false);
					img.setBmp(true);
					view.init(img);
					view.loadImages(getBaseContext(), r, path);
					view.removeButton(choice-1);
					break;
				}
			}
	}
	
	/**
	 * Clears the image loader's disc, memory and disk caches when the screen goes away, then hints
	 * a garbage collection.
	 */
	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Each menu case first hides the other panels and resets their icons, so only one bottom panel
	 * and one selected icon show at a time.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewSave:
			layouttopBarFreeHand.setVisibility(View.GONE);
			layoutTextures.setVisibility(View.GONE);
			mViewFreeGridsStyle.setVisibility(View.GONE);
            mLayoutStickers.setVisibility(View.GONE);
            imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			// Saving needs at least one image on the view. Otherwise a hint toast is shown.
			if (view.getImages().size() > 0) {
				
				view.setFreHandDrawMode(false);
				// The flag is set only around the snapshot draw and reset straight after, so
				// normal drawing never sees it.
				view.isSaveClicked = true;
				Bitmap original = getFinalBitmap();
				view.isSaveClicked = false;
				try {
					saveOutput(original);
				} catch (FileNotFoundException e) {
					Toast.makeText(this, R.string.grid_collage_saved_error, Toast.LENGTH_LONG).show();
				}
				}else{
					Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
				}				
				break;
			case R.id.iv_free_grids_style:
				layoutTextures.setVisibility(View.GONE);
				view.setFreHandDrawMode(false);
				layouttopBarFreeHand.setVisibility(View.GONE);
				mViewBorderStyle.setVisibility(View.GONE);
				mLayoutStickers.setVisibility(View.GONE);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
				mImageViewText.setImageResource(R.drawable.btn_addtext_normal);
				mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
				mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);
				// The slide-up animation starts on the panel at the moment it becomes visible.
				mViewFreeGridsStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				mViewFreeGridsStyle.setVisibility(View.VISIBLE);
				
				break;
			case R.id.iv_border:
				layoutTextures.setVisibility(View.GONE);
				view.setFreHandDrawMode(false);
				layouttopBarFreeHand.setVisibility(View.GONE);
				mLayoutStickers.setVisibility(View.GONE);
				imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
				mImageViewText.setImageResource(R.drawable.btn_addtext_normal);
				mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
				mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);
				mViewBorderStyle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				mViewBorderStyle.setVisibility(View.VISIBLE);
				break;

		case R.id.imageViewAddText:
	
		    layouttopBarFreeHand.setVisibility(View.GONE);
		    layoutTextures.setVisibility(View.GONE);
			mViewFreeGridsStyle.setVisibility(View.GONE);
			mViewBorderStyle.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
		    view.setFreHandDrawMode(false);
		    mImageViewText.setImageResource(R.drawable.btn_addtext_selected);
		    mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
		    mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);

			// The text editor is opened with a random texture. Its result arrives as
			// REQUEST_ADD_TEXT.
			Intent addTextIntent = new Intent(this, TextActivity.class);
			addTextIntent.putExtra("IS_LIST_ITEM_SELECTED", false);
			addTextIntent.putExtra("selectedTextureResId", getRandom(Constant.textures_resources));
			startActivityForResult(addTextIntent, REQUEST_ADD_TEXT);
			break;
		case R.id.imageViewDrawFreehand:

			layoutTextures.setVisibility(View.GONE);
			mViewFreeGridsStyle.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
		imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			// The freehand bar toggles, and freehand mode below follows it.
			if(layouttopBarFreeHand.isShown()){
				layouttopBarFreeHand.setVisibility(View.GONE);
				layouttopBarFreeHand.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));
			}else{
				// Opening the bar also opens the inline colour picker.
				showColorPickerDialog();
				layouttopBarFreeHand.setVisibility(View.VISIBLE);
				layouttopBarFreeHand.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
			}
			mViewBorderStyle.setVisibility(View.GONE);
			mImageViewText.setImageResource(R.drawable.btn_addtext_normal);
		    mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_selected);
		    mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);
		    // Freehand mode is on exactly when the bar ended up visible after the toggle above.
		    view.setFreHandDrawMode(layouttopBarFreeHand.getVisibility() == View.VISIBLE);
			break;
		case R.id.imageViewTexture:
			view.setFreHandDrawMode(false);
		    layouttopBarFreeHand.setVisibility(View.GONE);
		    mViewFreeGridsStyle.setVisibility(View.GONE);
			mLayoutStickers.setVisibility(View.GONE);
			imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
			layoutTextures.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
			layoutTextures.setVisibility(View.VISIBLE);
			mViewBorderStyle.setVisibility(View.GONE);
			mImageViewText.setImageResource(R.drawable.btn_addtext_normal);
		    mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
		    mImageViewTexture.setImageResource(R.drawable.btn_texture_selected);
			break;
		// Toggles the texture panel. Hiding waits for the slide-down animation to end before
		// setting GONE, so the animation stays visible.
		case R.id.image_view_edit:
			 view.setFreHandDrawMode(false);
			layouttopBarFreeHand.setVisibility(View.GONE);
			if(layoutTextures.isShown()){
				Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						layoutTextures.setVisibility(View.GONE);								
					}
				});
				layoutTextures.startAnimation(anim);
			}else{
				layoutTextures.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				layoutTextures.setVisibility(View.VISIBLE);
			}

			break;
		// Closes the texture panel if shown, otherwise the grid style panel, each after its
		// slide-down animation.
		case R.id.imageViewTextureDone:
			if(layoutTextures.isShown()){
				Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						layoutTextures.setVisibility(View.GONE);
					}
				});	 
				 mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);							
				layoutTextures.startAnimation(anim);
				view.setFreHandDrawMode(false);
			}else if(mViewFreeGridsStyle.isShown()){
					Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
						mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);
					anim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							mViewFreeGridsStyle.setVisibility(View.GONE);
							
						}
					});
					mViewFreeGridsStyle.startAnimation(anim);
					view.setFreHandDrawMode(false);	
			}
			break;
		// Brush size and colour edits keep freehand mode on, so strokes continue after the picker
		// is used.
		case R.id.imageViewBrushSize:
			view.setFreHandDrawMode(true);
			showColorPickerDialog();
			break;
		case R.id.imageViewColorbtn:
			view.setFreHandDrawMode(true);
			// Clearing the flag makes the dialog read and write "color_1" and update the draw
			// colour.
			isTextColorClicked = false;
		    onClickColorPickerDialog();
			break;
		// Undo and redo run on the view's stroke history with freehand mode kept on.
		case R.id.imageViewUndoClick:
			view.setFreHandDrawMode(true);
			view.onClickUndo();
			break;

		case R.id.imageViewRedoClick:
			view.setFreHandDrawMode(true);
			view.onClickRedo();
			break;

		case R.id.imageViewDoneClick:

			  view.setFreHandDrawMode(false);
			if(layouttopBarFreeHand.isShown()){
				layouttopBarFreeHand.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_border_color:
			openColorPickerDialog();
			break;
		// Closes the border panel after its slide-down animation and leaves freehand mode off.
		case R.id.iv_border_done:
			if (mViewBorderStyle.isShown()){
				Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mViewBorderStyle.setVisibility(View.GONE);

					}
				});
				mViewBorderStyle.startAnimation(anim);
				view.setFreHandDrawMode(false);
			}
			break;

    // Toggles the sticker panel and its icon. Opening it also hides the texture panel and the
    // freehand bar.
    case R.id.imageViewSticker2:
        view.setFreHandDrawMode(false);
        if(mLayoutStickers.isShown()){
            mLayoutStickers.setVisibility(View.GONE);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
            mImageViewText.setImageResource(R.drawable.btn_addtext_normal);
            mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
            mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);
            imageViewsticker.setImageResource(R.drawable.btn_stickers_normal);
        }
        else
        {
            layoutTextures.setVisibility(View.GONE);
            layouttopBarFreeHand.setVisibility(View.GONE);
            mLayoutStickers.setVisibility(View.VISIBLE);
            mLayoutStickers.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
            mImageViewText.setImageResource(R.drawable.btn_addtext_normal);
            mImageViewFreehand.setImageResource(R.drawable.btn_frehanddraw_normal);
            mImageViewTexture.setImageResource(R.drawable.btn_texture_normal);
            imageViewsticker.setImageResource(R.drawable.btn_stickers_selected);
        }
        break;

		default:
			break;
		}
	}
	/**
	 * Chooses the preference key for onClickColorPickerDialog: "color_2" when true, "color_1" when
	 * false.
	 */
	private boolean isTextColorClicked;
	/**
	 * Starts from the saved colour, or white. OK commits the pick synchronously under the chosen
	 * key, and for "color_1" it also becomes the view's draw colour. Cancel changes nothing.
	 */
	public void onClickColorPickerDialog() {

	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

	    int initialValue;
	    if(isTextColorClicked){
	    	initialValue = prefs.getInt("color_2", Color.WHITE);
	   }else{
		   initialValue = prefs.getInt("color_1", Color.WHITE);
	   }

	    final ColorPickerDialog colorDialog = new ColorPickerDialog(this, initialValue);
	    colorDialog.setTitle("Pick a Color!");
	    colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) {

	    	if(isTextColorClicked){
	    		SharedPreferences.Editor editor = prefs.edit();
	            editor.putInt("color_2", colorDialog.getColor());
	            editor.commit();
	    	   }else{
	    		   SharedPreferences.Editor editor = prefs.edit();
	               editor.putInt("color_1", colorDialog.getColor());
	               editor.commit();
	               
	          	 view.setDrawColor(colorDialog.getColor());
	          }
	          
	        }
	    });
	    colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
	    });

	    colorDialog.show();

}
	/**
	 * Rebuilds the collage at the resolution of the view's background bitmap. Layers go in this
	 * order: frame, each non-text image mapped from screen to bitmap coordinates, the background
	 * bitmap, the texture, and the text objects last so they sit on top.
	 */
	public Bitmap getStickers(){
	
		Bitmap canvasBitmap = view.getBitmap().copy(Bitmap.Config.ARGB_8888, true);

		ArrayList<Object> stickers = view.getImages();
		
		ArrayList<Object> mText = new ArrayList<Object>();
		for(int i=0; i<stickers.size(); i++){
			Object obj = stickers.get(i);
			// Text objects are gathered so they can be drawn in a final pass.
			if (!(obj instanceof ImageObjectPath) && obj instanceof TextObject){
				mText.add(obj);
			}
		}
		
		Canvas canvas = new Canvas(canvasBitmap);
		float cW = point.x;;
		float cH = point.y;
		// The names are swapped here: oW holds the bitmap height and oH its width.
		float oW = canvasBitmap.getHeight();
		float oH = canvasBitmap.getWidth();
		// Ratios from on-screen size to bitmap size
		float rH = oW*1.0f / (int)(cH-2*view.gapRect.top)*1.0f;
		// Example: a bitmap 1200 high, a screen 800 high and a top gap of 100 give rH = 1200 /
		// (800 - 200) = 2.0, so each screen pixel maps to two bitmap pixels.
		float rW = oH*1.0f / (int)(cW-2*view.gapRect.left)*1.0f;
		Bitmap frameBitmap = view.getFrame();
		Rect dstr = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
		if( frameBitmap != null ) {
			// The frame is stretched over the whole output bitmap.
			canvas.drawBitmap(frameBitmap, null, dstr, null);
		}
		for (Object obj : stickers) {

			int borderSize =0;
			Paint ibitmapPaint = null;
			Bitmap mBitmap = null;
			String text ="";
			Float angle = 0.0f;
			float minX = 0.0f;
			float minY = 0.0f;
			float maxX = 0.0f;
			float maxY = 0.0f;
			boolean mborder = false;
			boolean clip = false;
			RectF original = null;

			// Reads the photo's paint, bitmap, clipping rect, bounds, angle, border flag and
			// border size.
			if (obj instanceof ImageObjectPath) {	

				ImageObjectPath iBitmap = (ImageObjectPath)obj;
				ibitmapPaint = iBitmap.getPaint();
				mBitmap = iBitmap.getBitmap();
				clip = iBitmap.isClipping();
				original = iBitmap.getOriginalRect();
				angle  = iBitmap.getAngle();
				minX = iBitmap.getMinX();
				maxX = iBitmap.getMaxX();
				maxY = iBitmap.getMaxY();
				minY = iBitmap.getMinY();
				mborder = iBitmap.isBorder();
				borderSize = iBitmap.borderSize;
			}
			if (!(obj instanceof TextObject)){

				if (obj instanceof ImageObjectPath) {

					ImageObjectPath iBitmap = (ImageObjectPath)obj;
					ibitmapPaint = iBitmap.getPaint();
					mBitmap = iBitmap.getBitmap();
					angle = iBitmap.getAngle();
					minX = iBitmap.getMinX();
					maxX = iBitmap.getMaxX();
					maxY = iBitmap.getMaxY();
					minY = iBitmap.getMinY();
					mborder = iBitmap.isBorder();
				} 
				
				
				// Screen bounds are shifted by the gap, then scaled. With minX 150, a left gap of
				// 50 and rW 2, the left edge lands at 200. Right and bottom use the right and
				// bottom gaps.
				float imageCurrentLeftx = minX - view.gapRect.left;
				float imageCurrentRightx = maxX - view.gapRect.right;
				float imageCurrentTopy = minY - view.gapRect.top;
				float imageLeftx = rW*imageCurrentLeftx;
				float imageRightx = rW*imageCurrentRightx;
				float imageTopy =  rH*imageCurrentTopy;
				float imageBottony = rH*(maxY- view.gapRect.bottom);
				
				RectF rect = new RectF(imageLeftx, imageTopy, imageRightx, imageBottony);
				canvas.save();
				float midPx =(imageRightx+imageLeftx)/2;
				float midPy =(imageBottony+imageTopy)/2;
				

				// The clip is applied before the rotation, so the clipping rect itself stays
				// unrotated.
				if(clip){
					canvas.clipRect(original);
				}
				
				// Rotates about the mapped centre. The angle is stored in radians, so pi/2 becomes
				// 90 degrees.
				canvas.translate(midPx, midPy);
				canvas.rotate(angle*180f/(float)Math.PI);
				canvas.translate(-midPx, -midPy);

				// The border is a filled rect borderSize wider on each side, drawn before the
				// bitmap so only its rim shows. It sets white on the object's own paint.
				if( mborder ) {
					ibitmapPaint.setColor(Color.WHITE);
					canvas.drawRect(new Rect((int)rect.left - borderSize, (int)rect.top - borderSize, (int)rect.right + borderSize, (int)rect.bottom + borderSize ), ibitmapPaint);
				}
				if( mBitmap != null ) {
					canvas.drawBitmap(mBitmap, null, rect, ibitmapPaint);
				}else{
					canvas.drawText(text, imageLeftx, imageTopy, ibitmapPaint);
				}
				canvas.restore();
			}
		}
		// The background bitmap is drawn unscaled at the origin over the photos, then the texture
		// is stretched over the whole bitmap.
		canvas.drawBitmap(view.getBitmap(),0,0, null);
		Bitmap mtextureBitmap = view.getTexture();
		if( mtextureBitmap != null )  {
			canvas.drawBitmap(mtextureBitmap,null,dstr,null);
		}
	
		for (Object obj : mText) {
			
			TextObject iBitmap = null;
			String text ="";
			Float angle = 0.0f;
			float minX = 0.0f;
			float minY = 0.0f;
			float maxX = 0.0f;
			float maxY = 0.0f;
			if (obj instanceof TextObject){
					iBitmap = (TextObject)obj;
					angle = iBitmap.getAngle();
					minX = iBitmap.getMinX();
					maxX = iBitmap.getMaxX();
					maxY = iBitmap.getMaxY();
					minY = iBitmap.getMinY();
					text = iBitmap.text;
			}	
			
			float imageCurrentLeftx = minX - view.gapRect.left;
			float imageCurrentRightx = maxX - view.gapRect.right;
			float imageCurrentTopy = minY - view.gapRect.top;
			float imageLeftx = rW*imageCurrentLeftx;
			float imageRightx = rW*imageCurrentRightx;
			float imageTopy =  rH*imageCurrentTopy;
			float imageBottony = rH*(maxY- view.gapRect.bottom);
			
			canvas.save();
			float midPx =(imageRightx+imageLeftx)/2;
			float midPy =(imageBottony+imageTopy)/2;
			canvas.translate(midPx, midPy);
			canvas.rotate(angle*180f/(float)Math.PI);
			canvas.translate(-midPx, -midPy);
		
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			textPaint.setColor((iBitmap).color);

			textPaint.setTypeface(FontUtils.getTypeface(getBaseContext(), iBitmap.getFont()));

			Log.v(LOG_TAG , "Font :"+iBitmap.getPaint().getTextSize());
			// On-screen text size is divided by three. For example, 60 becomes 20. The text is
			// drawn from the left edge with its baseline on the bottom edge, with a small black
			// shadow.
			textPaint.setTextSize(iBitmap.getPaint().getTextSize()/3.0f);
			textPaint.setShadowLayer(2.0f, 0.0f, 1.0f, Color.BLACK);
			Log.v(LOG_TAG , "Fonter :"+textPaint.getTextSize());
			canvas.drawText(text, imageLeftx, imageBottony, textPaint);

			canvas.restore();
		}

		return canvasBitmap;

	}
	    /**
	     * Snapshots the view at its current size by drawing it into a new ARGB bitmap. The view
	     * must be laid out, because a zero width or height makes createBitmap throw.
	     */
	    private Bitmap getFinalBitmap() {

	       
	       Bitmap snapshotdrawBitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
	       Canvas canvas = new Canvas(snapshotdrawBitmap);

	       view.draw(canvas);

	       return snapshotdrawBitmap;
	    }

	/**
	 * Scans every pixel with getPixel and keeps the bounding box of pixels that are not exactly
	 * Color.TRANSPARENT (0). Example: in a 10x10 bitmap where only (3,5) is set, the result is a
	 * 1x1 bitmap taken from (3,5).
	 */
	private Bitmap cropTransparentArea(Bitmap bitmap) {
		
			 int width = bitmap.getWidth();
		     int height = bitmap.getHeight();

		     int topY = height, bottomY = -1, leftX = width, rightX = -1;
		     for(int y=0;y<height;y++) {
		         for(int x=0;x<width;x++) {
		        	 if(bitmap.getPixel(x, y) != Color.TRANSPARENT) {

		                 if(topY > y) topY = y;
		                 if(bottomY < y) bottomY = y;
		                 if(leftX > x) leftX = x;
		                 if(rightX < x) rightX = x;
		             }
		         }
		     }
		     
			 width = rightX - leftX + 1;
		     height = bottomY - topY + 1;
		     
		     // If no pixel is opaque, rightX stays -1 and width is not positive, so the bitmap is
		     // returned uncropped.
		     if( width > 0 && height > 0  ) {
		     
		    		return Bitmap.createBitmap(bitmap, leftX, topY, width, height);

		     }
		     return bitmap;
		
	}
	/**
	 * One tile per texture in the freeform Constant array. Each tile's id is 1000 + its index, and
	 * the click handler subtracts 1000 to look the texture up again, then tiles it to screen size.
	 */
	private void addCategories(){
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		int count = com.obrerex.photogridbuilder.freeform.beans.Constant.textures_resources.length;
		for (int i=0; i<count; i++) {

		    RelativeLayout custom_layout = (RelativeLayout) layoutInflater.inflate(R.layout.free_collage_layout_category, null);
		    custom_layout.setId(1000+i);
		    custom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int res = com.obrerex.photogridbuilder.freeform.beans.Constant.textures_resources[v.getId()-1000];
					selectedTextureResId = res;
					view.setTexture(doSomeTricks( res));
					view.invalidate();
				}
			});
		    ImageView imageViewTextureIcon = (ImageView) custom_layout.findViewById(R.id.imageViewCategoryIcon);
		    imageViewTextureIcon.setImageResource(com.obrerex.photogridbuilder.freeform.beans.Constant.textures_resources[i]);
		    containerTextures.addView(custom_layout);
		}
	}
	/**
	 * One thumbnail per grid style, using the same 1000 + index id scheme in its own container. A
	 * tap sets resourceID and mPosition, then reloads the frame through ChangeFrameTask.
	 */
	private void addGridsStyle(){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int count = Constant.THUMB_ARRAY.length;
		for (int i = 0; i < count; i++) {

			RelativeLayout custom_layout = (RelativeLayout) layoutInflater.inflate(R.layout.free_collage_layout_category, null);
			custom_layout.setId(1000 + i);
			custom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resourceID = Constant.THUMB_ARRAY[v.getId()-1000];
					mPosition = getThumbIndex(resourceID);
					new ChangeFrameTask().execute();
				}
			});
			ImageView imageViewTextureIcon = (ImageView) custom_layout.findViewById(R.id.imageViewCategoryIcon);
			imageViewTextureIcon.setImageResource(Constant.THUMB_ARRAY[i]);
			mLlFreeGridStyle.addView(custom_layout);
		}
	}

	/**
	 * Linear search in THUMB_ARRAY. An id that is not found returns 0, the first style.
	 */
	public int getThumbIndex(int resId) {
		for (int i = 0; i < Constant.THUMB_ARRAY.length; i++) {

			if( Constant.THUMB_ARRAY[i] == resId ) {
				return i;
			}
		}
		return 0;
	}
	

	/**
	 * Tiles a drawable in both directions over a screen-sized ARGB bitmap. The resource must
	 * decode to a BitmapDrawable, or the cast throws.
	 */
	protected Bitmap doSomeTricks(int mTileResId) {
		Rect mImageBounds = new Rect(0, 0, point.x, point.y);
		BitmapDrawable mTile = (BitmapDrawable) getResources().getDrawable(mTileResId);
		mTile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmap mFogOfWar = Bitmap.createBitmap(mImageBounds.width(), mImageBounds.height(), Bitmap.Config.ARGB_8888);
		Canvas mFogOfWarCanvas = new Canvas(mFogOfWar);
		mTile.setBounds(mImageBounds);
		mTile.draw(mFogOfWarCanvas);
		return mFogOfWar;
	}
	
	/**
	 * Decodes to RGB_565 with dithering, so the result has no alpha. Density scaling applies only
	 * when isBackground is true. Exceptions are logged and give null.
	 */
	private Bitmap getBitmap(int imageResourceID, boolean isBackground) {
		try {
			BitmapFactory.Options BFopt = new BitmapFactory.Options();
			BFopt.inDither = true;
			BFopt.inPreferredConfig = Bitmap.Config.RGB_565;
			if( isBackground )
				BFopt.inScaled = true;
			else
				BFopt.inScaled = false;
			return BitmapFactory.decodeResource(this.getResources(), imageResourceID,BFopt);
			
		} catch (Exception e) {
			Log.v(LOG_TAG, "Error Getting Bitmap ", e);
		}
		return null;
	}
	/**
	 * Shows a menu for the double-tapped object, cast to ImageObjectPath. A cell photo (isBmp)
	 * gets Options: 0 edit, 1 delete and restore its add button, 2 cut-paste setup. Any other
	 * image gets Options1, where only 0, delete, acts.
	 */
	@Override
	public void onDoubleTapListener(final Object iBitmap,  final CustomTouchPath.PointInfo pointinfo, final int img_number) {
		
		if(iBitmap != null){
			AlertDialog.Builder mAlertBuilder=  new AlertDialog.Builder(this);
			mAlertBuilder.setTitle("Choose your option");
		if(((ImageObjectPath) iBitmap).isBmp()){
			final Path clickedpath = ((ImageObjectPath)iBitmap).getPath();
			 mAlertBuilder.setItems(getResources().getStringArray(R.array.Options), new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
					   // The 'which' argument contains the index position of the selected item
					   if(which == 0) {

						     tempPointInfo = pointinfo;
						     CurrentObject = iBitmap;

						     File fileOrignialCheck = new File(((ImageObjectPath)CurrentObject).getUrl());

							// An image that already lives in a non-empty Edit_ or CutPaste_ folder
							// asks whether to edit the current file or the saved original.
							if((fileOrignialCheck.getParent().contains("Edit_")|| fileOrignialCheck.getParent().contains("CutPaste_") )&& fileOrignialCheck.getParentFile().exists()){

								if(fileOrignialCheck.getParentFile().list().length > 0)
								{
									askForEditConfirmation();
								}else{
									startFeather(((ImageObjectPath)iBitmap).getUrl());
								}
							}else{
						      // A fresh TEMP/Edit_<millis>/<millis>.png target is chosen. The two
						      // currentTimeMillis calls are separate, so the folder and file
						      // numbers can differ.
						      File file = new File(Constant.TEMP+File.separator+"Edit_"+System.currentTimeMillis()+File.separator +System.currentTimeMillis()+ ".png");
						      if (file != null){
							      mOutputFilePath = file.getAbsolutePath();
							     }

								File fileOrignialChecktemp = new File(((ImageObjectPath) CurrentObject).getUrl());

								// When the source folder holds more than one file, its
								// image_original copy is carried into the new folder so the
								// original stays reachable.
								if((fileOrignialCheck.getParent().contains("Edit_")|| fileOrignialCheck.getParent().contains("CutPaste_")) && fileOrignialCheck.getParentFile().exists() && fileOrignialChecktemp.getParentFile().list().length >1){

									File originalImage = checkforOriginalandSave(((ImageObjectPath) CurrentObject).getUrl());
									if(originalImage != null){
										File parentFolder = file.getParentFile();
										if(!parentFolder.exists()){parentFolder.mkdir();}
										copyFile(originalImage,new File(file.getParentFile()+File.separator+"image_original.png"));
									}
								}
						      startFeather(((ImageObjectPath)iBitmap).getUrl());
							}
					   }else if(which == 1){
						   
						    // The cell path was captured before deletion, and lenghtyAddTask uses
						    // it to put the matching add button back.
						    view.delete(iBitmap);
							if( iBitmap instanceof ImageObjectPath) {
								lenghtyAddTask(pointinfo, clickedpath);
							}
							view.invalidate();
					   }else if(which ==2){
						   //Cut-Past
						   CurrentObject = iBitmap;
						   File fileOrignialCheck = new File(((ImageObjectPath)CurrentObject).getUrl());

						   if(fileOrignialCheck.getParent().contains("CutPaste_")&& fileOrignialCheck.getParentFile().exists()){
								if(fileOrignialCheck.getParentFile().list().length > 0){
									askForPasteConfirmation();
								}else{
									((ImageObjectPath)iBitmap).getUrl();
								}
						   }else{

							  // Same target scheme as edit, under a CutPaste_ folder, and it also
							  // carries image_original from an Edit_ folder holding several files.
							  File file = new File(Constant.TEMP+File.separator+"CutPaste_"+System.currentTimeMillis()+File.separator +System.currentTimeMillis()+ ".png");
							  if (file != null){
								  mOutputFilePath = file.getAbsolutePath();
							  }
							   File fileOrignialChecktemp = new File(((ImageObjectPath) CurrentObject).getUrl());

								if(fileOrignialChecktemp.getParent().contains("Edit_") && fileOrignialChecktemp.getParentFile().exists() && fileOrignialChecktemp.getParentFile().list().length >1){

									File originalImage = checkforOriginalandSave(((ImageObjectPath) CurrentObject).getUrl());
									if(originalImage != null){
										File parentFolder = file.getParentFile();
										if(!parentFolder.exists()){parentFolder.mkdir();}
										copyFile(originalImage,new File(file.getParentFile()+File.separator+"image_original.png"));
									}
								}
							  ((ImageObjectPath)iBitmap).getUrl();
						   }

					   }
				  }
			 });
		}else{
			 Log.v("test", "text");
			 mAlertBuilder.setItems(R.array.Options1, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
					   // The 'which' argument contains the index position
					   // of the selected item
					   if(which == 0) {
						    view.delete(iBitmap);
							view.invalidate();
					   }
				  }});
		}
		AlertDialog mAlertDialog = mAlertBuilder.create();
		mAlertDialog.show();
		}
	}

	/**
	 * Copies the file through channels. A missing source does nothing, and any exception is
	 * swallowed, leaving dst absent or partial.
	 */
	private void copyFile(File src,File dst){
		if(src.exists()){
		try{
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dst).getChannel();

			if(outChannel != null && inChannel != null)
			{
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			}
			if(inChannel!=null)
			inChannel.close();
			if(outChannel!=null)
			outChannel.close();
			}catch(Exception e){}
		}
	}
	/**
	 * Returns the first file in the url's folder whose name contains "image_original", or null
	 * when the folder is missing or has no such file.
	 */
	private File checkforOriginalandSave(String Url){

		if (new File(Url).getParentFile().exists()){
			File[] files = new File(Url).getParentFile().listFiles();
			for (int i = 0; i < files.length; i++) {
		
				if(files[i].getName().contains("image_original")){
					return files[i].getAbsoluteFile();
				}
			}
		}

		return null;
	}
    /**
     * Either menu choice sets mOutputFilePath to the current image's url.
     */
    private void askForPasteConfirmation(){

    	AlertDialog.Builder mAlertBuilder=  new AlertDialog.Builder(PIPBlurActivity.this);

		 mAlertBuilder.setTitle("Choose your Cut Option");
		 mAlertBuilder.setItems(getResources().getStringArray(R.array.CutpasteEdited), new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
				   // The 'which' argument contains the index position of the selected item
				   if(which == 0) {
					   mOutputFilePath = ((ImageObjectPath) CurrentObject).getUrl();

				   }else {
					   String OriginalUrl ="";
					   String url = ((ImageObjectPath) CurrentObject).getUrl();

					   File fileOrignialCheck = new File((new File(url)).getParent());
					   if(fileOrignialCheck.exists()){

						   String[] data =  fileOrignialCheck.list();

						   if(data.length > 0){
							   for (int i = 0; i < data.length; i++) {
								   if (data[i].contains("image_original")){
									   OriginalUrl = data[i];
									   break;
								   }
							   }
						   }
					   }

					   mOutputFilePath = url;
				   }

			  }});
		  mAlertBuilder.show();
    }
	/**
	 * Choice 0 edits the current file in place. Otherwise the folder's image_original file is
	 * edited, and the result is still saved over the current url.
	 */
	private void askForEditConfirmation(){

		AlertDialog.Builder mAlertBuilder=  new AlertDialog.Builder(PIPBlurActivity.this);

		mAlertBuilder.setTitle("Choose your Edit Option");
		mAlertBuilder.setItems(getResources().getStringArray(R.array.EditOptoin), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The 'which' argument contains the index position of the selected item
				if(which == 0) {

					String url = ((ImageObjectPath)CurrentObject).getUrl();
					mOutputFilePath = url;
					startFeather(url);
				}else {
					String OriginalUrl ="";
					String url = ((ImageObjectPath) CurrentObject).getUrl();

					File fileOrignialCheck = new File((new File(url)).getParent());
					if(fileOrignialCheck.exists()){

						String[] data =  fileOrignialCheck.list();

						if(data.length > 0){
							for (int i = 0; i < data.length; i++) {
								if (data[i].contains("image_original")){
									OriginalUrl = data[i];
									break;
								}
							}
						}
					}

					mOutputFilePath = url;
					startFeather(fileOrignialCheck.getAbsolutePath()+File.separator+OriginalUrl);
				}

			}});
		mAlertBuilder.show();
	}

   /**
    * Builds a Region from the deleted photo's path, clipped to its integer bounds. It re-adds the
    * first button from mAddListSequence whose position falls inside, so the emptied cell gets its
    * add button back.
    */
   private void lenghtyAddTask(CustomTouchPath.PointInfo touchPoint, Path clickedPath) {
		
		float[][] frameResource = Constant.getAddButtonForSVGPath(resourceID);
		
		Region r = new Region();
		RectF rectF = new RectF();
		clickedPath.computeBounds(rectF, true);
		r.setPath(clickedPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
		for (int i = 0; i < mAddListSequence.size(); i++) {
			if(r.contains((int) mAddListSequence.get(i).x, (int) mAddListSequence.get(i).y)) {
				view.addButton(i);
				break;
			}
		}
	}

	/**
	 * The savepath extra takes mOutputFilePath as it stands at the call, so each menu path sets it
	 * first.
	 */
	private void startFeather(String inputpath) {

		Intent startCropperActivity = new Intent();
		startCropperActivity.putExtra("isFreeFlow",false);
		startCropperActivity.putExtra("inputpath",inputpath);
		startCropperActivity.putExtra("savepath",mOutputFilePath);

	}
	/**
	 * Inverse of the ratios in getStickers: screen size over bitmap size, with gaps added back.
	 * For example, rW 0.5, left 400 and a left gap of 20 give 220. The ratios are kept in mScaleX
	 * and mScaleY.
	 */
	public RectF mapPoints(Point p, RectF original) {

		RectF mapped = new RectF();

		Bitmap canvasBitmap = view.getBitmap();

		float cW = p.x;
		float cH = p.y;
		float oW = canvasBitmap.getHeight();
		float oH = canvasBitmap.getWidth();
		float rH = (int)(cH-2*view.gapRect.top)*1.0f / oW*1.0f;
		float rW = (int)(cW-2*view.gapRect.left)*1.0f / oH*1.0f;
		mScaleX = rW;
		mScaleY = rH;

				float iMinx = original.left;
				float iMaxx = original.right;
				float iMiny = original.top;
				float iMaxy = original.bottom;

		float minX = rW*iMinx + view.gapRect.left;
		float maxX = rW*iMaxx + view.gapRect.right;
		float minY = rH*iMiny + view.gapRect.top;
		float maxY = rH*iMaxy + view.gapRect.bottom;
		mapped.set(minX, minY, maxX, maxY);
		return mapped;
	}
	/**
	 * Adds a built-in sticker decoded from resources. The position passed is the view's centre,
	 * and clipping and the sticker flag are set after init.
	 */
	@Override
	public void onStickerSelect(int materialId) {
		Bitmap mStickerBitmap = BitmapFactory.decodeResource(getResources(), materialId);
		ImageObjectPath imgObject =  new ImageObjectPath(mStickerBitmap, getResources());
		view.init(imgObject);
		imgObject.setClipping(false);
		imgObject.setSticker(true);
		view.loadImages(this, true, new int[]{view.getWidth() / 2, view.getHeight() / 2});
		view.invalidate();
	}
	/**
	 * A grid style chosen by its thumbnail id: loads that frame, as a tap in the grid style row does.
	 */
	@Override
	public void onFrameSelect(int frameId) {
		resourceID = frameId;
		mPosition = getThumbIndex(resourceID);
		new ChangeFrameTask().execute();
	}
	/**
	 * Closes one layer per press, in a fixed order: inline colour picker, freehand bar, textures,
	 * grid styles, border panel. Only when none is shown does it delete the TEMP folder and
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		if (colorDialog != null && colorDialog.isViewVisible()) {
			item.removeView(mView);
			item.setClickable(false);
			colorDialog.setViewInvisible();
		} else if(layouttopBarFreeHand.isShown()){
			view.setFreHandDrawMode(false);
					layouttopBarFreeHand.setVisibility(View.GONE);
		}else if(layoutTextures.isShown())
			layoutTextures.setVisibility(View.GONE);
		else if(mViewFreeGridsStyle.isShown())
			mViewFreeGridsStyle.setVisibility(View.GONE);
		else if(mViewBorderStyle.isShown())
			mViewBorderStyle.setVisibility(View.GONE);
		else
		{
			deleteRecursive(new File(Constant.TEMP));
			finish();
		}
	}

	/**
	 * Depth first, so each directory is already empty when it is deleted. A missing path is not a
	 * directory, and its delete simply returns false.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}
		}
		fileOrDirectory.delete();
	}
	/**
	 * Centres each sticker by subtracting half its size. In a 1000x800 view, a 200x100 sticker is
	 * placed at (400,350). Bitmaps that fail to load are skipped, and the view redraws once at the
	 * end.
	 */
	private void loadStickers(ArrayList<String> demo){
		if( demo != null ) {
			for (int i = 0; i < demo.size(); i++) {
				Bitmap mStickerBitmap = ImageLoader.getInstance().loadImageSync(demo.get(i));
				if( mStickerBitmap != null ) {
					ImageObjectPath imgObject = new ImageObjectPath(mStickerBitmap, getResources());
					view.init(imgObject);
					imgObject.setSticker(true);
					imgObject.setClipping(false);
					view.loadImages(this, true, new int[]{view.getWidth() / 2 - mStickerBitmap.getWidth() / 2, view.getHeight() / 2 - mStickerBitmap.getHeight() / 2});
				}
			}
			view.invalidate();
		}
	}
	/**
	 * Adds the file's image flagged as text. A file that does not decode is ignored.
	 */
	private void stickerSelect(String fpath){
		Log.e("gaurav", "stickerSelect " + fpath);
		Bitmap mStickerBitmap = BitmapFactory.decodeFile(fpath);
		if( mStickerBitmap != null ) {
			ImageObjectPath imgObject = new ImageObjectPath(mStickerBitmap, getResources());
			view.init(imgObject);
			imgObject.setClipping(false);
			imgObject.setText(true);
			view.loadImages(this, true, new int[]{view.getWidth()/2 - mStickerBitmap.getWidth()/2, view.getHeight()/2 - mStickerBitmap.getHeight()/2 });
			view.invalidate();
		}
	}
	 /**
	  * Writes the snapshot as a PNG under external storage in the image_path folder, named by
	  * timestamp. The path is fixed when the task is built. The progress dialog covers the write,
	  * and the bitmap is recycled afterwards.
	  */
	 public class SaveOutputAsynchTask extends AsyncTask<Void, Void, Void> {

		 boolean isSaved;
		 String filePath;
		 File file;
		 Bitmap display;
		 public SaveOutputAsynchTask(Bitmap bitmpap) {
			
			 this.filePath = Environment.getExternalStorageDirectory().toString()
						+ File.separator + getString(R.string.image_path) + File.separator + PIPBlurActivity.getCurrentImageName();
			this.file = new File(filePath);
			isSaved = false;
			this.display = bitmpap;
		}

			    @Override
			    protected void onPreExecute() {

			    	mProgressDialog.show();
			    	
			    }


			    @Override
			    protected Void doInBackground(Void... arg0) {
			    	
					// An already recycled bitmap is skipped, leaving isSaved false, which shows
					// the error toast.
					if( !display.isRecycled() ) {
						display = cropTransparentArea(display);
						file.getParentFile().mkdirs();
						try {

				FileOutputStream out = new FileOutputStream(file);
				try {
					// PNG is lossless, so the quality value 90 has no effect on the output.
					display.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
					isSaved = true;
					}catch(Exception e){
						e.printStackTrace();
						isSaved = false;
					} finally {
						try {
							out.close();
						} catch (Exception e) {
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
					isSaved = false;
				}
			}
			    	return null;
			    }

			    @Override
			    protected void onPostExecute(Void result) {

			    	mProgressDialog.dismiss();

				 	if(isSaved){
						Toast.makeText(PIPBlurActivity.this, R.string.grid_collage_sticker_facebook, Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(PIPBlurActivity.this, R.string.grid_collage_saved_error, Toast.LENGTH_LONG).show();
					}
					
					// The bitmap is recycled after the toast, since nothing else draws it once
					// saving ends.
					if(display != null){
						display.recycle();
						display = null;
					}
					
			    	super.onPostExecute(result);
			    }
			 }
	/**
	 * Inline picker whose view sits inside colorRelative. onBackPressed checks it first.
	 */
	private ColorPicker colorDialog;
	private RelativeLayout item;
	private View mView;

	/**
	 * Creates a picker with the saved colour and the last brush properties in bean, which stays
	 * null until a brush is picked. Its view is added to colorRelative, and the container is
	 * clickable while it shows. OK saves the colour through PreferenceUtil.
	 */
	public void showColorPickerDialog() {
		colorDialog = new ColorPicker(this, PreferenceUtil.getColor(this), true,new ColorPicker.OnAmbilWarnaListener() {
			@Override
			public void onOk(ColorPicker dialog, int color) {
				PreferenceUtil.setColor(PIPBlurActivity.this, color);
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
	/**
	 * Gives the chosen brush to the view and copies its colour, width, radius, alpha and style
	 * into a new PropertyBean. The next showColorPickerDialog passes that bean on.
	 */
	@Override
	public void onBrushSelected(Object drawingobj) {
		if( drawingobj != null ) {
			view.setDrawingObject(drawingobj);
			mDrawingObject = (Drawing)drawingobj;
			int mColor = mDrawingObject.getColor();
			int mStrokeWidth = mDrawingObject.getStrokeWidth();
			int mRadius = (int)mDrawingObject.getRadius();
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
		private Drawing mDrawingObject;
		private PropertyBean bean;




		/**
		 * Hands the parsed paths to the view and maps the frame's add-button coordinates to screen
		 * points. For each point j, it appends the point of every path i that contains point j. If
		 * point 0 lies in path 1 and point 1 in path 0, the order becomes [p1, p0]. The view then
		 * switches frames, and the existing images are moved over.
		 */
		private void loadPathList() {
			view.setPathList(com.obrerex.svgparser.SvgToPath.mListPath);
			float[][] frameResource = Constant.getAddButtonForSVGPath(resourceID);
			ArrayList<PointF> pointList = new ArrayList<PointF>();
			if(frameResource != null){
				for (int x = 0; x < frameResource.length; x++) {
					float posX = frameResource[x][0];
					float posY = frameResource[x][1];
					pointList.add(view.mapPoints(point, posX, posY));
				}
			}
			mAddListSequence = new ArrayList<PointF>();
			for (int j = 0; j < pointList.size(); j++) {
				// The path index runs up to the point count, so mListPath needs at least as many
				// paths as the frame has button points.
				for (int i = 0; i < pointList.size(); i++) {
					Region r = new Region();
					RectF rectF = new RectF();
					com.obrerex.svgparser.SvgToPath.mListPath.get(i).computeBounds(rectF, true);
					r.setPath(com.obrerex.svgparser.SvgToPath.mListPath.get(i), new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
					if(r.contains((int) pointList.get(j).x, (int) pointList.get(j).y)) {
						mAddListSequence.add(pointList.get(i));
					}
				}
			}
			view.setAddButtonList(mAddListSequence);

			view.changeFrame(resourceID);
			copyFrameImages();
		}

	/**
	 * Starts from mBorderColor. OK stores the pick and pushes it to the view, and cancel leaves
	 * both unchanged.
	 */
	public void openColorPickerDialog() {

		final ColorPickerDialog colorDialog = new ColorPickerDialog(this, mBorderColor);
		colorDialog.setTitle("Pick a Color!");
		colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBorderColor = colorDialog.getColor();
				view.setBorderColor(mBorderColor);
			}
		});
		colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		colorDialog.show();

	}
	/**
	 * Each progress change, including those during a drag, goes straight to view.setBorderSize.
	 */
	private void initBorderSizeSeekbar() {
		SeekBar sb = (SeekBar) findViewById(R.id.sb_border_size);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				view.setBorderSize(progress);
			}
		});

	}

	/**
	 * INVISIBLE rather than GONE, so the hint keeps its space in the layout.
	 */
	public void onClickCloseHint(View v) {
		mRlCollageInfo.setVisibility(View.INVISIBLE);
	}
	/**
	 * Copies the old object list, clears the view's cell photos, then refills the new paths in
	 * order. j counts filled paths and i counts old objects. With three photos and two paths, the
	 * first two fill paths 0 and 1, and the third is not re-created by this loop.
	 */
	private void copyFrameImages(){

		List<Object> mlistTemp = new ArrayList<Object>(view.getImages());
		int size = mlistTemp.size();
		view.removeBmpObjectList();
		if(com.obrerex.svgparser.SvgToPath.mListPath != null && com.obrerex.svgparser.SvgToPath.mListPath.size() > 0) {
			int j = 0;
			for (int i = 0; j < com.obrerex.svgparser.SvgToPath.mListPath.size() && size > i ; i++) {
				if(mlistTemp.get(i) instanceof ImageObjectPath){
					ImageObjectPath img = (ImageObjectPath)mlistTemp.get(i);
					Resources res = getResources();
					if (img.isBmp()) {

						Bitmap mbitmap = img.getBitmap();
						ImageObjectPath img1 = new ImageObjectPath(mbitmap, res);
						img1.setUrl(img.getUrl());
						RectF r = new RectF();
						com.obrerex.svgparser.SvgToPath.mListPath.get(j).computeBounds(r, true);
							  // Same cover scaling as lenghtyTask, now against the new frame's
							  // path j.
							  float scaleX = r.width() / mbitmap.getWidth();
							  if (mbitmap.getHeight() * scaleX < r.height()) {
								  scaleX = r.height() / mbitmap.getHeight();
							  }
							  img1.setScaleX(scaleX);
							  img1.setScaleY(scaleX);
							  img1.setBorder(false);
							  img1.setBmp(true);
						view.init(img1);
						view.loadImages(getBaseContext(), r, com.obrerex.svgparser.SvgToPath.mListPath.get(j));
						view.removeButton(j);
						j++;
					}
				}
			}
		}
		view.invalidate();

		// Stickers and text images are re-created from their bitmaps at the view's centre, not at
		// their previous positions.
		for (int i = 0; i < size; i++) {

			if(mlistTemp.get(i) instanceof ImageObjectPath){
				ImageObjectPath img = (ImageObjectPath)mlistTemp.get(i);

				if( img.isSticker() ) {

					Resources res = getResources();
					img = new ImageObjectPath(img.getBitmap(), res);
					view.init(img);
					img.setClipping(false);
					img.setSticker(true);
					view.loadImages(this, true, new int[]{view.getWidth() / 2, view.getHeight() / 2});
					view.invalidate();


				}
			else if( img.isText() ) {

				Resources res = getResources();
				img = new ImageObjectPath(img.getBitmap(), res);
				view.init(img);
				img.setClipping(false);
				img.setText(true);
				view.loadImages(this, true, new int[]{view.getWidth() / 2, view.getHeight() / 2});
				view.invalidate();


			}
		}
	}
}
	 /**
	  * Reloads the frame for mPosition. The static path list is cleared on the UI thread first.
	  * The SVG is parsed and its regions prepared for the screen size in the background.
	  * loadPathList then rebuilds cells and buttons on the UI thread.
	  */
	 private class ChangeFrameTask extends AsyncTask<Void, Void, Void> {
		 @Override
		protected void onPreExecute() {
			com.obrerex.svgparser.SvgToPath.mListPath.clear();
			if( processDialog == null ) {
				processDialog = new ProcessProgressDialog(PIPBlurActivity.this);
			}
			super.onPreExecute();
		}

		 @Override
		protected Void doInBackground(Void... params) {
			 // The resource name is looked up from SVG_FRAME_ARRAY and resolved back to an id as a
			 // drawable in this package.
			 int rid = getResources().getIdentifier(getResources().getResourceName(Constant.SVG_FRAME_ARRAY[mPosition]), "drawable", getPackageName());
			 Log.d("CollageMaker",">>>Res Id: " +rid);
			 SvgUtil.readSvg(PIPBlurActivity.this, rid);
			 loader.preparePathRegion(point.x, point.y);
			return null;
		}

		 @Override
		protected void onPostExecute(Void result) {
			// loadPathList must run here, after readSvg has filled mListPath, because it reads
			// that list right away.
			loadPathList();
			if( processDialog != null ) {
				processDialog.dismissDialog();
				processDialog = null;
			}
			super.onPostExecute(result);
		}
	}
}
