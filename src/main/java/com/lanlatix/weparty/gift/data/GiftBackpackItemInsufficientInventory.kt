package com.lanlatix.weparty.gift.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/** A gift error shown to the user: Not enough of this item in the backpack. */
class GiftBackpackItemInsufficientInventory : ApiError(ResourceHelper.getString(R.string.gift_backpack_item_insufficient))
