package com.lanlatix.weparty.profile.userprofile.view.ring

import com.lanlatix.weparty.profile.userprofile.view.ProfileTextBinder
import ringmodel.RingItem

/** One ring of the ring section: its good id and count. */
class RingItemViewBinder : ProfileTextBinder<RingItem>({ "#${it.good.goodsId} x${it.good.num}" })
