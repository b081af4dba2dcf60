/*
 * Groups reward lists for a family, its users, a parent entry and contribution experience, plus
 * the threshold that goes with that experience, as decoded from JSON.
 */
package family

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * detailList is typed ArrayList<Any>, so its elements carry no fixed element type and callers must
 * cast them; parentRewardInfo and contributeExpRewardList are nullable, while the other two lists
 * are not.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyReward(
        @SerializedName(value = "familyRewardInfo")
        var familyRewardInfo: MutableList<FamilyRewardInfo>,
        @SerializedName(value = "userRewardInfo")
        var userRewardInfo: MutableList<FamilyRewardInfo>,
        @SerializedName(value = "detailList")
        var detailList: java.util.ArrayList<Any>,
        @SerializedName(value = "parentRewardInfo")
        @GsonNullable
        var parentRewardInfo: MutableList<FamilyRewardInfo>?,
        @SerializedName(value = "contributeExpRewardList")
        @GsonNullable
        var contributeExpRewardList: MutableList<FamilyRewardInfo>?,
        @SerializedName(value = "contributeExpThreshold")
        var contributeExpThreshold: Int
)
