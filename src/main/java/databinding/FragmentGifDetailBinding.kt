/*
 * Exposes the GIF detail screen's title, image, download and share buttons and layoutNative
 * container from an already inflated view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import gifapp.R

/**
 * Only bind is offered, so callers inflate the layout themselves and pass its root.
 */
class FragmentGifDetailBinding private constructor(
    private val rootView: View,
    @JvmField val titleText: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val downloadButton: View,
    @JvmField val shareButton: View,
    @JvmField val layoutNative: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentGifDetailBinding(
            view,
            ViewCompat.requireViewById(view, R.id.title_text),
            ViewCompat.requireViewById(view, R.id.image_view),
            ViewCompat.requireViewById(view, R.id.download_button),
            ViewCompat.requireViewById(view, R.id.share_button),
            ViewCompat.requireViewById(view, R.id.layout_native)
        )
    }
}
