package app.gift.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 新手任务：送第一份礼物成功
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class NewerSendFirstGiftNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("senderName")
    val senderName: String,
    @SerializedName("receiver")
    val receiver: Long,
    @SerializedName("receiverName")
    val receiverName: String
)
