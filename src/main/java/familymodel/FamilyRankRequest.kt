package familymodel

import com.google.gson.annotations.SerializedName

/** A family rank asked for: a day (daily rank) or a season number, the rank type, optionally one family and how many. */
data class FamilyRankRequest(
    @SerializedName("date") val date: String,
    @SerializedName("season") val season: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("familyId") val familyId: Long? = null,
    @SerializedName("topNum") val topNum: Int? = null,
)
