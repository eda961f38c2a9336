/*
 * Downloads a call-screen image into the app's private files directory under one fixed file name
 * and reports the outcome through a Boolean callback. getImageFile builds the same path that
 * downloadImage writes to, so a caller reads the image from that file after the callback gives
 * true.
 */
package app.callscreen

import android.content.Context
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

object CallScreenImageLoader {

    fun getImageFile(context: Context): File {
        return File(context.filesDir.absolutePath + File.separator + "temp_call_screen.png")
    }

    fun downloadImage(context: Context,url: String,downloadedSuccessfully :(Boolean) -> Unit ) {
        PRDownloader.download(url,context.filesDir.absolutePath, "temp_call_screen.png")
            .build()
            .start(DownloadCallback(downloadedSuccessfully))
    }

    /**
     * Turns the downloader's two listener events into the single Boolean callback, so callers need
     * only one lambda.
     */
    class DownloadCallback(private val downloadedSuccessfully :(Boolean) -> Unit) : OnDownloadListener {
        /**
         * The callback gets false on this path and true from onDownloadComplete.
         */
        override fun onError(error: Error?) {
            downloadedSuccessfully.invoke(false)
        }
        override fun onDownloadComplete() {
            downloadedSuccessfully.invoke(true)
        }
    }
}
