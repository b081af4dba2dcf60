/*
 * Holds three integer display settings for a banner: type, count and skip time. They are read from
 * JSON and parcelled as three ints in a fixed order. BannerInfo writes them into its own parcel
 * after a presence flag.
 */
package com.lanlatix.weparty.module.operation.banner.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 显示配置信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BannerShowConfigParamInfo(
        // 显示类型
        @SerializedName("showType") val showType: Int,
        // 显示数量
        @SerializedName("showCount") val showCount: Int,
        // 跳过时间
        @SerializedName("skipTime") val skipTime: Int
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel carries no field names, so this order must match createFromParcel. All three
        // fields are ints, so swapping them would give wrong values with no error.
        out.writeInt(showType)
        out.writeInt(showCount)
        out.writeInt(skipTime)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<BannerShowConfigParamInfo> {
        override fun createFromParcel(parcel: Parcel): BannerShowConfigParamInfo {
            return BannerShowConfigParamInfo(
                    showType = parcel.readInt(),
                    showCount = parcel.readInt(),
                    skipTime = parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<out BannerShowConfigParamInfo?> {
            return arrayOfNulls(size)
        }

    }
}
