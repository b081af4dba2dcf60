/*
 * Holds one help or report record that Gson parses from JSON and that Android can pass between
 * components as a Parcelable. Gson fills each property from the JSON key named in its
 * SerializedName annotation, using the adapter factory named on the class. The parcel carries no
 * field names, so writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order with the same types. The day value and the isReportRoom flag are derived from stored
 * fields and are never parcelled.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserForHelpInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("reportType")
    val reportTypeScene: Int,
    @SerializedName("reasonType")
    val reasonType: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("createTime")
    val createTime: Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("reportedUid")
    val reportedUid: Long,
    @SerializedName("reportedName")
    @GsonNullable
    val reportedName: String?,
    @SerializedName("reportedUrl")
    @GsonNullable
    val reportedUrl: String?,
    @SerializedName("reportedRoomId")
    val reportedRoomId: Long,
    @SerializedName("reportedRoomName")
    @GsonNullable
    val reportedRoomName: String?,
    @SerializedName("reportedRoomCover")
    @GsonNullable
    val reportedRoomCover: String?,
) : Parcelable {
    /**
     * Integer division of createTime, read as epoch milliseconds, by the 86,400,000 ms in a day
     * gives whole days since the epoch in UTC. For example, 172,800,000 gives 2, and every time
     * within the same UTC day gives the same value.
     */
    val day get() = createTime / 86400000

    /**
     * 是否举报房间
     */
    val isReportRoom get() = reportedRoomId > 0L

    /**
     * This write order is the positional contract that CREATOR reads back. writeString also
     * accepts null, so the four nullable strings keep their null through a round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(reportTypeScene)
        out.writeInt(reasonType)
        out.writeInt(status)
        out.writeLong(createTime)
        out.writeLong(uid)
        out.writeLong(reportedUid)
        out.writeString(reportedName)
        out.writeString(reportedUrl)
        out.writeLong(reportedRoomId)
        out.writeString(reportedRoomName)
        out.writeString(reportedRoomCover)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * These are the named values for status, but the property is a plain Int, so nothing
         * limits it to these six codes.
         */
        const val STATUS_UNHANDLED = 0
        const val STATUS_PUNISHED = 1
        const val STATUS_NOT_HANDLE = 2
        const val STATUS_INFLICTION = 3
        const val STATUS_LACK_OF_EVIDENCE = 4
        const val STATUS_REVIEW = 5

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserForHelpInfo> = object : Parcelable.Creator<UserForHelpInfo> {
            // Arguments are read in exactly the order writeToParcel wrote them. A readString
            // result may be null, which the nullable properties accept unchanged.
            override fun createFromParcel(parcel: Parcel) = UserForHelpInfo(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<UserForHelpInfo>(size)
        }
    }

}
