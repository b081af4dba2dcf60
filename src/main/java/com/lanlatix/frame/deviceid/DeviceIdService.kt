/*
 * Builds device identifiers from hardware and system data and gets a server-issued device ID.
 * getDeviceId makes a local MD5 ID from the Android ID, serial, model, memory and package name, or
 * from a random UUID when the first two are empty. updateDeviceId runs in a coroutine and gathers
 * identifiers and two 64-bit hardware hashes. It sends them through config.requestDeviceId, stores
 * the reply and tells registered DownloadController listeners through dispatch. getNewDeviceId
 * returns the cached server ID, or registers a one-shot listener and starts an update, then
 * suspends until a listener callback fires.
 */
package com.lanlatix.frame.deviceid

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.io.buffer.ByteWriter
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.Hash64Util
import com.lanlatix.frame.util.HexUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.md5
import app.common.ApiError
import app.common.AppConfig
import app.common.Result2
import app.download.control.DownloadController
import app.device2.DeviceIdStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.log.Logger2
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileReader
import java.net.NetworkInterface
import java.util.UUID
import kotlin.coroutines.resume

/**
 * Acts as the device-ID service and as a broadcaster to DownloadController listeners, which
 * receive setUrl with the new ID or onError with the failure.
 */
class DeviceIdService(private val config: DeviceIdConfig) : BaseFrame<DownloadController>(), IDeviceIdService {
    /**
     * Memo for getCachedAndroidId. Null means not read yet.
     */
    private var androidId: String? = null
    /**
     * Memo for getSerialNumber. A null result is read again on the next call.
     */
    private var serialNumber: String? = null
    /**
     * Local ID computed once by getDeviceId, separate from the server-issued ID.
     */
    private var deviceId: String? = null
    /**
     * Server-issued ID, loaded from DeviceIdStore or set after a successful request, and returned
     * by getClientId and getSessionId.
     */
    private var deviceIdCache: String? = null
    /**
     * Set for the length of a request so that overlapping updateDeviceId calls return early.
     */
    private var updating = false
    /**
     * The old ID last sent to the server, exposed through getDeviceInfo. It stays empty until
     * updateDeviceId has run.
     */
    private var oldDeviceId: String? = null

    /**
     * Computes the local ID only on the first call. Every call still writes it to DeviceIdStore,
     * as an empty string if it is null.
     */
    override fun getDeviceId(): String? {
        if (deviceId == null) {
            deviceId = buildDeviceIdFromHardware()
            if (deviceId.isNullOrEmpty()) {
                // 如果没有硬件信息，则生成随机ID
                deviceId = generateRandomDeviceId()
            }
        }
        DeviceIdStore.setLegacyDevId(deviceId ?: "")
        if (AppConfig.isDebug()) {
            "getDeviceId:$deviceId"
        }
        return deviceId
    }

    /**
     * Turns any result other than Success into an empty string, so callers cannot tell a failure
     * from an empty ID.
     */
    override suspend fun fetchDeviceId(): String {
        return when (val result = getNewDeviceId()) {
            is Result2.Success -> {
                result.data
            }
            else -> ""
        }
    }

    override fun getDeviceInfo(): String {
        return oldDeviceId ?: ""
    }

    override fun getClientId(): String {
        return deviceIdCache ?: ""
    }

    /**
     * Prefers the ID cached by config and falls back to the local hardware or random ID.
     */
    override suspend fun getOldDeviceId(): String {
        return config.loadCachedDeviceId().takeUnless { it.isNullOrEmpty() } ?: getDeviceId() ?: ""
    }

    override fun updateDeviceId() {
        launch {
            // A second call made while a request is running does nothing. Its caller still gets
            // the reply of the running request through dispatch.
            if (updating) return@launch
            updating = true
            val deviceId = getSessionId()
            // Records the old ID in the field before the request so getDeviceInfo can report it.
            val oldDeviceId = getOldDeviceId().also { this@DeviceIdService.oldDeviceId = it }
            val gAid = config.loadCachedDeviceId().orEmpty()
            val androidId = readAndroidId()
            val mac = getMacAddressString()
            // Both hashes are sent as padded hex strings rather than raw longs.
            val normalDeviceInfoHash = HexUtil.toPaddedHex(getNormalDeviceInfoHash())
            val advanceDeviceInfoHash = HexUtil.toPaddedHex(computeDeviceHash())
            Logger2.info("tag_dev_id", "updateDeviceId, deviceId:$deviceId, oldDeviceId:$oldDeviceId, gAid:$gAid, androidId:$androidId, mac:$mac, normalDeviceInfo:$normalDeviceInfoHash, advanceDeviceInfo:$advanceDeviceInfoHash")
            when (val result = config.requestDeviceId(deviceId, oldDeviceId, gAid, androidId, mac, normalDeviceInfoHash, advanceDeviceInfoHash)) {
                is Result2.Success -> {
                    if (AppConfig.isDebug()) {
                        "updateDeviceId, $result"
                    }
                    val newDeviceId = result.data
                    updateDeviceIdCache(newDeviceId)
                    DeviceIdStore.setDevIdNew(newDeviceId)
                    notifyGetDeviceIdSuccess(newDeviceId)
                }
                is Result2.Failure -> {
                    Logger2.warn("tag_dev_id", "updateDeviceId, $result")
                    notifyGetDeviceIdFailed(result.error)
                }
            }
            // Cleared after either branch so a later call can start a new request.
            updating = false
        }
    }

