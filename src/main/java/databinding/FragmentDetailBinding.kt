/*
 * Holds the charging preview's animation, image, navigation and download buttons and banner
 * container, found once when bind runs.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.zenvafen.R

/** View binding of the charging preview, layout fragment_detail. */
class FragmentDetailBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val backButton: View,
    @JvmField val downloadButton: View,
    @JvmField val imageView: ImageView,
    @JvmField val layoutNativeBanner: LinearLayout,
    @JvmField val nextButton: View
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailBinding {
            val root = inflater.inflate(R.layout.fragment_detail, parent, false)
            // With attachToParent true a null parent throws NullPointerException here; with it
            // false the parent only supplies layout params.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = FragmentDetailBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.animationView)!!,
            rootView.findViewById(R.id.backButton)!!,
            rootView.findViewById(R.id.downloadButton)!!,
            rootView.findViewById(R.id.imageView)!!,
            rootView.findViewById(R.id.layoutNativeBanner)!!,
            rootView.findViewById(R.id.nextButton)!!
        )
    }
}
