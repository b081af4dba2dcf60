/*
 * Response wrapping one user good-id record together with a sequence id.
 */
package store.goods

import com.lanlatix.weparty.module.store.data.UserGoodIdInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Parsed through ExtReflectiveTypeAdapterFactory; seqId is private, so callers read only
 * goodIdInfo.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserGoodIdInfoRes(
        @SerializedName("seqid") private val seqId: Long,
        @GsonNullable @SerializedName("goodIdInfo") val goodIdInfo: UserGoodIdInfo
)