    override fun getSessionId(): String {
        // Loads from DeviceIdStore only while the in-memory value is null or empty.
        if (deviceIdCache.isNullOrEmpty()) {
            updateDeviceIdCache(DeviceIdStore.getDevIdNew())
        }
        return deviceIdCache!!
    }

    override suspend fun getNewDeviceId(): Result2<String> = withContext(coroutineContext) {
        val cacheDeviceId = getSessionId()
        if (cacheDeviceId.isNotEmpty()) {
            Result2.Success(cacheDeviceId)
        } else {
            suspendCancellableCoroutine<Result2<String>> { cont ->
                var isActive = false
                val block = object : DownloadController {
                    override fun setUrl(data: String) {
                        // Unregistering first removes the listener after its first event, whatever
                        // the outcome.
                        unregister(this)
                        if (cont.isActive && !isActive) {
                            isActive = true
                            cont.resume(Result2.Success(data))
                        }
                    }

                    override fun onError(error: ApiError) {
                        unregister(this)
                        if (cont.isActive && !isActive) {
                            isActive = true
                            cont.resume(Result2.Failure(error))
                        }
                    }
                }
                // The listener is registered before the update starts, so a reply that arrives
                // quickly is not missed.
                register(block)
                updateDeviceId()
            }
        }
    }

    /**
     * A null or empty ID is stored too, but only a non-empty ID clears the config cache, which
     * getOldDeviceId reads from.
     */
    private fun updateDeviceIdCache(deviceId: String?) {
        deviceIdCache = deviceId
        if (!deviceId.isNullOrEmpty()) {
            config.clearCache()
        }
    }

    private fun notifyGetDeviceIdSuccess(deviceId: String) {
        dispatch { it.setUrl(deviceId) }
    }

    private fun notifyGetDeviceIdFailed(error: ApiError) {
        dispatch { it.onError(error) }
    }

    /**
     * 根据硬件信息生成唯一ID
     */
    private fun buildDeviceIdFromHardware(): String? {
        val androidId = getCachedAndroidId()
        val snr = getSerialNumber() ?: ""
        val model = Build.MODEL
        val totalMem = getTotalMemoryBytes()
        val pkgName = AppVersionHelper.getPackageName2()
        // Returns null only when both the Android ID and the serial are empty. Model, memory and
        // package alone are not used as an ID.
        return if (androidId.isEmpty() && snr.isEmpty()) {
            null
        } else {
            "$androidId$snr$model$totalMem$pkgName".md5()
        }
    }

    /**
     * 获取随机ID
     */
    private fun generateRandomDeviceId(): String {
        // Differs on every call. It stays stable only because getDeviceId memoizes the result in
        // memory.
        val uuid = UUID.randomUUID()
        val model = Build.MODEL
        val packageName = AppVersionHelper.getPackageName2()
        val currentTime = System.currentTimeMillis()
        return "$uuid$model$currentTime$packageName".md5()
    }

