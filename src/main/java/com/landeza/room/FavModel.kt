/*
 * Defines a favourite GIF row stored in gif_fav_table and passed between screens as a Parcelable.
 * Only the three constructor strings go through the parcel, so the generated _id is not carried.
 */
package com.landeza.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep

@Entity(tableName = "gif_fav_table")
data class FavModel(
    val title: String,
    val previewUrl: String,
    val originalUrl: String,
) : Parcelable {

    /**
     * Because it is declared outside the constructor, it is left out of equals, hashCode and the
     * parcel. Its null value lets Room assign an id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int? = null

    /**
     * Reads the strings in the same order writeToParcel writes them. A null string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(previewUrl)
        parcel.writeString(originalUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavModel> {
        override fun createFromParcel(parcel: Parcel): FavModel {
            return FavModel(parcel)
        }

        override fun newArray(size: Int): Array<FavModel?> {
            return arrayOfNulls(size)
        }
    }
}
