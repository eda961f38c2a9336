/*
 * Provides one process-wide Room database holding WallpaperModel rows; callers get it by invoking
 * the companion with a context and reach the rows through getFavDao.
 */
package com.prisanex.room.classic

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.prisanex.model.WallpaperModel
import dao.FavoriteDao

@Database(
    entities = [WallpaperModel::class],
    version = 1
)
abstract class FavDatabase : RoomDatabase() {
    abstract fun getFavDao(): FavoriteDao

    companion object {
        @Volatile
        private var INSTANCE: FavDatabase? = null

        /**
         * Double-checked locking: the second null check inside the lock stops two threads that
         * both saw null from each building a database.
         */
        operator fun invoke(context: Context) = INSTANCE ?: synchronized(this) {
            INSTANCE ?: createDatabase(context).also {
                INSTANCE = it
            }
        }

        private fun createDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                FavDatabase::class.java,
                "wallpaper_fav_room_database"
            ).fallbackToDestructiveMigration()
                .build()
    }
}
