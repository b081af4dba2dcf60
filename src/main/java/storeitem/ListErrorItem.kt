package storeitem

import com.lanlatix.weparty.store.data.StoreListErrorEmptyType

/**
 * The placeholder of a store list that has no goods to show.
 */
data class ListErrorItem(val type: StoreListErrorEmptyType) : StoreListItem
