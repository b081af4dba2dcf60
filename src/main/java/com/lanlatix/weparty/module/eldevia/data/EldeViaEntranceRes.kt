/*
 * EldeViaEntranceRes carries one flag, read by Gson from the JSON field "show" and passed between
 * Android components as a Parcelable. writeToParcel and the nested creator must agree on the
 * layout, which is a single int.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 抢麦入口响应数据类。
 *
 * 该类用于表示抢麦功能的入口响应，包含入口是否显示的标志。
 *
 * @property show 是否显示入口。
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaEntranceRes(
    @SerializedName("show")
    val show: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (show) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaEntranceRes> = EldeViaEntranceResCreator()
    }

    class EldeViaEntranceResCreator : Parcelable.Creator<EldeViaEntranceRes> {
        override fun createFromParcel(parcel: Parcel): EldeViaEntranceRes {
            // Any nonzero int reads back as true.
            return EldeViaEntranceRes(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EldeViaEntranceRes?> {
            return arrayOfNulls(size)
        }
    }

}
