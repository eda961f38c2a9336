/*
 * Reads the call-screen detail destination's CallModel argument out of a navigation Bundle.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.talvador.model.CallModel

/** Arguments of the call-screen detail destination. */
data class DetailArgs(val callModel: CallModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailArgs {
            // Lets the Bundle find the CallModel class when unparcelling it.
            bundle.classLoader = DetailArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val callModel = requireNotNull(bundle.getParcelable<CallModel>("callModel")) {
                "Argument \"callModel\" is missing"
            }
            return DetailArgs(callModel)
        }
    }
}
