/*
 * Writes and reads its three fields itself through Parcel, so it can be placed in a Bundle.
 */
package com.zenvafen.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One charging-screen background from the backend; it travels to the detail screen as a nav argument.
 */
@Keep
data class ChargeModel(
    val id: Int,
    val key: String,
    val imageSource: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order is the contract: id, key, imageSource, and createFromParcel reads in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(key)
        dest.writeString(imageSource)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargeModel> {
            // writeToParcel writes both strings non-null, so !! holds for parcels it produced.
            override fun createFromParcel(source: Parcel) =
                ChargeModel(source.readInt(), source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ChargeModel>(size)
        }
    }
}
