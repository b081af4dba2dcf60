/*
 * Gson model carrying a single count, which defaults to 0.
 */
package app.moment

import com.google.gson.annotations.SerializedName

data class MomentMsgCount constructor(
    @SerializedName("count") val count: Int = 0
)
