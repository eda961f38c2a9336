/*
 * Exposes the key list's RecyclerView and its close button from the keyboard_key_list layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_key_list. */
class KeyboardListBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val closeButton: Button,
    @JvmField val keyRecycler: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): KeyboardListBinding {
            val root = inflater.inflate(R.layout.keyboard_key_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = KeyboardListBinding(view as LinearLayout, view.findViewById<Button>(R.id.close_button)!!, view.findViewById<RecyclerView>(R.id.key_recycler)!!)
    }
}
