package app.chat.message

data class SessionListOfficialRewardData(val data: UnreadActivityRewardInfo) : DiffableItem() {

    /**
     * Identity needs the three compared fields of data to match.
     */
    override fun isItemSame(newItem: DiffableItem): Boolean {
        val other = newItem as? SessionListOfficialRewardData ?: return false
        return this.data.isSameSessionItem(other.data)
    }

    /**
     * Any item of this type counts as the same content.
     */
    override fun isContentSame(newItem: DiffableItem): Boolean {
        return newItem is SessionListOfficialRewardData
    }
}
