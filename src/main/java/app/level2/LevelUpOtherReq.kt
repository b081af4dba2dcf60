/*
 * Request body with a uid and an id, serialized under those keys with no custom adapter.
 */
package app.level2

import com.google.gson.annotations.SerializedName

data class LevelUpOtherReq(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("id")
    val id: Long
)
