/*
 * Bumps a saved open counter each time this screen is created, before any button is pressed.
 * "Rate" opens the app's store listing, first through the store's own URI scheme and then through
 * a web page, and both buttons close the screen.
 */
package com.cyrilix.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorvetor.photoframe.R;

/**
 * The rate screen AppSelfLib opens: counts each time it is shown (in the preferences AppSelfLib
 * reads), "Rate" opens the app's store page, "Later" closes it.
 */
public class RateDialogActivity extends Activity {
    public static final String PRE_SHARING_CLICKED_MORE_APP = "PRE_SHARING_CLICKED_MORE_APP";
    public static final String PRE_SHARING_COUNT_OPENED = "PRE_SHARING_COUNT_OPENED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_dialog);
        // The preferences file is named by PRE_SHARING_CLICKED_MORE_APP and the counter is kept
        // under PRE_SHARING_COUNT_OPENED; mode 0 keeps the file private to the app.
        final SharedPreferences pre = getApplicationContext().getSharedPreferences(PRE_SHARING_CLICKED_MORE_APP, 0);
        // Reads, adds one and writes back, so a first showing stores 1 and a third stores 3;
        // apply() writes to disk in the background but updates the in-memory value at once.
        pre.edit().putInt(PRE_SHARING_COUNT_OPENED, pre.getInt(PRE_SHARING_COUNT_OPENED, 0) + 1).apply();
        findViewById(R.id.btnRateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri page = Uri.parse("market://details?id=" + getPackageName());
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, page));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                finish();
            }
        });
        findViewById(R.id.btnRateLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
