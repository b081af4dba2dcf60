package walletmodel

/**
 * One item of the wallet's ConsumeRecord list as the server answers it (WalletManager hands it on as it is).
 */
class ConsumeRecord
