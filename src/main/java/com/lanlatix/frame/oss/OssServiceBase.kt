package com.lanlatix.frame.oss

import network2.BaseNetworkConfig as NetworkServiceConfig

abstract class OssServiceBase(config: NetworkServiceConfig?) : OssService {

    /** 通知开始上传/下载流程
     * @param objName 上传/下载对象的名字
     */
    fun notifyUploadObjStart(objName: String) {
        // Events go through the config property, not the constructor argument, so subclasses decide
        // which config receives them.
        config.onSuccess(objName)
    }

    /** 通知上传/下载流程回调完成
     * @param objName 上传/下载对象的名字
     */
    fun notifyUploadObjEnd(objName: String, errorCode: String = "") {
        config.onFailure(objName, errorCode)
    }

    abstract val config: NetworkServiceConfig


}
