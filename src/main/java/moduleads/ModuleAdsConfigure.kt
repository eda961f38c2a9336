/*
 * Wraps the ad host in a Serializable object that feature modules receive. Every call reaches the
 * host through a companion field that each new instance overwrites, so the newest construction
 * wins for all copies. Banner and native calls are thin aliases; only showInterstitial adds logic,
 * guarding its callback.
 */
package moduleads

import android.widget.LinearLayout
import java.io.Serializable

/**
 * Travels to the feature modules as the "moduleIntersConfigure" extra. The host activity is not
 * serialized: the copy a module reads back reaches the host kept here, the home screen beneath it.
 * With no host alive, ads are skipped and an interstitial step calls back at once.
 */
class ModuleAdsConfigure(host: AdManager.AdHost) : Serializable {
    init {
        // Constructing any instance points every existing instance, deserialized ones included, at
        // this host.
        currentHost = host
    }

    /**
     * No backing field: the host is read from the companion on each access, so nothing of it is
     * serialized with the instance.
     */
    private val host: AdManager.AdHost?
        get() = currentHost

    fun showBanner(container: LinearLayout) { host?.showBanner(container) }
    fun attachBanner(container: LinearLayout) = showBanner(container)
    fun loadBanner(container: LinearLayout) = showBanner(container)

    fun showNative(container: LinearLayout) { host?.showNative(container) }
    fun showNativeAd(container: LinearLayout) = showNative(container)
    fun showNativeBig(container: LinearLayout) = showNative(container)
    fun loadNativeAd(container: LinearLayout) = showNative(container)
    fun populateNative(container: LinearLayout) = showNative(container)

    fun attachNativeBanner(container: LinearLayout) { host?.showNativeAlt(container) }
    fun showNativeBanner(container: LinearLayout) = attachNativeBanner(container)

    /** Calls [after] exactly once, when the interstitial step has ended. */
    fun showInterstitial(after: () -> Unit) {
        // With no host, after runs immediately and no ad is requested.
        val current = host ?: return after()
        // The flag drops any second run of the Runnable, so a host that calls it twice still
        // triggers after only once.
        var called = false
        current.showInterstitial(Runnable {
            if (!called) {
                called = true
                after()
            }
        })
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps the serialized form readable after the class is
         * recompiled.
         */
        private const val serialVersionUID = 1L

        @Transient
        private var currentHost: AdManager.AdHost? = null
    }
}
