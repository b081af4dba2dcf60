/*
 * Base for OSS configs that acts on upload outcomes through the app network service: success
 * refreshes its hosts and failure clears it. Subclasses that override either method must call
 * super.
 */
package com.lanlatix.weparty.oss

import androidx.annotation.CallSuper
import com.lanlatix.weparty.App
import network2.BaseNetworkConfig

abstract class BaseOssCallback : BaseNetworkConfig() {

    @CallSuper
    override fun onSuccess(objName: String) {
        App.instance.getNetworkService().updateHosts()
    }

    @CallSuper
    override fun onFailure(objName: String, errCode: String) {
        App.instance.getNetworkService().clear()
    }

}
