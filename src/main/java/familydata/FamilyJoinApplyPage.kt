package familydata

import com.google.gson.annotations.SerializedName

/** A page of join applications. */
data class FamilyJoinApplyPage(@SerializedName("list") val list: List<FamilyJoinApply>? = null)
