package walletmodel

/**
 * A third-party pay order as the server answers it (WalletManager hands it on as it is): app.pay.data.PayerMaxOrderStatus
 * is its fullest shape (status 0 pending, 1 paid, 2 failed; errorMsg, payAmount, payCurrency, paymentType, orderId).
 */
typealias PayerOrder = app.pay.data.PayerMaxOrderStatus
