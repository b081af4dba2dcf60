/*
 * Weekly family board request: by default it asks for the family's own info and top member details
 * but not the top member count, and it leaves familyId null.
 */
package family

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Fields are private and immutable, so every option must be chosen when the request is
 * constructed.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyWeeklyReq(
    /**
     * 账期索引
     */
    @SerializedName("boardDate") private val boardDate: String,
    /**
     * 家族ID
     */
    @SerializedName("familyId") @GsonNullable private val familyId: Long? = null,
    /**
     * 是否需要获取家族本身信息
     */
    @SerializedName("needMyFamilyInfo") private val needMyFamilyInfo: Boolean = true,
    /**
     * 是否需要获取上榜人数
     */
    @SerializedName("needTopMemberNum") private val needTopMemberNum: Boolean = false,
    /**
     * 是否需要获取上榜成员信息
     */
    @SerializedName("needTopMemberInfo") private val needTopMemberInfo: Boolean = true,
) {
}
