package stats

/**
 * Stand-in for the risk-control SDK whose device risk token LoginManager sends with each login (the SDK and its
 * server are not here): no risk check runs, so there is no token and the login carries none (riskToken is optional).
 */
object StatsReporter {

    fun getRiskToken(): String? = null

    /** The SDK's device report at a pay moment (the wallet calls it on open and on each recharge click): no risk server here, nothing is sent. */
    fun report() {}
}
