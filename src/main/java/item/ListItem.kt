package item

/**
 * A row of the backpack list: an item held or the list's placeholder.
 */
interface ListItem
