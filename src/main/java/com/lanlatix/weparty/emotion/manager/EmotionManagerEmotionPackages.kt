/*
 * Refreshes emotion packages, taking remote data when forced or stale, else falling back to local
 * storage and then remote if memory is empty; every path notifies with a copy.
 */
package com.lanlatix.weparty.emotion.manager

import resource.Resource

internal suspend fun EmotionManager.refreshEmotionPackagesIfNeeded(forceNet: Boolean) {
    // 非强制刷新时，距上次拉取超过30分钟才请求远端
    if (forceNet || System.currentTimeMillis() - lastFetchPackagesTime > 1800000L) {
        val resp = invokeGetRemoteEmotionPackages()
        if (resp is Resource.Success) {
            invokeNotifyEmotionPackages(invokeCopyEmotionPackages())
            return
        }
    }
    // Reached only when remote was skipped or failed.
    if (invokeGetEmotionPackages().isEmpty()) {
        val localResp = invokeLoadLocalEmotionPackages()
        if (localResp is Resource.Success) {
            invokeNotifyEmotionPackages(invokeCopyEmotionPackages())
            return
        }
        // When forced, remote already failed above, so it is not retried here.
        if (!forceNet) {
            val remoteResp = invokeGetRemoteEmotionPackages()
            if (remoteResp is Resource.Success) {
                invokeNotifyEmotionPackages(invokeCopyEmotionPackages())
                return
            }
        }
    }
    invokeNotifyEmotionPackages(invokeCopyEmotionPackages())
}
