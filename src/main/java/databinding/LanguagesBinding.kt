/*
 * Wraps the languages screen, whose root is itself a RecyclerView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_fragment_languages. */
class LanguagesBinding private constructor(
    private val rootView: RecyclerView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LanguagesBinding {
            val root = inflater.inflate(R.layout.keyboard_fragment_languages, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = LanguagesBinding(view as RecyclerView, view.findViewById<RecyclerView>(R.id.recycler_view)!!)
    }
}
