package app.callscreen

import android.content.Context
import java.io.File

object CallScreenImageLoader {

    fun getImageFile(context: Context): File {
        // Same fixed name that downloadImage writes, so each download replaces the previous image.
        return File(context.filesDir.absolutePath + File.separator + "temp_call_screen.png")
    }

    fun downloadImage(context: Context,url: String,downloadedSuccessfully :(Boolean) -> Unit ) {
        sb.f_2.a(url,context.filesDir.absolutePath, "temp_call_screen.png")
            .a()
            .G(DownloadCallback(downloadedSuccessfully))
    }

    class DownloadCallback(private val downloadedSuccessfully :(Boolean) -> Unit) : sb.b_2 {
        /**
         * The callback gets false on this path and true from b.
         */
        override fun a(error: sb.a_2?) {
            downloadedSuccessfully.invoke(false)
        }
        override fun b() {
            downloadedSuccessfully.invoke(true)
        }
    }
}
