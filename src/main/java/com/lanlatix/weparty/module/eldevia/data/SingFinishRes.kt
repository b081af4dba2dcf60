/*
 * Response to the sing-finish request, holding a single id. Gson reads it from the "id" key, and
 * the Parcelable code moves that one long.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 抢麦演唱结束响应
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SingFinishRes(
    @SerializedName("id")
    val id: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingFinishRes> = ResParcelCreator()
    }

    class ResParcelCreator : Parcelable.Creator<SingFinishRes> {

        /**
         * Reads the one long written by writeToParcel. A new field must be added to both methods
         * in the same position.
         */
        override fun createFromParcel(source: Parcel): SingFinishRes {
            return SingFinishRes(
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<SingFinishRes?> {
            return arrayOfNulls(size)
        }

    }
}
