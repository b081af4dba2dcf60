package com.lanlatix.frame.oss

import config.NetworkServiceConfig

abstract class OssServiceBase(private val config: NetworkServiceConfig) : OssService {

    /** 通知开始上传/下载流程
     * @param objName 上传/下载对象的名字
     */
    fun notifyUploadObjStart(objName: String) {
        // Events go through getConfig(), not the constructor config, so subclasses decide which
        // config receives them.
        getConfig().onUploadObjStart(objName)
    }

    /** 通知上传/下载流程回调完成
     * @param objName 上传/下载对象的名字
     */
    fun notifyUploadObjEnd(objName: String, errorCode: String = "") {
        getConfig().onUploadObjEnd(objName, errorCode)
    }

    abstract fun getConfig(): NetworkServiceConfig


}
