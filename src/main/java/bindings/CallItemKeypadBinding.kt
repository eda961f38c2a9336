package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.callscreen.ResourceIds
import com.talvador.R

/** Binding of one keypad key, layout call_item_keypad. */
class CallItemKeypadBinding private constructor(
    private val rootView: TextView,
    @JvmField val digitText: TextView,
) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CallItemKeypadBinding {
            val root = inflater.inflate(ResourceIds.call_item_keypad, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = CallItemKeypadBinding(rootView as TextView, ViewCompat.requireViewById(rootView, R.id.digitText))
    }
}
