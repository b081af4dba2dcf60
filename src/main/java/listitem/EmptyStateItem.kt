package listitem

/** The one row of a list that is empty or failed to load (its type: SessionListErrorEmptyType, BlackListEmptyErrorType). */
data class EmptyStateItem(val type: Enum<*>) : ListItem
