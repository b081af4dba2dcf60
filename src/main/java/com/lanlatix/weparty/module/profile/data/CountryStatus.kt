/*
 * Maps three country states to the integers held in CountryResource.status.
 */
package com.lanlatix.weparty.module.profile.data

enum class CountryStatus(val status: Int) {
    OFFLINE(0),
    GRAY(1),
    ONLINE(2)
}
