/*
 * AdHost is the contract the host screen implements. Each show call fills the given container, and
 * the interstitial call takes a Runnable to continue with.
 */
package moduleads

import android.widget.LinearLayout

/**
 * The ad operations a feature module asks of the screen that opened it.
 */
class AdManager {
    interface AdHost {
        fun showBanner(container: LinearLayout)
        fun showNative(container: LinearLayout)
        fun showNativeAlt(container: LinearLayout)
        fun showInterstitial(runnable: Runnable)
    }
}
