/*
 * Gives the router a fixed interceptor array, built once per provider, that holds only an
 * EnterRoomUriInterceptor.
 */
package com.lanlatix.weparty.room

import com.lanlatix.frame.router.InterceptorProvider
import com.lanlatix.weparty.room.interceptor.EnterRoomUriInterceptor
import app.router.chain.Interceptor

class RoomActivity_IInterceptor : InterceptorProvider {
    private val interceptors = arrayOf<Interceptor>(
        EnterRoomUriInterceptor()
    )

    override fun getInterceptors() = interceptors
}
