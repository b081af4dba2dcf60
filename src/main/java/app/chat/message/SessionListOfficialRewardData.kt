/*
 * Wraps reward info as a list item. isItemSame compares the wrapped data, while isContentSame is
 * true for any item of this type.
 */
package app.chat.message

data class SessionListOfficialRewardData(val data: UnreadActivityRewardInfo) : BaseItemHolder() {

    override fun isItemSame(newItem: BaseItemHolder): Boolean {
        val other = newItem as? SessionListOfficialRewardData ?: return false
        return this.data.isSameSessionItem(other.data)
    }

    override fun isContentSame(newItem: BaseItemHolder): Boolean {
        return newItem is SessionListOfficialRewardData
    }
}
