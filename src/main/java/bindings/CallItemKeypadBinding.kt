/*
 * Data binding for one keypad key with no variables or observed fields, so every binding hook is a
 * no-op; the digit TextView is looked up once when the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.callscreen.ResourceIds
import com.talvador.R

/** Binding of one keypad key, layout call_item_keypad. */
class CallItemKeypadBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * requireViewById throws IllegalArgumentException if the layout lacks digitText.
     */
    @JvmField val digitText: TextView = ViewCompat.requireViewById(root, R.id.digitText)

    override fun getRoot(): TextView = super.getRoot() as TextView

    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CallItemKeypadBinding {
            val root = inflater.inflate(ResourceIds.call_item_keypad, parent, false)
            // When attachToParent is true but parent is null, the view is returned unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = CallItemKeypadBinding(null, rootView)
    }
}
