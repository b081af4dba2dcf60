package com.lanlatix.frame.util

/**
 * The device facts of DeviceInfo.kt under the object name its callers use
 * (DeviceInfo.deviceModel, DeviceInfo.getSdkInt(), DeviceInfo.getTotalMemory() ...).
 */
object DeviceInfo {
    @get:JvmName("deviceModelValue")
    val deviceModel: String get() = com.lanlatix.frame.util.deviceModel

    val osVersion: String get() = com.lanlatix.frame.util.osVersion

    fun getDeviceModel(): String = com.lanlatix.frame.util.deviceModel

    fun getSdkInt(): Int = sdkInt

    fun getCpuCount(): Int = cpuCount

    fun getMaxCpuFreq(): Int = maxCpuFreq

    fun getTotalMemory(): Long = totalMemory
}
