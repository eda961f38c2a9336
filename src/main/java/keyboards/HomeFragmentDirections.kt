/*
 * The action to the keyboard detail screen carries no arguments, so ActionOnlyNavDirections with
 * just the action id is enough.
 */
package keyboards

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import keyboard.R

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionHomeFragmentToDetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_detailFragment)
    }
}
