/*
 * Holds one knock-out event from the roulette game: a sequence id, a numeric type, and the removed
 * user's uid, avatar, name and coins. Equality and hashing use all six fields, so two
 * notifications match only when every value agrees.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RouletteWeedOutResultNotify {

    /** seqId */
    @SerializedName("seqId")
    var seqId: Long = 0

    /** 淘汰类型 */
    @SerializedName("type")
    var type = 0

    /** 淘汰用户的uid */
    @SerializedName("uid")
    var uid: Long = 0

    /** 用户头像  */
    @SerializedName("avatar")
    lateinit var avatar: String

    /** 金币 */
    @SerializedName("coins")
    var coins = 0

    /** 淘汰用户的名字 */
    @SerializedName("name")
    lateinit var name: String

    /**
     * avatar and name are lateinit, so both must be set before equals, hashCode or toString runs.
     * An unset one throws UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteWeedOutResultNotify) return false

        if (seqId != other.seqId) return false
        if (type != other.type) return false
        if (uid != other.uid) return false
        if (avatar != other.avatar) return false
        if (name != other.name) return false
        if (coins != other.coins) return false

        return true
    }

    /**
     * Each field that equals compares is folded in here, so equal instances always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + type
        result = 31 * result + uid.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coins
        return result
    }

    override fun toString(): String {
        return "RouletteWeedOutResultNotify(seqId=$seqId, type=$type, uid=$uid, avatar=$avatar, name=$name, coins=$coins)"
    }

}
