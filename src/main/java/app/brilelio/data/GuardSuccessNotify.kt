package app.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 守护成功通知
 *
 * @property boxId 宝箱ID
 * @property rewardIds 奖励ID
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GuardSuccessNotify(
    @SerializedName("id")
    val boxId: Long,

    @SerializedName("rewardIds")
    val rewardIds: List<Long>
)
