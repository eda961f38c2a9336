/*
 * Binding for a native-ad row that exposes only its LinearLayout root; it holds no variables, so
 * the binding hooks do nothing.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.callscreen.ResourceIds

/** Binding of a native-ad row of the theme grid, layout item_call_native. */
class ItemCallNativeBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Throws ClassCastException if the layout's root is not a LinearLayout.
     */
    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCallNativeBinding {
            // Inflated unattached, then added to parent only when attachToParent is true and
            // parent is not null.
            val root = inflater.inflate(ResourceIds.item_call_native, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = ItemCallNativeBinding(null, rootView)
    }
}
