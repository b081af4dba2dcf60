package protocol

import com.google.gson.annotations.SerializedName

/**
 * Whether the signed-in user's super mic is open.
 */
data class SuperMicStatusRes(
    @SerializedName("open")
    val open: Boolean = false
) {
    fun isOpen(): Boolean = open
}