    /**
     * 获取AndroidID
     */
    @SuppressLint("HardwareIds")
    override fun readAndroidId(): String {
        // Read fresh on each call, unlike getCachedAndroidId. An exception or a null value both
        // give an empty string.
        val androidId = try {
            Settings.Secure.getString(AppUtil.appContext.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            Logger2.warn("tag_dev_id", "getAndroidId fail, for ${e.message}")
            null
        }
        if (androidId.isNullOrEmpty()) return ""
        return if (androidId == "9774d56d682e549c") {
            // 已知的无效AndroidID
            ""
        } else {
            androidId
        }
    }

    /**
     * Memoizes the value, including the empty string set on an exception, so a failed read is not
     * tried again.
     */
    private fun getCachedAndroidId(): String {
        if (androidId == null) {
            androidId = try {
                Settings.System.getString(AppUtil.appContext.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                Logger2.warn("tag_dev_id", "getAndroidId fail, for ${e.message}")
                ""
            }
        }
        if (AppConfig.isDebug()) {
            "getAndroidId:$androidId"
        }
        return androidId ?: ""
    }

    private fun getSerialNumber(): String? {
        if (serialNumber == null) {
            serialNumber = readSerialNumber()
        }
        if (AppConfig.isDebug()) {
            "getSN:$serialNumber"
        }
        return serialNumber
    }
    
    // 分辨率  屏幕尺寸
    private fun getScreenInfo(): String {
        val windowManager = AppUtil.getService(Context.WINDOW_SERVICE) as WindowManager?
        val metrics = if (windowManager != null) {
            DisplayMetrics().apply {
                windowManager.defaultDisplay.getRealMetrics(this)
            }
        } else {
            ScreenUtil.getDisplayMetrics()
        }
        return "${metrics.widthPixels}x${metrics.heightPixels} ${metrics.xdpi}x${metrics.ydpi}"
    }

    /**
     * Reads four system properties in order through reflection and stops at the first non-empty
     * one, then falls back to Build.SERIAL. Build.UNKNOWN or any exception gives null.
     */
    private fun readSerialNumber(): String? {
        var sn: String? = null
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            var result: String = get.invoke(c, "gsm.sn1") as? String? ?: ""
            if (result == "") {
                result = get.invoke(c, "ril.serialnumber") as? String? ?: ""
            }
            if (result == "") {
                result = get.invoke(c, "ro.serialno") as? String? ?: ""
            }
            if (result == "") {
                result = get.invoke(c, "sys.serialnumber") as? String? ?: ""
            }
            if (result == "") {
                result = Build.SERIAL
            }
            if (result != Build.UNKNOWN) {
                sn = result
            }
        } catch (ignore: Exception) {
        }
        if (AppConfig.isDebug()) {
            "getSerialNumber:$sn"
        }
        return sn
    }

    /**
     * Counts the entries in the cpu directory that pass cpuDirFilter. Any exception, including a
     * null listing, falls back to the runtime processor count.
     */
    private fun getCpuCoreCount(): Int {
        val cpuCores = try {
            // Get directory containing CPU info
            val dir = File("/sys/devices/system/cpu/")
            // Filter to only list the devices we care about
            val files = dir.listFiles(cpuDirFilter)
            files!!.size
        } catch (e: Exception) {
            Logger2.error("tag_dev_id", "getCPUCores", e)
            Runtime.getRuntime().availableProcessors()
        }
        return cpuCores
    }

    /**
     * Produces 17 characters, which are 12 hex digits and 5 colons, for example
     * "AA:BB:CC:DD:EE:FF". Any length other than 6 gives an empty string.
     */
    private fun formatMacAddress(macBytes: ByteArray?): String {
        return if (macBytes == null || macBytes.size != 6) {
            ""
        } else {
            val hex = CharArray(17)
            var i = 0
            var j = 0
            while (i < 6) {
                val v = macBytes[i].toInt()
                // Masking with 0xF0 before shifting handles negative bytes. For byte -1, (0xF0 and
                // -1) shr 4 = 15, which gives 'F'.
                hex[j++] = HEX_DIGITS[(0xF0 and v) shr 4]
                hex[j++] = HEX_DIGITS[0x0F and v]
                if (i != 5) {
                    hex[j++] = ':'
                }
                ++i
            }
            String(hex)
        }
    }

    /**
     * Returns the address of the first interface named wlan0. That address may itself be null, and
     * an exception also yields null.
     */
    private fun getWlanMacBytes(): ByteArray? {
        try {
            val list = NetworkInterface.getNetworkInterfaces() ?: return null
            while (list.hasMoreElements()) {
                val ni = list.nextElement()
                if (ni.name == "wlan0") {
                    return ni.hardwareAddress
                }
            }
        } catch (ex: Exception) {
            Logger2.error("tag_dev_id", "getMacInArray", ex)
        }
        return null
    }

    private fun getMacAddressString(): String {
        val addr = formatMacAddress(getWlanMacBytes())
        // The address "02:00:00:00:00:00" is treated like no address.
        return if (TextUtils.isEmpty(addr) || addr == "02:00:00:00:00:00") {
            ""
        } else {
            addr
        }
    }

    /**
     * Rounds the total size of the data partition up to a power-of-two number of GiB, with 1 as
     * the minimum. For example, 120,000,000,000 bytes doubles 1, 2, 4, ..., 128 GiB and returns
     * 128. Exactly 64 GiB stays 64 because the test is strictly greater.
     */
    private fun getStorageGb(): Int {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.getPath())
        val blockSize = stat.totalBytes
        var gb = 1024L * 1024L * 1024L
        while (blockSize > gb) {
            gb = gb shl 1
        }
        return (gb shr 30).toInt()
    }

