/*
 * Carries the body of a report request: the reported content type and reason codes, an optional
 * reported user and room, a forHelp flag and an optional extraParams string. It is serialized to
 * JSON under the given names and can also be parcelled. writeToParcel and ReportUserReqCreator
 * share one field layout that both must keep in step.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReportUserReq(
    @SerializedName("reportType") val reportType: Int, // 举报类型
    @SerializedName("reason") val reason: Int, // 举报原因
    @GsonNullable @SerializedName("reportedUid") val reportedUid: Long? = null, // 被举报人uid
    @GsonNullable @SerializedName("reportedRoomId") val reportedRoomId: Long? = null, // 被举报房间id
    @SerializedName("forHelp") val forHelp: Int, // 是否为协助举报
    @SerializedName("extraParams") val extraParams: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(reportType)
        out.writeInt(reason)
        // A nullable Long is written as an int marker, 0 for null or 1 followed by the value,
        // since writeLong needs a non-null long; e.g. reportedUid 42 writes 1 then 42, null writes
        // only 0.
        if (reportedUid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(reportedUid)
        }
        if (reportedRoomId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(reportedRoomId)
        }
        out.writeInt(forHelp)
        // writeString accepts null, so a missing extraParams reads back as null.
        out.writeString(extraParams)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportUserReq> = ReportUserReqCreator()
    }

    /**
     * Exposed through CREATOR, the static field Android looks up to rebuild the object from a
     * Parcel.
     */
    class ReportUserReqCreator : Parcelable.Creator<ReportUserReq> {
        override fun createFromParcel(parcel: Parcel): ReportUserReq {
            // Reads in the order writeToParcel wrote; each marker int is read first to decide
            // whether a long follows, so the two if-expressions must stay in reportedUid, then
            // reportedRoomId order.
            return ReportUserReq(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReportUserReq?> {
            return arrayOfNulls(size)
        }
    }
}
