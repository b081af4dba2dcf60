/*
 * Provides a name pair from the app ID, read once at construction, and a fixed second value.
 */
package app.identity

import app.callback.NamePair
import app.common.AppConfig

class IdentityConfig : NamePair {
    private val appId: String = AppConfig.getAppId()

    override val first: String
        get() = appId

    override val second: String
        get() = "wayak"
}
