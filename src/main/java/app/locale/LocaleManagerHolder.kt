/*
 * Keeps the most recently created LocaleManagerImpl, and getInstance returns null until create has
 * run.
 */
package app.locale

import app.locale2.LanguageProvider

object LocaleManagerHolder {

    private var instance: LocaleManager? = null

    /**
     * Each call builds a new manager and replaces the stored one.
     */
    @Synchronized
    fun create(config: LanguageProvider): LocaleManager {
        val manager = LocaleManagerImpl(config)
        instance = manager
        return manager
    }

    fun getInstance(): LocaleManager? {
        return instance
    }
}
