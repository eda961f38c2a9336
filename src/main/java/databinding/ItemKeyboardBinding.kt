/*
 * Wraps the keyboard preview cell, whose root is a single ImageView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_item. */
class ItemKeyboardBinding private constructor(
    private val rootView: ImageView,
    @JvmField val imageKeyboard: ImageView,
) : ViewBinding {
    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemKeyboardBinding {
            val root = inflater.inflate(R.layout.keyboard_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = ItemKeyboardBinding(view as ImageView, view.findViewById<ImageView>(R.id.image_keyboard)!!)
    }
}
