/*
 * Exposes the keyboard home screen's list, progress bar, native_big container and the enable and
 * choose keyboard buttons.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import keyboard.R

/** View binding of layout keyboard_fragment_home. */
class HomeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val nativeBig: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val enableKeyboardButton: Button,
    @JvmField val chooseKeyboardButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeBinding {
            val root = inflater.inflate(R.layout.keyboard_fragment_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = HomeBinding(view as LinearLayout, view.findViewById<LinearLayout>(R.id.native_big)!!, view.findViewById<ProgressBar>(R.id.progress_bar)!!, view.findViewById<RecyclerView>(R.id.recycler_view)!!, view.findViewById<Button>(R.id.enable_keyboard_button)!!, view.findViewById<Button>(R.id.choose_keyboard_button)!!)
    }
}
