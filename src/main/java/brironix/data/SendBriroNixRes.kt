/*
 * Gson-mapped reply to a send request, carrying the JSON field totalNum.
 */
package brironix.data

import com.google.gson.annotations.SerializedName

data class SendBriroNixRes(
    @SerializedName("totalNum")
    val totalNum: Int
)
