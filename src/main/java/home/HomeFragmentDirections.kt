/*
 * Builds the action from the background list to its detail screen. The chosen ChargeModel goes in
 * as a Parcelable under model; putParcelable accepts it only because ChargeModel is Parcelable.
 */
package home

import android.os.Bundle
import androidx.navigation.NavDirections
import app.tracks.R
import com.zenvafen.model.ChargeModel

class HomeFragmentDirections private constructor() {
    private data class ActionHomeFragmentToDetailFragment(val model: ChargeModel) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_detailFragment

        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("model", model) }
    }

    companion object {
        fun actionHomeFragmentToDetailFragment(model: ChargeModel): NavDirections =
            ActionHomeFragmentToDetailFragment(model)
    }
}
