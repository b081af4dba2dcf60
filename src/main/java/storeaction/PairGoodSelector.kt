package storeaction

import storeitem.PairGoodItem

/**
 * Told which child good of a couple good was tapped.
 */
fun interface PairGoodSelector {
    fun onSelect(item: PairGoodItem)
}
