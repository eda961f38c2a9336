/*
 * Exposes the GIF favourites list and its empty-state text from a view the caller has already
 * inflated.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import gifapp.R

class FragmentGifFavouritesBinding private constructor(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textNoFavourites: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentGifFavouritesBinding(
            view,
            ViewCompat.requireViewById(view, R.id.recycler_view),
            ViewCompat.requireViewById(view, R.id.text_no_favourites)
        )
    }
}
