/*
 * Image message payload holding a URL and a pixel size; equality, hashing and isSameAs all compare
 * the same three fields.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class ImageMsgContent(
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("imageWidth") val imageWidth: Int,
    @SerializedName("imageHeight") val imageHeight: Int
) : ChatContent(MessageType.IMAGE) {

    /**
     * Null or another subclass gives false.
     */
    override fun isSameAs(other: ChatContent?): Boolean {
        if (other !is ImageMsgContent) return false
        return this.type == other.type &&
            this.imageUrl == other.imageUrl &&
            this.imageWidth == other.imageWidth &&
            this.imageHeight == other.imageHeight
    }

    /**
     * Only the URL is checked, so a zero or negative size still counts as content.
     */
    override fun hasContent(): Boolean = imageUrl.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageMsgContent) return false
        if (imageUrl != other.imageUrl) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        return true
    }

    /**
     * For a URL hash h, width 100 and height 200, the result is 31 * (31 * h + 100) + 200,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        return result
    }

    override fun toString(): String {
        return "ChatImageMsgContent(text:$imageUrl, imageWidth:$imageWidth, imageHeight:$imageHeight) ${super.toString()}"
    }
}
