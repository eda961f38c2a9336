/*
 * Wraps toasts and logs for the wallpaper module and decodes a bitmap from a file path.
 */
package util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.Toast

/** Toasts and logs of the wallpaper module. */
object Notifier {
    /**
     * All three levels show the same short toast; only the method name differs.
     */
    fun showSuccess(activity: Activity, message: String) = toast(activity, message)
    fun showWarning(activity: Activity, message: String) = toast(activity, message)
    fun showError(activity: Activity, message: String) = toast(activity, message)

    fun log(message: String, isError: Boolean = false) {
        if (isError) Log.e("Wallpaper", message) else Log.d("Wallpaper", message)
    }

    private fun toast(activity: Activity, message: String) = Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

object BitmapLoader {
    /**
     * Decodes at full size with no sampling, so a large file costs its whole pixel count in
     * memory.
     */
    fun load(path: String, context: Context): Bitmap = BitmapFactory.decodeFile(path)
}
