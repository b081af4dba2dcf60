package listitem

/** The last row of a paged list: the load failed (isError), or more pages follow (hasMore) or not. */
data class LoadMoreItem(val isError: Boolean = false, val hasMore: Boolean = false) : ListItem
