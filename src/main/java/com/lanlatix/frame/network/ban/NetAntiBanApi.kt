/*
 * Declares the operations for fetching a remote config, registering listeners for it, reading its
 * headers, DNS map and two address lists, and clearing it.
 */
package com.lanlatix.frame.network.ban

import app.fensaro.listener.NetAntiBanListener

/**
 * @program: 反封禁的api
 */
interface NetAntiBanApi {

    /** 获取更新反封禁配置 */
    fun fetchConfig(force: Boolean = true)

    fun applyConfig(listener: NetAntiBanListener)

    /** 配置的Headers，可能为空 */
    fun getHeaders(): Map<String, String>?

    /** DNS配置 */
    fun getParams(): Map<String, String>

    /** 地址列表 */
    fun getIps(): List<String>

    /** 备用地址 */
    fun getHosts(): List<String>

    /** 清除数据 */
    fun clear()
}
