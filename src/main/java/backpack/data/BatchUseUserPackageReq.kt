/*
 * Builds a request to use a good in bulk, naming the good, its count and value, the sender, the
 * receivers and the room, and Gson serializes it under the listed JSON keys. Every field is
 * private, so outside code can only construct, compare, hash or print the object. equals, hashCode
 * and toString all cover the same twelve fields, including the time-based seqId.
 */
package backpack.data

import com.google.gson.annotations.SerializedName

/**
 * goodsType is written under the JSON key type. seqId defaults to the current time in
 * milliseconds, taken when the object is constructed, so two requests built from the same
 * arguments a millisecond apart are not equal. fromScene, needPersonalNotify and topicId default
 * to null, 0 and 0.
 */
class BatchUseUserPackageReq(
        @SerializedName("goodId")
        private val goodId: Long?,
        @SerializedName("goodsCount")
        private val goodsCount: Int,
        @SerializedName("goodsValue")
        private val goodsValue: Long,
        @SerializedName("linkId")
        private val linkId: Int,
        @SerializedName("type")
        private val goodsType: Int,
        @SerializedName("userId")
        private val userId: Long,
        @SerializedName("receivers")
        private val receivers: List<Long>,
        @SerializedName("roomId")
        private val roomId: Long?,
        @SerializedName("seqId")
        private val seqId: Long = System.currentTimeMillis(),
        @SerializedName("fromScene")
        private val fromScene: Int? = null,
        @SerializedName("needPersonalNotify")
        private val needPersonalNotify: Int = 0,
        @SerializedName("topicId")
        private val topicId: Long = 0L,
) {
    /**
     * Because seqId is compared too, a repeated request is equal to the first one only if it
     * reuses that object or passes the same seqId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchUseUserPackageReq) return false

        if (goodId != other.goodId) return false
        if (goodsCount != other.goodsCount) return false
        if (goodsValue != other.goodsValue) return false
        if (linkId != other.linkId) return false
        if (goodsType != other.goodsType) return false
        if (userId != other.userId) return false
        if (receivers != other.receivers) return false
        if (roomId != other.roomId) return false
        if (seqId != other.seqId) return false
        if (fromScene != other.fromScene) return false
        if (needPersonalNotify != other.needPersonalNotify) return false
        if (topicId != other.topicId) return false

        return true
    }

    /**
     * Nullable fields go through Kotlin's Any?.hashCode(), which gives 0 for null, and Int fields
     * are added unchanged. For example, a null goodId with goodsCount 3 gives 31 * 0 + 3 = 3 after
     * two steps.
     */
    override fun hashCode(): Int {
        var result = goodId.hashCode()
        result = 31 * result + goodsCount
        result = 31 * result + goodsValue.hashCode()
        result = 31 * result + linkId
        result = 31 * result + goodsType
        result = 31 * result + userId.hashCode()
        result = 31 * result + receivers.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + fromScene.hashCode()
        result = 31 * result + needPersonalNotify
        result = 31 * result + topicId.hashCode()
        return result
    }

    /**
     * Prints goodsType under the label type, which matches its JSON key.
     */
    override fun toString(): String {
        return "BatchUseUserPackageReq(" +
                "goodId=$goodId, " +
                "goodsCount=$goodsCount, " +
                "goodsValue=$goodsValue, " +
                "linkId=$linkId, " +
                "type=$goodsType, " +
                "userId=$userId, " +
                "receivers=$receivers, " +
                "roomId=$roomId, " +
                "seqId=$seqId, " +
                "fromScene=$fromScene, " +
                "needPersonalNotify=$needPersonalNotify, " +
                "topicId=$topicId" +
                ")"
    }
}
