package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens an app's page in the store (the store app, else its web page). */
object StoreLauncher {

    @JvmStatic
    fun openStore(activity: Activity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /** This app's own page, where the user rates it. */
    @JvmStatic
    fun openRatingPage(activity: Activity) {
        openStore(activity, activity.packageName)
    }
}
