/*
 * Holds the single flag of the slot config response that decides whether the slot entry shows.
 * Unlike its neighbours, it carries no @JsonAdapter annotation.
 */
package app.game.model

import com.google.gson.annotations.SerializedName

class SlotConfigInfoRes {

    /**
     * slot 玩法入口是否显示 true:显示
     *
     */
    @SerializedName("show")
    var show = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlotConfigInfoRes) return false

        if (show != other.show) return false

        return true
    }

    /**
     * The hash is 1 when show is true and 0 otherwise.
     */
    override fun hashCode(): Int {
        return if (show) 1 else 0
    }

    override fun toString(): String {
        return "SlotConfigInfoRes(show=$show)"
    }

}
