/*
 * Gets the device's advertising id and the Play install referrer, caches each in memory and in
 * GooglePrefs, and reports results to registered GuideListeners through dispatch. init starts both
 * loads. fetchGAId queries the Play services advertising-id service on a worker pool and falls
 * back to a reflective call. loadReferrer connects an InstallReferrerClient, whose setup callback
 * parses the referrer, saves it and retries failed connections. Callers either read the cached
 * values at once, which may be empty, or use the suspend fetchers; these wrap a one-shot listener
 * that unregisters itself after the first success or error.
 */
package com.lanlatix.frame.googleservice

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ReflectUtil
import com.lanlatix.frame.util.runOnUiThread
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.common.ApiError
import app.common.Result2
import guide.listener.GuideListener
import log.Logger as MLog
import guide.referrer.GPReferrer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class GoogleService(private val config: ReferrerCallback) : BaseFrame<GuideListener>(), GoogleServiceApi, InstallReferrerStateListener {

    companion object {
        private const val TAG = "tag_google_service"
    }

    // 标记位，避免重复读取
    private val referrerRead = AtomicBoolean(false)
    /**
     * Holds the last accepted gaid, the raw referrer URL and its install time across instances; it
     * is created on first use.
     */
    private val googlePref by lazy {
        GooglePrefs()
    }

    /**
     * Stays empty until fetchGAId stores an id that isInvalidGAid accepts, or until a saved id is
     * read back from googlePref.
     */
    private var gAid: String = ""
    /**
     * Stays null until loadReferrer restores it from googlePref or the referrer callback sets it;
     * once it is set, delivery skips every lookup.
     */
    private var gpReferrer: GPReferrer? = null

    /**
     * Exists only between startReferrerConnection and the end of onInstallReferrerSetupFinished,
     * which always disconnects and clears it.
     */
    private var installReferrerClient: InstallReferrerClient? = null
    /**
     * Counts over the whole object lifetime and is never reset, so the first connection plus two
     * retries are allowed; after that, even a later load gets one attempt and then the limit
     * error.
     */
    private var retryCount = 0
    /**
     * Set at the start of a fetchGAId coroutine and cleared at its end, so calls made while a
     * fetch runs skip the query and depend on the running fetch's dispatched result.
     */
    private var fetchingGAid = false
    /**
     * True while loadReferrer's one-shot listener waits for an outcome; it is cleared through
     * runOnHandler once a success or an error arrives, so a later load may connect again.
     */
    private var referrerRegistering = false

    /**
     * Starts the advertising-id fetch and posts the referrer load without waiting for either;
     * results reach listeners through dispatch.
     */
    override fun init() {
        fetchGAId()
        postLoadReferrer()
    }

    /**
     * Returns the utm_source of the cached referrer, "gp" when the URL had no such key, and an
     * empty string while nothing is cached.
     */
    override fun getMarketChannel(): String {
        return gpReferrer?.source ?: ""
    }

    /**
     * Returns the utm_campaign value, not the full URL, and an empty string until a referrer is
     * cached.
     */
    override fun getReferrerUrl(): String {
        return gpReferrer?.campaign ?: ""
    }

    /**
     * Resumes with null on error instead of throwing; the resumed flag and the isActive check keep
     * a cancelled or already resumed continuation from being resumed a second time.
     */
    override suspend fun fetchReferrerDetails(): GPReferrer? {
        return suspendCancellableCoroutine { cont ->
            val l = object : GuideListener {
                private var resumed = false

                override fun onGpReferrer(gpReferrer: GPReferrer) {
                    super.onGpReferrer(gpReferrer)
                    if (cont.isActive && !resumed) {
                        resumed = true
                        // 恢复协程，返回gp referrer
                        cont.resume(gpReferrer)
                    }
                }

                override fun onReferrerError(error: ApiError) {
                    super.onReferrerError(error)
                    if (cont.isActive && !resumed) {
                        resumed = true
                        // 恢复协程，失败时返回null
                        cont.resume(null)
                    }
                }
            }
            // 请求gp referrer
            requestGpReferrer(l)
        }
    }

    /**
     * Never waits, so the first call may return an empty string. When memory is empty it starts a
     * background refresh even if a saved id was found.
     */
    override fun getAdvertisingId(): String {
        // 内存中已有值直接返回
        if (gAid.isNotEmpty()) {
            return gAid
        }
        // 读本地持久化的值
        gAid = googlePref.getSavedGaid()
        // 异步重新获取gaid
        fetchGAId()
        return gAid
    }

    /**
     * Errors resume with an empty string rather than throwing, so callers must treat an empty
     * result as failure.
     */
    override suspend fun fetchGaid(): String {
        // suspend方法，等待获取gaid的结果
        return suspendCancellableCoroutine { cont ->
            val l = object : GuideListener {
                private var resumed = false

                override fun onGaidReceived(gAid: String) {
                    if (cont.isActive && !resumed) {
                        resumed = true
                        // 恢复协程，返回gaid
                        cont.resume(gAid)
                    }
                }

                override fun onGaidError(error: ApiError) {
                    if (cont.isActive && !resumed) {
                        resumed = true
                        // 恢复协程，失败时返回空字符串
                        cont.resume("")
                    }
                }
            }
            // 注册监听回调
            requestGAid(l)
        }
    }

    /**
     * Defers loadReferrer through runOnHandler, the same way requestGpReferrer defers
     * deliverGpReferrer.
     */
    private fun postLoadReferrer() {
        runOnHandler({
            loadReferrer()
        })
    }

    /**
     * Drops the client after ending the connection, so the next startReferrerConnection builds a
     * fresh one.
     */
    private fun disconnectReferrerClient() {
        installReferrerClient?.endConnection()
        installReferrerClient = null
    }

    /**
     * Tries the bound Play services query with an 11 s timeout first, then the reflective
     * AdvertisingIdClient call. The fallback id counts only when it is non-empty; otherwise the
     * first Failure is kept and reported.
     */
    private fun fetchGAId() {
        launch {
            if (fetchingGAid) {
                return@launch
            }
            fetchingGAid = true

            val gaIdRlt = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                val context = AppUtil.appContext
                val googleSdkGPSRlt = queryGpsInfo(context, 11 * 1000L)
                when (googleSdkGPSRlt) {
                    is Result2.Success -> Result2.Success(googleSdkGPSRlt.data.gaid)
                    is Result2.Failure -> {
                        val gaid = getGAidByGpsSdk(context)
                        if (gaid.isNullOrEmpty()) googleSdkGPSRlt else Result2.Success(gaid)
                    }
                }
            }

            // An id that isInvalidGAid rejects is neither cached nor saved, yet success is still
            // dispatched with the id held before, which may be empty.
            if (gaIdRlt is Result2.Success) {
                val gAid = gaIdRlt.data
                if (!isInvalidGAid(gAid)) {
                    this@GoogleService.gAid = gAid
                    googlePref.setSavedGaid(gAid)
                }
                // google分配的广告ID
                notifyGetGAidSuccess(this@GoogleService.gAid)
            } else if (gaIdRlt is Result2.Failure) {
                MLog.error(TAG, "fetchGAId, $gaIdRlt")
                notifyGetGAidFailed(gaIdRlt.error)
            }
            fetchingGAid = false
        }
    }

    /**
     * Entry point used by fetchGaid; it runs deliverGAid through runOnHandler.
     */
    fun requestGAid(l: GuideListener) {
        runOnHandler({
            deliverGAid(l)
        })
    }

    /**
     * Answers from memory first, then from googlePref. Only when both are empty does it register a
     * wrapper that unregisters on the first success or error and forwards it to l, then call
     * fetchGAId. If a fetch is already running, the wrapper waits for that fetch's dispatch.
     */
    private fun deliverGAid(l: GuideListener) {
        if (gAid.isNotEmpty()) {
            l.onGaidReceived(gAid)
            return
        } else {
            gAid = googlePref.getSavedGaid()
            if (gAid.isNotEmpty()) {
                l.onGaidReceived(gAid)
                return
            }

            // 注册监听
            register(object : GuideListener {
                override fun onGaidReceived(gAid: String) {
                    // 请求结束，移除监听
                    unregister(this)
                    l.onGaidReceived(gAid)
                }

                override fun onGaidError(error: ApiError) {
                    unregister(this)
                    l.onGaidError(error)
                }
            })
            // 发起请求
            fetchGAId()
        }
    }

    /**
     * Calls getAdvertisingIdInfo and getId by reflection, with no direct reference to the class;
     * it yields null when the info object is null or getId does not return a String.
     */
    private suspend fun getGAidByGpsSdk(context: Context): String? {
        return withTimeoutOrNull(12 * 1000L) {
            val gpsAdInfo = ReflectUtil.invokeStaticMethod(
                "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                "getAdvertisingIdInfo", arrayOf(Context::class.java), context
            ) ?: return@withTimeoutOrNull null
            ReflectUtil.invokeMethod(gpsAdInfo, "getId", arrayOf()) as? String
        }
    }

    /**
     * Blocking query. getPackageInfo throws when the Play Store package is absent, and the outer
     * catch turns that into a Failure. Otherwise it binds to the Play services advertising-id
     * service, reads the id and tracking flag through AdvertisingIdProxy, and unbinds in both
     * branches. An empty id becomes CommonDataNullError, and a thrown exception becomes an
     * ApiError wrapping it.
     */
    private fun queryGpsInfo(context: Context, timeoutMillis: Long): Result2<GpsInfo> {
        try {
            context.packageManager.getPackageInfo("com.android.vending", 0)

            var gpsInfo: Result2<GpsInfo>
            val conn = GooglePlayServiceConnection(timeoutMillis)
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            // The finally block releases the binding even when awaiting the binder or reading the
            // id throws.
            if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    val idProxy = AdvertisingIdProxy(conn.awaitBinder())
                    val gAid = idProxy.getAdvertisingId()
                    gpsInfo = if (gAid.isNullOrEmpty()) {
                        Result2.Failure(CommonDataNullError())
                    } else {
                        Result2.Success(GpsInfo(gAid, idProxy.isAdTrackingEnabled(true)))
                    }
                } catch (e: Exception) {
                    MLog.error(TAG, "getGPSInfo, e:$e")
                    gpsInfo = Result2.Failure(ApiError(exception = e))
                } finally {
                    context.unbindService(conn)
                }
            } else {
                context.unbindService(conn)
                gpsInfo = Result2.Failure(ApiError("bindService failed"))
            }
            return gpsInfo
        } catch (e: Exception) {
            MLog.error(TAG, "getGPSInfo, e:$e")
            return Result2.Failure(ApiError(exception = e))
        }
    }

    /**
     * Reaches every registered GuideListener, including the one-shot wrappers added by
     * deliverGAid, deliverGpReferrer and loadReferrer.
     */
    private fun notifyGetGAidSuccess(gAid: String) {
        dispatch {
            it.onGaidReceived(gAid)
        }
    }

    /**
     * Returns group 2, the text after key= up to the next & or the end. With key utm_campaign,
     * "utm_source=a&utm_campaign=x" gives "x". With key utm_source, "utm_source=&a=b" gives an
     * empty string, not null.
     */
    private fun getReferrerValue(referrer: String, key: String): String? {
        val p = Pattern.compile("(&*)$key=([^&]*)(&|$)")
        val m = p.matcher(referrer)
        if (m.find()) {
            return m.group(2)
        }
        return null
    }

    /**
     * Ids that match either check are never cached or saved by fetchGAId.
     */
    private fun isInvalidGAid(gAid: String): Boolean {
        return gAid.isEmpty() || "00000000-0000-0000-0000-000000000000" == gAid
    }

    private fun notifyGetGAidFailed(error: ApiError) {
        dispatch {
            it.onGaidError(error)
        }
    }

    private fun notifyGetGPReferrerSuccess(gpReferrer: GPReferrer) {
        dispatch {
            it.onGpReferrer(gpReferrer)
        }
    }

    private fun notifyGetGPReferrerFailed(error: ApiError) {
        dispatch {
            it.onReferrerError(error)
        }
    }

    /**
     * The caller has already disconnected the client before this runs retryGetGPReferrer through
     * runOnUiThread.
     */
    private fun scheduleReferrerRetry() {
        runOnUiThread {
            retryGetGPReferrer()
        }
    }

    /**
     * Trace: the first failed setup makes retryCount 1 and reconnects, the second makes it 2 and
     * reconnects, and the third makes it 3 and reports the limit error. Once referrerRead is set,
     * any queued retry does nothing.
     */
    private fun retryGetGPReferrer() {
        if (referrerRead.get()) {
            MLog.info(TAG, "retryGetGPReferrerSourceFromService, Install referrer has already been read")
            return
        }

        retryCount++
        if (retryCount > 2) {
            notifyGetGPReferrerFailed(GPReferrerRetryCountLimitedError())
        } else {
            startReferrerConnection()
        }
    }

    /**
     * Requires Play services to report SUCCESS; otherwise the error is dispatched at once, which
     * also clears referrerRegistering through loadReferrer's listener. On success the result
     * arrives later in onInstallReferrerSetupFinished, because this object is the state listener.
     */
    private fun startReferrerConnection() {
        // 检查当前设备的Google Play服务是否可用
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppUtil.appContext)
        if (code == ConnectionResult.SUCCESS) {
            // 发起启动Install referrer客户端
            installReferrerClient = InstallReferrerClient.newBuilder(AppUtil.appContext).build()
            installReferrerClient?.startConnection(this)
        } else {
            notifyGetGPReferrerFailed(GooglePlayServicesUnAvailableError())
        }
    }

    /**
     * Checks memory, then the saved URL, then the in-flight flag, so only one connection runs even
     * when several deliverGpReferrer calls post loads. A saved referrer is adopted without
     * contacting Play.
     */
    private fun loadReferrer() {
        if (gpReferrer != null) {
            return
        }

        gpReferrer = parseReferrerUrl(googlePref.getReferrerUrl(), googlePref.getReferrerInstallTime())
        // not null already
        if (gpReferrer != null) {
            return
        }
        if (referrerRegistering) {
            return
        }
        referrerRegistering = true
        // 注册监听
        register(object : GuideListener {
            override fun onReferrerError(error: ApiError) {
                super.onReferrerError(error)
                // gp广告请求任务结束，移除监听
                unregister(this)
                runOnHandler({
                    // 任务结束，允许重新发起
                    referrerRegistering = false
                })
            }

            override fun onGpReferrer(gpReferrer: GPReferrer) {
                super.onGpReferrer(gpReferrer)
                // gp广告请求任务结束，移除监听
                unregister(this)
                runOnHandler({
                    // 任务结束，允许重新发起
                    referrerRegistering = false
                })
            }
        })
        // 发起请求
        startReferrerConnection()
    }

    private fun requestGpReferrer(l: GuideListener) {
        runOnHandler({
            deliverGpReferrer(l)
        })
    }

    /**
     * A referrer parsed from prefs here is passed to l but not stored in gpReferrer. When nothing
     * is saved, the wrapper forwards the next dispatched result, and postLoadReferrer either
     * starts a connection or finds one already running.
     */
    private fun deliverGpReferrer(l: GuideListener) {
        // 本地是否有缓存
        if (gpReferrer != null) {
            l.onGpReferrer(gpReferrer!!)
            return
        } else {
            // 本地缓存中获取gp分配数据
            val referrer = parseReferrerUrl(googlePref.getReferrerUrl(), googlePref.getReferrerInstallTime())
            if (referrer != null) {
                l.onGpReferrer(referrer)
            } else {
                // 注册监听
                register(object : GuideListener {
                    override fun onGpReferrer(gpReferrer: GPReferrer) {
                        super.onGpReferrer(gpReferrer)
                        // gp广告请求任务结束，移除监听
                        unregister(this)
                        l.onGpReferrer(gpReferrer)
                    }

                    override fun onReferrerError(error: ApiError) {
                        super.onReferrerError(error)
                        unregister(this)
                        l.onReferrerError(error)
                    }
                })
                // 发起请求
                postLoadReferrer()
            }
        }
    }

    /**
     * Returns null only for an empty URL; otherwise missing keys get defaults. With no utm_source
     * key the source is "gp", and a missing or empty campaign, utm_content or gclid becomes "".
     * utm_content fills the third slot and gclid the fourth. A null install time becomes 0.
     */
    private fun parseReferrerUrl(url: String, installTime: Long?): GPReferrer? {
        if (url.isEmpty()) {
            return null
        } else {
            var uaSource = getReferrerValue(url, "utm_source")
            if (uaSource == null) {
                uaSource = "gp"
            }
            var uaCampaign = getReferrerValue(url, "utm_campaign")
            if (uaCampaign.isNullOrEmpty()) {
                uaCampaign = ""
            }
            var uaMedium = getReferrerValue(url, "utm_content")
            if (uaMedium.isNullOrEmpty()) {
                uaMedium = ""
            }
            var uaAdId = getReferrerValue(url, "gclid")
            if (uaAdId.isNullOrEmpty()) {
                uaAdId = ""
            }

            val refer = GPReferrer(uaSource, uaCampaign, uaMedium, uaAdId)
            refer.appInstallTime = installTime ?: 0L
            return refer
        }
    }

    /**
     * needRetry starts true, so every path not marked final schedules a retry after the disconnect
     * below, including a RemoteException while reading details.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        var needRetry = true
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    val response: ReferrerDetails? = installReferrerClient?.installReferrer
                    val referrerUrl = response?.installReferrer
                    val referrerClickTime = response?.referrerClickTimestampSeconds
                    val appInstallTime = response?.installBeginTimestampSeconds
                    MLog.info(
                        TAG,
                        "referrerUrl:$referrerUrl, referrerClickTime:$referrerClickTime, appInstallTime:$appInstallTime"
                    )
                    // Set before parsing, so a retry that is already queued will not reconnect
                    // after this read.
                    referrerRead.set(true)

                    val referrer: GPReferrer
                    // An empty referrer still counts as success. The saved URL is cleared and
                    // GPReferrer.empty() is cached, so this instance stops asking, while a later
                    // instance's loadReferrer finds no saved URL and connects again.
                    if (!referrerUrl.isNullOrEmpty()) {
                        googlePref.setReferrerUrl(referrerUrl)
                        googlePref.setReferrerInstallTime(appInstallTime ?: 0L)
                        referrer = parseReferrerUrl(referrerUrl, appInstallTime) ?: GPReferrer.empty()
                    } else {
                        googlePref.setReferrerUrl("")
                        googlePref.setReferrerInstallTime(0L)
                        referrer = GPReferrer.empty()
                    }

                    gpReferrer = referrer
                    notifyGetGPReferrerSuccess(referrer)
                    // In this file, config.onFinished is reached only on this successful read.
                    config.onFinished()
                    needRetry = false
                } catch (e: RemoteException) {
                    MLog.error(TAG, "Install Referrer read e:$e")
                }
            }

            // A final failure, so no retry is scheduled.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                MLog.info(TAG, "Install Referrer API not supported by the installed Play Store app. Closing connection")
                notifyGetGPReferrerFailed(GPReferrerFeatureNotSupportError())
                needRetry = false
            }

            // This code, DEVELOPER_ERROR and SERVICE_DISCONNECTED leave needRetry true, so they
            // end in scheduleReferrerRetry.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // 关闭服务后，尝试重试
                MLog.info(TAG, "Could not initiate connection to the Install Referrer service. Retrying...")
            }

            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                // 关闭服务后，尝试重试
                MLog.info(TAG, "Install Referrer API general errors caused by incorrect usage. Retrying...")
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> MLog.info(TAG, "Play Store service is not connected now. Retrying ...")
            else -> {
                // Any unlisted code is reported as GPReferrerUnknownError without a retry.
                MLog.info(TAG, "Unexpected responseCode:$responseCode of install referrer response")
                notifyGetGPReferrerFailed(GPReferrerUnknownError())
                needRetry = false
            }
        }

        // Runs for every response code, so each attempt starts with a new client.
        disconnectReferrerClient()
        if (needRetry) {
            scheduleReferrerRetry()
        }
    }

    /**
     * Only logs; retries come only from setup results.
     */
    override fun onInstallReferrerServiceDisconnected() {
        MLog.info(TAG, "onInstallReferrerServiceDisconnected")
    }
}
