/*
 * Request carrying a family id with the invitee and inviter user ids; all three are required Long
 * values with no defaults.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class InviteFriendJoinFamilyReq(
        @SerializedName("familyId") val familyId:Long,
        @SerializedName("invitee") val invitee:Long,
        @SerializedName("inviter") val inviter: Long,

        ) {
}
