package com.prisanex.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A classic wallpaper: a backend row of the module key, and a favourite in wallpaper_fav_table. */
@Entity(tableName = "wallpaper_fav_table")
data class WallpaperModel(val key: String, @PrimaryKey val imageSource: String)
