/*
 * Response to a read-all call, carrying the latest family group message index; the constructor
 * default is 0.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReadAllRes(
    @SerializedName("latestFamilyGroupMessageIndex")
    val latestFamilyGroupMessageIndex: Long = 0
)
