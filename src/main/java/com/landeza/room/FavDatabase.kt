/*
 * Keeps one shared Room database for favourites, built on the first getDatabase call and reached
 * through favDao. It allows queries on the main thread and drops its data instead of migrating
 * when the version changes.
 */
package com.landeza.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.favorites.FavDao

@Database(entities = [FavModel::class], version = 1, exportSchema = false)
abstract class FavDatabase : RoomDatabase() {

    abstract fun favDao(): FavDao
    companion object{

        @Volatile
        private var INSTANCE: FavDatabase? = null

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, FavDatabase::class.java, "gif_fav_room_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()

        fun getDatabase(context: Context): FavDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
    }

}
