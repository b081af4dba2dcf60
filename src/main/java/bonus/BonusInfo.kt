/*
 * Holds one immutable coin bonus snapshot that is compared by value. Two instances with equal
 * coinBonus, totalCoinBonus and status are equal and hash alike, so either one finds the same map
 * or set entry.
 */
package bonus

class BonusInfo constructor(
    val coinBonus: Long,
    val totalCoinBonus: Long,
    val status: Int
) {
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BonusInfo) return false

        if (coinBonus != other.coinBonus) return false
        if (totalCoinBonus != other.totalCoinBonus) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coinBonus.hashCode()
        result = 31 * result + totalCoinBonus.hashCode()
        // status is already an Int, so it is folded in without calling hashCode().
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "AladdinInfo(coinBonus:$coinBonus" +
                ", totalCoinBonus:$totalCoinBonus" +
                ", status:$status" +
                ")"
    }
}
