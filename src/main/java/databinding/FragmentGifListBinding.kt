/*
 * Exposes the GIF screen's category list, GIF list, progress bar and native_large container from a
 * caller-inflated view.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import gifui.R

class FragmentGifListBinding private constructor(
    private val rootView: View,
    @JvmField val categoryList: RecyclerView,
    @JvmField val gifList: RecyclerView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val nativeLarge: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentGifListBinding(
            view,
            ViewCompat.requireViewById(view, R.id.category_list),
            ViewCompat.requireViewById(view, R.id.gif_list),
            ViewCompat.requireViewById(view, R.id.progress_bar),
            ViewCompat.requireViewById(view, R.id.native_large)
        )
    }
}
