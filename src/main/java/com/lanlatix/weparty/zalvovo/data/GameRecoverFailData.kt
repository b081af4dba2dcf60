/*
 * Holds a game-recovery failure as a reason code and message read by Gson. Callers show
 * displayMessage(), which prefers the received message and otherwise looks up text for the code.
 * Equality and hashCode use both fields.
 */
package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GameRecoverFailData {
    @SerializedName("reason")
    var reason: Int = 0

    @SerializedName("msg")
    var message: String = ""

    fun displayMessage(): String {
        // An empty message falls back to the lookup, which itself returns an empty string for any
        // code other than 1.
        return message.ifEmpty { GameRecoverFailReason.getReasonMessage(reason) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameRecoverFailData) return false
        if (reason != other.reason) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = reason
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameRecoverFailData(reason=$reason, msg=$message)"
    }

}
