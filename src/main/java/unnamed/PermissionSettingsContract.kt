package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the app's system settings so the user can grant a permission refused before; the result is
 * the permission id the request was made for.
 */
class PermissionSettingsContract : ActivityResultContract<Int, Int>() {
    private var permissionId = 1

    override fun createIntent(context: Context, input: Int): Intent {
        permissionId = input
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int = permissionId
}
