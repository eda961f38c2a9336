package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.callscreen.ResourceIds

/** Binding of a native-ad row of the theme grid, layout item_call_native. */
class ItemCallNativeBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCallNativeBinding {
            val root = inflater.inflate(ResourceIds.item_call_native, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = ItemCallNativeBinding(rootView as LinearLayout)
    }
}
