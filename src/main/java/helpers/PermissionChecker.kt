/*
 * Checks the draw-over-apps permission and opens the system screen where the user can grant it for
 * this package.
 */
package helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The draw-over-apps permission the charging screen needs; it is granted only in Settings. */
object PermissionChecker {
    fun isGranted(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        // NEW_TASK lets this start from a non-activity Context, such as a service or the
        // application.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
