/*
 * Models an avatar-frame decoration with a static url, a ratio, optional extra config, and an
 * optional dynamic resource with its animation type. toEffect chooses which resource to play, and
 * isSameItem decides whether two frames count as the same item.
 */
package app.decor

import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.effect.EffectResource
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

internal data class AvatarFrameDecor(
    val url: String,
    val ratio: Float,
    override val extraConfig: GoodsExtraConfig?,
    @GsonNullable @SerializedName("newDynamicResourceUrl") private val newDynamicResourceUrl: String? = null,
    @SerializedName("newAnimType") private val animType: Int = 0,
) : decor.AvatarFrameDecor(url, DecorType.AVATAR_FRAME, extraConfig) {
    /**
     * Only url and newDynamicResourceUrl are compared, so frames that differ only in ratio,
     * extraConfig or animType still count as the same item.
     */
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is AvatarFrameDecor) return false
        return url == newItem.url && newDynamicResourceUrl == newItem.newDynamicResourceUrl
    }

    /**
     * Falls back to the static url as SVGA when the dynamic url is null or empty, or when
     * TCEffectManager is unlicensed. Otherwise the dynamic url is played with animType, which
     * defaults to 0.
     */
    fun toEffect(): EffectResource {
        return if (newDynamicResourceUrl.isNullOrEmpty() || TCEffectManager.isLicensed().not()) {
            EffectResource(url, EffectAnimType.SVGA.type)
        } else {
            EffectResource(newDynamicResourceUrl, animType)
        }
    }
}
