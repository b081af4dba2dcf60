package storeitem

/**
 * A row of a store list: a good on sale or the list's placeholder.
 */
interface StoreListItem
