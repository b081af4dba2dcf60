/*
 * Holds referrer parameters; empty() fills the required fields with empty strings, and
 * appInstallTime stays writable after creation.
 */
package guide.referrer

/**
 * Google Referrer Params
 */

data class GPReferrer(
    val source: String,
    val campaign: String,
    val content: String? = null,
    val gclid: String,
    var appInstallTime: Long? = null,
) {
    companion object GPReferrerFactory {
        fun empty(): GPReferrer {
            return GPReferrer("", "", "", "")
        }
    }
}
