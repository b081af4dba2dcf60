package com.lanlatix.weparty.room.roomlist.viewmodel

import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.operation.HomeAction

/** The home action the room list page shows: the sign-in entry (and its reward dialog). */
class HomeActionItem(action: HomeAction) {
    val signIn = action.signIn
}

/** The new user gift the room list page offers. */
class NewUserGiftItem(val giftData: NewUserGiftData)
