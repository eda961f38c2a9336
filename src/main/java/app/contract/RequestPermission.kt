/*
 * Requests a single permission by reusing the multiple-permission intent with a one-element array,
 * and reduces the result to one Boolean.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.contract.ActivityResultContract.SynchronousResult

class RequestPermission : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return RequestMultiplePermissions.createIntent(arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? {
        return if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                input
            ) == PackageManager.PERMISSION_GRANTED
        )
            // Already granted gives true without launching; null means the request must be
            // launched.
            SynchronousResult(true)
        else
            null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResult =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // True if any returned grant code is granted, which for a one-element request is that
        // permission's own result; a missing array gives false.
        return grantResult?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
    }
}
