/*
 * Asks for several runtime permissions at once and returns a map from permission name to granted.
 * No launch is needed when the array is empty or every permission is already granted. Otherwise
 * the intent carries the array, and parseResult reads the names and grant codes back from extras
 * under the same keys.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.contract.ActivityResultContract.SynchronousResult

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>,
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            // An empty request is answered at once with an empty map.
            return SynchronousResult(emptyMap())
        }
        // checking whether every permission is already granted
        val allGranted = input.all {
            androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!allGranted) {
            // Null tells the caller to launch the request, even if only one permission is missing.
            return null
        }
        // Example: CAMERA and RECORD_AUDIO both already granted give {CAMERA=true,
        // RECORD_AUDIO=true}.
        return SynchronousResult(input.associateWith { true })
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed result gives an empty map, not entries set to false.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions =
            intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        val granted = grantResults?.map { it == PackageManager.PERMISSION_GRANTED }
        if (granted == null || permissions == null) return emptyMap()
        // zip stops at the shorter array, so for example three names with two grant codes give a
        // map of two entries.
        return permissions.zip(granted.toTypedArray()).toMap()
    }

    companion object {
        /**
         * Shared with RequestPermission, so both contracts use the same action and permissions
         * extra.
         */
        fun createIntent(input: Array<String>) =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra(
                    "androidx.activity.result.contract.extra.PERMISSIONS",
                    input
                )
    }
}
