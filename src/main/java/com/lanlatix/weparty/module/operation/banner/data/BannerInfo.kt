/*
 * Describes one banner: its image, jump target, start and end times, and optional display config.
 * It is read from JSON through the reflective Gson adapter and passed between Android components
 * as a Parcelable. The optional config sits behind an int flag in the parcel, so that the reader
 * knows whether config fields follow.
 */
package com.lanlatix.weparty.module.operation.banner.data

import android.os.Parcel
import android.os.Parcelable
import app.ui.extensions.isMp4File
import app.ui.extensions.isSvgaFile
import app.ui.extensions.isTcmp4File
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Banner信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BannerInfo(
        @SerializedName("id") val id: Long,
        @Must @SerializedName("imgUrl") val icon: String,
        @SerializedName("jumpUrl") val url: String,
        // 开始时间
        @SerializedName("startTime") val startTime: Long,
        // 结束时间
        @SerializedName("endTime") val endTime: Long,
        // 显示配置参数
        @GsonNullable @SerializedName("showConfigParamInfo") val showConfigParamInfo: BannerShowConfigParamInfo?
): Parcelable {

    fun isEffectIcon(): Boolean {
        // Returns true when the icon string passes any one of the three file-type checks from
        // app.ui.extensions, and false otherwise.
        return icon.isSvgaFile() || icon.isMp4File() || icon.isTcmp4File()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(icon)
        out.writeString(url)
        out.writeLong(startTime)
        out.writeLong(endTime)
        // A flag of 0 marks the config as absent, and nothing more is written. A flag of 1 is
        // followed by the config's three ints. The reader treats only 0 as null, so these two
        // values must stay in step with createFromParcel.
        if (showConfigParamInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            showConfigParamInfo.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<BannerInfo> {
        override fun createFromParcel(parcel: Parcel): BannerInfo {
            // Fields are read in the same order writeToParcel wrote them. The two strings use !!,
            // so a null read from the parcel throws instead of building a banner.
            return BannerInfo(
                    id = parcel.readLong(),
                    icon = parcel.readString()!!,
                    url = parcel.readString()!!,
                    startTime = parcel.readLong(),
                    endTime = parcel.readLong(),
                    showConfigParamInfo = if (parcel.readInt() == 0) null else BannerShowConfigParamInfo.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BannerInfo?> {
            return arrayOfNulls(size)
        }

    }
}
