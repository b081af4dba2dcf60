// Stand-in for Google Play's split install API types (see SplitInstallManager.kt beside this file).
package com.google.android.play.core.splitinstall

import android.app.PendingIntent

/**
 * Built only through Builder; build copies the builder's list, so calls to addModule after build
 * leave an existing request unchanged.
 */
class SplitInstallRequest private constructor(val moduleNames: List<String>) {
    /**
     * Callers outside this module reach the builder through newBuilder.
     */
    class Builder internal constructor() {
        private val modules = ArrayList<String>()

        /**
         * Keeps names in the order added, duplicates included, and returns the same builder so
         * calls can be chained.
         */
        fun addModule(moduleName: String): Builder = apply { modules.add(moduleName) }

        fun build(): SplitInstallRequest = SplitInstallRequest(modules.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * Every value is fixed at construction and read through Java-style getter methods;
 * resolutionIntent is null unless one is passed.
 */
class SplitInstallSessionState(
    private val sessionId: Int,
    private val status: Int,
    private val errorCode: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long,
    private val resolutionIntent: PendingIntent? = null
) {
    fun sessionId(): Int = sessionId
    fun status(): Int = status
    fun errorCode(): Int = errorCode
    fun bytesDownloaded(): Long = bytesDownloaded
    fun totalBytesToDownload(): Long = totalBytesToDownload
    fun resolutionIntent(): PendingIntent? = resolutionIntent
}

fun interface SplitInstallStateUpdatedListener {
    fun onStateUpdate(state: SplitInstallSessionState)
}

/**
 * The message carries the code, so a code of -2 reads "Split install error: -2".
 */
class SplitInstallException(val errorCode: Int) : RuntimeException("Split install error: $errorCode")
