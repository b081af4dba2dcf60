package walletmodel

/**
 * One item of the wallet's PayerOrder list as the server answers it (WalletManager hands it on as it is).
 */
class PayerOrder
