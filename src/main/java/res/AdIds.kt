/*
 * Holds the interstitial ad unit id as a compile-time constant.
 */
package res

object AdIds {
    /** AdMob's test interstitial unit: the real unit id is not in the sources. */
    const val detailInterstitial = "ca-app-pub-3940256099942544/1033173712"
}
