/*
 * Pairs a customer uid with an online flag, read by Gson through ExtReflectiveTypeAdapterFactory;
 * the fields default to zero and false.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CustomerInfo(
    @SerializedName("customerUid")
    var customerUid: Long = 0L,
    @SerializedName("isOnline")
    var isOnline: Boolean = false,
)
