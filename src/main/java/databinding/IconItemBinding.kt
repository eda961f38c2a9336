/*
 * Binds the keyboard icon cell: a FrameLayout root holding the image_key view and an
 * image_selected TextView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_icon_item. */
class IconItemBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val imageKey: View,
    @JvmField val imageSelected: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): IconItemBinding {
            // The parent only supplies layout params during inflation; attaching happens
            // afterwards, and never for a null parent.
            val root = inflater.inflate(R.layout.keyboard_icon_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = IconItemBinding(view as FrameLayout, view.findViewById<View>(R.id.image_key)!!, view.findViewById<TextView>(R.id.image_selected)!!)
    }
}
