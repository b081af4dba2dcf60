/*
 * Models one family application with id, uid, familyId and status, and gives value equality over
 * exactly those four fields.
 */
package family

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class FamilyApplyRecord(
    @Must
    @SerializedName("id")
    val id: Int,
    @Must
    @SerializedName("uid")
    val uid: Long,
    @Must
    @SerializedName("familyId")
    private val familyId: Long,
    @Must
    @SerializedName("status")
    var status: Int
) {

    var userInfo: UserInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyApplyRecord) return false

        if (id != other.id) return false
        if (uid != other.uid) return false
        if (familyId != other.familyId) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31. For example, id 1, uid 2, familyId 3 and status 0 give
     * ((1*31+2)*31+3)*31+0 = 31806. Because status is a var, changing it on a record already held
     * in a hash set or used as a map key makes later lookups miss it.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + uid.hashCode()
        result = 31 * result + familyId.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyApplyRecord(id=$id, uid=$uid, familyId=$familyId, status=$status)"
    }
}
