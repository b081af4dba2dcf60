/*
 * Forwards "user for help" network pushes to registered listeners on the UI dispatcher.
 * Construction registers an inner notify listener with the app network. Each push reaches
 * notifyUserReqHelp, which launches on the pool-backed scope and switches to the UI dispatcher
 * before dispatching to the listeners.
 */
package com.lanlatix.weparty.userprotect.manager

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.userprotect.data.UserReqHelpNotify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.collect.ObserverList
import kotlin.coroutines.CoroutineContext

internal class UserProtectManager : FamilyJoinApplyListener, CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the notifications
     * launched after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val listeners = ObserverList<FamilyJoinApplyListener.Listener>()

    override fun addListener(listener: FamilyJoinApplyListener.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: FamilyJoinApplyListener.Listener) {
        listeners.remove(listener)
    }

    private fun notifyUserReqHelp(notify: UserReqHelpNotify) {
        launch {
            // Listener callbacks run on the UI dispatcher, not on the pool thread where the launch
            // started.
            withContext(Dispatcher.UI) {
                listeners.dispatch {
                    it.onUserReqHelp(notify)
                }
            }
        }
    }

    private val helpNotifyListener = HelpNotifyListener()

    // Receives "user for help" notifications pushed by the network layer.
    inner class HelpNotifyListener : NotifyListener<UserReqHelpNotify>() {
        override fun getUri(): String = "USER_FOR_HELP_NOTIFY"
        override fun isValid(notify: UserReqHelpNotify?): Boolean = notify != null
        override fun onNotify(data: UserReqHelpNotify) {
            notifyUserReqHelp(data)
        }
    }

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so helpNotifyListener is
     * already set here; moving this block above it would register null.
     */
    init {
        App.getInstance().getNetwork().registerNotify(helpNotifyListener)
    }

    companion object
}
