/*
 * Holds one payload's owner and partner uids and names plus a level, with uid read from key
 * "ownerUid" and partner read from "partnerUid".
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioSuccessBroadcastNotify(
    @SerializedName("ownerUid") val uid: Long = 0L, //被守护者 uid
    @SerializedName("ownerName") val ownerName: String = "", //被守护者名字
    @SerializedName("partnerUid") val partner: Long = 0L, //守护者 uid
    @SerializedName("partnerName") val partnerName: String = "", //守护者名字
    @SerializedName("level") val level: Int = 0, //守护等级
) {
    /**
     * These sit in the class body, so Kotlin leaves them out of equals, hashCode, toString and
     * copy.
     */
    var extraOne: String? = null
    var extraTwo: String? = null
    var extraThree: String? = null
}
