/*
 * Carries a family's member list together with its admin data and the viewer's own owner and admin
 * flags, as decoded from a JSON response.
 */
package family

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * adminList holds only numeric user ids, not UserInfo objects, and nothing in this class checks
 * its size against maxAdminCount.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyMemberListRes(
        @SerializedName(value = "familyMemberList")
        var familyMemberList: MutableList<UserInfo>,
        @SerializedName(value = "maxAdminCount")
        var maxAdminCount: Int,
        @SerializedName(value = "adminList")
        var adminList: MutableList<Long>,
        @SerializedName(value = "isFamilyOwner")
        var isFamilyOwner: Boolean,
        @SerializedName(value = "isFamilyAdmin")
        var isFamilyAdmin: Boolean
)
