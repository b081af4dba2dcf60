/*
 * Serves as the process-wide Application that wires the app's frame services together at startup.
 * attachBaseContext stores the static instance, sets up AppConfig and AppUtil and records the
 * start time. onCreate then runs a fixed sequence of configuration and init calls, and later steps
 * rely on earlier ones. For example, TooLargeTool writes through the file logger set up near the
 * top. Most services are held in lazy properties: some are built during onCreate, and others only
 * when a framework calls the lambda handed to it. Foreground, background, configuration and memory
 * callbacks are passed on to the matching modules.
 */
package com.lanlatix.weparty

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import androidx.room.Room
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.apm.setApmService
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.crash.install
import com.lanlatix.frame.data.json.setConfig
import com.lanlatix.frame.deviceid.DeviceIdFactory
import com.lanlatix.frame.deviceid.IDeviceIdService
import com.lanlatix.frame.download.DownloadManager2
import com.lanlatix.frame.googleservice.GoogleServiceApi
import com.lanlatix.frame.googleservice.GoogleServiceFactory
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.media.MediaFacade
import com.lanlatix.frame.network.INetworkService
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.oss.OssService
import com.lanlatix.frame.oss.alibaba.AliyunOssService
import com.lanlatix.frame.oss.setOssServiceInitiator
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.router.BrileLioRouteTable
import com.lanlatix.frame.router.GiftRouteTable
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.deeplinkRouterManager
import com.lanlatix.frame.security.SecurityChecker
import com.lanlatix.frame.security.SecurityServiceFactory
import com.lanlatix.frame.share.initShareConfig
import com.lanlatix.frame.sound.SoundController
import com.lanlatix.frame.sound.SoundPlayerFactory
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.storageService
import com.lanlatix.frame.setStorageConfig
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AutoSizeHelper
import com.lanlatix.frame.util.registerNetworkReceiver
import com.lanlatix.weparty.apm.ApmGate
import com.lanlatix.weparty.apm.initApm
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.constant.ProductFlavor
import com.lanlatix.weparty.crash.NoOpCrashCallback
import com.lanlatix.weparty.crash.initCrash
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.deviceidservice.DeviceIdServiceConfig
import com.lanlatix.weparty.effect.EffectProvider
import com.lanlatix.weparty.effect.ResultCallback
import com.lanlatix.weparty.media.MediaConflictHandler
import com.lanlatix.weparty.media.MediaManager
import com.lanlatix.weparty.media.RtcEngineFactory
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.network.AppCreateListener
import com.lanlatix.weparty.network.NetworkConfig
import com.lanlatix.weparty.network.NetworkManager
import com.lanlatix.weparty.oss.AliyunOssConfig
import com.lanlatix.weparty.push.NotificationUtil
import com.lanlatix.weparty.push.PushReceiver
import com.lanlatix.weparty.share.ShareConfig
import com.lanlatix.weparty.sound.SoundBridge
import com.lanlatix.weparty.stat.StatConfig
import com.lanlatix.weparty.ui.router.AppRouteTable
import com.lanlatix.weparty.storage.db.AppDatabase
import com.lanlatix.weparty.storage.file.FilePath
import com.lanlatix.weparty.webview.WebHostWhitelist
import com.lanlatix.weparty.webview.WebLoaderConfig
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.loader.applyConfig
import com.lanlatix.weparty.webview.payermax.SpSdkInitializer
import com.facebook.LoggingBehavior
import com.google.android.play.core.splitcompat.SplitCompatApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.gu.toolargetool.TooLargeTool
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaConfig
import com.opensource.svgaplayer.disk.CacheEntry
import com.opensource.svgaplayer.disk.CachePolicy
import com.opensource.svgaplayer.executor.ExecutorProvider
import com.vk.api.sdk.VK
import app.analytics.StatInitializer
import app.common.AppConfig
import app.host2.HostConfig
import app.identity.IdentityConfig
import app.locale.LocaleManager
import app.locale.LocaleManagerHolder
import app.locale3.LocaleSettings
import app.config2.BitmapCallback
import app.config2.BitmapFetcher
import app.image.listener.BitmapConsumer
import log.Logger
import app.log.XlogInitializer
import app.logging.ReportLogger
import app.network.AppNetworkConfig
import app.route.AppRouteHandler
import config.image.ImageResizeConfigManager
import effect.manager.Effect
import effect.manager.EffectFactory
import ui.refresh.RefreshStyles
import trace.TraceLog
import gsonconfig.GsonConfig
import aabconfig.DynamicInitConfig
import logappender.LogAppender
import securitycheck.SecurityCheckerImpl
import fbsdk.AppRuntime
import com.gu.toolargetool.DefaultFormatter
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import me.weishu.reflection.Reflection

