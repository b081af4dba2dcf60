package config

/**
 * The AppsFlyer settings AttributionManager starts the SDK with. The code names no dev key, so none is sent: the
 * AppsFlyer stand-in takes the empty key as it comes.
 */
class AppsFlyerConfig {

    fun getDevKey(): String = ""
}
