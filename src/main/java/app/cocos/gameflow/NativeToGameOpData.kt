/*
 * Pairs an integer op code with a BaseEntity payload for serialization.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class NativeToGameOpData(
    @SerializedName("op")
    private val op: Int,
    @SerializedName("data")
    private val data: BaseEntity,
)
