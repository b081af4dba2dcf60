/*
 * Carries a game package's download address, type and download flag, and moves them between
 * Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.webview.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 离线游戏信息
 *
 * @property gameType 离线游戏类型
 * @property downloadUrl 游戏包下载地址
 */
data class OfflineH5GameInfo(
    val downloadUrl: String?,
    val gameType: Int,
    val needDownload: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineH5GameInfo> = OfflineH5GameInfoCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the same order createFromParcel reads them; changing one order without
     * the other misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(downloadUrl)
        writeInt(gameType)
        // The flag goes out as an int, 1 or 0.
        writeInt(if (needDownload) 1 else 0)
    }

    class OfflineH5GameInfoCreator : Parcelable.Creator<OfflineH5GameInfo> {

        override fun createFromParcel(parcel: Parcel): OfflineH5GameInfo {
            val downloadUrl = parcel.readString()
            val gameType = parcel.readInt()
            // Any nonzero int reads back as true.
            val needDownload = parcel.readInt() != 0
            return OfflineH5GameInfo(downloadUrl, gameType, needDownload)
        }

        override fun newArray(size: Int): Array<OfflineH5GameInfo?> = arrayOfNulls(size)
    }
}
