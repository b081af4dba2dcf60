/*
 * Holds the relationship room response: the user's CP room, a list of family rooms, and star info
 * for the top CP and the top family. Every field is a nullable var, so any part can be null and
 * readers must check for it.
 */
package family

import com.lanlatix.weparty.module.family.data.CpRoomInfo
import com.lanlatix.weparty.module.family.data.FamilyRoomInfo
import com.lanlatix.weparty.module.family.data.FamilyStarInfoData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RelationShipRoomInfo(
    /**
     * 我的CP房信息
     */
    @SerializedName("cpRoomInfo")
    @GsonNullable
    private var cpRoomInfo: CpRoomInfo?,
    /**
     * 家族房列表
     */
    @SerializedName("familyInfos")
    @GsonNullable
    private var familyInfos: List<FamilyRoomInfo>?,
    /**
     * 榜一CP信息
     */
    @SerializedName("topCpStarInfo")
    @GsonNullable
    private var topCpStarInfo: CpStarInfo?,
    /**
     * 榜一家族信息
     */
    @SerializedName("topFamilyStarInfo")
    @GsonNullable
    private var topFamilyStarInfo: FamilyStarInfoData?,
)
