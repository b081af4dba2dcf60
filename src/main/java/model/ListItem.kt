package model

/**
 * A row of the wallet's coin product list: a product or the list's placeholder.
 */
interface ListItem
