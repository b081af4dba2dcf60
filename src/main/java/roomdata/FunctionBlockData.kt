package roomdata

import com.google.gson.annotations.SerializedName

/**
 * What a function-blocked answer (server code 553) carries: why the function is blocked and until when (seconds).
 */
data class FunctionBlockData(
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("blockTime")
    val blockTime: Long? = null
)
