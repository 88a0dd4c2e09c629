/*
 * Shows a grid of sticker categories and passes the stickers the user picks back to whatever
 * started this screen. The category list comes from the static Constant.mStickerCategoryList when
 * it is already filled. Otherwise it comes from an index JSON fetched by StickerDownloader, whose
 * onCategoryDownloaded stores the list there and builds the grid. Tapping a category starts
 * StickerSelectionActivity for result with request code 1001, and onActivityResult forwards its
 * StickerpathList unchanged. Network loss at any stage shows one reusable toast and closes the
 * screen.
 */
package com.obrerex.photogridbuilder.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.bean.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class StickerCategoryActivity extends Activity implements StickerDownloader.DownloadListener {
    /**
     * Intent extra key. When true, the screen locks to landscape, uses three grid columns and
     * forwards the flag to the selection screen.
     */
    public static final String IS_LANDSCAPE = "is_landscape";
    private GridView mGridStickersCategory;
    private GridStickersCategoryAdapter GridStickersCategoryAdapter;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private StickerDownloader mStickerDownloader;
    private Toast nwToast;
    private boolean isLandscape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isLandscape = getIntent().getBooleanExtra(IS_LANDSCAPE, false);
        // Orientation is locked from the extra rather than following device rotation.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setContentView(R.layout.activity_sticker_category);

        // Built once and reused by every network-failure path, so onStop can cancel whichever
        // showing is left.
        nwToast = getNwToast();

        mStickerDownloader = new StickerDownloader();

        // The static list survives across launches of this screen, so a filled cache skips the
        // download. A null or empty list triggers it.
        if (Constant.mStickerCategoryList != null && Constant.mStickerCategoryList.size() > 0) {
            fillCategory();
        } else {
            getCategoryData();
        }

    }

    /**
     * Its View parameter fits the signature Android needs for an XML onClick handler. It closes
     * the screen without setting a result.
     */
    public void onBackPress(View view) {
        finish();
    }


    private void getCategoryData() {

        // When offline, no request is made: the toast shows and the screen closes, leaving the
        // caller a cancelled result.
        if (isNetworkAvailable()) {
            // Download json
            mStickerDownloader.DownloadJson(this, this, "Index", "http://stickers.sample-host.example/v1/index.json");

        } else {
            nwToast.show();
            finish();
        }
    }

    @SuppressLint("ShowToast")
    private Toast getNwToast() {
        Toast nw = Toast.makeText(this, getString(R.string.msg_please_check_network_setting), Toast.LENGTH_LONG);
        nw.setGravity(Gravity.CENTER, 0, 0);
        return nw;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both checks are
        // needed.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    protected void onStop() {
        // Dismisses the shared toast when the activity stops.
        nwToast.cancel();
        super.onStop();
    }


    class CategoryItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

            // The position indexes the static list, which is the same list the adapter shows, so
            // the row and the item match.
            String filename = Constant.mStickerCategoryList.get(position).getCategoryName();
            // Base path plus file name, e.g. a base of .../cats/ and food.json give
            // .../cats/food.json.
            String jsonPath = Constant.mStickerCategoryList.get(position).getBasePath() + Constant.mStickerCategoryList.get(position).getJsonFileName();

            Intent intent = new Intent(StickerCategoryActivity.this, StickerSelectionActivity.class);
            intent.putExtra("filename", filename);
            intent.putExtra("jsonPath", jsonPath);
            intent.putExtra("islandscape", isLandscape);
            // Request code 1001 is the only one onActivityResult acts on.
            startActivityForResult(intent, 1001);
        }

    }

    /**
     * Passes every callback to SimpleImageLoadingListener unchanged.
     */
    class CategoryImageLoadingListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
