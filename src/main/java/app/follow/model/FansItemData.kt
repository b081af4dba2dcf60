/*
 * Wraps a UserFanInfo as a relation list item whose identity is exactly that fan record.
 */
package app.follow.model

class FansItemData(val fansInfo: UserFanInfo) : RelationItemBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FansItemData) return false

        // Compares every fan field, sid included, through UserFanInfo.equals.
        if (fansInfo != other.fansInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return fansInfo.hashCode()
    }

    override fun toString(): String {
        return "FansItemData(fansInfo=$fansInfo)"
    }
}
