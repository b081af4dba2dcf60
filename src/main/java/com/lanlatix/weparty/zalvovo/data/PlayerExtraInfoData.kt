/*
 * Carries a player's undo-item list, the undo-item count limit and the opening protection flag,
 * and moves them across Android Parcels. writeToParcel emits the list size, each item, the limit,
 * then the flag as an int. PlayerExtraInfoDataCreator reads the same fields back in exactly that
 * order, so both methods must change together.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 玩家的游戏扩展信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PlayerExtraInfoData(
    /**
     * 反悔道具列表
     */
    @SerializedName("undoItemList") val ludoItemList: List<UndoItemData>,
    /**
     * 飞行棋反悔道具的数量上限
     */
    @SerializedName("undoItemCountLimit") val undoItemCountLimit: Int,
    /**
     * 是否飞行棋开局扣棋保护
     */
    @SerializedName("isUndoNewPlay") val isUndoNewPlay: Boolean,
) : Parcelable {

    class PlayerExtraInfoDataCreator : Parcelable.Creator<PlayerExtraInfoData> {

        override fun createFromParcel(parcel: Parcel): PlayerExtraInfoData {
            // The leading count decides how many UndoItemData records follow; a count of 0 yields
            // an empty list.
            val size = parcel.readInt()
            val ludoItemList = mutableListOf<UndoItemData>()
            for (i in 0 until size) {
                ludoItemList.add(UndoItemData.CREATOR.createFromParcel(parcel))
            }
            // The limit and flag are read after the items because writeToParcel writes them after
            // the items; any non-zero int reads as true.
            return PlayerExtraInfoData(
                ludoItemList = ludoItemList,
                undoItemCountLimit = parcel.readInt(),
                isUndoNewPlay = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PlayerExtraInfoData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ludoItemList.size)
        for (undoItemData in ludoItemList) {
            undoItemData.writeToParcel(dest, flags)
        }
        dest.writeInt(undoItemCountLimit)
        dest.writeInt(if (isUndoNewPlay) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = PlayerExtraInfoDataCreator()
    }
}
