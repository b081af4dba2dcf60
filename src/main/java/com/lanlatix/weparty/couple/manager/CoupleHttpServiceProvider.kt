/*
 * Supplier that fetches the couple HTTP service from the app's network service on each invocation.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.App
import coupleapi.CoupleHttpService

internal object CoupleHttpServiceProvider : () -> CoupleHttpService {
    override fun invoke(): CoupleHttpService {
        return App.instance.getNetworkService().getService(CoupleHttpService::class.java)
    }
}
