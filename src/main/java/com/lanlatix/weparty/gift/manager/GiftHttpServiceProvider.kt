/*
 * Supplies a GiftHttpService, requested from the application's network service each time it is
 * invoked.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.App
import remote.GiftHttpService

internal object GiftHttpServiceProvider : () -> GiftHttpService {
    override fun invoke(): GiftHttpService {
        return App.instance.getNetworkService().getService(GiftHttpService::class.java)
    }
}
