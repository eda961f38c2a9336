/*
 * Passes favorite inserts and deletes straight to the DAO and exposes its observable favorites
 * list.
 */
package app.favorites

import androidx.lifecycle.LiveData
import com.landeza.room.FavModel

class FavRepository(private val favDao: FavDao) {

    val favorites: LiveData<List<FavModel>> = favDao.getFavorites()

    fun delete(previewUrl: String) {
        favDao.deleteByUrl(previewUrl)
    }

    fun insert(favModel: FavModel) {
        favDao.insert(favModel)
    }
}
