/*
 * Returns the MessageHttpService obtained from the application's network service each time it is
 * invoked.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.App
import http.MessageHttpService

internal object MessageHttpServiceProvider : Function0<MessageHttpService> {
    override fun invoke(): MessageHttpService {
        return App.instance.getNetworkService().getService(MessageHttpService::class.java)
    }
}
