/*
 * Hosts a collage editor built around FreeGridsView. A grid template (resource id from the "frame"
 * extra, changeable from the style menu) is turned into per-frame rectangles and screen paths
 * using the Constant tables, and the user fills frames with gallery photos and adds stickers, text
 * images, freehand strokes, textures and borders. Bottom-bar clicks go through onClick. View
 * callbacks (add-button taps, double taps) start child activities whose results return through
 * onActivityResult, which decodes bitmaps and hands ImageObjectPath objects to the view. Shared
 * state includes the 1-based choice, resourceID, mPathInfoList, the mScaleX/mScaleY ratios that
 * mapPoints stores, and CurrentObject, tempPointInfo and mOutputFilePath for the edit flow.
 */
package com.obrerex.photogridbuilder.freegrids;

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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dorvetor.photoframe.R;
import com.obrerex.drawonphotolib.ColorPicker;
import com.obrerex.drawonphotolib.bean.PropertyBean;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import com.obrerex.drawonphotolib.brushstyles.BrushPropertyListener;
import com.obrerex.drawonphotolib.genericbrushstyles.DashBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.Drawing;
import com.dorvetor.photoframe.activities.TextActivity;
import com.obrerex.photogridbuilder.bean.Constant;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivity;
import com.obrerex.fotogrids.utility.EffectSelectListener;
import com.obrerex.fotogrids.utility.UtilUIEffectMenu;
import com.obrerex.photogridbuilder.path.CustomTouchPath;
import com.obrerex.photogridbuilder.path.ImageObjectPath;
import com.obrerex.photogridbuilder.path.Stickers;
import com.obrerex.photogridbuilder.path.TextObject;
import com.obrerex.photogridbuilder.util.BitmapUtil;
import com.obrerex.photogridbuilder.facebookcover.utility.FontUtils;
import com.obrerex.photogridbuilder.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FreeGridsActivity extends Activity implements View.OnClickListener, FreeGridsView.TapListener,
        FreeGridsView.ClickListener, EffectSelectListener, BrushPropertyListener {
    /**
     * Request code for GalleryActivity; its result is routed in onActivityResult into the frame
     * numbered by choice.
     */
    public static final int REQUEST_GALLERY_IMAGE = 100;
    /**
     * Request code whose result reloads the bitmap at mOutputFilePath into the object equal to
     * CurrentObject.
     */
    protected static final int REQUEST_CUT_PHOTO = 10;
    /**
     * Request code whose result rebuilds the double-tapped photo through
     * lenghtyTaskAfteEffectApplied.
     */
    private static final int ACTION_REQUEST_EFFECTS = 200;
    private static final String TAG = "KM";
    private static final String LOG_TAG = "KM";
    /**
     * Effects folder under Constant.EFFECTS; onCreate creates it when it is absent.
     */
    private static File mFolder;
    Context mContext;
    boolean isBottom = true;
    private FreeGridsView view;    ///< main view holding frames, images and stickers
    private LinearLayout mLlFreeGridStyle;    ///< 网格类型
    private View mViewFreeGridsStyle;   ///< Free grids 菜单
    private View mViewBorderStyle;   ///< border 菜单

    private LinearLayout mLayoutTools;  ///< bottom tool menu
    View layouttopBarFreeHand;  ///< drawing menu
    private LinearLayout containerTextures;
    private View layoutTextures;    ///< texture menu
    private ImageView imageViewShowToolSDialog;
    /**
     * Add-button image, decoded at raw pixel size in onCreate and given to view.addButtons for
     * every empty frame.
     */
    private Bitmap bg_btn;
    private View mView;
    private RelativeLayout item;
    /**
     * Display size in pixels (x = width, y = height). It is the reference for mapping template
     * coordinates in mapPoints and getStickers, and photo decoding is bounded to half of it.
     */
    private Point point;
    /**
     * Set by the double-tap edit and cut options, then read in onActivityResult. It must be an
     * ImageObjectPath when an effects result arrives, because that branch casts it.
     */
    private Object CurrentObject; ///< Bitmap Object , Whose dialog will get diplay
    /**
     * Template id for the current grid. Zero means no "frame" extra was given, so onCreate sets no
     * template bitmap. It is replaced whenever a grid style tile is tapped, and every Constant
     * table lookup uses it.
     */
    private int resourceID;
    /**
     * Slide-in color panel built by showColorPickerDialog. onBackPressed checks its visibility
     * before any other panel.
     */
    private ColorPicker colorDialog;
    private View mLayoutStickers;   ///< sticker container
    private LinearLayout containerSticker;  ///< Sticker Layout
    private ImageView imageViewsticker;

    /**
     * Touch point of the double tap that opened the edit option. lenghtyTaskAfteEffectApplied
     * tests it against the old photo's path, and it is cleared after the effects result is
     * handled, so that method must not run without a fresh double tap.
     */
    private CustomTouchPath.PointInfo tempPointInfo;
    /**
     * File the editor or cutter writes to. It is either a new file in a timestamped Edit_ or
     * CutPaste_ folder under Constant.TEMP, or the current image url when the user chooses to keep
     * editing the same file.
     */
    private String mOutputFilePath;
    /**
     * 1-based index of the frame whose add button was tapped; every use subtracts one to index
     * mPathInfoList and the template tables.
     */
    private int choice;
    private Drawing mDrawingObject;
    /**
     * Image paths returned from a picker, either the "image_list" extra or the serialized "list"
     * for request code 0. BackgroungTask reads it on a worker thread.
     */
    ArrayList<String> demo;

    private RelativeLayout mRlCollageInfo;        ///< hint container
    /**
     * Progress dialog shown by BackgroungTask while picked images are loaded.
     */
    ProgressDialog pd = null;

    // 贴纸类相关字段
    private final int REQUEST_ADD_STICKER = 130;
    ///< for add sticker
    private final int REQUEST_ADD_TEXT = 149;
    ///< for add text
    private float mScaleX;
    /**
     * Ratios of drawable screen area to template bitmap size, written only by mapPoints.
     * findFrameIndex and loadPathList read the values from the most recent mapPoints call, so a
     * mapPoints call must come before they are used.
     */
    private float mScaleY;
    /**
     * Texture chosen in the texture menu; the tile click handler updates it along with the view
     * texture.
     */
    protected int selectedTextureResId;   ///< choice of texture
    /**
     * Selects which preference key the color dialog reads and writes: true uses "color_2", false
     * uses "color_1" and also recolors the brush.
     */
    private boolean isTextColorClicked;
    /**
     * Border color shown first in openColorPickerDialog and pushed to the view when the user
     * confirms.
     */
    protected int mBorderColor = Color.WHITE;

    /**
     * One entry per frame of the current template, in the same order as the add buttons and
     * template tables, so index i always names frame i. It is rebuilt by loadPathList and set to
     * null by refreshGrid between grid changes.
     */
    private ArrayList<PathInfo> mPathInfoList;  ///< path information list
    /**
     * Brush settings copied from the last brush picked in onBrushSelected and passed to each new
     * ColorPicker. It stays null until a brush is picked.
     */
    private PropertyBean bean;
    /**
     * Non-cancelable dialog shown by SaveOutputAsynchTask for the whole save, so the user cannot
     * interact while the file is written.
     */
    private ProgressDialog mProgressDialog;
    /**
     * activity launch
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_grids);

        mContext = this;
        // Created once here and reused by every save task. Making it non-cancelable keeps it up
        // until onPostExecute dismisses it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Saving Image...");
        mProgressDialog.setCancelable(false);

        // Both working folders are created up front. TEMP holds the Edit_ and CutPaste_ folders of
        // the edit flow and is deleted recursively when the activity finishes through
        // onBackPressed.
        mFolder = new File(Constant.EFFECTS);
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        File mOutputFolder = new File(Constant.TEMP);
        if (!mOutputFolder.exists()) {
            mOutputFolder.mkdirs();
        }
        resourceID = 0;
        // Reads the template id. Without the "frame" key resourceID stays 0 and the template
        // tables are looked up with 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("frame")) {
            resourceID = bundle.getInt("frame");
        }

        // The activity receives taps on add buttons (onClickListener) and double taps on objects
        // (onDoubleTapListener) from the view.
        view = (FreeGridsView) findViewById(R.id.sticker);
        view.setOnTapListener(this);
        view.setOnButtonClickListener(this);

        mLayoutTools = (LinearLayout) findViewById(R.id.layoutBottomBar);
        layoutTextures = findViewById(R.id.teture_option);
        containerTextures = (LinearLayout) findViewById(R.id.containerTexturesFreeForm);
        imageViewShowToolSDialog = (ImageView) findViewById(R.id.imageViewShowToolSDialog);
        // The toggle that opens the bottom tools bar starts visible; every panel that closes shows
        // it again.
        imageViewShowToolSDialog.setVisibility(View.VISIBLE);

        mLlFreeGridStyle = (LinearLayout) findViewById(R.id.ll_container_free_grid_style);

        mViewFreeGridsStyle = findViewById(R.id.layout_grid_type);
        mViewBorderStyle = findViewById(R.id.layout_border_style);

        mRlCollageInfo = (RelativeLayout) findViewById(R.id.rl_collage_info);

        // 设置贴纸
        containerSticker = (LinearLayout) findViewById(R.id.linearLayout_sticker);
        mLayoutStickers = findViewById(R.id.sticker_option);    // 贴纸菜单
        imageViewsticker = (ImageView) findViewById(R.id.imageViewSticker2);
        // Menus are filled with their tiles before they are hidden below, so later opens only
        // change visibility.
        addStickers();
        initBorderSizeSeekbar();
        addTextureLayout();
        addGridsStyle();

        // Texture and grid-style panels start hidden. onBackPressed and the Done button rely on
        // isShown to decide which panel to close.
        layoutTextures.setVisibility(View.GONE);
        mViewFreeGridsStyle.setVisibility(View.GONE);
        layouttopBarFreeHand = findViewById(R.id.layouttopBarFreeHand);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // The display size has to be known before loadPathList and any photo decode, since both
        // scale from it.
        point = getDisplaySize(wm.getDefaultDisplay());
        // Decoded with density scaling off, so the button bitmap keeps its raw pixel size.
        bg_btn = getBitmap(R.drawable.btn_grid_add_phot_normal, false);

        // When a frame id was passed, a template bitmap is decoded with density scaling and set on
        // the view before the texture is built from it.
        if(resourceID != 0) {
            view.setBitmap(getBitmap(R.drawable.gridtemplate_two_photo_1, true));
            view.invalidate();
        }
        // doSomeTricks reads view.getBitmap() for size and mask, so the view must already hold a
        // bitmap at this point. The starting texture is drawn at random from
        // Constant.textures_resources.
        view.setTexture(doSomeTricks(getRandom(Constant.textures_resources)));
        // Places one add button per frame of the template, positioned against the display size.
        view.addButtons(resourceID, bg_btn, point);
        view.invalidate();

        // Builds mPathInfoList and the view's path list. Running it after the view has its bitmap
        // matters, because mapPoints divides by that bitmap's size.
        loadPathList();

        pd = new ProgressDialog(this);
        pd.setTitle("Please Wait!");
        pd.setCancelable(false);
        pd.setMessage("Creating Collage");

        // Default brush for freehand mode: a dash brush with width and radius 15, and color and
        // alpha from the stored preference color.
        DashBrush dashBrush = new DashBrush();
        dashBrush.setColor(PreferenceUtil.getColor(this));
        dashBrush.setStrokeWidth(15);
        dashBrush.setRadius(15);
        dashBrush.setBrushType(BrushPreset.ID_DASH);
        dashBrush.setAlpha(Color.alpha(PreferenceUtil.getColor(this)));

        view.setDrawingObject(dashBrush);
        view.invalidate();
    }

    private void addStickers() {
        // Fills the sticker strip with the Stickers.STICKERS drawables; a tap calls back
        // onStickerSelect on this activity.
        UtilUIEffectMenu.loadEffects(this, (LinearLayout) findViewById(R.id.linearLayout_sticker), this, Stickers.STICKERS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is consumed here and handed to onBackPressed, which closes panels one by one
            // and deletes the TEMP folder before finishing.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * select random texture
     *
     * @param array texture resource ids
     * @return random texture resource id
     */
    public static int getRandom(int[] array) {
        // Picks an index uniformly in 0..length-1. An empty array makes Random.nextInt throw
        // IllegalArgumentException.
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }

    /**
     * deliver screen size
     *
     * @param display
     * @return screen point
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        // Display.getSize is tried first. When the method is missing on older platform levels, the
        // deprecated getWidth and getHeight fill the point instead.
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Saves the image in the background.
     *
     * @param display The Bitmap drawn.
     */
    private void saveOutput(Bitmap display) throws FileNotFoundException {
        // Returns as soon as the task is queued. The declared FileNotFoundException is never
        // thrown here, because the task handles its own write errors and reports them with a
        // toast.
        new SaveOutputAsynchTask(display).execute();
    }

    /**
     * Get the current date as the file name
     *
     * @return
     */
    public static String getCurrentImageName() {
        // Builds a 14-digit local timestamp (year through seconds) followed by ".png"; the save
        // task uses it as the output file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return new StringBuilder(String.valueOf(sdf.format(new Date()))).append(".png").toString();
    }

    // 点击镜框中的添加按钮后，关闭菜单并打开选图界面
    @Override
    public void onClickListener(int layout, int choice) {
        // choice has to be stored before the gallery opens, because lenghtyTask reads it when the
        // picked image returns. Freehand mode and open panels are turned off so the next touches
        // move objects instead of drawing.
        this.choice = choice;
        layouttopBarFreeHand.setVisibility(View.GONE);
        layoutTextures.setVisibility(View.GONE);
        mViewFreeGridsStyle.setVisibility(View.GONE);
        imageViewShowToolSDialog.setVisibility(View.VISIBLE);
        view.setFreHandDrawMode(false);
        openCustomGallery(); // 打开选图界面
    }

    /**
     * open gallery to select image
     */
    private void openCustomGallery() {
        // The result arrives in onActivityResult under REQUEST_GALLERY_IMAGE.
        startActivityForResult(new Intent(this, GalleryActivity.class), REQUEST_GALLERY_IMAGE);
    }

    /**
     * Image select after open gallery callback function
     *
     * @param requestCode request id
     * @param resultCode  return status id
     * @param data        data if select image
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only OK results are routed. Any other result sets this activity's own result to canceled
        // but does not finish it, and no state such as mOutputFilePath is cleared.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_GALLERY_IMAGE:
                    // 将选好的图片放入所选镜框
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // A single-image pick returns "original_image_path". Otherwise the first
                        // entry of "image_list" is used, and further entries are ignored for frame
                        // filling.
                        String resulPath = data.getStringExtra("original_image_path");
                        if (resulPath == null) {
                            demo = data.getStringArrayListExtra("image_list");
                            if (demo != null) {
                                resulPath = demo.get(0);
                            } else {
                                resulPath = null;
                            }
                        }

                        if (resulPath != null) {
                            // Decoding runs in an anonymous task so a progress dialog covers the
                            // wait; the task keeps the path so it can be stored on the new object.
                            new AsyncTask<String, Integer, Bitmap>() {
                                ProgressDialog pdDialog;
                                String picturePath;

                                @Override
                                protected void onPreExecute() {
                                    pdDialog = new ProgressDialog(FreeGridsActivity.this);
                                    pdDialog.setMessage("Loading picture in frame");
                                    pdDialog.setCancelable(false);
                                    pdDialog.show();
                                }

                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    // The bitmap is decoded off the UI thread. It is placed and
                                    // redrawn in onPostExecute on the UI thread, after the
                                    // dialog closes. Photos are decoded bounded to half the
                                    // display size, which keeps memory per frame down.
                                    picturePath = params[0];
                                    return BitmapUtil.getBitmap(FreeGridsActivity.this, params[0], point.x / 2, point.y / 2);
                                }

                                @Override
                                protected void onPostExecute(Bitmap result) {
                                    pdDialog.dismiss();
                                    // Runs on the UI thread after decoding. It places the bitmap
                                    // into frame choice and removes that frame's add button.
                                    lenghtyTask(picturePath, result);
                                    view.invalidate();
                                }
                            }.execute(resulPath);
                        }
                    }
                    break;
                case 0:
                    // Request code 0 carries a serialized path list under "list"; BackgroungTask
                    // loads every entry as a bordered, unclipped image.
                    demo = (ArrayList<String>) data.getSerializableExtra("list");
                    new BackgroungTask().execute();
                    break;
                case REQUEST_CUT_PHOTO:
                    // Reloads the cut result from mOutputFilePath at half display size. The object
                    // equal to CurrentObject gets the new bitmap with clipping, border and
                    // first-load turned off, and it is given the new url so later edits start from
                    // the cut file. Any failure is only logged.
                    try {
                        int w = point.x / 2;
                        int h = point.y / 2;
                        Bitmap mbitmap1 = BitmapUtil.getBitmap(this, mOutputFilePath, w, h);

                        Iterator<Object> pathIt = view.getImages().iterator();
                        while (pathIt.hasNext()) {
                            Object path = pathIt.next();
                            if (path.equals(CurrentObject)) {
                                ((ImageObjectPath) path).setBitmap(mbitmap1);
                                ((ImageObjectPath) path).setClipping(false);
                                ((ImageObjectPath) path).setBorder(false);
                                ((ImageObjectPath) path).setFirstLoad(false);
                                ((ImageObjectPath) path).load(getResources());
                                ((ImageObjectPath) path).setUrl(mOutputFilePath);
                            }
                        }
                        view.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_ADD_STICKER:
                    // 添加选中的贴纸，多个
                    ArrayList<String> stickerPath = data.getStringArrayListExtra("StickerpathList");
                    Log.e("DEV", "REQUEST_ADD_STICKER " + stickerPath);
                    loadStickers(stickerPath);
                    break;

                case REQUEST_ADD_TEXT:
                    // 添加文字生成的图片，单个
                    Log.e("DEV", "REQUEST_ADD_TEXT ");
                    if (resultCode == RESULT_OK && data != null) {
                        // The text screen returns a file path to an image of the rendered text,
                        // which is added as a text-marked object.
                        String textUrl = data.getStringExtra("EXTRA_TEXT");
                        if (textUrl != null) {
                            stickerSelect(textUrl);
                        }
                    }
                    break;
                case ACTION_REQUEST_EFFECTS:    // 编辑效果返回
                    // mIsEditClicked defaults to true when no extras come back. It only decides
                    // whether a warning is logged; the image is rebuilt either way.
                    boolean mIsEditClicked = true;
                    if (data != null) {
                        Bundle extra = data.getExtras();
                        if (extra != null) {
                            mIsEditClicked = extra.getBoolean("bitmapchanged");
                            extra = null;
                        }
                    }
                    if (!mIsEditClicked) {
                        Log.w(LOG_TAG, "User did not modify the image, but just clicked on 'Done' button");
                    }
                    int w = point.x / 2;
                    int h = point.y / 2;
                    // The old object's path is taken before lenghtyTaskAfteEffectApplied deletes
                    // that object. The cast fails with ClassCastException if CurrentObject is not
                    // an ImageObjectPath.
                    Path effectPath = ((ImageObjectPath) CurrentObject).getPath();

                    lenghtyTaskAfteEffectApplied(mOutputFilePath, effectPath, CurrentObject);
                    view.invalidate();
                    // Both are cleared so that a later effects or cut result cannot reuse this
                    // edit's file or touch point.
                    mOutputFilePath = null;
                    tempPointInfo = null;
                    break;
            }
        } else {
            setResult(RESULT_CANCELED);
        }

    }

    /**
     * Resolves the file path of a content URI.
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Asks the resolver only for the "_data" column and reads it from the first row. If
            // the resolver returns a null cursor, getColumnIndexOrThrow fails with
            // NullPointerException. The finally block closes the cursor on every path, including
            // exceptions.
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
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
     * 将选好的图片放入所选镜框
     * @param path
     */
    private void lenghtyTask(String path, Bitmap mbitmap) {

        // Requires choice >= 1 from the add-button callback. With no frame paths loaded the picked
        // bitmap is dropped without a message.
        if (mPathInfoList != null && mPathInfoList.size() > 0) {
            ImageObjectPath img = new ImageObjectPath(mbitmap, getResources());
            img.setOriginalRect(mPathInfoList.get(choice - 1).getFrameRect());
            img.setUrl(path);
            RectF r = new RectF();
            mPathInfoList.get(choice - 1).getPath().computeBounds(r, true);

            // Cover scaling: the width ratio is tried first and replaced by the height ratio if
            // the scaled height would fall short. Frame bounds 400x300 and bitmap 800x400 give 0.5
            // (height 200 < 300), so the factor becomes 300/400 = 0.75 and the image is 600x300,
            // filling the frame and overflowing its width.
            float factor = r.width() / (float) mbitmap.getWidth();
            float temp = mbitmap.getHeight() * factor;
            if (temp < r.height()) {
                factor = r.height() / (float) mbitmap.getHeight();
            }
            img.setScaleX(factor);
            img.setScaleY(factor);
            img.setBorder(false);
            img.setBmp(true);
            // view.init must come before loadImages, which receives the frame's screen bounds and
            // clip path. removeButton then hides that frame's add button so it is not drawn over
            // the photo.
            view.init(img);
            view.loadImages(getBaseContext(), r, mPathInfoList.get(choice - 1).getPath());
            view.removeButton(choice - 1);
        }
    }

    /**
     * 编辑完成后，用编辑后的图片替换镜框中的原图
     * @param path
     * @param effectPath
     * @param CurrentObject
     */
    private void lenghtyTaskAfteEffectApplied(String path, Path effectPath, Object CurrentObject) {
        // Rebuilds the edited photo in the frame that holds the old photo: the frame rectangle
        // comes from the template tables, and the bounds come from the old photo's path.
        float[][] points = Constant.getAddButtonForRect(resourceID);
        float[][][] pathList = Constant.getPathForRectLayout(resourceID);
        // Picks the template frame whose add-button centre lies inside the old photo's path,
        // falling back to choice - 1.
        int frame = findFrameIndex(effectPath, points);

        float x = points[frame][0];
        float y = points[frame][1];
        float width = points[frame][2];
        float height = points[frame][3];

        // Template entries store a centre and a size. For example, centre (200, 150) and size
        // 100x60 give the rectangle (150, 120)-(250, 180).
        RectF rect = new RectF(x - (width / 2), y - (height / 2), x + (width / 2), y + (height / 2));
        Bitmap mbitmap = BitmapUtil.getBitmap(this, path, point.x / 2, point.y / 2);
        // Besides mapping the frame rectangle to screen space, this refreshes mScaleX and mScaleY.
        RectF mappedRect = mapPoints(point, rect);

        float[][] list = pathList[choice - 1];

        // The region is the old path clipped to its own integer bounds, so contains() checks real
        // path membership and not just the bounding box.
        Region r = new Region();
        RectF rectF = new RectF();
        effectPath.computeBounds(rectF, true);
        r.setPath(effectPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // Each pass tests the same saved double-tap point. When it lies inside the old path, the
        // old object is replaced and the loop stops; tempPointInfo must be non-null here.
        for (int i = 0; i < points.length; i++) {
            int xval = (int) tempPointInfo.getX();
            int yval = (int) tempPointInfo.getY();
            if (r.contains(xval, yval)) {
                Resources resource = getResources();
                // CurrentObject here is the parameter, which hides the field, so assigning the new
                // object below leaves the field pointing at the deleted one.
                view.delete(CurrentObject);
                CurrentObject = new ImageObjectPath(mbitmap, resource);
                ((ImageObjectPath) CurrentObject).setOriginalRect(rect);
                ((ImageObjectPath) CurrentObject).setUrl(path);
                ((ImageObjectPath) CurrentObject).setBorder(false);
                view.init((ImageObjectPath) CurrentObject);
                // The same cover-scale rule as lenghtyTask, but measured against the old path's
                // bounds rather than the template frame.
                float f = rectF.width() / mbitmap.getWidth();
                if (mbitmap.getHeight() * f < rectF.height()) {
                    f = rectF.height() / mbitmap.getHeight();
                }
                ((ImageObjectPath) CurrentObject).setScaleX(f);
                ((ImageObjectPath) CurrentObject).setScaleY(f);
                ((ImageObjectPath) CurrentObject).setBmp(true);
                // The new image is given the template rectangle mapped to screen space and the old
                // clip path, so it lands in the same frame shape.
                view.loadImages(getBaseContext(), mappedRect, effectPath);
                break;
            }
        }
    }

    /**
     * onClick handler
     *
     * @param v The view triggered by the onclick event.
     */
    @Override
    public void onClick(View v) {
        Animation animation = null;
        switch (v.getId()) {
            // Save
            case R.id.imageViewSave:
                // Save closes every panel before rendering so that no menu state affects the view
                // while it is drawn.
                mLayoutTools.setVisibility(View.GONE);
                imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                layouttopBarFreeHand.setVisibility(View.GONE);
                layoutTextures.setVisibility(View.GONE);
                mViewFreeGridsStyle.setVisibility(View.GONE);

                ArrayList<Object> list = view.getImages();
                if (list.size() > 0) {       // 至少添加了一个对象
                    // Freehand is switched off, and isSaveClicked is held true only while
                    // getFinalBitmap draws the view, so the view can render differently for
                    // export; it is reset before the async save starts.
                    view.setFreHandDrawMode(false);

                    view.isSaveClicked = true;
                    Bitmap bitmap1 = getFinalBitmap();
                    view.isSaveClicked = false;
                    try {
                        saveOutput(bitmap1);
                     } catch (FileNotFoundException e) {
                        Toast.makeText(this, R.string.grid_collage_saved_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Nothing is saved while the view holds no objects; a toast explains instead.
                    Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.imageViewShowToolSDialog:
                // Toggles the tools bar with a slide animation. Visibility is changed first, then
                // the animation plays on the view.
                if (mLayoutTools.isShown()) {
                    mLayoutTools.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    mLayoutTools.startAnimation(animation);
                    animation = null;
                } else {
                    mLayoutTools.setVisibility(View.VISIBLE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim);
                    mLayoutTools.startAnimation(animation);
                    animation = null;
                }
                break;
            case R.id.iv_free_grids_style:
                // Opening the grid-style menu hides every other panel and the tools toggle.
                // enableClickListener makes the tiles visible again after an earlier Done hid them
                // through disableClickListener.
                layoutTextures.setVisibility(View.GONE);
                mLayoutTools.setVisibility(View.GONE);
                imageViewShowToolSDialog.setVisibility(View.GONE);
                view.setFreHandDrawMode(false);
                layouttopBarFreeHand.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim);
                mViewFreeGridsStyle.startAnimation(animation);
                animation = null;
                mViewFreeGridsStyle.setVisibility(View.VISIBLE);
                enableClickListener(mLlFreeGridStyle);
                break;
            case R.id.iv_border:
                // Same opening sequence as the grid-style menu, for the border size and color
                // panel.
                layoutTextures.setVisibility(View.GONE);
                mLayoutTools.setVisibility(View.GONE);
                imageViewShowToolSDialog.setVisibility(View.GONE);
                view.setFreHandDrawMode(false);
                layouttopBarFreeHand.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim);
                mViewBorderStyle.startAnimation(animation);
                animation = null;
                mViewBorderStyle.setVisibility(View.VISIBLE);
                enableClickListener(mViewBorderStyle);
                break;
            case R.id.imageViewAddText: // 添加文字
                mLayoutTools.setVisibility(View.GONE);
                imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                layouttopBarFreeHand.setVisibility(View.GONE);
                layoutTextures.setVisibility(View.GONE);
                mViewFreeGridsStyle.setVisibility(View.GONE);
                view.setFreHandDrawMode(false);

                // The text screen gets a random texture id and a flag saying no list item is
                // selected; its result is a file path handled under REQUEST_ADD_TEXT.
                Intent tIntent = new Intent(this, TextActivity.class);
                tIntent.putExtra("IS_LIST_ITEM_SELECTED", false);
                tIntent.putExtra("selectedTextureResId", getRandom(Constant.textures_resources));
                startActivityForResult(tIntent, REQUEST_ADD_TEXT);
                break;
            case R.id.imageViewDrawFreehand:
                layoutTextures.setVisibility(View.GONE);
                mViewFreeGridsStyle.setVisibility(View.GONE);

                // Toggles the freehand bar. Opening it also opens the color picker panel, and
                // freehand mode is then set from the bar's visibility after the toggle, so closing
                // the bar always ends drawing.
                if (layouttopBarFreeHand.isShown()) {
                    layouttopBarFreeHand.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    layouttopBarFreeHand.startAnimation(animation);
                } else {
                    mLayoutTools.setVisibility(View.GONE);
                    imageViewShowToolSDialog.setVisibility(View.GONE);
                    showColorPickerDialog();
                    layouttopBarFreeHand.setVisibility(View.VISIBLE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim);
                    layouttopBarFreeHand.startAnimation(animation);
                }

                view.setFreHandDrawMode(layouttopBarFreeHand.getVisibility() == View.VISIBLE);
                break;
            case R.id.imageViewTexture:
                mLayoutTools.setVisibility(View.GONE);
                imageViewShowToolSDialog.setVisibility(View.GONE);
                view.setFreHandDrawMode(false);
                layouttopBarFreeHand.setVisibility(View.GONE);
                mViewFreeGridsStyle.setVisibility(View.GONE);

                // The texture strip's children are made visible again before the panel is shown,
                // because the texture Done path hides them.
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim);
                layoutTextures.startAnimation(animation);
                enableClickListener(containerTextures);
                layoutTextures.setVisibility(View.VISIBLE);
                break;
            case R.id.image_view_edit:
                view.setFreHandDrawMode(false);
                layouttopBarFreeHand.setVisibility(View.GONE);
                // When the panel closes, GONE is set only in onAnimationEnd so the slide-down
                // stays visible; when it opens, visibility changes at once.
                if (layoutTextures.isShown()) {
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            layoutTextures.setVisibility(View.GONE);
                        }
                    });
                    layoutTextures.startAnimation(animation);
                } else {
                    layoutTextures.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
                    layoutTextures.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imageViewTextureDone:
                // One Done button serves three panels. Only the first visible one in the order
                // textures, grid style, stickers is closed, and its tiles are hidden as the
                // animation starts.
                if (layoutTextures.isShown()) {
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            disableClickListener(containerTextures);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            layoutTextures.setVisibility(View.GONE);
                        }
                    });
                    layoutTextures.startAnimation(animation);
                    imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                    view.setFreHandDrawMode(false);
                } else if (mViewFreeGridsStyle.isShown()) {
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            disableClickListener(mLlFreeGridStyle);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mViewFreeGridsStyle.setVisibility(View.GONE);
                        }
                    });
                    mViewFreeGridsStyle.startAnimation(animation);
                    imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                    view.setFreHandDrawMode(false);
                } else if(mLayoutStickers.isShown()) {
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    animation.setAnimationListener(new StickerButonDone());
                    mLayoutStickers.startAnimation(animation);
                    imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                    view.setFreHandDrawMode(false);
                }
                break;
            case R.id.imageViewBrushSize:
                // Brush size and color both switch freehand mode on before opening a picker, so
                // strokes follow the new settings.
                view.setFreHandDrawMode(true);
                showColorPickerDialog();
                break;
            case R.id.imageViewColorbtn:
                view.setFreHandDrawMode(true);
                // Clearing the flag sends the choice to the "color_1" key and to the brush color.
                isTextColorClicked = false;
                onClickColorPickerDialog();
                break;
            case R.id.imageViewUndoClick:
                view.setFreHandDrawMode(true);
                // Undo and redo act on the view's freehand strokes, with drawing mode forced on
                // first.
                view.onClickUndo();
                break;
            case R.id.imageViewRedoClick:
                view.setFreHandDrawMode(true);
                view.onClickRedo();
                break;
            case R.id.imageViewDoneClick:
                // Leaves freehand mode and hides the drawing bar; the stroke history stays in the
                // view.
                imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                view.setFreHandDrawMode(false);
                if (layouttopBarFreeHand.isShown()) {
                    layouttopBarFreeHand.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_border_color:
                openColorPickerDialog();
                break;
            case R.id.iv_border_done:
                // Closes the border panel like the other Done handlers: its children are hidden at
                // animation start, and the panel itself at the end.
                if (mViewBorderStyle.isShown()) {
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            disableClickListener(mViewBorderStyle);
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {
                            mViewBorderStyle.setVisibility(View.GONE);
                        }
                    });
                    mViewBorderStyle.startAnimation(animation);
                    imageViewShowToolSDialog.setVisibility(View.VISIBLE);
                    view.setFreHandDrawMode(false);
                }
                break;
            //贴纸编辑方法
            case R.id.imageViewSticker2:
                // The sticker menu hides every other panel, and its tiles are made visible again
                // because StickerButonDone hides them when the menu closes.
                view.setFreHandDrawMode(false);
                mLayoutTools.setVisibility(View.GONE);
                imageViewShowToolSDialog.setVisibility(View.GONE);
                layouttopBarFreeHand.setVisibility(View.GONE);
                layoutTextures.setVisibility(View.GONE);
                mViewFreeGridsStyle.setVisibility(View.GONE);

                mLayoutStickers.setVisibility(View.VISIBLE);

                mLayoutStickers.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
                enableClickListener(containerSticker);
                break;
        }

    }

    /**
     * color dialog for text color
     */
    public void onClickColorPickerDialog() {

        // The dialog starts from the stored color for the chosen key. A missing key gives -1,
        // which as an ARGB int is opaque white.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int defaultColor = 0;
        if (isTextColorClicked)
            defaultColor = prefs.getInt("color_2", -1);
        else
            defaultColor = prefs.getInt("color_1", -1);

        final ColorPickerDialog colorDialog = new ColorPickerDialog(this, defaultColor);

        colorDialog.setTitle("Pick a Color!");
        // OK stores the picked color under the key chosen by isTextColorClicked, and only the
        // "color_1" branch also recolors the brush. Cancel changes nothing.
        colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isTextColorClicked) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("color_2", colorDialog.getColor());
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("color_1", colorDialog.getColor());
                            editor.commit();
                            view.setDrawColor(colorDialog.getColor());
                        }
                    }
                });

        colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        colorDialog.show();
    }

    /**
     * convert hex color to string
     *
     * @param color
     * @return After conversion of string color
     */
    private String colorToHexString(int color) {
        // Masking with 0xFFFFFFFF leaves the int unchanged. %06X pads to at least six hex digits,
        // so alpha appears when it is non-zero: -1 gives "#FFFFFFFF", while 0x00FF00 gives
        // "#00FF00".
        return String.format("#%06X", color & 0xFFFFFFFF);
    }

    /**
     * Composes the collage with its images and texts.
     *
     * @return composed image
     */
    public Bitmap getStickers() {
        // Draws onto a mutable ARGB copy of the template bitmap, so the view's own bitmap is never
        // changed.
        Bitmap temp = view.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        ArrayList<Object> paths = view.getImages();
        // Text objects are collected first so they can be drawn last, above the template and
        // texture.
        ArrayList<Object> textPath = new ArrayList<Object>();
        int count = paths.size();
        for (int i = 0; i < count; i++) {
            Object path = paths.get(i);
            if (path instanceof ImageObjectPath) {
            } else if (path instanceof TextObject) {
                textPath.add(path);
            }
        }
        paths = null;
        Paint paint = null;
        Bitmap bitmap = null;
        Float values = 0f;
        float minX = 0, minY = 0, maxX = 0, maxY = 0, w = point.x, h = point.y;
        String text = "";
        boolean border = false;
        boolean clipping = false;
        RectF original = null;
        int frameBorder = 0;
        Canvas mCanvas = new Canvas(temp);

        int ih = temp.getHeight();
        int iw = temp.getWidth();

        // The drawable area is the display minus the left and top gaps counted on both sides. The
        // scales are the inverse of mapPoints: with a display width of 1080, gapRect.left of 40
        // and a bitmap width of 500, cw = 1000 and scaleX = 0.5, so screen x 540 maps to (540 -
        // 40) * 0.5 = 250.
        int ch = (int) (h - (2 * view.gapRect.top));
        int cw = (int) (w - (2 * view.gapRect.left));
        float scaleY = (ih * 1f) / (ch * 1f);
        float scaleX = (iw * 1f) / (cw * 1f);
        Bitmap frame = view.getFrame();

        Rect dstr = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        // The frame bitmap is stretched to the full output first, so every image is drawn above
        // it.
        if (frame != null) {
            mCanvas.drawBitmap(frame, null, dstr, null);
        }

        Iterator<Object> pathIt = view.getImages().iterator();
        while (pathIt.hasNext()) {
            Object path = pathIt.next();
            // Every per-object value is reset so a non-photo object cannot reuse the previous
            // photo's bitmap, angle or bounds. frameBorder is the exception: it keeps the last
            // photo's value.
            paint = null;
            bitmap = null;
            values = 0f;
            minX = 0;
            minY = 0;
            maxX = 0;
            maxY = 0;
            text = "";
            border = false;
            clipping = false;
            original = null;

            if (path instanceof ImageObjectPath) {
                paint = ((ImageObjectPath) path).getPaint();
                bitmap = ((ImageObjectPath) path).getBitmap();
                clipping = ((ImageObjectPath) path).isClipping();
                original = ((ImageObjectPath) path).getOriginalRect();
                values = ((ImageObjectPath) path).getAngle();
                frameBorder = ((ImageObjectPath) path).borderSize;
                minX = ((ImageObjectPath) path).getMinX();
                maxX = ((ImageObjectPath) path).getMaxX();
                maxY = ((ImageObjectPath) path).getMaxY();
                minY = ((ImageObjectPath) path).getMinY();
                border = ((ImageObjectPath) path).isBorder();
            }

            if (!(path instanceof TextObject)) {
                if (path instanceof ImageObjectPath) {
                    paint = ((ImageObjectPath) path).getPaint();
                    bitmap = ((ImageObjectPath) path).getBitmap();
                    values = ((ImageObjectPath) path).getAngle();
                    minX = ((ImageObjectPath) path).getMinX();
                    maxX = ((ImageObjectPath) path).getMaxX();
                    maxY = ((ImageObjectPath) path).getMaxY();
                    minY = ((ImageObjectPath) path).getMinY();
                    border = ((ImageObjectPath) path).isBorder();
                }

                // Screen bounds are moved into the drawable area and scaled into template bitmap
                // space. The max edges subtract the right and bottom gaps.
                minX = minX - view.gapRect.left;
                maxX = maxX - view.gapRect.right;
                minY = minY - view.gapRect.top;
                maxY = maxY - view.gapRect.bottom;
                minX = minX * (scaleX * 1.f) * 1.f;
                maxX = maxX * (scaleX * 1.f) * 1.f;
                minY = minY * (scaleY * 1.f) * 1.f;
                maxY = maxY * (scaleY * 1.f) * 1.f;

                RectF rect = new RectF(minX, minY, maxX, maxY);

                mCanvas.save();
                float cx = (maxX + minX) / 2;
                float cy = (maxY + minY) / 2;
                // Clipping uses the object's original frame rectangle without scaling, and the
                // clip is applied before rotation, so it stays axis-aligned.
                if (clipping) {
                    mCanvas.clipRect(original);
                }

                // Rotates about the object's centre. The stored angle is in radians and is
                // converted to degrees; for example, PI/2 becomes 90.
                mCanvas.translate(cx, cy);
                mCanvas.rotate(values * 180 / (float) Math.PI);
                mCanvas.translate(-cx, -cy);
                // The border is a white rectangle drawn frameBorder pixels beyond each edge,
                // underneath the bitmap that follows. This changes the object's own Paint color.
                if (border) {
                    paint.setColor(Color.WHITE);
                    mCanvas.drawRect(
                            new Rect((int) (rect.left) - frameBorder, (int) (rect.top) - frameBorder,
                                    (int) (rect.right) + frameBorder, (int) (rect.bottom) + frameBorder),
                            paint);

                }
                // Objects without a bitmap fall back to drawText with the empty string reset
                // above.
                if (bitmap != null) {
                    mCanvas.drawBitmap(bitmap, null, rect, paint);
                } else {
                    mCanvas.drawText(text, minX, minY, paint);
                }

                mCanvas.restore();
            }
        }
        // The template bitmap goes on top of the photos, so they show only where it is
        // transparent; the texture is then laid over the whole output.
        mCanvas.drawBitmap(view.getBitmap(), 0, 0, null);

        Bitmap texture = view.getTexture();
        if (texture != null) {
            mCanvas.drawBitmap(texture, null, dstr, null);
        }
        texture = null;
        pathIt = textPath.iterator();
        while (pathIt.hasNext()) {
            Object path = pathIt.next();
            values = 0f;
            minX = 0;
            minY = 0;
            maxX = 0;
            maxY = 0;
            text = "";
            TextObject obj = null;
            // textPath holds only TextObject entries, so obj is always set before its color and
            // font are read.
            if (path instanceof TextObject) {
                obj = ((TextObject) path);
                values = obj.getAngle();
                minX = obj.getMinX();
                maxX = obj.getMaxX();
                maxY = obj.getMaxY();
                minY = obj.getMinY();
                text = obj.text;
            }

            minX = minX - view.gapRect.left;
            maxX = maxX - view.gapRect.right;
            minY = minY - view.gapRect.top;
            maxY = maxY - view.gapRect.bottom;
            minX = minX * (scaleX * 1.f) * 1.f;
            maxX = maxX * (scaleX * 1.f) * 1.f;
            minY = minY * (scaleY * 1.f) * 1.f;
            maxY = maxY * (scaleY * 1.f) * 1.f;

            mCanvas.save();
            float cx = (maxX + minX) / 2;
            float cy = (maxY + minY) / 2;

            mCanvas.translate(cx, cy);
            mCanvas.rotate(values * 180 / (float) Math.PI);
            mCanvas.translate(-cx, -cy);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(obj.color);
            Typeface font = FontUtils.getTypeface(getBaseContext(), obj.getFont());
            textPaint.setTypeface(font);
            Log.v(TAG, "Font :" + obj.getPaint().getTextSize() + "");
            // Text is drawn at one third of the on-screen paint size, with a small black shadow,
            // and its baseline sits on the scaled bottom edge.
            textPaint.setTextSize(obj.getPaint().getTextSize() / 3);
            textPaint.setShadowLayer(2, 0, 1, Color.BLACK);
            Log.v(TAG, "Fonter :" + textPaint.getTextSize() + "");
            mCanvas.drawText(text, minX, maxY, textPaint);
            mCanvas.restore();
        }
        return temp;
    }

    private Bitmap getFinalBitmap() {
        // Renders the view at its current laid-out size. Before layout the width or height is 0
        // and Bitmap.createBitmap throws IllegalArgumentException.
        int h = view.getHeight(), w = view.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * crop extra space
     *
     * @param source Bitmap from the mainView.
     * @return cropped Bitmap.
     */
    private Bitmap cropTransparentArea(Bitmap source){
        // Scans every pixel and keeps the bounds of any pixel whose ARGB value is non-zero. Only
        // fully transparent black counts as empty. Example: non-zero pixels at (10,5) and (20,8)
        // give a crop starting at (10,5) that is 11 wide and 4 high. The cost is one getPixel call
        // per pixel.
        int  mminx   =source.getWidth();
        int  mmaxx   =0;
        int  mminy   =source.getHeight();
        int  mmaxy   =0;
        int  pixel;
        for( int x = 0; x < source.getWidth(); x++){
            for( int y = 0; y < source.getHeight(); y++){
                if( ( pixel = source.getPixel( x,y))!=0){
                    if( mminy>y) mminy = y;
                    if( mmaxy<y) mmaxy = y;
                    if( mminx>x) mminx = x;
                    if( mmaxx<x) mmaxx = x;
                }
            }
        }
        int width = mmaxx-mminx + 1;
        int height = mmaxy -mminy + 1;
        // A fully transparent bitmap leaves min above max, and then the source is returned
        // uncropped.
        if(width > 0 && height > 0)
            source = Bitmap.createBitmap(source, mminx, mminy, width, height);
        return source;
    }


    /**
     * texture layout added
     */
    private void addTextureLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each tile gets id 1000 + index, so the click handler recovers its index as getId() -
        // 1000. This table comes from the freeform Constant class, not the one used for the random
        // texture in onCreate.
        for (int index = 0; index < com.obrerex.photogridbuilder.freeform.beans.Constant.textures_resources.length; index++) {
            RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.free_collage_layout_category, null);
            ll.setId(1000 + index);
            ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int drawableid = com.obrerex.photogridbuilder.freeform.beans.Constant.textures_resources[v.getId() - 1000];
                    selectedTextureResId = drawableid;
                    // The chosen texture is masked by the template bitmap before it is set, then
                    // the view redraws.
                    view.setTexture(doSomeTricks(drawableid));
                    view.invalidate();
                }
            });

            ImageView imageViewTemp = (ImageView) ll.findViewById(R.id.imageViewCategoryIcon);
            imageViewTemp.setImageResource(com.obrerex.photogridbuilder.freeform.beans.Constant.textures_resources[index]);
            containerTextures.addView(ll);
        }

    }

    /**
     * Grids style
     */
    private void addGridsStyle() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Grid tiles use the same 1000 + index id scheme, read back in the click handler.
        for (int i = 0 ; i < Constant.array_free_grids_shapes.length; i ++) {
            RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.free_collage_layout_category, null);
            ll.setId(1000 + i);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: the old path list is cleared, new frame paths are built for
                    // the new id, the view switches frame, and then copyFrameImages moves the
                    // existing photos into the new frames, reading the fresh mPathInfoList.
                    resourceID = Constant.array_free_grids_shapes[v.getId() - 1000];

                    refreshGrid();
                    loadPathList();
                    view.changeFrame(resourceID);
                    copyFrameImages();
                }
            });
            ImageView imageViewTemp = (ImageView) ll.findViewById(R.id.imageViewCategoryIcon);
            imageViewTemp.setImageResource(Constant.array_free_grids_shapes[i]);
            mLlFreeGridStyle.addView(ll);
        }

    }

    /**
     * It generates texture
     *
     * @param resid : resource id of texture
     * @return created bitmap with resource id
     */
    protected Bitmap doSomeTricks(int resid) {

        // The view must already hold a template bitmap, since its width and height size the
        // result.
        Bitmap path = view.getBitmap();
        Rect mImageBounds = new Rect(0, 0, path.getWidth(), path.getHeight());
        BitmapDrawable tile = (BitmapDrawable) getResources().getDrawable(resid);
        // The tile repeats across the template's full size. Drawing the template with DST_IN then
        // keeps the texture only where the template is opaque, scaled by the template's alpha, so
        // the texture takes the template's shape.
        tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Bitmap image = Bitmap.createBitmap(mImageBounds.width(), mImageBounds.height(), Bitmap.Config.ARGB_8888);
        Canvas mFogOfWarCanvas = new Canvas(image);
        tile.setBounds(mImageBounds);
        tile.draw(mFogOfWarCanvas);

        if (mFogOfWarCanvas != null) {
            if (path != null) {
                Paint paintj = new Paint();
                paintj.setDither(true);
                paintj.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mFogOfWarCanvas.drawBitmap(path, null, mImageBounds, paintj);
                path = null;
            }
        }
        return image;
    }

    /**
     * Bitmap generate in drawable resource file.
     *
     * @param resourceID Drawable resource id
     * @return Bitmap of resource id.
     */
    private Bitmap getBitmap(int resourceID, boolean iscroped) {
        Bitmap bitmap = null;
        try {
            // RGB_565 has no alpha channel. iscroped turns density scaling on, and false decodes
            // at the drawable's pixel size.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            if (iscroped)
                opts.inScaled = true;
            else
                opts.inScaled = false;
            // A decode failure or any exception gives null, which callers receive without a
            // message.
            return BitmapFactory.decodeResource(getResources(), resourceID, opts);

        } catch (Exception e) {
            Log.v("KM", "Error Getting Bitmap ", e);
        }
        return bitmap;
    }

    /*
     * Shows the options for a double-tapped object.
     */
    @Override
    public void onDoubleTapListener(final Object img, final CustomTouchPath.PointInfo pointinfo, int count) {
        // Photo frames (non-sticker ImageObjectPath objects) get the full R.array.Options list: 0
        // edit, 1 remove, 2 cut. Stickers, texts and other objects get R.array.Options1, where 0
        // deletes.
        if (img != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Choose your option");
            if (img instanceof ImageObjectPath && !((ImageObjectPath) img).isSticker()) {
                final Path imgPath = ((ImageObjectPath) img).getPath();
                alertDialogBuilder.setItems(getResources().getStringArray(R.array.Options),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File fileOrignialCheck;
                                if (which == 0) {
                                    // The touch point and object are saved for onActivityResult,
                                    // which uses them once the edited image comes back.
                                    tempPointInfo = pointinfo;
                                    CurrentObject = img;
                                    fileOrignialCheck = new File(((ImageObjectPath) CurrentObject).getUrl());
                                    // If the image already lives in an existing Edit_ or CutPaste_
                                    // folder that has files, the user is asked whether to edit it
                                    // further or to start from its original. An empty folder goes
                                    // straight to the editor.
                                    if ((fileOrignialCheck.getParent().contains("Edit_") || fileOrignialCheck.getParent()
                                            .contains("CutPaste_"))
                                            && fileOrignialCheck.getParentFile().exists()) {
                                        if (fileOrignialCheck.getParentFile().list().length > 0) {
                                            askForEditConfirmation();
                                        } else {
                                            startFeather(((ImageObjectPath) img).getUrl());
                                        }
                                    } else {
                                        // Otherwise a new target is chosen under
                                        // TEMP/Edit_<millis>/<millis>.png and stored in
                                        // mOutputFilePath before the editor input is set to the
                                        // current url.
                                        File mfileObj = new File(Constant.TEMP + File.separator
                                                + "Edit_" + System.currentTimeMillis() + File.separator
                                                + System.currentTimeMillis() + ".png");
                                        if (mfileObj != null)
                                            mOutputFilePath = mfileObj.getAbsolutePath();
                                        fileOrignialCheck = new File(((ImageObjectPath) CurrentObject).getUrl());
                                        if ((fileOrignialCheck.getParent().contains("Edit_") || fileOrignialCheck.getParent()
                                                .contains("CutPaste_"))
                                                && fileOrignialCheck.getParentFile().exists()) {
                                            if (fileOrignialCheck.getParentFile().list().length > 1) {
                                                File originalfile = checkforOriginalandSave(((ImageObjectPath) CurrentObject).getUrl());
                                                if (originalfile != null) {
                                                    File mFile = mfileObj.getParentFile();
                                                    if (!mFile.exists()) {
                                                        mFile.mkdir();
                                                    }
                                                    copyFile(originalfile, new File(mfileObj.getParentFile()
                                                            + File.separator + "image_original.png"));
                                                }
                                            }
                                        }
                                        startFeather(((ImageObjectPath) img).getUrl());
                                    }
                                } else if (which == 1) {
                                    // Remove deletes the object and then re-adds the add button of
                                    // the frame whose mapped centre lies in the object's path,
                                    // captured before the dialog opened.
                                    view.delete(img);
                                    if (img instanceof ImageObjectPath) {
                                        lenghtyAddTask(pointinfo, imgPath);
                                    }
                                    view.invalidate();
                                } else if (which == 2) {
                                    // Cut follows the same folder rules as edit, using a CutPaste_
                                    // prefix; an existing non-empty CutPaste_ folder leads to
                                    // askForPasteConfirmation.
                                    fileOrignialCheck = null;
                                    CurrentObject = img;
                                    fileOrignialCheck = new File(((ImageObjectPath) CurrentObject).getUrl());
                                    if (fileOrignialCheck.getParent().contains("CutPaste_")
                                            && fileOrignialCheck.getParentFile().exists()) {
                                        if (fileOrignialCheck.getParentFile().list().length > 0) {
                                            askForPasteConfirmation();
                                        } else {
                                            ((ImageObjectPath) img).getUrl();
                                        }
                                    } else {
                                        File mfileObj = new File(Constant.TEMP + File.separator
                                                + "CutPaste_" + System.currentTimeMillis() + File.separator
                                                + System.currentTimeMillis() + ".png");
                                        if (mfileObj != null)
                                            mOutputFilePath = mfileObj.getAbsolutePath();

                                        fileOrignialCheck = new File(((ImageObjectPath) CurrentObject).getUrl());
                                        if (fileOrignialCheck.getParent().contains("Edit_")
                                                && fileOrignialCheck.getParentFile().exists()) {
                                            if (fileOrignialCheck.getParentFile().list().length > 1) {
                                                File originalfile = checkforOriginalandSave(((ImageObjectPath) CurrentObject).getUrl());
                                                if (originalfile != null) {
                                                    File mFile = mfileObj.getParentFile();
                                                    if (!mFile.exists()) {
                                                        mFile.mkdir();
                                                    }
                                                    copyFile(originalfile, new File(mfileObj.getParentFile()
                                                            + File.separator + "image_original.png"));
                                                }
                                            }
                                        }
                                        String temp = ((ImageObjectPath) img).getUrl();
                                    }
                                }
                            }
                        });
            } else {
                alertDialogBuilder.setItems(R.array.Options1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            view.delete(img);
                            view.invalidate();
                        }
                    }
                });
            }
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * This function is used to copyFile in SDCard
     *
     * @param iFile
     * @param oFile
     */
    private void copyFile(File iFile, File oFile) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        // Copies the whole source file with one channel transfer. A missing source does nothing,
        // and any exception is swallowed without a report.
        if (iFile.exists()) {
            try {
                inChannel = new FileInputStream(iFile).getChannel();
                outChannel = new FileOutputStream(oFile).getChannel();
                if (outChannel != null && inChannel != null)
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            } catch (Exception exp) {

            }

        }
    }

    /****
     * Check for original image is there in Temp Folder
     *
     * @param path
     */
    private File checkforOriginalandSave(String path) {
        // Returns the first file in the image's folder whose name contains "image_original", or
        // null. File.listFiles gives no ordering guarantee, so with several matches the one chosen
        // is not fixed.
        if (new File(path).getParentFile().exists()) {
            File[] list = new File(path).getParentFile().listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].getName().contains("image_original"))
                    return list[i].getAbsoluteFile();
            }
            return null;
        } else {
            return null;
        }
    }

    private void askForPasteConfirmation() {
        // Both options leave mOutputFilePath at the current image url, so the cut output
        // overwrites the file in place.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setTitle("Choose your Cut Option");
        alertDialogBuilder
                .setItems(
                        getResources().getStringArray(R.array.CutpasteEdited),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == 0) {
                                    mOutputFilePath = ((ImageObjectPath) CurrentObject)
                                            .getUrl();
                                } else {
                                    File originalfile = null;
                                    String temp = "", originalurl = "";
                                    temp = ((ImageObjectPath) CurrentObject)
                                            .getUrl();
                                    originalfile = new File(new File(temp)
                                            .getParent());
                                    if (originalfile.exists()) {
                                        String[] list = originalfile.list();
                                        if (list.length > 0) {
                                            for (int i = 0; i < list.length; i++) {
                                                if (list[i]
                                                        .contains("image_original")) {
                                                    originalurl = list[i];
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    mOutputFilePath = temp;
                                }
                            }
                        });

        alertDialogBuilder.show();
    }

    private void askForEditConfirmation() {
        // Option 0 edits the current file in place, with input and output the same path. Any other
        // option feeds the folder's image_original file to the editor and writes to the current
        // url. If no such file exists, originalurl stays empty and the input becomes the folder
        // path with a trailing separator.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Choose your Edit Option");
        alertDialogBuilder.setItems(getResources().getStringArray(R.array.EditOptoin),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            String path = ((ImageObjectPath) CurrentObject).getUrl();
                            mOutputFilePath = path;
                            startFeather(path);
                        } else {
                            File originalfile = null;
                            String temp = "", originalurl = "";
                            temp = ((ImageObjectPath) CurrentObject).getUrl();
                            originalfile = new File(new File(temp).getParent());
                            if (originalfile.exists()) {
                                String[] list = originalfile.list();
                                if (list.length > 0) {
                                    for (int i = 0; i < list.length; i++) {
                                        if (list[i].contains("image_original")) {
                                            originalurl = list[i];
                                            break;
                                        }
                                    }
                                }
                            }
                            String path1 = temp;
                            mOutputFilePath = path1;
                            startFeather(originalfile.getAbsolutePath() + File.separator + originalurl);
                        }
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Index of the frame whose add-button centre lies inside the given path, or choice - 1.
     */
    private int findFrameIndex(Path path, float[][] points) {
        // Tests each add-button centre, mapped by the stored mScaleX/mScaleY and the gap offsets,
        // against the path region. With scale 2 and gap.left 40, a centre x of 100 lands at 240.
        // It falls back to choice - 1 when no centre lies inside.
        Region r = new Region();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        r.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        for (int i = 0; i < points.length; i++) {
            if (r.contains((int) ((points[i][0] * mScaleX) + view.gapRect.left), (int) ((points[i][1] * mScaleY) + view.gapRect.top))) {
                return i;
            }
        }
        return choice - 1;
    }

    /*****
     * Re-adds the add button of the frame that contains the given path
     *
     * @param pointinfo
     * @param path
     */
    private void lenghtyAddTask(CustomTouchPath.PointInfo pointinfo, Path path) {
        float[][] array = Constant.getAddButtonForRect(resourceID);
        Region r = new Region();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        r.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // mapPoints runs on every pass and refreshes mScaleX/mScaleY before the containment test.
        // The first frame whose mapped centre falls inside the path gets its button back; if none
        // matches, no button is re-added.
        for (int i = 0; i < array.length; i++) {
            float locX = array[i][0];
            float locY = array[i][1];
            float totalWidth = array[i][2];
            float totalHeight = array[i][3];
            RectF rect = new RectF(locX - (totalWidth / 2), locY - (totalHeight / 2), locX + (totalWidth / 2),
                    locY + (totalHeight / 2));

            // updates mScaleX and mScaleY
            RectF r1 = mapPoints(point, rect);
            if (r.contains((int) ((locX * mScaleX) + view.gapRect.left), (int) ((locY * mScaleY) + view.gapRect.top))) {
                view.addButton(i);
                break;
            }
        }
    }

    /**
     * start feather
     *
     * @param fromFile input path
     */
    private void startFeather(String fromFile) {
        // Packs the editor input path and the save target mOutputFilePath into intent extras.
        // mOutputFilePath must already be set, because it is read here.
        Intent intent = new Intent();
        intent.putExtra("isFreeFlow", false);
        intent.putExtra("inputpath", fromFile);
        intent.putExtra("savepath", mOutputFilePath);
    }

    /**
     * map screen point to view point
     *
     * @param point screen point of touch
     * @param rect  framespoints
     * @return path point
     */
    public RectF mapPoints(Point point, RectF rect) {
        float scaleY;
        float scaleX;
        RectF r = new RectF();
        Bitmap bitmap = view.getBitmap();
        // Besides mapping the rectangle, this stores the scales in mScaleX/mScaleY for later path
        // building and hit tests. Example: display 1080x1920, gap left 40 and top 60, bitmap
        // 500x800 give cw = 1000, ch = 1800, scaleX = 2 and scaleY = 2.25, so a left edge of 100
        // maps to 240.
        float w = point.x, h = point.y;
        int ih = bitmap.getHeight();    // 贴图的Heigth
        int iw = bitmap.getWidth();     // 贴图的Width

        int ch = (int) (h - (2 * view.gapRect.top));    // 画出可画图区域的高度
        int cw = (int) (w - (2 * view.gapRect.left));   // 画出可画图区域的宽度

        scaleY = (ch * 1f / ih * 1f);   // 可画图区域的高除以贴图的高
        scaleX = (cw * 1f / iw * 1f);   // 可画图区域的宽除以贴图的宽
        mScaleX = scaleX;
        mScaleY = scaleY;
        float minX = 0, minY = 0, maxX = 0, maxY = 0;

        minX = rect.left;
        maxX = rect.right;
        minY = rect.top;
        maxY = rect.bottom;
        minX = (float) ((minX * scaleX) + view.gapRect.left);   // 可画图区域的宽除以贴图的宽 * 贴图的左边位置 + gapRect.left
        // The max edges add the right and bottom gaps, where the min edges add the left and top
        // gaps.
        maxX = (float) ((maxX * scaleX) + view.gapRect.right);
        minY = (float) ((minY * scaleY) + view.gapRect.top);    // 可画图区域的高除以贴图的高 * 贴图的顶边位置 + gapRect.top
        maxY = (float) ((maxY * scaleY) + view.gapRect.bottom);
        r.set(minX, minY, maxX, maxY);
        return r;

    }

    /**
     * Adds the selected sticker to the view.
     */
    @Override
    public void onStickerSelect(int drawable) {
        // Decoded with density scaling, made unclipped and marked as a sticker, then placed at the
        // centre of the template bitmap's coordinates.
        Bitmap stickers = BitmapFactory.decodeResource(getResources(), drawable);
        ImageObjectPath img = new ImageObjectPath(stickers, getResources());
        view.init(img);
        img.setClipping(false);
        img.setSticker(true);
        view.loadImages(this, true, new int[]{view.getBitmap().getWidth() / 2, view.getBitmap().getHeight() / 2});
        view.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one layer, in this order: color panel, freehand bar, textures,
        // grid style, tools bar, border panel. Only when nothing is open is the TEMP folder
        // deleted and the activity finished. item and mView were set when the color panel was
        // shown.
        if(colorDialog != null && colorDialog.isViewVisible()) {
            item.removeView(mView);
            item.setClickable(false);
            colorDialog.setViewInvisible();
        } else if(layouttopBarFreeHand.isShown()) {
            view.setFreHandDrawMode(false);
            layouttopBarFreeHand.setVisibility(View.GONE);
            imageViewShowToolSDialog.setVisibility(View.VISIBLE);
        } else if(layoutTextures.isShown()) {
            layoutTextures.setVisibility(View.GONE);
            imageViewShowToolSDialog.setVisibility(View.VISIBLE);
        } else if(mViewFreeGridsStyle.isShown()) {
            mViewFreeGridsStyle.setVisibility(View.GONE);
            imageViewShowToolSDialog.setVisibility(View.VISIBLE);
        } else if(mLayoutTools.isShown()) {
            mLayoutTools.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
            mLayoutTools.startAnimation(animation);
            imageViewShowToolSDialog.setVisibility(View.VISIBLE);
        } else if(mViewBorderStyle.isShown()) {
            mViewBorderStyle.setVisibility(View.GONE);
            imageViewShowToolSDialog.setVisibility(View.VISIBLE);
        } else {
            deleteRecursive(new File(Constant.TEMP));
            finish();
        }
    }

    /**
     * delete tmp folder content
     * @param fileOrDirectory
     */
    void deleteRecursive(File fileOrDirectory) {
        // Depth-first delete: children go before their directory, because File.delete fails on a
        // non-empty directory. listFiles returns null on an I/O error, which this loop does not
        // handle.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * selected sticker paths
     *
     * @param target :path of sticker
     */
    private void loadStickers(ArrayList<String> target) {
        if (target != null) {
            // Each uri is loaded synchronously on the calling UI thread. Images that fail to load
            // are skipped, and each loaded sticker is centred by subtracting half its size from
            // the view centre. The view redraws once after the loop.
            ImageLoader imageLoader = ImageLoader.getInstance();
            Bitmap mStickerBitmap = null;
            for (int i = 0; i < target.size(); i++) {
                mStickerBitmap = imageLoader.loadImageSync(target.get(i));
                if (mStickerBitmap != null) {
                    ImageObjectPath img = new ImageObjectPath(mStickerBitmap, getResources());
                    view.init(img);
                    img.setSticker(true);
                    img.setClipping(false);
                    view.loadImages(this, true, new int[]{view.getWidth() / 2 - (mStickerBitmap.getWidth() / 2), view.getHeight() / 2
                            - (mStickerBitmap.getHeight() / 2)});
                }
            }

            view.invalidate();
        }
    }

    /**
     * Selcted fpath path image move to bitmapview
     *
     * @param fpath
     */
    private void stickerSelect(String fpath) {
        Log.e("DEV", "stickerSelect " + fpath);
        // Decodes the text image at full size. Marking it as text rather than sticker lets
        // copyFrameImages re-add it as text after a grid change.
        Bitmap mStickerBitmap = BitmapFactory.decodeFile(fpath);

        if (mStickerBitmap != null) {
            ImageObjectPath img = new ImageObjectPath(mStickerBitmap, getResources());
            view.init(img);
            img.setClipping(false);
            img.setText(true);
            view.loadImages(this, true, new int[]{view.getWidth() / 2 - (mStickerBitmap.getWidth() / 2), view.getHeight() / 2
                    - (mStickerBitmap.getHeight() / 2)});
            view.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared ImageLoader disk and memory caches, so images loaded by this screen
        // are not kept after it closes.
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
        super.onDestroy();
    }

    public void showColorPickerDialog() {
        // A new picker is built on every call with the stored color and the current brush bean. OK
        // saves the color to preferences, and both buttons release the blocking container.
        colorDialog = new ColorPicker(this, PreferenceUtil.getColor(this), true,
                new ColorPicker.OnAmbilWarnaListener() {
                    public void onOk(ColorPicker dialog, int color) {
                        PreferenceUtil.setColor(FreeGridsActivity.this, color);
                        item.setClickable(false);
                    }

                    public void onCancel(ColorPicker dialog) {
                        item.setClickable(false);
                    }
                }, this, bean);

        if(colorDialog.isViewVisible()) {
            colorDialog.setViewInvisible();
        } else {
            // The picker's view is added to the colorRelative container, which is made clickable
            // while it is shown; onBackPressed removes the same view from it.
            mView = colorDialog.show();
            item = (RelativeLayout) findViewById(R.id.colorRelative);
            item.addView(mView);
            colorDialog.setViewVisible();
            item.setClickable(true);
        }
    }

    @Override
    public void onBrushSelected(Object drawingobj) {
        // The brush is passed to the view first, then its properties are copied into bean so the
        // next color picker opens with them. The cast assumes every selected object is a Drawing.
        if (drawingobj != null) {
            view.setDrawingObject(drawingobj);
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
     * load path list
     */
    private void loadPathList() {
        // For each frame i, the centre-and-size entry becomes a template rectangle and a screen
        // rectangle. The polygon vertices in pathList[i] become a screen path. points must have at
        // least as many rows as pathList.
        mPathInfoList = new ArrayList<>();
        float[][] points = Constant.getAddButtonForRect(resourceID);
        float[][][] pathList = Constant.getPathForRectLayout(resourceID);
        for (int i = 0; i < pathList.length; i++) {
            PathInfo pathInfo = new PathInfo();
            boolean moveTo = true;
            float x = points[i][0];
            float y = points[i][1];
            float width = points[i][2];
            float height = points[i][3];
            RectF rect = new RectF(x - (width / 2), y - (height / 2), x + (width / 2), y + (height / 2));

            pathInfo.setFrameRect(rect);
            pathInfo.setPointRect(mapPoints(point, rect));
            float[][] list = pathList[i];
            Path path = new Path();
            for (int j = 0; j < list.length; j++) {
                // Only the first vertex starts the shape with moveTo; every later vertex adds a
                // lineTo. The path is not closed explicitly. Each vertex is scaled by the
                // mScaleX/mScaleY that the mapPoints call above stored and shifted by the left and
                // top gaps.
                if (moveTo) {
                    if (moveTo == true) {
                        moveTo = false;
                    } else {
                        moveTo = true;
                    }
                    path.moveTo((float) ((list[j][0] * mScaleX) + view.gapRect.left),
                            (float) ((list[j][1] * mScaleY) + view.gapRect.top));
                } else {
                    path.lineTo((float) ((list[j][0] * mScaleX) + view.gapRect.left),
                            (float) ((list[j][1] * mScaleY) + view.gapRect.top));
                }
            }

            pathInfo.setPath(path);
            mPathInfoList.add(pathInfo);
        }
        // The view receives the screen paths in frame order, matching mPathInfoList indexes.
        ArrayList<Path> newPathList = new ArrayList<>();
        for (int k = 0; k < mPathInfoList.size(); k++) {
            newPathList.add(k, mPathInfoList.get(k).getPath());
        }
        view.setPathList(newPathList);
    }

    /**
     * Clears the path list of the current grid.
     */
    private void refreshGrid() {
        // Dropping the list makes lenghtyTask and copyFrameImages skip frame placement until
        // loadPathList builds a new one.
        if (mPathInfoList != null) {
            mPathInfoList.clear();
            mPathInfoList = null;
        }
    }

    /**
     * Shows the border color picker.
     */
    public void openColorPickerDialog() {
        // The dialog opens on the current border color. OK stores the choice and applies it to the
        // view, and Cancel leaves both unchanged.
        final ColorPickerDialog colorDialog = new ColorPickerDialog(this, mBorderColor);

        colorDialog.setTitle("Pick a Color!");
        colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mBorderColor = colorDialog.getColor();
                        view.setBorderColor(mBorderColor);
                    }
                });

        colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        colorDialog.show();
    }

    /**
     * Seekbar initialization
     */
    private void initBorderSizeSeekbar() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.sb_border_size);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, from the user or from code, sets the border size directly
                // to the progress value.
                view.setBorderSize(progress);
            }
        });
    }

    public void onClickCloseHint(View view) {
        // INVISIBLE hides the hint but keeps its layout space. The parameter named view hides the
        // field of the same name inside this method.
        mRlCollageInfo.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the images into the frames of the newly selected grid,
     * then re-adds the stickers and texts.
     */
    private void copyFrameImages() {
        // The list is copied before removeBmpObjectList, so the old objects can still be read
        // after the view's list changes.
        List<Object> listImages = new ArrayList<>(view.getImages());
        int count = listImages.size();
        view.removeBmpObjectList();

        if (mPathInfoList != null && mPathInfoList.size() > 0) {
            int i = 0;
            int j = 0;
            // i walks the old objects and j walks the new frames. Only photo objects (isBmp) take
            // a frame, one each in order. Example: three photos and a two-frame grid place the
            // first two, and the third is not re-added here. With fewer photos than frames, the
            // remaining frames keep their add buttons.
            while (j < mPathInfoList.size() && count > i) {
                if (listImages.get(i) instanceof ImageObjectPath) {
                    ImageObjectPath image = (ImageObjectPath) listImages.get(i);
                    Resources res = getResources();

                    if (image.isBmp()) {
                        Bitmap mbitmap = image.getBitmap();

                        ImageObjectPath img = new ImageObjectPath(mbitmap, res);
                        img.setOriginalRect(mPathInfoList.get(j).getFrameRect());
                        img.setUrl(image.getUrl());
                        RectF r = new RectF();
                        mPathInfoList.get(j).getPath().computeBounds(r, true);

                        // The same cover-scale rule as lenghtyTask, applied to each new frame's
                        // path bounds.
                        float factor = r.width() / (float) mbitmap.getWidth();
                        float temp = mbitmap.getHeight() * factor;
                        if (temp < r.height()) {
                            factor = r.height() / (float) mbitmap.getHeight();
                        }
                        img.setScaleX(factor);
                        img.setScaleY(factor);
                        img.setBorder(false);
                        img.setBmp(true);
                        view.init(img);
                        view.loadImages(getBaseContext(), r, mPathInfoList.get(j).getPath());
                        view.removeButton(j);
                        j++;
                    }
                }
                i++;
            }
        }
        view.invalidate();

        // Stickers and texts are rebuilt as new objects, placed around the view centre rather than
        // at their earlier positions.
        for (int k = 0; k < count; k++) {
            if (listImages.get(k) instanceof ImageObjectPath) {
                ImageObjectPath imageObject = (ImageObjectPath) listImages.get(k);
                if (imageObject.isSticker()) {
                    ImageObjectPath img = new ImageObjectPath(imageObject.getBitmap(), getResources());
                    view.init(img);
                    img.setClipping(false);
                    img.setSticker(true);
                    view.loadImages(this, true, new int[]{view.getWidth() / 2,
                            view.getHeight() / 2});
                    view.invalidate();
                } else if (imageObject.isText()) {
                    ImageObjectPath img = new ImageObjectPath(imageObject.getBitmap(), getResources());
                    view.init(img);
                    img.setClipping(false);
                    img.setText(true);
                    view.loadImages(this, true, new int[]{view.getWidth() / 2,
                            view.getHeight() / 2});
                    view.invalidate();
                }
            }
        }
    }

    private void disableClickListener(View v) {
        // Hides the view and every descendant by recursion rather than removing click listeners.
        // The Done handlers call it when a panel starts closing.
        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup) v).getChildCount();
            for (int k = 0; k < childCount; k++) {
                disableClickListener(((ViewGroup) v).getChildAt(k));
            }
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    private void enableClickListener(View v) {
        // The reverse of disableClickListener: it makes the view and every descendant visible
        // again, so a panel opened after a Done shows its tiles.
        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup) v).getChildCount();
            for (int k = 0; k < childCount; k++) {
                enableClickListener(((ViewGroup) v).getChildAt(k));
            }
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the chosen images into the view.
     */
    class BackgroungTask extends AsyncTask<Void, Void, Integer>{

        @Override
        protected void onPreExecute() {
            // The shared dialog pd is shown on the UI thread before the background load starts.
            pd.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Each path is decoded within 300x300 and added as a bordered, unclipped object. A
            // failed decode still creates an object with a null bitmap. Any exception stops the
            // loop and returns 0, which makes onPostExecute show an error and finish. The view is
            // changed from this worker thread.
            if (demo != null) {
                try {
                    Bitmap mbitmap = null;
                    Resources res = getResources();
                    for (int j = 0; j < demo.size(); j++) {
                        mbitmap = null;
                        int w = 300;
                        int h = 300;
                        if (j < demo.size()) {
                            mbitmap = BitmapUtil.getBitmap(getBaseContext(), demo.get(j), w, h);
                        }
                        ImageObjectPath img = new ImageObjectPath(mbitmap, res);
                        img.setUrl(demo.get(j));
                        img.setClipping(false);
                        img.setBorder(true);
                        view.init(img);
                        view.loadImages(getBaseContext(), null, null);
                    }
                } catch (Exception e) {
                    Log.v("ERROR", e.toString());
                    return 0;
                }
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer isSuccess) {
            if(pd!= null)
                pd.dismiss();
            // 0 means the load threw; the screen closes after a short toast. Any other value just
            // redraws.
            if (isSuccess == 0) {
                Toast.makeText(FreeGridsActivity.this, R.string.unable_create_collage, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                view.invalidate();
            }
        }
    }

    /**
     * this task is for save output image
     */
    public class SaveOutputAsynchTask extends AsyncTask<Void, Void, Void> {

        // declaration and initial filePath
        String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.image_path) + File.separator + getCurrentImageName();

        /**
         * The path is fixed when the task is constructed on the UI thread: external storage, the
         * image_path folder string and a timestamped name.
         */
        File file = new File(filePath);

        Bitmap display;
        boolean isSaved = false;


        /**
         * @param bitmpap The Bitmap drawn.
         */
        public SaveOutputAsynchTask(Bitmap bitmpap) {
            display = bitmpap;
        }

        @Override
        protected void onPreExecute() {

            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A recycled bitmap is skipped, which leaves isSaved false and leads to the error
            // toast.
            if (!display.isRecycled()) {
                display = cropTransparentArea(display);

                // Transparent margins are trimmed before writing, and the parent folders are
                // created if missing. PNG is lossless, so the 90 quality value is ignored.
                file.getParentFile().mkdirs();
                FileOutputStream out;
                try {
                    out = new FileOutputStream(file);
                    try {
                        display.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                        out.close();
                        isSaved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isSaved = false;
                    } finally {
                        try {
                            out.close();
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSaved = false;
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed and the outcome reported. The bitmap held in display, which
            // is the cropped one when cropping made a new bitmap, is then recycled to free its
            // pixels.
            mProgressDialog.dismiss();
            if(isSaved)
                Toast.makeText(FreeGridsActivity.this, R.string.grid_collage_saved, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(FreeGridsActivity.this, R.string.grid_collage_saved_error, Toast.LENGTH_LONG).show();


            if(display != null) {
                display.recycle();
                display = null;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Hides the sticker menu when its closing animation ends.
     */
    class StickerButonDone implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // Hides the sticker tiles as the closing animation starts, and the menu itself when it
            // ends, so the slide-down stays visible; opening the menu makes the tiles visible
            // again.
            disableClickListener(containerSticker);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mLayoutStickers.setVisibility(View.GONE);
        }
    }
}
