package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dorvetor.photoframe.R

/** Links that leave the app: sharing the app's store page and the terms of use page. */
object ExternalLinks {
    private const val TERMS_URL = "https://policy.example/terms"

    fun share(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=" + activity.packageName
        )
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }

    fun openTerms(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL)))
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: nothing to open the page with.
        }
    }
}
