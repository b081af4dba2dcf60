package com.lanlatix.weparty.gift.data

/** A user's received gifts (the gift wall), as GiftService.getUserGifts answers it. No caller reads a field yet. */
class GiftRecord
