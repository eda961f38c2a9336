/*
 * Declares favorite storage operations: observe all favorites, delete by preview URL, insert.
 */
package app.favorites

import androidx.lifecycle.LiveData
import com.landeza.room.FavModel

interface FavDao {

    fun getFavorites(): LiveData<List<FavModel>>

    fun deleteByUrl(previewUrl: String)

    fun insert(favModel: FavModel)

}
