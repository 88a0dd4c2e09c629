/*
 * Lists grid templates for one grid family and opens the matching editor when one is tapped.
 * onCreate reads the type extra, defaulting to 101, sets exactly one family flag and builds a
 * SelectAdapter over that family's icon array. onItemClick then uses the first true flag to choose
 * a frame array, indexed by the tapped position, and the target activity, passing the type along
 * to the path, free-grid and PIP editors. Types 105 and 106 show three columns. The close image
 * and back key both just finish the activity.
 */
package com.obrerex.photogridbuilder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.adapter.SelectAdapter;
import com.obrerex.photogridbuilder.bean.Constant;
import com.obrerex.photogridbuilder.freegrids.FreeGridsActivity;
import com.obrerex.photogridbuilder.path.StickerActivityPath;
import com.obrerex.photogridbuilder.pipblur.PIPBlurActivity;

// this activity for seletct grid style and shape of grid

public class StyleChooserActivity extends Activity implements
        AdapterView.OnItemClickListener {
    GridView mGrid;
    SelectAdapter selectAdapter;

    /**
     * At most one flag is true per instance, set once in onCreate; onItemClick relies on this to
     * know which family's arrays to index.
     */
    private boolean isRegularClicked;
    private boolean isIrregularClicked;
    private boolean isShapeGridClicked;
    private boolean isFreeGridsClicked;
    private boolean isCircularGridsClicked;

    private ImageView imgclose;
    private int mGridType;

    int displayImage = R.drawable.gridtemplate_two_photo_1;

    /**
     * Logs a CrossPromotion gift event and a CrossPromote screen view, then opens the developer's
     * store page in a new task.
     */
    public void clickGift(View v) {
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("gift")
                .setLabel("gift").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typeselector1);

        // Falls back to 101 (regular grids) when the extra is absent, as when launched from
        // StartScreen.
        mGridType = getIntent().getIntExtra("type", 101);
        mGrid = (GridView) findViewById(R.id.gridView_frames);

        // For any type other than 101, 102, 103, 105 or 106, no flag is set and selectAdapter
        // stays null, so the grid is empty and no item can be clicked.
        if (mGridType == 101) {
            isRegularClicked = true;
            // Icon positions must line up with the frame array used in onItemClick: tapping icon 2
            // of array_regular_icons opens array_regular_template[2].
            selectAdapter = new SelectAdapter(this,
                    Constant.array_regular_icons, 5, R.layout.layoutframe);
        } else if (mGridType == 102) {
            isIrregularClicked = true;
            selectAdapter = new SelectAdapter(this,
                    Constant.array_irregular_icon, 5, R.layout.layoutframe);
        } else if (mGridType == 103) {
            isShapeGridClicked = true;
            selectAdapter = new SelectAdapter(this, Constant.array_grid_icon,
                    5, R.layout.layoutframe);
        } else if (mGridType == 105) {
            isFreeGridsClicked = true;
            // Free grids and circular grids use the same array for icons and frames, so their
            // indices match by construction.
            selectAdapter = new SelectAdapter(this,
                    Constant.array_free_grids_shapes, 5, R.layout.row_item_free_grids);
            mGrid.setNumColumns(3);
        } else if (mGridType == 106) {
            isCircularGridsClicked = true;
            selectAdapter = new SelectAdapter(this,
                    Constant.THUMB_ARRAY, 5, R.layout.layoutframe);
            mGrid.setNumColumns(3);
        }
        mGrid.setAdapter(selectAdapter);
        mGrid.setOnItemClickListener(this);
        imgclose = (ImageView) findViewById(R.id.img_back);
        imgclose.setOnClickListener(new closeSticker());
    }

    class closeSticker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPresseds();
        }
    }

    /**
     * Only finishes this screen; the previous one, such as MainActivity, is shown again.
     */
    public void onBackPresseds() {
        finish();
    }

    /**
     * The back key is handled here by finishing directly and returning true so the event goes no
     * further.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // set each type of grid
        Intent intent = new Intent();

        // regular grid
        if (isRegularClicked) {
            // Regular grids go to StickerActivity with only the frame; the other families also
            // pass their type code.
            intent.putExtra("frame", Constant.array_regular_template[index]);
            intent.setClass(this, StickerActivity.class);
        }
        // irregular grid
        else if (isIrregularClicked) {
            intent.putExtra("frame", Constant.array_irregular_shapes[index]);
            intent.putExtra("type", 102);
            intent.setClass(this, StickerActivityPath.class);
        }
        // shape grid
        else if (isShapeGridClicked) {

            intent.putExtra("frame", Constant.array_gride_shapes[index]);
            intent.putExtra("type", 103);
            intent.setClass(this, StickerActivityPath.class);
        } else if (isFreeGridsClicked) {
            intent.putExtra("frame", Constant.array_free_grids_shapes[index]);
            intent.putExtra("type", 105);
            intent.setClass(this, FreeGridsActivity.class);
        } else if (isCircularGridsClicked) {
            intent.putExtra("frame", Constant.THUMB_ARRAY[index]);
            intent.putExtra("type", 106);
            intent.setClass(this, PIPBlurActivity.class);
        }
        // start the editor for the chosen grid
        startActivity(intent);
    }
}
