package config

/**
 * What the app tells the APM service (setApmService): whether monitoring runs at all.
 */
interface ApmConfig {
    fun isEnabled(): Boolean
}
