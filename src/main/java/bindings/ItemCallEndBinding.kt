/*
 * Binding for the after-call panel, which already exists inside the activity's layout, so it
 * offers only bind. All child views are looked up in the constructor, and the binding hooks do
 * nothing since the layout has no variables.
 */
package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.talvador.R

/** Binding of the after-call panel, layout item_call_end (included in activity_after_call). */
class ItemCallEndBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Each lookup throws IllegalArgumentException if the id is missing, so bind fails at once
     * rather than at first use.
     */
    @JvmField val addContactButton: View = ViewCompat.requireViewById(root, R.id.addContactButton)
    @JvmField val closeButton: View = ViewCompat.requireViewById(root, R.id.closeButton)
    @JvmField val dialButton: View = ViewCompat.requireViewById(root, R.id.dialButton)
    @JvmField val durationText: TextView = ViewCompat.requireViewById(root, R.id.durationText)
    /**
     * The root itself, which must be a LinearLayout; getRoot casts the same view.
     */
    @JvmField val mainRoot: LinearLayout = root as LinearLayout
    @JvmField val numberText: TextView = ViewCompat.requireViewById(root, R.id.numberText)
    @JvmField val smsButton: View = ViewCompat.requireViewById(root, R.id.smsButton)
    @JvmField val suggestionList: RecyclerView = ViewCompat.requireViewById(root, R.id.suggestionList)

    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ItemCallEndBinding(null, rootView)
    }
}
