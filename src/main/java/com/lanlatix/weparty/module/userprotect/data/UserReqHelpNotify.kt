/*
 * Carries one help-request notification, covering the reporter, the reason and report type, and
 * the reported user or room, parsed by Gson and passable as a Parcelable. Every string property
 * has a non-null type, unlike the nullable strings in UserForHelpInfo. Parcelling is positional,
 * so writeToParcel and CREATOR.createFromParcel must keep the same field order and types. Any
 * change to the constructor means changing both methods in step.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserReqHelpNotify(
    /**
     * 反馈id
     */
    @SerializedName("id")
    val id: Long,
    /**
     * 举报者名称
     */
    @SerializedName("name")
    val name: String,
    /**
     * 举报原因
     */
    @SerializedName("reasonType")
    val reasonType: Int,
    /**
     * 举报类型
     */
    @SerializedName("reportType")
    val reportType: Int,
    /**
     * 被举报人名字
     */
    @SerializedName("reportedName")
    val reportedName: String,
    /**
     * 被举报人UID
     */
    @SerializedName("reportedUid")
    val reportedUid: Long,
    /**
     * 被举报人头像
     */
    @SerializedName("reportedUrl")
    val reportedUrl: String,
    /**
     * 被举报房间封面
     */
    @SerializedName("reportedRoomCover")
    val reportedRoomCover: String,
    /**
     * 被举报房间ID
     */
    @SerializedName("reportedRoomId")
    val reportedRoomId: Long,
    /**
     * 被举报房间名
     */
    @SerializedName("reportedRoomName")
    val reportedRoomName: String,
) : Parcelable {

    /**
     * This order differs from the constructor's declaration order only where the reads in CREATOR
     * match it. Both methods must be changed together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeInt(reasonType)
        out.writeInt(reportType)
        out.writeString(reportedName)
        out.writeLong(reportedUid)
        out.writeString(reportedUrl)
        out.writeString(reportedRoomCover)
        out.writeLong(reportedRoomId)
        out.writeString(reportedRoomName)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android needs in order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserReqHelpNotify> = object : Parcelable.Creator<UserReqHelpNotify> {
            // Each readString result is forced non-null with the !! operator. If a null is read
            // for any of the six strings, a NullPointerException is thrown and no object is built.
            override fun createFromParcel(parcel: Parcel) = UserReqHelpNotify(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UserReqHelpNotify>(size)
        }
    }

}
