package familymodel

import com.google.gson.annotations.SerializedName

/** One member of a family's contribution list: who, and the score contributed this season. */
data class FamilyMember(
    @SerializedName("userId") val userId: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("score") val score: Long = 0L,
)
