/*
 * Looks up the toolbar and banner containers of the call host layout once and exposes them as
 * fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.talvador.R

/** Binding of the call-screen host, layout activity_call_main. */
class ActivityCallMainBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val layoutBanner: LinearLayout,
    @JvmField val layoutBannerContainer: FrameLayout,
    @JvmField val toolbar: Toolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCallMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCallMainBinding {
            // Inflating against the parent without attaching gives the root layout params from it;
            // attaching, when asked, happens afterwards and is skipped for a null parent.
            val root = inflater.inflate(R.layout.activity_call_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = ActivityCallMainBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.layoutBanner),
            ViewCompat.requireViewById(rootView, R.id.layoutBannerContainer),
            ViewCompat.requireViewById(rootView, R.id.toolbar),
        )
    }
}
