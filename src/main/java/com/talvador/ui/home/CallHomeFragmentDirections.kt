/*
 * Builds the navigation action from the call list to its detail screen. It packs the chosen
 * CallModel as a Parcelable argument under the key callModel, and the detail screen must read it
 * back by that name.
 */
package com.talvador.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talvador.R
import com.talvador.model.CallModel

class CallHomeFragmentDirections private constructor() {
    private data class ActionCallHomeFragmentToDetail(val callModel: CallModel) : NavDirections {
        override val actionId: Int = R.id.action_callHomeFragment_to_detail
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("callModel", callModel) }
    }

    companion object {
        fun actionCallHomeFragmentToDetail(callModel: CallModel): NavDirections =
            ActionCallHomeFragmentToDetail(callModel)
    }
}
