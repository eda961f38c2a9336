package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.talvador.R

/** Binding of the after-call panel, layout item_call_end (included in activity_after_call). */
class ItemCallEndBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val addContactButton: View,
    @JvmField val closeButton: View,
    @JvmField val dialButton: View,
    @JvmField val durationText: TextView,
    @JvmField val mainRoot: LinearLayout,
    @JvmField val numberText: TextView,
    @JvmField val smsButton: View,
    @JvmField val suggestionList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ItemCallEndBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.addContactButton),
            ViewCompat.requireViewById(rootView, R.id.closeButton),
            ViewCompat.requireViewById(rootView, R.id.dialButton),
            ViewCompat.requireViewById(rootView, R.id.durationText),
            rootView,
            ViewCompat.requireViewById(rootView, R.id.numberText),
            ViewCompat.requireViewById(rootView, R.id.smsButton),
            ViewCompat.requireViewById(rootView, R.id.suggestionList),
        )
    }
}
