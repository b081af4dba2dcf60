package com.lanlatix.weparty.profile.userprofile.view.receive

import com.lanlatix.weparty.profile.userprofile.view.ProfileTextBinder
import profileitem.ReceivedGoodItem

/** One gift good the user received: its good id and count. */
class ReceivedGoodItemBinder : ProfileTextBinder<ReceivedGoodItem>({ "#${it.good.goodsId} x${it.good.num}" })
