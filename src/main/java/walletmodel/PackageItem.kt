package walletmodel

/**
 * One record of the wallet's recharge list as the server answers it (WalletManager hands it on as it is).
 */
typealias PackageItem = app.pay.data.UserRechargeRecordInfo
