package com.lanlatix.weparty.gift.data

/**
 * An entry of a gift panel page: a gift ([GiftListItem]), the recharge package ([RechargePackageListItem]) or a
 * backpack item ([BackpackGiftItem]).
 */
abstract class GiftListEntry : GiftItemComparator()
