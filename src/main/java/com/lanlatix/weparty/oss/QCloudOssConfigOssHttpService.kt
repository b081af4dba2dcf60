/*
 * Private file-level provider that, when invoked, fetches an OssTokenApi instance from the app's
 * network service.
 */
package com.lanlatix.weparty.oss

import com.lanlatix.weparty.App

private object QCloudOssConfigOssHttpService : Function0<OssTokenApi> {

    override fun invoke(): OssTokenApi {
        val networkService = App.instance.getNetworkService()
        return networkService.getService(OssTokenApi::class.java)
    }

}
