/*
 * Response body in which each requested type value maps to its list of JSON strings.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.SerializedName

data class GetGlobalConfigRes(
    @SerializedName("configs")
    var configsMap: Map<Int, List<String>>,
    @SerializedName("seqid")
    var seqId: Long
)
