/*
 * Sums the reported sizes of three caches and delivers the total through a returned LiveData, and
 * clears caches, both in coroutines on the WENEXT_THREAD_POOL dispatcher.
 */
package com.lanlatix.weparty.setting.viewmodel

import androidx.lifecycle.LiveData

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.imageselect.util.calculateCacheSize as imageSelectCacheSize
import com.lanlatix.weparty.imageselect.util.clearCache as clearImageSelectCache
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.webview.WebViewCache

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cache.LocalCache

import cleanup.CacheCleaner

class SettingViewModel : BaseViewModel() {

    /**
     * Returns a new LiveData at once; its value arrives only after the background sum finishes.
     */
    fun getCacheSize(): LiveData<Long> = MutableEventLiveData<Long>().apply {
        scope().launch {
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                var size = 0L
                size += LocalCache.size()
                size += imageSelectCacheSize()
                size += WebViewCache.instance.calculateSize()
                // Sends one total once all three sizes are added, e.g. 10 + 20 + 5 sends 35.
                send(this@apply, size)
            }
        }
    }

    /**
     * Runs the clear steps in order off the calling thread and returns before they finish.
     */
    fun clearCache() {
        scope().launch {
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                LocalCache.clear()
                clearImageSelectCache()
                CacheCleaner.clean()
            }
        }
    }
}
