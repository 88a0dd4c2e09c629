/*
 * Decides whether to launch the rating screen from an open count read from shared preferences, and
 * reports whether it did.
 */
package com.cyrilix.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AppSelfLib {
    public static boolean showRateActivity(Context context) {
        SharedPreferences pre = context.getApplicationContext().getSharedPreferences(RateDialogActivity.PRE_SHARING_CLICKED_MORE_APP, 0);
        pre.edit();
        int opennedCounter = pre.getInt(RateDialogActivity.PRE_SHARING_COUNT_OPENED, 0);
        boolean isShowed = false;
        // A missing count reads as 0, so the screen launches; the count is only read here, never
        // incremented.
        if (opennedCounter <= 5) {
            // show rate dialog
            Intent xIntent = new Intent(context, RateDialogActivity.class);
            context.startActivity(xIntent);
            isShowed = true;
        }
        return isShowed;
    }
}
