/*
 * Gson-mapped reward notice with a sequence id, a reason code, a nullable reward type list and a
 * nullable condition parameter map.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson builds this class's adapter through the named factory, not its default one.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LadyPrivilegeRewardNotify(
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("rewardReason")
    var rewardReason: Long,
    @SerializedName("listRewardTypes")
    var listRewardTypes: List<Long>?,
    @SerializedName("rewardConditionParams")
    var rewardConditionParams: Map<String, Long>?,
)
