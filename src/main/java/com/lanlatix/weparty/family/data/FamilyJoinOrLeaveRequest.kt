package com.lanlatix.weparty.family.data

import com.google.gson.annotations.SerializedName

/** Join (or leave) the family id; type is a FamilyJoinOrLeaveType. */
data class FamilyJoinOrLeaveRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: Int,
)
