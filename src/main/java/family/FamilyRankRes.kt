/*
 * Holds a family ranking list plus the viewer's own family rank, both decoded from JSON.
 */
package family

import com.lanlatix.weparty.module.family.data.FamilyRankInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * rankInfoList maps to rankList and familyRankInfo to myFamilyRank; the latter is nullable, so
 * callers must handle a missing own rank.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyRankRes(
        @SerializedName(value = "rankInfoList")
        var rankList: MutableList<FamilyRankInfo>,
        @SerializedName(value = "familyRankInfo")
        @GsonNullable
        var myFamilyRank: FamilyRankInfo?
)
