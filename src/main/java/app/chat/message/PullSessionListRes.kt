/*
 * Response to a session list pull: the returned session entries plus a sequence id, read through
 * the adapter factory named on the class.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PullSessionListRes(
    @SerializedName("localSessionInfo")
    val localSessionInfo: List<SessionListItemData>,

    @SerializedName("seqId")
    private val seqId: Long = 0,
)
