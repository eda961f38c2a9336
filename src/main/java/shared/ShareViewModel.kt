/*
 * Holds one flag as LiveData that observers can only read. setKeyboardSelected assigns value
 * directly, so it must be called on the main thread.
 */
package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the keyboard activity and its screens: whether this app's keyboard was just chosen. */
class ShareViewModel : ViewModel() {
    private val keyboardSelected = MutableLiveData<Boolean>()

    fun keyboardSelected(): LiveData<Boolean> = keyboardSelected

    fun setKeyboardSelected(selected: Boolean) {
        keyboardSelected.value = selected
    }
}
