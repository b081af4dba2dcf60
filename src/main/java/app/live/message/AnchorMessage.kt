/*
 * Gson-mapped anchor message record; each property is read and written under a JSON key equal to
 * its own name, and four of them carry Must.
 */
package app.live.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The class-level JsonAdapter hands (de)serialization to ExtReflectiveTypeAdapterFactory instead
 * of Gson's default adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AnchorMessage(
    @SerializedName("messageId")
    @Must
    var messageId: Long,
    @SerializedName("messageType")
    @Must
    var messageType: Int,
    @SerializedName("templateMessage")
    @Must
    private var templateMessage: Int,
    @SerializedName("messageBody")
    @Must
    var messageBody: String,
    @SerializedName("messageTime")
    private var messageTime: Long
)
