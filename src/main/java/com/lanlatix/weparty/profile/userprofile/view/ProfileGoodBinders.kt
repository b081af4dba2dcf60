package com.lanlatix.weparty.profile.userprofile.view

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.GoodUseStatus
import listener.UserGoodItemListener
import store.goods.UserGoodInfo

/** One of the user's goods (a car or an avatar frame), marked when in use; a click goes to the listener. */
class ProfileGoodItemBinder<T>(listener: UserGoodItemListener, info: (T) -> UserGoodInfo) : ProfileTextBinder<T>({
    val good = info(it)
    "#${good.goodsId}" + if (good.status == GoodUseStatus.IN_USE.status) " ✓" else ""
}, { listener.onUserGoodClick(info(it)) })

/** A user of the goods section: the name (empty when the goods could not be had). */
class ProfileGoodUserViewBinder<T>(user: (T) -> UserInfo?) : ProfileTextBinder<T>({ user(it)?.name.orEmpty() })
