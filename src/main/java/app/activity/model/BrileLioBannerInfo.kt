/*
 * Banner entry holding one image URL, read from the imgUrl key; equality, hashing and the text
 * form all rest on that URL alone, so two banners with the same URL are equal.
 */
package app.activity.model

import com.google.gson.annotations.SerializedName

class BrileLioBannerInfo : BannerInfo2 {

    /**
     * 图片URL
     */
    @SerializedName("imgUrl")
    var imgUrl: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrileLioBannerInfo) return false

        if (imgUrl != other.imgUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return imgUrl.hashCode()
    }

    override fun toString(): String {
        return "BrileLioBannerInfo(imgUrl=$imgUrl)"
    }
}
