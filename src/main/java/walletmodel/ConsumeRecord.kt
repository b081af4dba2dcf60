package walletmodel

/**
 * One record of the wallet's coin spending list as the server answers it (WalletManager hands it on as it is).
 */
typealias ConsumeRecord = app.pay.data.UserCoinConsumeRecordInfo
