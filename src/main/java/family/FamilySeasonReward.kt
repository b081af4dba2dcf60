/*
 * Describes one season reward item from JSON and turns its image fields into an EffectResource for
 * playback, preferring the newer animation when the effect manager reports a license.
 */
package family

import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.effect.EffectResource
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilySeasonReward(
    @SerializedName("rewardType") val rewardType: Int,
    @SerializedName("img") val img: String,
    @SerializedName("rewardValue") val rewardValue: Int,
    @SerializedName("durationReward") private val isDuration: Int,
    @SerializedName("rewardNum") private val rewardNum: Int,
    @SerializedName("dynamicImg") val dynamicImg: String?,
    @SerializedName("showExtra") val showExtra: Int,
    @SerializedName("newDynamicImg") @GsonNullable private val newDynamicImg: String?,
    @SerializedName("newAnimType") @GsonNullable private val newAnimType: Int?
) {
    fun getAnimEffect(): EffectResource? {
        // The newer image is used only when it is non-empty and TCEffectManager.isLicensed() is
        // true; for example, a set newDynamicImg without a license falls through to the legacy
        // dynamicImg path below.
        if (!newDynamicImg.isNullOrEmpty() && TCEffectManager.isLicensed()) {
            // A missing newAnimType falls back to animation type 0.
            return EffectResource(newDynamicImg, animType = newAnimType ?: 0)
        }
        // Returns null when neither image can be used.
        if (dynamicImg.isNullOrEmpty()) return null
        return EffectResource(dynamicImg, EffectAnimType.typeFromUrl(dynamicImg))
    }

    /**
     * @return 限时道具
     */
    fun isDuration() = isDuration == 1
}
