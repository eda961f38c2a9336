/*
 * Downloads one image to the fixed path filesDir/charge_background and reports the outcome as a
 * Boolean: true on completion, false on any downloader error.
 */
package helpers

import android.content.Context
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

/** Downloads the chosen background into app storage, where the charging service reads it. */
object ImageSaver {
    /**
     * Writer and readers share this one path, so code that reads the background should call file()
     * rather than rebuild the path.
     */
    fun file(context: Context) = File(context.filesDir, "charge_background")

    /** [onResult] runs on the main thread. */
    fun save(context: Context, url: String, onResult: (Boolean) -> Unit) {
        val target = file(context)
        // parent and name split the target back into the folder and file name that PRDownloader
        // takes.
        PRDownloader.download(url, target.parent, target.name).build().start(object : OnDownloadListener {
            override fun onDownloadComplete() = onResult(true)
            override fun onError(error: Error) = onResult(false)
        })
    }
}
