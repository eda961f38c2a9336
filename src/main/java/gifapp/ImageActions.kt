/*
 * Saves a GIF from a URL into the shared Pictures collection, or shares its link. save works in
 * two phases. PRDownloader first writes the file to a folder chosen by API level. Its completion
 * callback then publishes the file: from Android Q on by a MediaStore insert and stream copy,
 * before Q by a media scan of the file already sitting in public Pictures. Every outcome ends in a
 * toast.
 */
package gifapp

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

/** Save and share actions of the GIF detail screen. */
object ImageActions {

    /**
     * Downloads the GIF at [url] and saves it as "<title>.gif" in Pictures: through MediaStore from
     * Android Q on, straight into the public folder (WRITE_EXTERNAL_STORAGE granted) before.
     */
    fun save(activity: Activity, url: String, title: String) {
        // Anything but letters, digits, space, underscore and hyphen becomes an underscore, and a
        // blank result falls back to gif. So "Goal! 2:1" gives "Goal_ 2_1.gif", and a title of
        // only spaces gives "gif.gif".
        val name = title.replace(Regex("[^A-Za-z0-9 _-]"), "_").ifBlank { "gif" } + ".gif"
        val scoped = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        // From Q on, the download lands in cacheDir, which needs no storage permission, as a
        // staging copy. Before Q it goes straight to the public Pictures folder, created if
        // absent.
        val dir = if (scoped) activity.cacheDir
        else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        PRDownloader.download(url, dir.path, name).build().start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                val file = File(dir, name)
                try {
                    if (scoped) {
                        val values = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, name)
                            put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
                            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        }
                        val resolver = activity.contentResolver
                        // insert returns null when MediaStore refuses the entry. The exception
                        // then leads to the Save failed toast.
                        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            ?: throw IllegalStateException("MediaStore refused $name")
                        // Copies the staged bytes into the new MediaStore entry. use closes both
                        // streams even if the copy throws.
                        resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
                        // The cache copy is deleted only after a successful copy; if anything
                        // before this throws, it stays in cacheDir.
                        file.delete()
                    } else {
                        // The file is already in place; the scan makes it show up in gallery apps.
                        MediaScannerConnection.scanFile(activity, arrayOf(file.path), arrayOf("image/gif"), null)
                    }
                    Toast.makeText(activity, "Saved to Pictures", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(activity, "Save failed", Toast.LENGTH_SHORT).show()
                }
            }

            // A download failure gets its own toast, and publishing is never attempted.
            override fun onError(error: Error) {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Shares the GIF's link through the system chooser. */
    fun share(activity: Activity, url: String) {
        // Only the URL is shared, as text, so no download or storage access is needed.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(send, "Share GIF"))
    }
}
