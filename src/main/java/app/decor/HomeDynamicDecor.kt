/*
 * Holds the home dynamic decoration as an immutable value tagged HOME_DYNAMIC. Value equality
 * covers all three fields, and isSameItem checks the same three fields.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 首页动态装扮
 *  @param subResourceUrl 子资源地址
 *  @param url URL
 *  @param scaleRatio 缩放比例
 */
class HomeDynamicDecor(val subResourceUrl: String?, val url: String?, val scaleRatio: Float?) : DecorItem(
    DecorType.HOME_DYNAMIC) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeDynamicDecor) return false

        if (subResourceUrl != other.subResourceUrl) return false
        if (url != other.url) return false
        // 按Float.equals比较
        if ((scaleRatio as Any?) != other.scaleRatio) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subResourceUrl?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (scaleRatio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HomeDynamicDecor(subResourceUrl=$subResourceUrl, url=$url, scaleRatio=$scaleRatio)"
    }

    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is HomeDynamicDecor) return false
        // Here == on Float? uses IEEE comparison, so unlike equals a NaN ratio never matches and
        // 0.0f matches -0.0f.
        return subResourceUrl == newItem.subResourceUrl && url == newItem.url && scaleRatio == newItem.scaleRatio
    }
}
