/*
 * Wraps the records list of a help-record response and makes it Parcelable. It writes a count
 * followed by each UserForHelpInfo inline.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserForHelpListRes(
    @SerializedName("records")
    val records: List<UserForHelpInfo>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The leading count is the only delimiter; each record's own fixed write order marks where
        // it ends.
        out.writeInt(records.size)
        records.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserForHelpListRes> = object : Parcelable.Creator<UserForHelpListRes> {
            override fun createFromParcel(parcel: Parcel): UserForHelpListRes {
                val size = parcel.readInt()
                // The list is presized from the count read back; a count of zero gives an empty
                // list and no reads.
                val voiceRoomInfos = ArrayList<UserForHelpInfo>(size)
                repeat(size) {
                    // This reuses UserForHelpInfo's CREATOR so that each record is read with its
                    // own field order.
                    voiceRoomInfos.add(UserForHelpInfo.CREATOR.createFromParcel(parcel))
                }
                return UserForHelpListRes(voiceRoomInfos)
            }

            override fun newArray(size: Int) = arrayOfNulls<UserForHelpListRes>(size)
        }
    }
}
