/*
 * Binds a one-line list row, exposing its TextView with id text.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.gif.ui.R

class ListItemBinding private constructor(
    private val rootView: View,
    @JvmField val text: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemBinding {
            val root = inflater.inflate(R.layout.list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = ListItemBinding(view, ViewCompat.requireViewById(view, R.id.text))
    }
}
