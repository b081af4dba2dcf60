package googlepay

import payment.PurchaseListResponse

/**
 * Outcome of one payment flow: the pay code (0 = OK) and the purchases the store reported, if any.
 */
data class PurchaseResult(
    val code: Int,
    val data: PurchaseListResponse?,
)
