package com.lanlatix.weparty.effect

import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource

/**
 * fetchResource is null unless a caller supplies an IFetchResource.
 */
data class TcExtraConfig(
    val fetchResource: IFetchResource? = null,
)
