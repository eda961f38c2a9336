/*
 * Wraps the emoji cell layout, whose root is a single TextView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_emoji_item. */
class EmojiItemBinding private constructor(
    private val rootView: TextView,
    @JvmField val textEmoji: TextView,
) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): EmojiItemBinding {
            val root = inflater.inflate(R.layout.keyboard_emoji_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = EmojiItemBinding(view as TextView, view.findViewById<TextView>(R.id.text_emoji)!!)
    }
}