// finish loading

            super.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    public class GridStickersCategoryAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;
        ArrayList<CategoryItem> mCategoryItemList;

        public GridStickersCategoryAdapter(Context context, ArrayList<CategoryItem> itemLists) {

            // Store the context
            mContext = context;

            // Create a new layout inflater
            mInflater = LayoutInflater.from(mContext);

            // The empty list made here is replaced on the next line, so the adapter shares the
            // caller's list object rather than holding a copy.
            mCategoryItemList = new ArrayList<CategoryItem>();
            mCategoryItemList = itemLists;

        }

        public int getCount() {
            return mCategoryItemList.size();
        }



        public long getItemId(int position) {
            return position;
        }

        // Create a new View for each item display
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused; only a new row is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sticker_row_category_item, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            TextView textstickername = (TextView) convertView.findViewById(R.id.textviewStickername);
            textstickername.setText(mCategoryItemList.get(position).getCategoryName());

            // Relies on imageLoader and options, which fillCategory sets before it creates this
            // adapter. The icon URI is the base path plus the icon name.
            imageLoader.displayImage(mCategoryItemList.get(position).getBasePath() + mCategoryItemList.get(position).getIconIamgeName(),
                    imageView, options, new CategoryImageLoadingListener());

            return convertView;
        }

		@Override
		public Object getItem(int arg0) {
			// Returns null for every position; the click listener reads items from the static list
			// instead.
			return null;
		}
    }

    @Override
    public void onCategoryDownloaded(ArrayList<CategoryItem> categoryList) {
        // Caching the list in the static field lets later launches of this screen skip the
        // download.
        Constant.mStickerCategoryList = categoryList;
        fillCategory();
    }

    private void fillCategory() {
        mGridStickersCategory = (GridView) findViewById(R.id.gridStickersCategory);
        imageLoader = ImageLoader.getInstance();
        // Shows the loading drawable while an icon loads or when its URI is empty, and keeps icons
        // in the disk cache.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_loading)
                .showImageForEmptyUri(R.drawable.ic_loading)
                .cacheOnDisk(true)
                .build();

        if (isLandscape) {
            // Only landscape overrides the column count; portrait keeps the layout's value.
            mGridStickersCategory.setNumColumns(3);
        }

        GridStickersCategoryAdapter = new GridStickersCategoryAdapter(this, Constant.mStickerCategoryList);
        mGridStickersCategory.setAdapter(GridStickersCategoryAdapter);
        mGridStickersCategory.setOnItemClickListener(new CategoryItemClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent throws inside this try and is caught, leaving the screen open with no
        // result set.
        try {
            // Cancelled or other results are ignored, and the screen stays open.
            if (resultCode == RESULT_OK && requestCode == 1001) {



                ArrayList<String> StickerpathList = data.getStringArrayListExtra("StickerpathList");
                // A null path list is treated as a failed download: the toast shows, then the
                // screen closes without a result.
                if (StickerpathList != null) {
                    Intent output = new Intent();
                    output.putExtra("StickerpathList", StickerpathList);
                    setResult(Activity.RESULT_OK, output);
                    finish();
                } else {
                    nwToast.show();
                    finish();
                }

            }//end  if
        } catch (Exception e) {
        }

    }//end onActivity result

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen just as onBackPress does and consumes the key; other keys get
		// default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			
			finish();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
    
    /**
     * Progress is ignored; the grid appears only when the whole list arrives.
     */
    @Override
    public void onDownloadProgressUpdate(int value) {

    }

    @Override
    public void onDownloadFailed() {
        // Closes only when offline. If the network is up, the screen stays open and no grid is
        // built.
        if (!isNetworkAvailable()) {
            nwToast.show();
            finish();
        }
    }

    /**
     * Empty, because this screen only acts on the category list.
     */
    @Override
    public void onSubCategoryDownloaded(String filename, ArrayList<SubCategoryItem> subcategoryList) {

    }

    @Override
    public void onNetworkProblem() {
        // Same rule as onDownloadFailed: the screen closes only when the device is actually
        // offline.
        if (!isNetworkAvailable()) {
            nwToast.show();
            finish();
        }
    }


}// end of activity class
