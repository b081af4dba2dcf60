/*
 * Holds one reward entry of a game activity, read by Gson and passed between Android components as
 * a Parcelable. Only the first element of detailList is ever consulted. It carries the receive
 * status that changeReceiveStatus sets and hasRewardToReceived checks, and its items are copied
 * into a RewardDetailData by translateToRewardDetail. areSame matches entries by type name and
 * source content alone. writeToParcel and ParcelCreator must keep the same field order.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import app.room.model.ReceiveStatusListener
import com.lanlatix.weparty.module.room.data.RewardDetailData
import com.lanlatix.weparty.module.room.data.RewardItemData
import com.lanlatix.weparty.module.room.data.RoomPlayCenterOperatorType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameActivityRewardInfo(
    @GsonNullable
    @SerializedName("rewardTypeName")
    val rewardTypeName: String? = null,
    @SerializedName("detailList")
    val detailList: List<RewardDetailSource>,
    @SerializedName("rewardSourceContent")
    val rewardSourceContent: String
) : ReceiveStatusListener, Parcelable {
    companion object {
        /**
         * Receive status codes stored on the first detail entry; only STATUS_UNRECEIVED is checked
         * here.
         */
        const val STATUS_UNRECEIVED = 0
        const val STATUS_RECEIVED = 1
        const val STATUS_INSUFFICIENT = 2

        @JvmField
        val CREATOR: Parcelable.Creator<GameActivityRewardInfo> = ParcelCreator()
    }

    /**
     * Ignores detailList, so two entries whose receive status differs still count as the same.
     */
    override fun areSame(newItem: ReceiveStatusListener): Boolean {
        if (newItem !is GameActivityRewardInfo)
            return false
        return rewardTypeName == newItem.rewardTypeName && rewardSourceContent == newItem.rewardSourceContent
    }

    /**
     * Mutates the first detail entry; with an empty list the call does nothing.
     */
    override fun changeReceiveStatus(status: Int) {
        if (detailList.isEmpty())
            return
        detailList[0].receiveStatus = status
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parses rewardSourceContent as the level, so "5" gives 5, while non-numeric text gives 0.
     */
    fun getLevel(): Int = try { rewardSourceContent.toInt() } catch (e: Exception) { 0 }

    fun hasRewardToReceived(): Boolean {
        val result = if (detailList.isEmpty()) {
            false
        } else {
            detailList[0].receiveStatus == STATUS_UNRECEIVED && !detailList[0].rewardItemList.isNullOrEmpty()
        }
        return result
    }

    /**
     * Returns null on an empty list; a null item list yields an empty reward list rather than
     * null.
     */
    fun translateToRewardDetail(): RewardDetailData? {
        if (detailList.isEmpty())
            return null
        val reward = detailList[0]
        val rewardList = mutableListOf<RewardItemData>()
        reward.rewardItemList?.forEach {
            rewardList.add(RewardItemData(it.rewardResourceUrl, it.num, it.rewardResourceType, it.rewardResourceName, it.rewardValue))
        }
        return RewardDetailData(RoomPlayCenterOperatorType.LUCKY_GAME_REWARD, rewardList)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rewardTypeName)
        parcel.writeInt(detailList.size)
        for (element in detailList) {
            element.writeToParcel(parcel, flags)
        }
        parcel.writeString(rewardSourceContent)
    }

    class ParcelCreator : Parcelable.Creator<GameActivityRewardInfo> {
        /**
         * Fields are read in the exact order writeToParcel writes them: type name, detail count,
         * each detail, then source content.
         */
        override fun createFromParcel(parcel: Parcel): GameActivityRewardInfo {
            val rewardTypeName = parcel.readString()
            val detailListSize = parcel.readInt()
            val mutableListOfRewardDetailSource = mutableListOf<RewardDetailSource>()
            repeat(detailListSize) {
                mutableListOfRewardDetailSource.add(RewardDetailSource.CREATOR.createFromParcel(parcel))
            }
            val rewardSourceContent = parcel.readString()!!
            return GameActivityRewardInfo(rewardTypeName, mutableListOfRewardDetailSource, rewardSourceContent)
        }

        override fun newArray(size: Int): Array<GameActivityRewardInfo?> {
            return arrayOfNulls(size)
        }

    }


}
