/*
 * Holds fixed host lists for the network layer and picks the API host: the first primary host when
 * AppConfig reports native enabled, otherwise a fixed IP literal.
 */
package com.lanlatix.weparty.network

import app.common.AppConfig

object NetworkHosts {

    val primaryHosts = listOf(
        "gateway-a.example",
        "gateway-b.example"
    )

    val backupHosts = listOf(
        "gateway-backup.example"
    )

    val trustedDomains = listOf(
        "domain-one.example",
        "domain-two.example",
        "domain-three.example",
        "domain-four.example",
        "domain-five.example",
        "domain-six.example"
    )

    fun getApiHost(): String {
        return if (AppConfig.isNativeEnabled()) primaryHosts[0] else {
            return "203.0.113.10"
        }
    }

}