/**
 * Extends SplitCompatApplication and also acts as the AppLifecycleListener for its own activities,
 * so one object receives both process and activity lifecycle events.
 */
open class App : SplitCompatApplication(), AppLifecycleListener {

    /**
     * instance is assigned at the very start of attachBaseContext, before super runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    companion object {

        /**
         * 应用全局的 Application 引用。
         */
        lateinit var instance: App
    }

    /**
     * 本地 Room 数据库实例入口。
     */
    private val database = lazy {
        // Built on first access through getDatabase(); Kotlin's lazy is synchronized by default,
        // so concurrent first callers share one Room instance.
        Room.databaseBuilder(applicationContext, AppDatabase::class.java, "weparty_app_db").build()
    }

    /**
     * 全局网络 SDK 客户端。
     */
    private val networkService = lazy {
        // Created during onCreate by getNetworkService().connect(), which runs after initNetwork
        // and registerNetworkReceiver.
        NetworkService.create(NetworkConfig())
    }

    /**
     * 网络生命周期监听器。
     */
    private val networkManager = lazy {
        // First built by initNetwork, which hands it this Application through onApplicationCreate.
        NetworkManager()
    }

    /**
     * 阿里云 OSS 客户端。
     */
    private val ossService = lazy {
        // onCreate never reads this directly; the lambda passed to setOssServiceInitiator builds
        // it only when that initiator is invoked.
        AliyunOssService.create(AliyunOssConfig())
    }

    /**
     * 基础下载模块入口。
     */
    private val downloadService = lazy {
        // Deferred the same way: the download framework receives a lambda through setInitiator,
        // and the client is created on its first call.
        com.lanlatix.frame.download.createService(AppNetworkConfig())
    }

    /**
     * 业务侧的特效播放控制器。
     */
    private val effect = lazy {
        // Registered with EffectFactory as a lambda, so the controller exists only once something
        // asks EffectFactory for it.
        EffectFactory.create(EffectProvider())
    }

    /**
     * Google 服务封装。
     */
    private val googleService = lazy {
        // Built and initialized in onCreate right after initCrash, with a StatInitializer passed
        // to the factory.
        GoogleServiceFactory.create(StatInitializer())
    }

    /**
     * 设备标识服务。
     */
    private val deviceIdService = lazy {
        // Built near the end of onCreate, where updateDeviceId is called on it once per process
        // start.
        DeviceIdFactory.create(DeviceIdServiceConfig())
    }

    /**
     * JS Bridge 总线，连接 WebView 与原生。
     */
    private val jsBridgeManager = lazy {
        // Handed to the JS bridge framework through install { onJsBridge() }; the WebHostWhitelist
        // is fixed when the manager is first created.
        com.lanlatix.weparty.webview.jsbridge.manager.create(WebHostWhitelist())
    }

    /**
     * 多媒体服务入口。
     */
    private val mediaService = lazy {
        // onCreate never touches this or mediaManager; both are created only when getMediaService
        // or getMediaManager is first called.
        com.lanlatix.frame.media.create(RtcEngineFactory())
    }

    /**
     * 音视频冲突管理器。
     */
    private val mediaManager = lazy {
        MediaManager()
    }

    /**
     * 音效播放器。
     */
    private val soundPlayer = lazy {
        // Created and prepared near the end of onCreate, just before TooLargeTool starts.
        SoundPlayerFactory.create(SoundBridge())
    }

    /**
     * 语言管理器。
     */
    private val languageManager = lazy {
        // First built by initLanguage in onCreate; onConfigurationChanged reuses the same instance
        // afterwards.
        LocaleManagerHolder.create(LocaleSettings())
    }

    /**
     * 安全服务。
     */
    private val securityService = lazy {
        // This is the first service onCreate initializes, after only the APM gate, so its init
        // runs before the file logger exists.
        SecurityServiceFactory.create(SecurityCheckerImpl())
    }

    /**
     * 记录 attachBaseContext 的时间点。
     */
    private var startTime: Long = 0L

    /**
     * 获取 JS Bridge 管理器。
     */
    fun onJsBridge(): JSBridgeManager = jsBridgeManager.value

    /**
     * 进入前台回调
     */
    override fun onForeground() {
        // Pairs with onBackground: going to the background clears call state, and returning to the
        // foreground calls restoreCall.
        super.onForeground()
        CallModule.restoreCall()
    }

    /**
     * 返回冷启动 attachBaseContext 的时间戳。
     */
    fun getStartTime(): Long = startTime

    /**
     * 获取主数据库实例。
     */
    fun getDatabase(): AppDatabase = database.value

    /**
     * 获取设备标识服务。
     */
    fun getDeviceIdService(): IDeviceIdService = deviceIdService.value

    /**
     * 获取下载中心实例。
     */
    fun getDownloadService(): DownloadManager2 = downloadService.value

    /**
     * 退到后台时的全局回调
     */
    override fun onBackground() {
        super.onBackground()
        CallModule.clearCallState()
    }

    /**
     * 获取特效播放控制器。
     */
    fun getEffect(): Effect = effect.value

    /**
     * 获取 Google 服务封装。
     */
    fun getGoogleService(): GoogleServiceApi = googleService.value

    /**
     * 获取语言切换管理器。
     */
    fun getLanguageManager(): LocaleManager = languageManager.value

    /**
     * 获取音视频冲突管理器。
     */
    fun getMediaManager(): MediaConflictHandler = mediaManager.value

    /**
     * 获取多媒体服务入口。
     */
    fun getMediaService(): MediaFacade = mediaService.value

    /**
     * 获取网络封装客户端。
     */
    fun getNetworkService(): INetworkService = networkService.value

    /**
     * 获取网络生命周期监听器。
     */
    fun getNetworkManager(): AppCreateListener = networkManager.value

    /**
     * 获取阿里云 OSS 客户端。
     */
    fun getOssService(): OssService = ossService.value

    /**
     * 获取安全服务实例。
     */
    fun getSecurityService(): SecurityChecker = securityService.value

    /**
     * 初始化并启动归因模块。
     */
    private fun startAttribution() {
        // The calls run in a fixed order of initialize, start, then flush, so flush acts on a
        // module that has already been started.
        AttributionModule.initialize()
        AttributionModule.start()
        AttributionModule.flush()
    }

    /**
     * 获取音效播放器。
     */
    fun getSoundPlayer(): SoundController = soundPlayer.value

    private fun initLogging() {
        // Despite the method name, this only configures AutoSizeHelper, passing true as its second
        // argument whenever the native flag from AppConfig is off.
        AutoSizeHelper.init(this, !AppConfig.isNativeEnabled())
    }

    /**
     * 初始化语言设置。
     */
    private fun initLanguage() {
        // 初始化多语言配置
        getLanguageManager().init()
    }

    /**
     * 初始化 Deep Link 路由。
     */
    private fun initDeeplinkRouter() {
        // deep link 路由
        deeplinkRouterManager.setRouteHandler(AppRouteHandler())
    }

    /**
     * 空实现。
     */
    private fun doNothing() {
        // no op
    }

    /**
     * 初始化 Facebook 启动配置。
     */
    private fun initFacebookSdk() {
        val appConfig = AppConfig
        // Runtime settings change only when the native flag is off. The auto-log call passes the
        // same flag the branch just tested, and APP_EVENTS is added to the logged behaviors.
        if (!appConfig.isNativeEnabled()) {
            AppRuntime.setAutoLogEnabled(appConfig.isNativeEnabled())
            AppRuntime.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }
    }

    /**
     * 初始化 Firebase Analytics，配置用户个性化等。
     */
    private fun initFirebaseAnalytics() {
        // 初始化 Firebase 统计
        val firebaseAnalytics = FirebaseAnalytics.getInstance(
            applicationContext
        )
        // Firebase user properties are strings, so the value is the text true; both settings are
        // applied on every process start.
        firebaseAnalytics.setUserProperty("allow_personalized_ads", "true")
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * 初始化 PayerMax 支付 SDK。
     */
    private fun initPayermax() {
        SpSdkInitializer.init(this)
    }

    /**
     * 委托网络管理器完成应用创建阶段的网络初始化。
     */
    private fun initNetwork() {
        // Passes this Application so the network manager can do its application-create work with
        // the process context.
        getNetworkManager().onApplicationCreate(this)
    }

    /**
     * 初始化推送接收器与通知渠道。
     */
    private fun initPush() {
        // 推送相关功能初始化
        pushService.setServiceConfig(PushReceiver())
        // The push receiver is set before the notification channel is created; the channel name
        // comes from a string resource resolved through ResourceHelper.
        NotificationUtil.createNotificationChannel(ResourceHelper.getString(R.string.channel_event))
    }

    /**
     * 初始化 SVGA 播放能力并注入缓存/图片加载策略。
     */
    private fun initSvga() {

        /**
         * SVGA 磁盘缓存策略
         */
        class DiskCacheConfig : CachePolicy {
            /**
             * 存储空间配置，单位byte,100M
             */
            override val maxSize: Long = 100L * 1024 * 1024

            /**
             * 保留时长,10天
             */
            override val maxAge: Long = TimeUnit.DAYS.toMillis(10)
        }

        // Supplies the SVGA disk cache settings. The policy caps the cache at 100 × 1024 × 1024 =
        // 104,857,600 bytes and entry age at TimeUnit.DAYS.toMillis(10) = 864,000,000 ms. The path
        // is a svga folder inside the app cache directory, built anew on each read.
        val entry = object : CacheEntry {

            /**
             * 文件存储信息配置
             */
            override val policy: CachePolicy
                get() {
                    // A new DiskCacheConfig is returned on each read. It holds no state, so this
                    // changes nothing.
                    return DiskCacheConfig()
                }

            /**
             * 缓存文件存放位置。
             */
            override val path: File
                get() = File(applicationContext.cacheDir, "svga")
        }

        /**
         * 三个执行器都使用 Dispatcher 的同一个线程池。
         */
        class DispatcherExecutorProvider : ExecutorProvider {
            /**
             * Network, IO and background SVGA work all queue on this one pool, so heavy downloads
             * can delay decoding work and the reverse.
             */
            override fun getNetworkExecutor(): Executor = Dispatcher.wenextThreadPoolExecutor

            override fun getIoExecutor(): Executor = Dispatcher.wenextThreadPoolExecutor

            override fun getBackgroundExecutor(): Executor = Dispatcher.wenextThreadPoolExecutor
        }

        // Adapts SVGA's image requests to imageService, carrying forKey so each result can be
        // matched to the request that asked for it.
        class ImageLoader : BitmapFetcher {

            override fun fetch(url: String, forKey: String, callback: BitmapCallback?) {
                // A new ImageLoadCallback per request wraps the possibly null SVGA callback
                // together with its key.
                imageService.downloadImage(url, ImageLoadCallback(callback, forKey))
            }
        }

        // Debug options follow the native flag. With the flag off, debuggable is true, and the
        // checker turns on only if DebugPrefs enables it. Showing results also needs the checker
        // flag, so it is never on while the checker is off. designWidthPx is fixed at 750f.
        val svgaConfig = SvgaConfig(
            executorsSupplier = DispatcherExecutorProvider(),
            debuggable = !AppConfig.isNativeEnabled(),
            diskCacheParamsSupplier = entry,
            imageFetcher = ImageLoader(),
            designWidthPx = 750f,
            enableSvgaChecker = !AppConfig.isNativeEnabled() && DebugPrefs.enableSvgaChecker,
            enableShowSvgaCheckResult = !AppConfig.isNativeEnabled() && DebugPrefs.enableSvgaChecker && DebugPrefs.enableShowSvgaCheckResult
        )
        /**
         * 启动SVGA播放器
         */
        SVGAManager.init(applicationContext, svgaConfig)
    }

    /**
     * 初始化路由框架配置。
     */
    private fun initRouter() {
        // The identity config is set before any table is registered; AppRouteTable, GiftRouteTable
        // and BrileLioRouteTable are then added in this order.
        Router.setConfig(IdentityConfig())
        Router.register(AppRouteTable())
        Router.register(GiftRouteTable())
        Router.register(BrileLioRouteTable())
    }

    /**
     * 初始化 TCEffect，部分渠道跳过。
     */
    private fun initTCEffect() {
        // Returning here leaves TCEffectManager without the ResultCallback config for flavors that
        // disable it.
        if (ProductFlavor.isTcEffectDisabled()) {
            return
        }
        TCEffectManager.applyConfig(ResultCallback())
    }

    /**
     * 启用 TooLargeTool 日志。
     */
    private fun initTooLargeTool() {

        // Routes TooLargeTool output into Logger under the tag "TooLargeTool". It must therefore
        // start after initFileLogger.
        class TooLargeLogger : com.gu.toolargetool.Logger {
            /**
             * Info messages and exceptions both go to Logger under the same tag, with exceptions
             * at error level.
             */
            override fun log(message: String) {
                Logger.logI("TooLargeTool", message)
            }

            override fun logException(exception: Exception) {
                Logger.logE("TooLargeTool", "logException", exception)
            }
        }

        // Starts tracking with this Application, formatting output with DefaultFormatter and
        // writing it through TooLargeLogger.
        TooLargeTool.startLogging(
            this,
            DefaultFormatter(),
            TooLargeLogger()
        )
    }

    /**
     * 初始化 VK SDK。
     */
    private fun initVk() {
        // Passes this Application to VK at startup, after the Facebook setup and before PayerMax.
        VK.OooOOo(this)
    }

    /**
     * 初始化文件日志写入及日志 appender。
     */
    private fun initFileLogger() {
        // Both directory arguments come from FilePath.logPath; LogAppender is then added to
        // Logger, so messages logged after this point also reach that appender.
        XlogInitializer.initXlog(2, FilePath.logPath.orEmpty(), FilePath.logPath.orEmpty(), false)
        Logger.addAppender(LogAppender())
    }

    /**
     * 记录启动时间并完成基础组件初始化。
     */
    override fun attachBaseContext(base: Context?) {
        // instance, AppConfig and AppUtil are set before super.attachBaseContext, so code run
        // during the base attach can already read them.
        TraceLog.log("tag_time_app_start", "app attachBaseContext start")
        instance = this
        AppConfig.setup(HostConfig())
        AppUtil.init(this)
        super.attachBaseContext(base)

        // Any Throwable from the Reflection call is logged and swallowed, so startup continues
        // even if that step fails.
        try {
            Reflection.OooO0O0(base)
        } catch (ex: Throwable) {
            Logger.logE("App", "Reflection", ex)
        }

        // Taken after super and the reflection step. elapsedRealtime is monotonic and includes
        // deep sleep, so a later reading minus this value gives the elapsed time since attach.
        startTime = SystemClock.elapsedRealtime()

        // Registers this App with AppUtil; the onActivity overrides below each forward to
        // AppLifecycleListener's own implementation.
        AppUtil.addActivityCallback(this)
        TraceLog.log("tag_time_app_start", "app attachBaseContext end")
    }

    /**
     * 交由存储服务包装 SharedPreferences。
     */
    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        // Every SharedPreferences request goes through storageService. The platform instance is
        // opened first, and callers get whatever provide returns for that name and mode.
        val storage = storageService
        val shared = super.getSharedPreferences(name, mode)
        return storage.provide(name, mode, shared)
    }

    /**
     * 交由 AppLifecycleListener 处理 Activity 生命周期钩子。
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // The qualified super calls select AppLifecycleListener's behavior for all seven activity
        // callbacks.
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

    override fun onActivitySaveInstanceState(activity: Activity, saveInstanceState: Bundle) {
        super<AppLifecycleListener>.onActivitySaveInstanceState(activity, saveInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        super<AppLifecycleListener>.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super<AppLifecycleListener>.onActivityStopped(activity)
    }

    /**
     * 配置变化时通知语言管理器。
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The platform update runs first, and then the language manager sees the new
        // configuration.
        super.onConfigurationChanged(newConfig)
        getLanguageManager().onConfigurationChanged(newConfig)
    }

    /**
     * 完成核心模块初始化并安排启动序列。
     */
    override fun onCreate() {
        // Steps run strictly in this order, each call returning before the next starts, and
        // several later steps read services or config set up earlier in the sequence.
        super.onCreate()
        TraceLog.log("tag_time_app_start", "app onCreate start")
        // The APM gate is set before any other service, so the later startup steps run with it in
        // place.
        setApmService(ApmGate())
        getSecurityService().init()
        // This runs early so that Logger output from the remaining steps reaches the appender.
        initFileLogger()
        setStorageConfig(ReportLogger())
        // The no-op crash callback is installed before initCrash(this) runs further down.
        install(NoOpCrashCallback())
        GsonConfig().let { setConfig(it) }
        ShareConfig().let { initShareConfig(it) }
        AAB.init(DynamicInitConfig())
        initStatConfig { StatConfig() }
        initCrash(this)
        getGoogleService().init()
        initRouter()
        initLanguage()
        initNetwork()
        registerNetworkReceiver()
        imageService.addUrlSource(ImageResizeConfigManager())
        // These lambdas defer creating the OSS, JS bridge, download and effect services until each
        // framework first asks for them.
        setOssServiceInitiator { getOssService() }
        com.lanlatix.weparty.webview.jsbridge.manager.install { onJsBridge() }
        applyConfig(WebLoaderConfig())
        com.lanlatix.frame.download.setInitiator { getDownloadService() }
        EffectFactory.register { getEffect() }
        RefreshStyles.installRefreshCreators(this)
        WindowManagerProxy.init()
        initTCEffect()
        initSvga()
        initFirebaseAnalytics()
        initDeeplinkRouter()
        initPush()
        initFacebookSdk()
        initVk()
        initPayermax()
        initApm(this)
        // Connecting happens only after network setup, the network receiver and the image URL
        // source are registered.
        getNetworkService().connect()
        getDeviceIdService().updateDeviceId()
        startAttribution()
        initLogging()
        doNothing()
        getSoundPlayer().prepare()
        initTooLargeTool()
        TraceLog.log("tag_time_app_start", "app onCreate end")
    }

    /**
     * 终止时释放日志资源。
     */
    override fun onTerminate() {
        // Android does not call onTerminate on production devices, so this release runs only in
        // emulated processes.
        super.onTerminate()
        Logger.release()
    }

    /**
     * 在内存裁剪时同步通知图片缓存。
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the same trim level to imageService after the platform handling.
        imageService.onTrimMemory(level)
    }

    /**
     * Turns BitmapConsumer events into BitmapCallback calls tagged with forKey. A null callback
     * means results are dropped, and start and progress only reach the super implementations.
     */
    private class ImageLoadCallback(
        private val callback: BitmapCallback?,
        private val forKey: String
    ) : BitmapConsumer {

        /**
         * 开始加载
         */
        override fun onStart() {
            super.onStart()
        }

        /**
         * 加载失败
         */
        override fun onFailure() {
            super.onFailure()
            callback?.onFailure(Exception("load image failed"), forKey)
        }

        /**
         * 被取消
         */
        override fun onCancel() {
            super.onCancel()
            // Cancellation is reported as a failure with its own message, so the SVGA side sees
            // only success or failure.
            callback?.onFailure(Exception("load image canceled"), forKey)
        }

        /**
         * 加载的进度
         */
        override fun onProgress(progress: Float) {
            super.onProgress(progress)
        }

        override fun onNewResult(bitmap: Bitmap) {
            super.onNewResult(bitmap)
            // The bitmap is passed on unchanged with the original key.
            callback?.onSuccess(bitmap, forKey)
        }
    }
}
