/*
 * Builds the system permission-request intent for one permission chosen by mode, then reads the
 * returned grant codes back as the same mode plus whether it was granted.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for the runtime permission of a mode (2 is the camera); the result is (mode, granted). */
class PermissionRequestContract : ActivityResultContract<Int, Pair<Int, Boolean>>() {
    private var mode = 0

    override fun createIntent(context: Context, input: Int): Intent {
        // The result intent holds only grant codes, so parseResult reports this stored mode and
        // relies on createIntent having run first on this instance.
        mode = input
        return Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
            .putExtra(
                ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS,
                arrayOf(permissionOf(input))
            )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Boolean> {
        val results = intent?.getIntArrayExtra(
            ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
        )
        // A missing or empty array counts as refused; otherwise every entry must be granted.
        val granted = results != null && results.isNotEmpty() &&
            results.all { it == PackageManager.PERMISSION_GRANTED }
        return Pair(mode, granted)
    }
}
