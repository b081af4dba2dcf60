/*
 * Ties one dynamic feature module to a service type T. While the module is missing, callers get a
 * placeholder from emptyService. Once AAB reports the module installed, the instance getter loads
 * the real implementation through ServiceLoader. Installs are queued through AAB.enqueue, and Play
 * split-install updates for the matching sessionId arrive in onStateUpdate, which logs them and
 * passes progress, completion and failure on to registered ProgressListeners. awaitInstall turns
 * that listener flow into a suspending call that resumes true on completion and false on failure
 * or cancel. Each instance registers itself in ModuleRegistry by feature name during construction.
 */
package com.lanlatix.frame.aab

import android.os.SystemClock
import android.util.Log
import app.serviceloader.ServiceLoader
import app.util.collect.ObserverList
import com.lanlatix.frame.aab.constant.ErrorCode
import com.lanlatix.frame.aab.download.DownloadType
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.AppUtil
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import progress.ProgressListener

abstract class BaseDynamicModule<T : ServiceHolder<T>>(
    val clazz: KClass<T>
) : ServiceHolder<T>, DynamicModule {
    /**
     * The progress callbacks below pass each event on to these listeners; addIfAbsent keeps a
     * listener from being added twice.
     */
    private val listeners = ObserverList<ProgressListener>()
    /**
     * onStateUpdate compares this with each incoming update and ignores updates from other
     * sessions; nothing in this class assigns it.
     */
    override var sessionId = 0
    /**
     * Holds the last split-install status seen for this module's session.
     */
    override var state = 0

    /**
     * Reset to 0 on every matching update and set to the Play error code only on FAILED.
     */
    override var errorCode = ErrorCode.NO_ERROR.code
    override val isConfirmationAllowed = true
    /**
     * While this is -1, the confirmation intent is started from the application context instead of
     * the top activity.
     */
    var requestCode = -1
    /**
     * Caches a true answer from AAB.isInstalled; a false answer is asked again on the next call.
     * Nothing in this class clears it.
     */
    private var installedCache: Boolean? = null

    override fun onProgress(progressBytes: Long, totalBytes: Long) {
        listeners.forEach { it.onProgress(progressBytes, totalBytes) }
    }

    override fun onPercentChanged(errorCode: Int) {
        listeners.forEach { it.onPercentChanged(errorCode) }
    }

    fun addListener(l: ProgressListener) {
        listeners.addIfAbsent(l)
    }

    fun removeListener(l: ProgressListener) {
        listeners.remove(l)
    }

    override fun onFinished() {
        listeners.forEach { it.onFinished() }
    }

    //因为这个方法会挂起，所以必须在协程中调用。
    suspend fun getServiceWithSilentDownload(): T {
        if (isInstalled()) {
            return getService()
        }
        // The Boolean from awaitInstall is ignored, so after a failed or canceled install this
        // returns the current instance, which the getter does not reload while isInstalled is
        // false.
        awaitInstall()
        return getService()
    }

    override fun getService(): T {
        return instance
    }

    override fun isInstalled(): Boolean {
        // For example, a first call while the module is absent returns false and leaves the cache
        // null; after AAB first answers true, later calls skip AAB.
        return installedCache ?: AAB.isInstalled(this).apply {
            if (this) installedCache = true
        }
    }

    override fun isInstallAllowed(): Boolean {
        return AAB.isDownloading(this)
    }

    override fun startInstall() {
        AAB.enqueue(this)
    }

    // Read directly by many callers, and by getService. A null from the current instance marks it as the
    // placeholder, so the real implementation is loaded once the module is installed.
    var instance: T
        get() {
            // initService replaces the field only when the loaded implementation returns non-null,
            // so if loading fails, every read while installed tries again.
            if (isInstalled() && field.getService() == null) {
                initService()
            }
            return field
        }
    /**
     * Must return a holder whose getService is null, otherwise the getter never loads the real
     * implementation.
     */
    abstract fun emptyService(): T

    @get:JvmName("service")
    val service: T
        get() = getService()


    /**
     * This runs before subclass initializers, so getFeatureName and emptyService must not depend on
     * subclass fields set in the constructor.
     */
    init {
        ModuleRegistry.register(this)
        // The backing field of instance gets its first value here, because the property has no
        // initializer.
        instance = emptyService()
    }

    /**
     * Takes the first ServiceLoader provider of T and adopts its getService result; a missing
     * provider, a null result or an exception leaves the current instance unchanged.
     */
    fun initService() {
        try {
            val start = SystemClock.elapsedRealtime()

            val impl = ServiceLoader.loadFirst(clazz.java)
            if (impl == null) {
                Log.i("tag_aab_init", "service:${clazz.simpleName} impl not found")
            } else {
                val cost = SystemClock.elapsedRealtime() - start
                "service:${clazz.simpleName} init time:${cost}"
                impl.getService()?.let { instance = it }
            }
        } catch (e: Exception) {
            Log.e("tag_aab", "service:${clazz.simpleName} init error:$e")
        }
    }


    override fun onStateUpdate(splitInstallSessionState: SplitInstallSessionState) {
        if (sessionId == splitInstallSessionState.sessionId()) {
            state = splitInstallSessionState.status()
            // Cleared on every update so an earlier FAILED code does not carry over into later
            // states.
            errorCode = 0
            when (state) {
                SplitInstallSessionStatus.UNKNOWN -> {
                    AAB.logInfo("tag_aab_install", "UNKNOWN")
                }

                SplitInstallSessionStatus.PENDING -> {
                    AAB.logInfo("tag_aab_install", "PENDING...")
                }
                // 下载中
                SplitInstallSessionStatus.DOWNLOADING -> {
                    val totalBytes = splitInstallSessionState.totalBytesToDownload()
                    val progress = splitInstallSessionState.bytesDownloaded()
                    AAB.logInfo("tag_aab_install", "DOWNLOADING...${progress/1024}/${totalBytes/1024}")
                    // Only this state feeds onProgress, with byte counts taken straight from the
                    // session state.
                    onProgress(progress, totalBytes)
                }
                // 下载成功
                SplitInstallSessionStatus.DOWNLOADED -> {
                    AAB.logInfo("tag_aab_install", "DOWNLOADED")
                }
                // 安装中
                SplitInstallSessionStatus.INSTALLING -> {
                    AAB.logInfo("tag_aab_install", "INSTALLING...")
                }
                // 安装完成
                SplitInstallSessionStatus.INSTALLED -> {
                    AAB.logInfo("tag_aab_install", "INSTALLED")
                    // The context and split resources are refreshed before listeners get
                    // onFinished, so code resumed by awaitInstall runs after the refresh; the next
                    // queued download starts last.
                    AAB.recreateContext()
                    ResourceHelper.ensureSplitInstalled(AAB.getApplication())
                    onFinished()
                    AAB.downloadNext(DownloadType.LAST_FINISHED)
                }

                SplitInstallSessionStatus.FAILED -> {
                    errorCode = splitInstallSessionState.errorCode()
                    AAB.logInfo("tag_aab_install", "FAILED, errorCode is ${errorCode}")
                    // onPercentChanged carries the error code here, and awaitInstall treats any
                    // call to it as a failure.
                    onPercentChanged(errorCode)
                }

                SplitInstallSessionStatus.CANCELED -> {
                    AAB.logInfo("tag_aab_install", "CANCELED")
                    // Cancellation uses the same callback with ErrorCode.CANCEL, so awaitInstall
                    // resumes false here as well.
                    onPercentChanged(ErrorCode.CANCEL.code)
                }

                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                    AAB.logInfo("tag_aab_install", "REQUIRES_USER_CONFIRMATION")
                    // No intent is started when resolutionIntent is null.
                    if (isConfirmationAllowed && splitInstallSessionState.resolutionIntent() != null) {
                        try {
                            val topActivity = AppUtil.getTopActivity()
                            // Starting for a result needs both a top activity and a requestCode
                            // other than -1; otherwise the intent sender is started from the app
                            // context.
                            if (topActivity != null && requestCode != -1) {
                                topActivity.startIntentSenderForResult(
                                    splitInstallSessionState.resolutionIntent()?.intentSender,
                                    requestCode, null, 0, 0, 0
                                )
                            } else {
                                AAB.getAppContext().startIntentSender(
                                    splitInstallSessionState.resolutionIntent()!!.intentSender,
                                    null, 0, 0, 0
                                )
                            }
                        } catch (e: Exception) {
                            // A failed launch is only logged; listeners are not notified.
                            AAB.logError("tag_aab_install", "REQUIRES_USER_CONFIRMATION", e)
                        }
                    }
                }

                SplitInstallSessionStatus.CANCELING -> {
                    AAB.logInfo("tag_aab_install", "CANCELING...")
                }

                else -> {
                    AAB.logInfo("tag_aab_install", "DEFAULT")
                }
            }
        }
    }

    /**
     * Unlike startInstall, this does not enqueue when the module is already installed.
     */
    fun installIfNeeded() {
        if (isInstalled()) return
        AAB.enqueue(this)
    }

    // 等待模块安装完成并在完成后回调
    suspend fun awaitInstall(): Boolean {
        // 如果已安装，直接返回
        if (isInstalled()) return true
        // isInstalled is checked again inside the block in case installation finished before the
        // suspension began.
        return suspendCancellableCoroutine { cont ->
            if (isInstalled()) {
                if (cont.isActive) cont.resume(true)
                return@suspendCancellableCoroutine
            }

            // This is a one-shot listener: the isActive check lets it resume at most once, and it
            // removes itself on the first finish or failure.
            val listener = object : ProgressListener {
                override fun onProgress(progressBytes: Long, totalBytes: Long) {}
                override fun onFinished() {
                    if (cont.isActive) cont.resume(true)
                    removeListener(this)
                }

                override fun onPercentChanged(errorCode: Int) {
                    // 安装失败或取消
                    if (cont.isActive) cont.resume(false)
                    removeListener(this)
                }
            }

            addListener(listener)
            // If the caller's coroutine is canceled, the listener is removed so it does not stay
            // in the list.
            cont.invokeOnCancellation { removeListener(listener) }
            // The install is queued only after the listener is attached, so the completion or
            // failure events that follow reach it.
            installIfNeeded()
        }
    }
}
