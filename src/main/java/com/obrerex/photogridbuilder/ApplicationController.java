package com.obrerex.photogridbuilder;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.Tracker;

/**
 * The application of the grid screens: they reach their analytics tracker through it. The app's own
 * application (MyApplication) is one, so these screens run inside the current app.
 */
public class ApplicationController extends MultiDexApplication {

    private Tracker mTracker;

    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
