package com.lanlatix.frame.network

/**
 * What the network layer's own parts (converters, socket calls) reach through
 * NetworkService.innerService: the errors by server code, and the count of active users whose
 * first add calls onActive and whose last remove calls onInactive.
 */
interface InnerNetworkService : ErrorFactory {

    fun addActiveRef()

    fun removeActiveRef()

    fun onActive()

    fun onInactive()
}
