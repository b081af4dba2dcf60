/*
 * Ranking request body: boardDate, seasonId and type are required, while familyId and topNum
 * default to null and needTopMemberInfo defaults to false.
 */
package family

import com.google.gson.annotations.SerializedName

data class FamilyRankReq(
    @SerializedName("boardDate")
    private val boardDate: String,
    @SerializedName("seasonId")
    private val seasonId: Int,
    @SerializedName("type")
    private val type: Int,
    @SerializedName("familyId")
    private val familyId: Long? = null,
    @SerializedName("topNum")
    private val topNum: Int? = null,
    @SerializedName("needTopMemberInfo")
    private val needTopMemberInfo: Boolean? = false
) {
}
