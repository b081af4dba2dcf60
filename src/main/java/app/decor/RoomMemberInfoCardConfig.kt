/*
 * Gson-bound card settings made of a sub-resource url, a url and a scale ratio, all nullable and
 * left null when not assigned. The fields are set only inside the class or by reflection, and
 * equality covers all three.
 */
package app.decor

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RoomMemberInfoCardConfig {

    /**
     * 子资源地址
     */
    @SerializedName("subResourceUrl")
    var subResourceUrl: String? = null
        private set

    /**
     * url
     */
    @SerializedName("url")
    var url: String? = null
        private set

    /**
     * 缩放比例
     */
    @SerializedName("scaleRatio")
    var scaleRatio: Float? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMemberInfoCardConfig) return false

        if (subResourceUrl != other.subResourceUrl) return false
        if (url != other.url) return false
        // 按Float.equals比较
        if ((scaleRatio as Any?) != other.scaleRatio) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so an instance with every field null hashes to 0.
        var result = subResourceUrl?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (scaleRatio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomMemberInfoCardConfig(subResourceUrl=$subResourceUrl, url=$url, scaleRatio=$scaleRatio)"
    }
}
