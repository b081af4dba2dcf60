/*
 * Banner entry with an icon URL and a jump URL, read through the adapter factory named in
 * JsonAdapter, with both fields marked Must. Equality and hashing use both fields.
 */
package app.activity.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RoomBannerActivityInfo : BannerInfo2 {

    // 图标链接
    @Must
    @SerializedName("imgUrl")
    var icon: String = ""

    // 链接地址
    @Must
    @SerializedName("jumpUrl")
    var jumpUrl: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomBannerActivityInfo) return false

        if (icon != other.icon) return false
        if (jumpUrl != other.jumpUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + jumpUrl.hashCode()
        return result
    }

    /**
     * The icon property comes from the imgUrl key, and the jump URL is printed under the label
     * url.
     */
    override fun toString(): String {
        return "RoomBannerActivityInfo(icon=$icon, url=$jumpUrl)"
    }
}
