/*
 * Singleton that holds the host Application and logger and forwards install and download calls to
 * a lazily created ModuleInstaller and ModuleDownloader. init must run first, because application
 * and log are lateinit and reading either before then throws. init also registers this object for
 * activity lifecycle and network callbacks. A reconnect or a return to the foreground then calls
 * downloadNext with a DownloadType naming the trigger.
 */
package com.lanlatix.frame.aab

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lanlatix.frame.aab.download.DownloadScheduler
import com.lanlatix.frame.aab.download.DownloadType
import com.lanlatix.frame.aab.download.ModuleDownloader
import com.lanlatix.frame.aab.install.Installer
import com.lanlatix.frame.aab.install.ModuleInstaller
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ResultListener
import com.lanlatix.frame.util.addNetworkListener
import logging.Logger2

/**
 * The object keeps a Context in a static field, so the lint warning about leaking it is
 * suppressed.
 */
@SuppressLint("StaticFieldLeak")
object AAB: DownloadScheduler, Installer, Logger2, AppLifecycleListener, ResultListener {

    /**
     * A property named downloader would get a JVM getter getDownloader() that clashes with the
     * explicit function below, so the getter is renamed.
     */
    @get:JvmName("lazyDownloader")
    private val downloader: DownloadScheduler by lazy { ModuleDownloader() }
    @get:JvmName("lazyInstaller")
    private val installer: Installer by lazy { ModuleInstaller() }

    /**
     * Set through setApplication, normally from init, and it backs getAppContext when no override
     * is set.
     */
    private lateinit var application: Application
    private var appContext: Context? = null
    /**
     * Every logInfo and logError call is forwarded here, so logging before init throws.
     */
    private lateinit var log: Logger2

    // Replaces the cached context with a fresh package context.
    fun recreateContext() {
        try {
            // Builds a new context for the app's own package with no flags, so later getAppContext
            // calls return it instead of the application.
            val context: Context = getAppContext().createPackageContext(getAppContext().packageName, 0)
            setAppContext(context)
        } catch (e: Exception) {
            // This failure path logs through log, so it also needs init to have run.
            logError("tag_aab", "createNewContext", e)
        }
    }

    fun getApplication(): Application = application

    fun getInstaller(): Installer = installer

    fun getDownloader(): DownloadScheduler = downloader

    /**
     * Passing null to setAppContext reverts this to the application.
     */
    fun getAppContext(): Context = appContext ?: application

    /**
     * The application and logger are set before the callbacks are registered, so a callback that
     * fires early can already log and download.
     */
    fun init(config: AabHost) {
        setApplication(config.getApplication())
        log = config.getAppScope()

        AppUtil.addActivityCallback(this)
        addNetworkListener(this)
    }

    fun setAppContext(context: Context?) {
        this.appContext = context
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    // Called when network connectivity changes; resumes downloads once connected.
    override fun onResult(result: Boolean) {
        // A false result, meaning the network was lost, is ignored.
        if (result) downloadNext(DownloadType.NET_CONNECTED)
    }

    override fun onForeground() {
        super<AppLifecycleListener>.onForeground()
        downloadNext(DownloadType.GO_FOREGROUND)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        super<AppLifecycleListener>.onActivityCreated(activity, bundle)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super<AppLifecycleListener>.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super<AppLifecycleListener>.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super<AppLifecycleListener>.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        super<AppLifecycleListener>.onActivitySaveInstanceState(activity, bundle)
    }

    override fun onActivityStarted(activity: Activity) {
        super<AppLifecycleListener>.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super<AppLifecycleListener>.onActivityStopped(activity)
    }

    override fun onBackground() {
        super.onBackground()
    }

    /**
     * Queries and installs go to the installer, and both queue calls go to the downloader.
     */
    override fun isInstalled(module: DynamicModule): Boolean = getInstaller().isInstalled(module)

    override fun isDownloading(module: DynamicModule): Boolean = getInstaller().isDownloading(module)

    override fun install(module: DynamicModule) = getInstaller().install(module)

    override fun cancelInstall2(module: DynamicModule) = getInstaller().cancelInstall2(module)

    override fun downloadNext(type: DownloadType) = getDownloader().downloadNext(type)

    override fun enqueue(module: DynamicModule) = getDownloader().enqueue(module)

    override fun logInfo(tag: String, msg: String) = log.logInfo(tag, msg)

    override fun logError(tag: String, msg: String, e: Exception?) = log.logError(tag, msg, e)
}
