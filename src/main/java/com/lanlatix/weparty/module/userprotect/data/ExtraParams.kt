/*
 * Carries a group id with an optional family name and an optional map of report contents, readable
 * from JSON and passable through a Parcel. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so changing one side alone shifts every later read.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ExtraParams(
    @SerializedName("groupId")
    val groupId: Long,
    @SerializedName("familyName")
    val familyName: String? = null,
    @SerializedName("reportContent")
    val reportContent: Map<Long, String>? = null
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        groupId = parcel.readLong(),
        familyName = parcel.readString(),
        reportContent = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in write order; for example, {7: "a", 3: "b"} is
            // written as 1, 2, 7, "a", 3, "b" and read back as 7 then 3.
            val map = LinkedHashMap<Long, String?>(size)
            repeat(size) {
                map[parcel.readLong()] = parcel.readString()
            }
            map as Map<Long, String>
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(groupId)
        out.writeString(familyName)
        if (reportContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reportContent.size)
            reportContent.forEach { (k, v) ->
                out.writeLong(k)
                out.writeString(v)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtraParams> {
        override fun createFromParcel(parcel: Parcel): ExtraParams = ExtraParams(parcel)

        override fun newArray(size: Int): Array<out ExtraParams?> = arrayOfNulls(size)
    }
}
