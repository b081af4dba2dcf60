/*
 * Pairs a gift renew option with a mutable selection flag. Equality and hashing cover both fields,
 * so toggling isSelected changes what equals and hashCode return.
 */
package com.lanlatix.weparty.gift.data

class GiftCustomizeMoneyItemData(
    val renewInfo: GiftRenewInfo,
    var isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftCustomizeMoneyItemData) return false

        if (renewInfo != other.renewInfo) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = renewInfo.hashCode()
        // For a renewInfo hash of h, the result is 31h+1 when selected and 31h when not.
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GiftCustomizeMoneyItemData(renewInfo=$renewInfo, isSelected=$isSelected)"
    }
}
