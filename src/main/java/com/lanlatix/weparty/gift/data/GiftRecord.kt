package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.SerializedName

/** A user's received gifts (the gift wall), as GiftService.getUserGifts answers it: each gift and its count. */
class GiftRecord(
    @SerializedName("gift") val gift: List<MedalGiftWallGift> = emptyList()
)
