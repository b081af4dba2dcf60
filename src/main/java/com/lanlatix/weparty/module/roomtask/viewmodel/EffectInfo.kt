/*
 * Describes an effect by its remote URL, local path, optional size and duration; toString prints
 * only the URL and the path.
 */
package com.lanlatix.weparty.module.roomtask.viewmodel

data class EffectInfo(val remoteUrl: String, val localPath: String, val width: Int?, val height: Int?, val durationMillis: Long) {
    override fun toString(): String = "VapcEffectInfo(url:${remoteUrl}, path:${localPath})"
}
