/*
 * Ways of joining a call, each carrying a lowercase string form.
 */
package com.lanlatix.weparty.module.call.data

enum class JoinCallFrom(val from: String) {
    MATCH("match"),
    DEEPLINK("deeplink"),
    REJOIN("rejoin")
}
