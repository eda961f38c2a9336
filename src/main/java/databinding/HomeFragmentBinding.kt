/*
 * Exposes the charging list's progress indicator and RecyclerView from fragment_home.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenvafen.R

/** View binding of the charging list, layout fragment_home. */
class HomeFragmentBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val progressBar: View,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_home, parent, false)
            // parent!! throws NullPointerException when attaching is requested without a parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = HomeFragmentBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.progressBar)!!,
            rootView.findViewById(R.id.recyclerView)!!
        )
    }
}
