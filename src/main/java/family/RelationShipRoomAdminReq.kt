/*
 * Request flags for relationship room data; seqId defaults to the current time in milliseconds,
 * which is read again for each new instance unless a value is passed.
 */
package family

import com.google.gson.annotations.SerializedName

data class RelationShipRoomAdminReq(
    @SerializedName("myCpUid") private val myCpUid: Long?,
    @SerializedName("myFamilyId") private val myFamilyId: Long?,
    @SerializedName("needTopCpStar") private val needTopCpStar: Boolean = true,
    @SerializedName("needTopFamilyStar") private val needTopFamilyStar: Boolean = true,
    @SerializedName("needUserInfo") private val needUserInfo: Boolean = false,
    @SerializedName("seqId") private val seqId: Long = System.currentTimeMillis(),
) {

}
