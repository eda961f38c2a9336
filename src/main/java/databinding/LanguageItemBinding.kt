/*
 * Binds a language row: its text_language_name TextView and image_selection ImageView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_language_item. */
class LanguageItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val imageSelection: ImageView,
    @JvmField val textLanguageName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LanguageItemBinding {
            val root = inflater.inflate(R.layout.keyboard_language_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = LanguageItemBinding(view as LinearLayout, view.findViewById<ImageView>(R.id.image_selection)!!, view.findViewById<TextView>(R.id.text_language_name)!!)
    }
}
