/*
 * Keeps a single Room database of PixabayContent rows, built lazily on the first companion invoke
 * and then shared; the DAO from getFavDao is the way in.
 */
package com.prisanex.room.pixabay

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.prisanex.model.PixabayContent
import pixabayfav.PixabayFavDao

@Database(
    entities = [PixabayContent::class],
    version = 1
)
abstract class PixabayFavDatabase : RoomDatabase() {
    abstract fun getFavDao(): PixabayFavDao

    companion object {
        @Volatile
        private var INSTANCE: PixabayFavDatabase? = null

        operator fun invoke(context: Context) = INSTANCE ?: synchronized(this) {
            INSTANCE ?: createDatabase(context).also {
                INSTANCE = it
            }
        }

        /**
         * Built from the application context so the singleton does not hold an activity; a version
         * change with no migration wipes the stored rows.
         */
        private fun createDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                PixabayFavDatabase::class.java,
                "p_wallpaper_fav_room_database"
            ).fallbackToDestructiveMigration()
                .build()
    }
}
