/*
 * Response to a pull of the official session: one nullable session entry plus a sequence id, read
 * through the adapter factory named on the class.
 */
package app.chat.message

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PullOfficialSessionRes(
    @GsonNullable
    @SerializedName("officialSessionInfo")
    val officialSessionInfo: SessionListItemData?,

    @SerializedName("seqId")
    private val seqId: Long = 0,
)
