/*
 * Carries a call's state and number as a Parcelable, writing the state by its enum name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.talvador.CallState

/**
 * A call as the call screen shows it; travels to AfterCallActivity as the "gsmCall" extra.
 */
data class GsmCall(val callStatus: CallState, val number: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes status then number; createFromParcel must read them in the same order.
        dest.writeString(callStatus.name)
        dest.writeString(number)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GsmCall> {
            override fun createFromParcel(source: Parcel) =
                GsmCall(CallState.valueOf(source.readString()!!), source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<GsmCall>(size)
        }
    }
}
