/*
 * Carries a video's key, id and name between components as a Parcelable. writeToParcel and
 * createFromParcel must handle the three strings in the same order. _id lies outside the
 * constructor and is not parcelled, so restored copies have it null.
 */
package com.video

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoModel(val key: String, val videoId: String, val videoName: String) : Parcelable {
	var _id: Int? = null
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(key)
		parcel.writeString(videoId)
		parcel.writeString(videoName)
	}

	companion object CREATOR : Parcelable.Creator<VideoModel> {
		override fun createFromParcel(`in`: Parcel): VideoModel {
			return VideoModel(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!)
		}

		override fun newArray(size: Int): Array<VideoModel?> {
			return arrayOfNulls(size)
		}
	}
}
