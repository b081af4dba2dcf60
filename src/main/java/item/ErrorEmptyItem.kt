package item

import com.lanlatix.weparty.backpack.data.BackpackListErrorEmptyType

/**
 * The placeholder of a backpack list that has no items to show.
 */
data class ErrorEmptyItem(val type: BackpackListErrorEmptyType) : ListItem
