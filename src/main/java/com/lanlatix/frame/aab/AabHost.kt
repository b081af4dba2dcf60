/*
 * Implemented by the host app to supply its Application and a Logger2 app scope.
 */
package com.lanlatix.frame.aab

import android.app.Application
import logging.Logger2

/**
 * 提供 AAB 库所需的宿主信息。
 */
interface AabHost {
    fun getApplication(): Application
    fun getAppScope(): Logger2
}
