package familydata

import com.google.gson.annotations.SerializedName

/** One application to join the user's family: by whom, and its FamilyApplyStatus (changed in place once handled). */
data class FamilyJoinApply(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("uid") val uid: Long = 0L,
    @SerializedName("status") var status: Int = 0,
)
