/*
 * Gets the favorites DAO from the application's database, wraps it in a repository, and exposes
 * the favorites LiveData to the UI. Inserts and deletes run on the IO dispatcher inside
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package app.favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.landeza.room.FavDatabase
import com.landeza.room.FavModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
Implementing androidViewModel(instead of viewModel)
so that we can pass context(FavRepository needs dao which needs database which needs context) data
*/
class FavViewModel(application: Application) :  AndroidViewModel(application) {

    private val favDao  = FavDatabase.getDatabase(application).favDao()
    private val favRepository = FavRepository(favDao)
    val favorites : LiveData<List<FavModel>> = favRepository.favorites

    /**
     * Returns the launched Job so the caller can wait for or cancel the delete, because the call
     * itself returns at once.
     */
    fun deleteData(previewUrl: String) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            favRepository.delete(previewUrl)
        }
    }

    fun insertData(favModel: FavModel) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            favRepository.insert(favModel)
        }
    }
}
