/*
 * Notification payload naming a user by uid and carrying a sequence number. In JSON the sequence
 * number's key is the lowercase seqid.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserPurchaseCoinNotify(
    @SerializedName("uid")
    var uid: Long = 0,

    @SerializedName("seqid")
    var seqId: Long = 0,
)
