/*
 * Shows the start layout; the back key finishes it, and the grid-collage button opens the style
 * chooser without a type extra, so that screen falls back to regular grids (type 101) before this
 * one closes.
 */
package com.obrerex.photogridbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorvetor.photoframe.R;

public class StartScreen extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // opens the grid style chooser and closes this screen
    public void onGridCollages(View v) {
        startActivity(new Intent().setClass(this,
                StyleChooserActivity.class));
        finish();
    }
}
