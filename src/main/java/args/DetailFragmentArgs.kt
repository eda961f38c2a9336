/*
 * Rebuilds the detail screen's ChargeModel argument from a navigation Bundle, failing with
 * IllegalArgumentException when the model key is absent.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zenvafen.model.ChargeModel

data class DetailFragmentArgs(val model: ChargeModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            // Needed so ChargeModel can be unparcelled.
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader
            val model = bundle.getParcelable<ChargeModel>("model")
                ?: throw IllegalArgumentException("Required argument \"model\" is missing")
            return DetailFragmentArgs(model)
        }
    }
}
