/*
 * Describes one game activity reward tier: an optional type name, a list of detail sources and a
 * source text read as a level. The status helpers and the conversion to RewardDetailData look only
 * at the first detail entry. changeReceiveStatus changes that entry in place, so
 * hasRewardToReceived and translateToRewardDetail see the new status afterwards. Objects also pass
 * through Gson, a Parcel and list diffing.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.lanlatix.weparty.module.couple.data.DiffableItem

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameActivityRewardInfo(
    /** 奖励类型 */
    @SerializedName("rewardTypeName")
    @GsonNullable
    val rewardTypeName: String? = null,
    @SerializedName("detailList")
    val detailList: List<RewardDetailSource>,
    /** 奖励来源内容（可解析为等级） */
    @SerializedName("rewardSourceContent")
    val rewardSourceContent: String,
) : DiffableItem, Parcelable {

    companion object {
        /** 未领取 */
        const val STATUS_UNRECEIVED = 0
        /** 已领取 */
        const val STATUS_RECEIVED = 1
        /** 不足 */
        const val STATUS_INSUFFICIENT = 2

        @JvmField
        val CREATOR: Parcelable.Creator<GameActivityRewardInfo> =
            object : Parcelable.Creator<GameActivityRewardInfo> {
                // The parcel layout is the nullable type name, the detail count, each detail in
                // turn, then the source text; the !! throws if that last string was read as null.
                override fun createFromParcel(parcel: Parcel) = GameActivityRewardInfo(
                    parcel.readString(),
                    List(parcel.readInt()) {
                        RewardDetailSource.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString()!!,
                )

                override fun newArray(size: Int) = arrayOfNulls<GameActivityRewardInfo?>(size)
            }
    }

    /**
     * Text that is not a number falls back to 0: "12" gives 12, "gold" gives 0.
     */
    val level: Int get() = rewardSourceContent.toIntOrNull() ?: 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(rewardTypeName)
        writeInt(detailList.size)
        for (item in detailList)
            item.writeToParcel(out, flags)
        writeString(rewardSourceContent)
    }

    /**
     * Compares only the type name and the source text, so a change that is only in detailList,
     * such as a new receive status, still counts as the same content.
     */
    override fun areContentsTheSame(newItem: DiffableItem) = newItem is GameActivityRewardInfo
            && rewardTypeName == newItem.rewardTypeName
            && rewardSourceContent == newItem.rewardSourceContent

    /**
     * 更改奖励领取状态
     * @param status 状态值，[GameActivityRewardInfo.STATUS_RECEIVED] 表示已领取，[STATUS_INSUFFICIENT] 表示不足
     */
    fun changeReceiveStatus(status: Int) {
        // An empty list makes this do nothing; only the first entry's status changes.
        if (detailList.isEmpty()) return
        detailList[0].receiveStatus = status
    }

    /** 是否存在可领取的奖励 */
    fun hasRewardToReceived() = if (detailList.isEmpty()) false else detailList[0].run {
        receiveStatus == GameActivityRewardInfo.STATUS_UNRECEIVED
                && !rewardItemList.isNullOrEmpty()
    }

    fun translateToRewardDetail(): RewardDetailData? {
        if (detailList.isEmpty()) {
            return null
        }
        // Returns null when there are no details; a null reward item list on the first entry gives
        // an empty reward list, and each item is copied field by field into a new RewardItemData.
        return RewardDetailData(
            operatorType = RoomPlayCenterOperatorType.LUCKY_GAME_REWARD,
            rewardList = mutableListOf<RewardItemData>().apply {
                val source = detailList[0]
                source.rewardItemList?.forEach {
                    add(
                        RewardItemData(
                            rewardResourceUrl = it.rewardResourceUrl,
                            num = it.num,
                            rewardResourceType = it.rewardResourceType,
                            rewardResourceName = it.rewardResourceName,
                            rewardValue = it.rewardValue,
                        )
                    )
                }
            },
        )
    }
}
