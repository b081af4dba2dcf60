/*
 * Holds one reward item, filled by Gson from the serialized field names and passed between
 * components as a Parcelable. Display helpers derive a count or day-length label, a localized
 * resource type name through ProductTypeConstant, and a per-language name from a JSON-encoded name
 * field. writeToParcel and the creator must keep the same field order and types.
 */
package com.lanlatix.weparty.operation.activity

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.util.ceilDays
import com.google.gson.annotations.SerializedName
import kotlin.math.max
import org.json.JSONObject

open class RewardDetailData(
    @SerializedName("rewardResourceType")
    val rewardResourceType: Int = 0, // 资源类型
    @SerializedName("rewardResourceId")
    val rewardResourceId: Long = 0, // 资源id
    @SerializedName("rewardResourceName")
    val rewardResourceName: String = "", // 资源名
    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String = "", // 资源图片
    @SerializedName("rewardNum")
    val rewardNum: Int = 0, // 奖励数量
    @SerializedName("rewardEffectTime")
    val rewardEffectTime: Long = 0, // 生效时间
    @SerializedName("rewardDuration")
    val rewardDuration: Long = 0, // 有效时长（秒）
    @SerializedName("num")
    val num: Long = 0L,
    @SerializedName("issueToPackage")
    val issueToPackage: Int = 0,
    @SerializedName("carveUpNum")
    val carveUpNum: Long = 0,
) : Parcelable {

    fun getCountDesc(force: Boolean = false): String {
        // The carve-up label wins only when issueToPackage is -1 and carveUpNum is positive;
        // otherwise rewards with a duration show days and the rest show a count.
        if (issueToPackage == -1) {
            if (carveUpNum > 0) {
                return ResourceUtil.getString(R.string.commonui_carveUp_num, "$carveUpNum")
            }
        }
        return if (isExpiredReward()) {
            // The duration is in seconds, so it is turned into milliseconds for ceilDays, then
            // multiplied by num, with 0 treated as 1.
            val day = ceilDays(rewardDuration * 1000L) * max(num, 1L)
            ResourceUtil.getString(R.string.commonui_x_days, "$day")
        } else {
            // A num of 0 counts as 1, so rewardNum 5 with num 3 shows 15, and with num 0 shows 5.
            ResourceUtil.getString(R.string.commonui_count, "${rewardNum * max(1, num)}")
        }
    }

    fun getResourceTypeName(): String? = ProductTypeConstant.getNameBy(rewardResourceType)

    fun getRewardName(language: String = getLanguageManager().getCurrentLanguage()): String {
        return try {
            // The name is read as a JSON object keyed by language. Text that is not valid JSON
            // yields an empty string, and optString also returns an empty string when the language
            // key is absent.
            val rewardNameJson = JSONObject(rewardResourceName)
            rewardNameJson.optString(language)
        } catch (e: Exception) {
            ""
        }
    }

    fun isExpiredReward() = rewardDuration > 0

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rewardResourceType)
        out.writeLong(rewardResourceId)
        out.writeString(rewardResourceName)
        out.writeString(rewardResourceUrl)
        out.writeInt(rewardNum)
        out.writeLong(rewardEffectTime)
        out.writeLong(rewardDuration)
        out.writeLong(num)
        out.writeInt(issueToPackage)
        out.writeLong(carveUpNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardDetailData> = RewardDetailDataCreator()
    }

    class RewardDetailDataCreator : Parcelable.Creator<RewardDetailData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads the fields in the order writeToParcel wrote them. The !! on the two strings
            // relies on those non-null names having been written.
            RewardDetailData(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<RewardDetailData?> = arrayOfNulls(size)
    }
}
