/*
 * Holds a nullable health integer that Gson maps from the "health" key and that Android can pass
 * between components as a Parcelable. writeToParcel and the nested creator share one layout: an
 * int flag, then the value only when the flag is 1.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserMicGameInfoExtra(
    @GsonNullable
    @SerializedName("health")
    val health: Int?
) : Parcelable {
    /**
     * Exposed as the static CREATOR field, the name Android's parcel reader looks up to rebuild
     * this class.
     */
    class UserMicGameInfoExtraCreator : Parcelable.Creator<UserMicGameInfoExtra> {
        override fun createFromParcel(parcel: Parcel): UserMicGameInfoExtra {
            // A leading 0 marks a null health value
            return UserMicGameInfoExtra(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserMicGameInfoExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMicGameInfoExtra> = UserMicGameInfoExtraCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null takes one int (0), while health 5 takes two ints, 1 then 5, read back in that
        // order.
        if (health == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(health)
        }
    }

}
