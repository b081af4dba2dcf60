/*
 * Wraps a single user id, serialized under key uid.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class PlayerData(
    @SerializedName("uid")
    private val uid: Long,
)
