// Stand-in for Google Play's split install API (com.google.android.play.core.splitinstall): there is no Play
// Store here. Every dynamic module's code ships in this one APK, so the modules named in the string-array
// resource `split_install_modules` count as installed; a request for any other module fails as unavailable.
package com.google.android.play.core.splitinstall

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import java.util.concurrent.CopyOnWriteArrayList

interface SplitInstallManager {
    fun registerListener(listener: SplitInstallStateUpdatedListener)
    fun startInstall(request: SplitInstallRequest): Task<Int>
    fun cancelInstall(sessionId: Int): Task<Void>
    fun getSessionState(sessionId: Int): Task<SplitInstallSessionState>
    val installedModules: Set<String>
}

object SplitInstallManagerFactory {
    @Volatile
    private var manager: LocalSplitInstallManager? = null

    @JvmStatic
    fun create(context: Context): SplitInstallManager =
        manager ?: synchronized(this) {
            manager ?: LocalSplitInstallManager(shippedModules(context.applicationContext ?: context)).also { manager = it }
        }

    private fun shippedModules(context: Context): Set<String> {
        val id = context.resources.getIdentifier("split_install_modules", "array", context.packageName)
        return if (id == 0) emptySet() else context.resources.getStringArray(id).toSet()
    }
}

internal class LocalSplitInstallManager(private val shipped: Set<String>) : SplitInstallManager {
    private val listeners = CopyOnWriteArrayList<SplitInstallStateUpdatedListener>()

    override fun registerListener(listener: SplitInstallStateUpdatedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    // Modules already in the APK need no session: like Play, the answer is session 0 and no state updates.
    override fun startInstall(request: SplitInstallRequest): Task<Int> {
        val missing = request.moduleNames.filterNot { it in shipped }
        return if (missing.isEmpty()) Tasks.forResult(0)
        else Tasks.forException(SplitInstallException(SplitInstallErrorCode.MODULE_UNAVAILABLE))
    }

    override fun cancelInstall(sessionId: Int): Task<Void> =
        Tasks.forException(SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND))

    override fun getSessionState(sessionId: Int): Task<SplitInstallSessionState> =
        Tasks.forException(SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND))

    override val installedModules: Set<String>
        get() = shipped
}
