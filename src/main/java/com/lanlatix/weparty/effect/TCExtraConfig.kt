package com.lanlatix.weparty.effect

import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource

/**
 * tcFetchResource is null unless a caller supplies an IFetchResource.
 */
data class TCExtraConfig(
    val tcFetchResource: IFetchResource? = null,
)
