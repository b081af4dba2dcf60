/*
 * Exposes one lazily created PayManager as the shared PaymentService for the wallet code.
 */
package com.lanlatix.weparty.wallet.pay

val payManager: PaymentService by lazy { PayManager() }
