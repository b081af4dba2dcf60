/*
 * Builds a request to use one package item, identified by a numeric id, an optional numeric goodId
 * and two optional string ids, plus link, type and user values, and Gson serializes it under the
 * listed keys. Equality, hashing and printing all cover the same seven fields.
 */
package backpack.data

import com.google.gson.annotations.SerializedName

class UseUserPackageReq(
        @SerializedName("id")
        private val id: Long,
        @SerializedName("goodId")
        private val goodId: Long?,
        @SerializedName("linkId")
        private val linkId: Int,
        @SerializedName("type")
        private val type: Int,
        @SerializedName("userId")
        private val userId: Long,
        @SerializedName("strGoodId")
        private val strGoodId: String?,
        @SerializedName("roomGoodId")
        private val roomGoodId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UseUserPackageReq) return false

        if (id != other.id) return false
        if (goodId != other.goodId) return false
        if (linkId != other.linkId) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (strGoodId != other.strGoodId) return false
        if (roomGoodId != other.roomGoodId) return false

        return true
    }

    /**
     * A null goodId, strGoodId or roomGoodId adds 0 through Any?.hashCode(). As a result, a null
     * and a value that itself hashes to 0 give the same hash, yet equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + goodId.hashCode()
        result = 31 * result + linkId
        result = 31 * result + type
        result = 31 * result + userId.hashCode()
        result = 31 * result + strGoodId.hashCode()
        result = 31 * result + roomGoodId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UseUserPackageReq(" +
                "id=$id, " +
                "goodId=$goodId, " +
                "linkId=$linkId, " +
                "type=$type, " +
                "userId=$userId, " +
                "strGoodId=$strGoodId, " +
                "roomGoodId=$roomGoodId" +
                ")"
    }
}
