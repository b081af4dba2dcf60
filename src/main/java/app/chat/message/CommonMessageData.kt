/*
 * Holds one common message with Gson-named fields. Every field is mutable and has a default, so
 * the class can also be built with no arguments.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson reads and writes this class through ExtReflectiveTypeAdapterFactory rather than its default
 * reflective adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonMessageData(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("receiver")
    var receiver: Long = 0L,
    @SerializedName("messageType")
    var messageType: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("content")
    var content: String = "",
    @SerializedName("clickAction")
    var clickAction: String = "",
    @SerializedName("createTime")
    var createTime: Long = 0L,
    @SerializedName("status")
    var status: Int = 0
)
