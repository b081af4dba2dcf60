package com.lanlatix.weparty.family.data

import com.google.gson.annotations.SerializedName

/** A family made or edited; on an edit a null field is left as it is. */
data class FamilyEditRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("coverUrl") val coverUrl: String?,
    @SerializedName("announcement") val announcement: String?,
    @SerializedName("tag") val tag: String?,
    @SerializedName("joinMode") val joinMode: Int?,
    @SerializedName("requirementLevel") val requirementLevel: Int?,
)
