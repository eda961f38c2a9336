/*
 * Has two download paths and a share step. download fetches a file with PRDownloader into
 * filesDir/downloads and records it in lastFile. MediaStoreHelper.publish later copies that
 * recorded file and offers it through a share chooser, so publish needs a completed download
 * first. enqueue and saveVideo instead hand the URL to the system DownloadManager, which writes
 * into the public Downloads folder and announces completion by broadcast.
 */
package download

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File
import com.downloader.Error as DownloadError

object ImageDownloader {
    /**
     * onSuccess receives the full path of the written file; onError receives the downloader's
     * error.
     */
    interface Callback {
        fun onSuccess(path: String)
        fun onError(error: DownloadError?)
    }

    /** The file the last download wrote; MediaStoreHelper shares it. */
    var lastFile: File? = null

    /** Downloads [url] to the app's download folder as [fileName]. */
    fun download(context: Context, url: String, fileName: String, callback: Callback) {
        val dir = File(context.filesDir, "downloads")
        PRDownloader.download(url, dir.path, fileName).build().start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                // lastFile is set only here, on success. A later download replaces it, so publish
                // uses the most recent completed one.
                lastFile = File(dir, fileName)
                callback.onSuccess(lastFile!!.path)
            }

            override fun onError(error: DownloadError) = callback.onError(error)
        })
    }

    /** Hands [url] to the DownloadManager (into Downloads); [receiver] hears of finished downloads. */
    fun enqueue(context: Context, url: String, fileName: String, receiver: BroadcastReceiver): Long {
        // The receiver is registered on every call and hears every ACTION_DOWNLOAD_COMPLETE
        // broadcast, not only this download's. The caller has to filter by the returned id and
        // unregister it.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The returned id is the value DownloadManager later puts in EXTRA_DOWNLOAD_ID of the
        // completion broadcast.
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /** Saves [url] into Downloads as name + ext and calls [done] with the file name when it is there. */
    fun saveVideo(context: Context, url: String, name: String, ext: String, done: (String) -> Unit) {
        // id starts at 0 and takes the real value once enqueue returns. The receiver reads this
        // captured var when a broadcast arrives.
        var id = 0L
        // The application context outlives the calling screen, so the receiver stays registered
        // until the download ends.
        id = enqueue(context.applicationContext, url, name + ext, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts for other downloads carry other ids and are ignored. A missing extra
                // reads as -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                // Unregistering on the first match makes done run once for this download.
                context.unregisterReceiver(this)
                done(name + ext)
            }
        })
    }
}

object MediaStoreHelper {
    /** Shares a fresh copy (prefix + number + suffix) of the last downloaded file through the app's FileProvider. */
    fun publish(context: Activity?, mimeType: String, prefix: String, suffix: String) {
        // A null activity or no recorded download makes publish return without doing anything.
        val activity = context ?: return
        val source = ImageDownloader.lastFile ?: return
        // createTempFile puts a generated number between prefix and suffix: prefix "wall" and
        // suffix ".jpg" give something like wall123.jpg. prefix needs at least three characters or
        // it throws. mkdirs creates the shared folder on first use.
        val copy = File.createTempFile(prefix, suffix, File(activity.cacheDir, "shared").apply { mkdirs() })
        source.copyTo(copy, overwrite = true)
        // The authority is packageName + ".wallpaper.files". A FileProvider declared with that
        // authority must cover cacheDir/shared, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".wallpaper.files", copy)
        // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in the chooser read the content URI.
        val share = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(share, null))
    }
}
