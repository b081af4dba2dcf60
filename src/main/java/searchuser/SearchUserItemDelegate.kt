package searchuser

/** What a found user's row hands its host: a tap on its add button. */
interface SearchUserItemDelegate {
    fun onAdd(item: SearchUserItem)
}
