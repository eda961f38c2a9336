/*
 * Asset names in a fixed order. Any stored index into this list depends on that order.
 */
package helpers

/** The charging animations: Lottie files in the app's assets. */
object AnimationRepository {
    val animations: List<String> = listOf("charge_pulse.json", "charge_spin.json")
}
