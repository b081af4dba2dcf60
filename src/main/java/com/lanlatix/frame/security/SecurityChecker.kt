/*
 * Declares device-integrity checks for virtual apps, emulators and a remote blacklist, plus an
 * init hook.
 */
package com.lanlatix.frame.security

interface SecurityChecker {
    /**
     * 检测App是否运行在虚拟APP中
     */
    suspend fun isVirtualApk(): Boolean

    /**
     * 检测是否是模拟器
     */
    suspend fun isEmulator(): Boolean

    /**
     * 获取缓存的模拟器检测状态
     */
    fun isEmulatorCached(): Boolean

    /**
     * 检测远程虚拟APP特征配置库, 判断是否为黑名单的虚拟APP
     */
    suspend fun checkRemoteVirtualAppConfig(): Boolean

    fun init()
}
