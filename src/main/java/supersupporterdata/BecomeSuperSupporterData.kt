package supersupporterdata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.operation.activity.RewardDetailData

/** The content of a "become super supporter" anchor message: the rewards the user got. */
data class BecomeSuperSupporterData(
    @SerializedName("rewards") private val rewards: List<RewardDetailData>?
) {
    fun getRewards(): List<RewardDetailData> = rewards.orEmpty()
}
