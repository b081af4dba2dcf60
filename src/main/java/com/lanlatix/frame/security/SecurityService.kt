/*
 * Runs device-integrity checks on a background dispatcher and keeps the emulator and virtual-app
 * results in AtomicBoolean holders once computed. init starts the emulator check early so
 * isEmulatorCached can answer later without suspending. isVirtualApk combines five local signals,
 * one of which inspects the cached path of a downloaded resource. checkRemoteVirtualAppConfig
 * downloads that resource and runs the same directory check on the result, without caching it.
 */
package com.lanlatix.frame.security

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.DownloadResType
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.util.AppUtil
import emulator.EmulatorDetector
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.ILogger
import app.log.Logger2
import app.common.Result2
import app.network.api.ServerConfig
import app.security.SecurityChecker as VirtualApkDetector

internal class SecurityService(val config: ServerConfig) : SecurityChecker {

    /**
     * Read from config on every access rather than stored in a field.
     */
    private val logger: ILogger
        get() = config.endpoint

    /**
     * Null means not yet computed; once set, the check methods return the held value instead of
     * recomputing.
     */
    private var emulatorResult: AtomicBoolean? = null
    private var virtualApkResult: AtomicBoolean? = null

    override fun init() {
        // The scope is not kept, so this job cannot be cancelled; its only lasting effect is
        // filling emulatorResult.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            isEmulator()
        }
    }

    override suspend fun isVirtualApk(): Boolean {
        virtualApkResult?.let {
            return it.get()
        }

        // All five checks run even when an earlier one is already true, so every value appears in
        // the log.
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val checkByPrivateFilePath = VirtualApkDetector.isDataDirMismatch(AppUtil.appContext)
            val checkByOriginApkPackageName = VirtualApkDetector.isCloned(AppUtil.appContext)
            val isSystemDualApp = VirtualApkDetector.isSecondaryUser
            val isRunningInVirtualApk = VirtualApkDetector.tryBindSocket(AppUtil.appContext.packageName)
            // Checks the cached location of the resource keyed by app version and device id, the
            // same resource checkRemoteVirtualAppConfig fetches.
            val checkByBlacklistFilePath = VirtualApkDetector.hasBlacklistedDirAccess(
                AppUtil.appContext,
                downloadManager.getCachedPath(
                    config.getAppVersion(),
                    config.getDeviceId()
                )
            )

            val isVirtualApk =
                (checkByPrivateFilePath || checkByOriginApkPackageName || isSystemDualApp || isRunningInVirtualApk || checkByBlacklistFilePath)
            logger.logD(
                TAG,
                "isVirtualApk:$isVirtualApk, checkByPrivateFilePath:$checkByPrivateFilePath," +
                        " checkByOriginApkPackageName:$checkByOriginApkPackageName, isSystemDualApp:$isSystemDualApp," +
                        " isRunningInVirtualApk:$isRunningInVirtualApk, checkByBlacklistFilePath:$checkByBlacklistFilePath"
            )

            // The holder is created once and reused, so later calls take the early return at the
            // top.
            if (virtualApkResult == null) {
                virtualApkResult = AtomicBoolean()
            }
            virtualApkResult?.set(isVirtualApk)
            isVirtualApk
        }
    }

    override suspend fun isEmulator(): Boolean {
        emulatorResult?.let {
            return it.get()
        }

        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val isEmulator = EmulatorDetector.detect(AppUtil.appContext, null)
            Logger2.logD(TAG, "isEmulator: $isEmulator")

            if (emulatorResult == null) {
                emulatorResult = AtomicBoolean()
            }
            emulatorResult?.set(isEmulator)

            isEmulator
        }
    }

    /**
     * Non-suspending read that returns false both before the background check finishes and when no
     * emulator was found.
     */
    override fun isEmulatorCached(): Boolean {
        emulatorResult?.let {
            return it.get()
        }

        return false
    }

    /**
     * Not cached, so each call requests the download again; a failed download yields false instead
     * of an exception.
     */
    override suspend fun checkRemoteVirtualAppConfig(): Boolean {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            when (val result = downloadManager.downloadResource(
                config.getAppVersion(),
                config.getDeviceId(),
                TaskPriority.LOW,
                DownloadResType(),
                true
            )) {
                is Result2.Success -> {
                    logger.logI(TAG, "check remote config ${result.data}")
                    // The downloaded result's data is passed as the location argument of the
                    // blacklist check.
                    return@withContext VirtualApkDetector.hasBlacklistedDirAccess(AppUtil.appContext, result.data)
                }

                is Result2.Failure -> {
                    logger.logE(TAG, "failed to download remote config: ${result.error}")
                    return@withContext false
                }
            }
        }
    }

    companion object {
        private const val TAG = "tag_security"
    }
}
