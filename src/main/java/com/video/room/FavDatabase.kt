/*
 * Room database of VideoModel rows, read through FavDao, with one lazily built instance shared by
 * all callers of getDatabase.
 */
package com.video.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.video.VideoModel
import dao.FavDao

@Database(
        entities = arrayOf(VideoModel::class),
        version = 6,
        exportSchema = false
)
abstract class FavDatabase : RoomDatabase() {

    abstract fun getVideoDao(): FavDao

    companion object {
        /**
         * Volatile lets threads doing the unlocked null check see the instance that was set under
         * the lock.
         */
        @Volatile
        private var INSTANCE: FavDatabase? = null;

        private fun buildDatabase(context: Context): FavDatabase {

            val db = Room.databaseBuilder(context.applicationContext,
                    FavDatabase::class.java, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
            return db;
        }

        private val DB_NAME = "video_fav_room_database"

        fun getDatabase(context: Context): FavDatabase {
            if (INSTANCE == null) {
                // Multi-threading safety
                synchronized(this) {
                    // Rechecked so that racing threads build only one database.
                    if (INSTANCE == null) {
                        INSTANCE = buildDatabase(context)
                    }
                }
            }

            return INSTANCE!!
        }
    }
}
