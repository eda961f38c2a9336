/*
 * Holds the single Room database of VideoRoomModel rows, stored in its own file apart from the
 * other favourite databases; it is created on first use and reused after that.
 */
package com.prisanex.room.video

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import videofav.VideoFavDao

@Database(
    entities = [VideoRoomModel::class],
    version = 1
)
abstract class VideoFavDatabase : RoomDatabase() {
    abstract fun getFavDao(): VideoFavDao

    companion object {
        @Volatile
        private var INSTANCE: VideoFavDatabase? = null

        /**
         * Volatile on INSTANCE lets the unlocked first check see a database published by another
         * thread.
         */
        operator fun invoke(context: Context) = INSTANCE ?: synchronized(this) {
            INSTANCE ?: createDatabase(context).also {
                INSTANCE = it
            }
        }

        private fun createDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                VideoFavDatabase::class.java,
                "p_video_fav_room_database"
            ).fallbackToDestructiveMigration()
                .build()
    }
}
