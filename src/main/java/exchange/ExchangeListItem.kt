package exchange

/**
 * A row of the diamond exchange list.
 */
interface ExchangeListItem
