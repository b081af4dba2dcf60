/*
 * Avatar frame value tagged AVATAR_FRAME whose url, ratio and extra config are assigned after
 * construction, since the constructor is not public.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig

class SVGAAvatarFrameDecor protected constructor() : DecorItem(DecorType.AVATAR_FRAME) {
    /**
     * equals, hashCode, toString and isSameItem all read url and throw
     * UninitializedPropertyAccessException until it is assigned.
     */
    lateinit var url: String
    var ratio: Float = 0f
    var extraConfig: GoodsExtraConfig? = null
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SVGAAvatarFrameDecor) return false

        if (url != other.url) return false
        // compareTo matches NaN with NaN and keeps 0f apart from -0f, as Float.hashCode does.
        if (ratio.compareTo(other.ratio) != 0) return false
        if (extraConfig != other.extraConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + ratio.hashCode()
        result = 31 * result + (extraConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SVGAAvatarFrameDecor(url=$url, ratio=$ratio, extraConfig=$extraConfig)"
    }
    
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is SVGAAvatarFrameDecor) return false
        // Only url counts here; ratio and extraConfig may differ.
        return url == newItem.url
    }
}
