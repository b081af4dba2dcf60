/*
 * Holds a Long time and an Int coin amount, visible only inside its module.
 */
package app.gift.model

internal data class CustomGiftRenewData(
    val time: Long,
    val coin: Int
)
