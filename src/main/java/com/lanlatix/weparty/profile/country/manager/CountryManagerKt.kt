/*
 * Creates the shared CountryService lazily, on the first getCountryManager call.
 */
package com.lanlatix.weparty.profile.country.manager

private val countryManager: Lazy<CountryService> = lazy { CountryManager() }

fun getCountryManager(): CountryService = countryManager.value
