/*
 * EldeViaMatchRes holds an optional room id from the JSON field "roomid", which defaults to null.
 * Its parcel layout is a presence-flag int, followed by the long id only when that flag is 1.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaMatchRes(
    @SerializedName("roomid")
    val roomId: Long? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Long cannot be passed straight to writeLong, so a flag goes first. For
        // example, roomId 42 writes [1, 42] and null writes [0].
        if (roomId != null) {
            out.writeInt(1)
            out.writeLong(roomId)
        } else {
            out.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaMatchRes> = EldeViaMatchResCreator()
    }

    class EldeViaMatchResCreator : Parcelable.Creator<EldeViaMatchRes> {
        override fun createFromParcel(parcel: Parcel): EldeViaMatchRes {
            // The flag must be read before the id, in the same order writeToParcel used. Any
            // nonzero flag means a long follows.
            val hasRoomId = parcel.readInt() != 0

            return EldeViaMatchRes(
                roomId = if (hasRoomId) parcel.readLong() else null,
            )
        }

        override fun newArray(size: Int): Array<EldeViaMatchRes?> {
            return arrayOfNulls(size)
        }
    }
}