    private fun getTotalMemoryGb(): Int {
        val am = AppUtil.getService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memBytes = if (am != null) {
            val outInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(outInfo)
            outInfo.totalMem.toLong()
        } else {
            readProcMemTotal()
        }
        // Rounds up to whole GiB, using the mask as the remainder below 1 GiB. For example, 3.7
        // GiB gives 3 + 1 = 4, and exactly 4 GiB gives 4.
        val memGb = (memBytes shr 30).toInt() + (if ((memBytes and 0x3FFFFFFFL) == 0L) 0 else 1)
        return memGb
    }

    /**
     * Returns 0 when there is no SensorManager. Fields are written in the order of the sensor
     * list, so that order changes the hash.
     */
    private fun getSensorHash(): Long {
        val sensorManager = AppUtil.getService(Context.SENSOR_SERVICE) as SensorManager?
            ?: return 0
        val builder = ByteWriter(1024)
        sensorManager.getSensorList(Sensor.TYPE_ALL).forEach { sensor ->
            builder.writeString(sensor.name)
            builder.writeString(sensor.vendor)
            builder.writeInt(sensor.version)
            builder.writeInt(sensor.type)
            builder.writeFloat(sensor.maximumRange)
            builder.writeFloat(sensor.resolution)
            builder.writeFloat(sensor.power)
            builder.writeInt(sensor.minDelay)
        }
        // Hashes only the bytes written so far, up to the writer position.
        return Hash64Util.hashBytes(builder.toByteArray(), builder.getPosition())
    }

    /**
     * A value of -1 means not read yet.
     */
    private var cachedTotalMemory: Long = -1

    /**
     * Reads MemTotal from /proc/meminfo
     * and returns it in bytes.
     */
    private fun readProcMemTotal(): Long {
        return try {
            // Parses only the first line and expects it to hold MemTotal in kB. For "MemTotal:
            // 3906252 kB" the digits are stripped out to 3906252, and 3906252 * 1024 bytes are
            // returned. A missing label or an empty file throws and yields 0.
            BufferedReader(FileReader("/proc/meminfo"), 2048).use {
                val readLine = it.readLine()
                val text = readLine.substring(readLine.indexOf("MemTotal:"))
                text.replace("\\D+".toRegex(), "").toInt() * 1024L
            }
        } catch (ex: Exception) {
            Logger2.error("tag_dev_id", "getTotalMemorySize", ex)
            0L
        }
    }

    /**
     * Memoized after the first read and used as the exact byte count in the local ID. No rounding
     * is applied here.
     */
    private fun getTotalMemoryBytes(): Long {
        if (cachedTotalMemory != -1L) return cachedTotalMemory
        val outInfo = ActivityManager.MemoryInfo()
        val am = AppUtil.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(outInfo)
        cachedTotalMemory = outInfo.totalMem
        return cachedTotalMemory
    }

    /**
     * Joins the interface names in enumeration order with commas and drops the trailing comma, for
     * example "lo,wlan0". With no interfaces or on an error it returns an empty string.
     */
    private fun getNetworkInterfaceNames(): String {
        return try {
            val list = NetworkInterface.getNetworkInterfaces() ?: return ""
            val sb = StringBuilder(1024)
            while (list.hasMoreElements()) {
                sb.append(list.nextElement().name)
                sb.append(',')
            }
            if (sb.isNotEmpty()) {
                sb.setLength(sb.length - 1)
            }
            sb.toString()
        } catch (ex: Exception) {
            Logger2.error("tag_dev_id", "getNetworkInterfaceNames", ex)
            ""
        }
    }

    private fun getNormalDeviceInfoHash(): Long {
        // Example input: "Pixel,8,4,128,1080x2400 440.0x440.0". A change in any field changes the
        // hash.
        val totalInfo = "${Build.MODEL},${getCpuCoreCount()},${getTotalMemoryGb()},${getStorageGb()},${getScreenInfo()}"
        if (AppConfig.isDebug()) {
            "getNormalDeviceInfoHash, totalInfo:$totalInfo"
        }
        return Hash64Util.hashString(totalInfo)
    }

    private fun computeDeviceHash(): Long {
        // 获取传感器信息
        val sensorHash = getSensorHash()
        // 获取网卡列表
        val networkInterfaceNames = getNetworkInterfaceNames()
        val otherHash = Hash64Util.hashString(networkInterfaceNames)
        // 合并所有的hash码为唯一值
        return sensorHash xor otherHash
    }

    companion object {
        private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        /**
         * Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12", and rejects "cpufreq".
         * A bare "cpu" passes because the loop is empty.
         */
        private val cpuDirFilter = FileFilter {
            // Check if filename is "cpu" followed only by digits
            val fileName = it.name
            if (!fileName.startsWith("cpu")) return@FileFilter false

            for (i in 3 until fileName.length) {
                if (fileName[i] < '0' || fileName[i] > '9') {
                    return@FileFilter false
                }
            }
            return@FileFilter true
        }
    }
}
