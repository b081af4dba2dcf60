/*
 * Google service contract with suspending fetches for gaid and referrer details plus plain
 * getters.
 */
package com.lanlatix.frame.googleservice

import guide.referrer.GPReferrer

interface GoogleServiceApi {
    fun init()
    suspend fun fetchGaid(): String
    fun getMarketChannel(): String
    fun getAdvertisingId(): String
    fun getReferrerUrl(): String
    suspend fun fetchReferrerDetails(): GPReferrer?
}
