/*
 * Installer operations on a DynamicModule: a presence check, starting and cancelling an install,
 * and download status.
 */
package com.lanlatix.frame.aab.install

import com.lanlatix.frame.aab.DynamicModule

interface Installer {
    fun isInstalled(module: DynamicModule): Boolean
    fun install(module: DynamicModule)
    fun cancelInstall2(module: DynamicModule)
    fun isDownloading(module: DynamicModule): Boolean
}
