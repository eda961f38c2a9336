/*
 * Binds activity_gif_main. inflate builds the layout with no parent and passes it to bind. bind
 * looks up the toolbar and both banner views once. requireViewById throws if an id is missing, so
 * every field is non-null once construction succeeds.
 */
package gifbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.landeza.R

class ActivityGifMainBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val bannerTopContainer: View,
    @JvmField val bannerTop: LinearLayout
) : ViewBinding {
    /**
     * getRoot returns the inflated tree's top view, the one to set as the activity's content.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGifMainBinding =
            bind(inflater.inflate(R.layout.activity_gif_main, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityGifMainBinding(
            view,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.banner_top_container),
            ViewCompat.requireViewById(view, R.id.banner_top)
        )
    }
}
