/*
 * Carries one call screen entry (id, key, image source) as a hand-written Parcelable, so it can
 * travel in a Bundle or Intent.
 */
package com.talvador.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CallModel(
    val id: Int,
    val key: String,
    val imageSource: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Values are written as id, key, imageSource, and createFromParcel must read them in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(key)
        dest.writeString(imageSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallModel> = CallModelCreator()
    }

    class CallModelCreator : Parcelable.Creator<CallModel> {
        override fun createFromParcel(source: Parcel) = CallModel(
            source.readInt(),
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CallModel>(size)
    }

}
