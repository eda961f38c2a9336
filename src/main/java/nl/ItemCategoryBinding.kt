/*
 * View binding for layout item_category: inflating or binding a view looks up its image and name
 * views once, when the binding is built.
 */
package nl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

class ItemCategoryBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The !! throws NullPointerException at bind time if the layout lacks this id.
     */
    @JvmField val categoryImage: ImageView = rootView.findViewById(R.id.categoryImage)!!
    @JvmField val categoryName: TextView = rootView.findViewById(R.id.categoryName)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.item_category, parent, attach))
        @JvmStatic fun bind(view: View) = ItemCategoryBinding(view)
    }
}
