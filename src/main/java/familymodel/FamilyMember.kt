package familymodel

import com.google.gson.annotations.SerializedName

/** One member of a family's contribution list. */
data class FamilyMember(@SerializedName("userId") val userId: Long = 0L)
