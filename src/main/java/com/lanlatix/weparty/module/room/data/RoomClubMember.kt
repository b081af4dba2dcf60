/*
 * Holds one room club membership record parsed from JSON: room id, uid, shortId, level and score.
 * member is a lateinit RoomMember with no serialized name, and reading it before it is assigned
 * throws UninitializedPropertyAccessException. equals, hashCode and toString use only the five
 * named fields, never member.
 */
package com.lanlatix.weparty.module.room.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RoomClubMember {
    /**
     * 房间 id
     */
    @SerializedName("roomId")
    var roomId: Long = 0L
        /**
         * The private setter lets outside code read roomId but not assign it. The same holds for
         * uid and shortId.
         */
        private set

    /**
     * 对应的用户 uid
     */
    @SerializedName("uid")
    var uid: Long = 0L
        private set

    /**
     * 用户 shortId
     */
    @SerializedName("shortId")
    var shortId: Long = 0L
        private set

    /**
     * 等级
     */
    @SerializedName("level")
    private var level: Int = 0

    /**
     * [RoomClubMember] 的用户信息
     */
    lateinit var member: RoomMember

    /**
     * 分数
     */
    @SerializedName("score")
    private var score: Int = 0

    /**
     * Two records with different member objects still compare equal when their five named fields
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomClubMember) return false

        if (roomId != other.roomId) return false
        if (uid != other.uid) return false
        if (shortId != other.shortId) return false
        if (level != other.level) return false
        if (score != other.score) return false

        return true
    }

    /**
     * Combines the same five fields as equals with the multiplier 31, so equal records always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + shortId.hashCode()
        result = 31 * result + level
        result = 31 * result + score
        return result
    }

    override fun toString(): String {
        return "RoomClubMember(roomId=$roomId, uid=$uid, shortId=$shortId, level=$level, score=$score)"
    }
}
