package walletmodel

/**
 * One diamond-to-coin exchange option of the wallet as the server answers it (WalletManager hands it on as it is).
 */
typealias TransactionRecord = app.pay.data.GoldDiamondConfigInfo
