/*
 * Keeps the app's socket connection monitored while a user is logged in and reacts to its state
 * changes. startNetworkMonitor registers this object for connect-state, activity and network
 * callbacks, then connects; onVerifyCodeSent reverses all of that and closes the socket, while
 * onVerifyCodeFailed starts it again. A disconnect shows a clickable tip, stops pinging and arms a
 * 20-second job that leaves the room channel; CONNECTED hides the tip, cancels that job, restarts
 * pings and rejoins the channel. Pings run through a self-rescheduling runnable on the network
 * task queue, with the interval taken from the server reply.
 */
package com.lanlatix.weparty.network

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.ConnectStateListener
import com.lanlatix.frame.network.ISocket
import com.lanlatix.frame.network.stat.NetQualityStatEvent
import com.lanlatix.frame.network.util.postNetworkTask
import com.lanlatix.frame.network.util.removeNetworkTask
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ResultListener
import com.lanlatix.frame.util.addNetworkListener
import com.lanlatix.frame.util.removeNetworkListener
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.account.AccountEventListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.room.RoomModule
import app.common.Result2
import app.common.lazyInit
import app.floatview2.FloatViewFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger2
import network.DisconnectTip
import java.util.HashMap
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope by delegating to the private scope, so every bare launch below runs on
 * the shared thread pool.
 */
class NetworkManager : AppCreateListener, AccountEventListener, ConnectStateListener, ResultListener,
    AppLifecycleListener, CoroutineScope {

    /**
     * SupervisorJob keeps a failing child, such as one ping, from cancelling the pending leave job
     * or other launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Resolved on first use, which only happens inside ping().
     */
    private val pingSocketService by lazy {
        App.instance.getNetworkService().getSocketService(PingApi::class.java)
    }

    private val floatViewFactory by lazyInit { FloatViewFactory() }

    /**
     * Pending delayed leaveChannel; it is cleared only on CONNECTED, so it stays non-null even
     * after the leave has run.
     */
    private var reconnectJob: Job? = null
    /**
     * Default 10 s, replaced after each successful ping by the server's positive interval.
     */
    private var pingInterval = 10 * 1000L
    private var floatView: BaseFloatView? = null
    /**
     * Created per monitor start and reported then nulled on onVerifyCodeSent; while null, ping
     * results are not recorded.
     */
    private var qualityStatEvent: NetQualityStatEvent? = null


    override fun onApplicationCreate(application: Application) {
        AccountModule.addListener(this)
        // When not logged in here, monitoring is started later by onVerifyCodeFailed.
        if (AccountModule.isLoggedIn()) { // start network monitor when the application is created
            startNetworkMonitor()
        }
    }

    /**
     * States other than DISCONNECT and CONNECTED only hide the tip, leaving pings and the pending
     * leave untouched.
     */
    override fun onConnectStateChanged(connectState: ISocket.ConnectState, reason: ISocket.ConnectStateReason) {
        if (connectState == ISocket.ConnectState.DISCONNECT) { // if the socket is disconnected, show the float view.
            postShowFloatView()
            cancelPing()
            if (reconnectJob == null) { // if the socket stays disconnected, leave the room channel after 20s.
                // Example: DISCONNECT at 0 s then CONNECTED at 15 s cancels this job, so the
                // channel is never left.
                reconnectJob = launch {
                    delay(20 * 1000L)
                    RoomModule.leaveChannel(LeaveChannelReason.SOCKET_CLOSED)
                }
            }
        } else { // otherwise hide the float view.
            postHideFloatView()
            if (connectState == ISocket.ConnectState.CONNECTED) { // if the socket is connected, schedule the ping task, cancel the pending leave and rejoin the channel.
                // A delay of 0 replaces any queued ping and runs one at once; the runnable then
                // keeps rescheduling itself.
                schedulePing(0)
                reconnectJob?.cancel()
                reconnectJob = null
                launch {
                    // A failed rejoin is only logged, not retried here.
                    val r = RoomModule.joinChannel(JoinChannelReason.SOCKET_RECONNECTED)
                    if (r is Result2.Failure) {
                        Logger2.error("tag_network", "joinChannel failed", r)
                    }
                }
            }
        }
    }

    override fun onVerifyCodeSent() { // stop the network monitor and close the socket.
        super.onVerifyCodeSent()
        // Flushes the collected RTT samples before the event is dropped.
        qualityStatEvent?.report()
        // Clearing this first means a ping reply still in flight records nothing.
        qualityStatEvent = null
        App.instance.getNetworkService().close(ISocket.CloseCode.NORMAL)
        App.instance.getNetworkService().removeConnectStateListener(this)
        AppUtil.removeActivityCallback(this)
        removeNetworkListener(this)
        postHideFloatView()
        cancelPing()
    }

    /**
     * socketConnect itself skips the connect when nobody is logged in.
     */
    override fun onForeground() {
        super.onForeground()
        socketConnect()
    }

    override fun onBackground() {
        super.onBackground()
    }

    override fun onVerifyCodeFailed() { // start the network monitor.
        super.onVerifyCodeFailed()
        startNetworkMonitor()
    }

    private fun startNetworkMonitor() {
        // A fresh stat event per start, so samples from an earlier session are not mixed in.
        qualityStatEvent = NetQualityStatEvent(NetQualityStatEvent.Action.RTT)
        // The listener is registered before connecting, so a state change caused by this connect
        // attempt reaches onConnectStateChanged.
        App.instance.getNetworkService().addConnectStateListener(this)
        socketConnect()
        AppUtil.addActivityCallback(this)
        addNetworkListener(this)
    }

    private fun postShowFloatView() { // show the float view on the main thread.
        runOnUiThread {
            // Guards against stacking a second tip on repeated DISCONNECT events; the check and
            // the assignment both run on the UI thread.
            if (floatView != null) {
                return@runOnUiThread
            }
            // If the factory returns null nothing is added, and the next disconnect tries again.
            floatView = floatViewFactory.createFloatView(DisconnectTip(2))?.apply {
                // when the float view is clicked, hide the float view and connect the socket.
                setOnClickListener {
                    // If the socket is still down, a later DISCONNECT event shows the tip again.
                    postHideFloatView()
                    socketConnect()
                }
            }

            floatView?.run {
                WindowManagerProxy.getWindowManager().addView2(this)
            }
        }
    }

    private fun postHideFloatView() { // hide the float view on the main thread.
        runOnUiThread {
            if (floatView != null) {
                // The non-null assertion holds because the check and the removal run on the same
                // thread.
                WindowManagerProxy.getWindowManager().removeView(floatView!!)
                floatView = null
            }
        }
    }

    /**
     * A true result triggers a reconnect attempt; false is ignored.
     */
    override fun onResult(success: Boolean) {
        if (success) {
            socketConnect()
        }
    }

    private fun socketConnect() { // connect the socket if the user is logged in and the app is in the foreground.
        if (!AccountModule.isLoggedIn()) {
            return
        }
        // connect the socket if the app is in the foreground.
        if (AppUtil.isBackground()) {
            Logger2.debug("tag_network", "socketConnect, background")
            return
        }
        App.instance.getNetworkService().connect()
    }

    private fun schedulePing(delayMillis: Long) {
        // Removing first makes repeated calls replace the pending ping rather than queue another.
        removeNetworkTask(pingRunnable)
        postNetworkTask(pingRunnable, delayMillis)
    }

    private fun cancelPing() {
        removeNetworkTask(pingRunnable)
    }

    private fun ping() { // launch a coroutine to ping the server.
        launch {
            // elapsedRealtime is monotonic, so the measured round trip is unaffected by wall-clock
            // changes.
            val start = SystemClock.elapsedRealtime()
            val pingRequest = PingRequest(
                HashMap<Int, String>().apply {
                    // Key 0 carries "0" in background and "1" in foreground; key 1 carries the
                    // active uid or an empty string.
                    put(0, if (AppUtil.isBackground()) "0" else "1")
                    put(1, App.instance.getMediaManager().getActiveUid()?.toString() ?: "")
                },
                App.instance.getMediaManager().getRtcFlags()
            )
            val res = pingSocketService.ping(pingRequest)

            Logger2.info("tag_ping", "ping res, ", res)

            // if the response is success, record the quality stat event.
            if (res is Result2.Success) {
                // Example: start 1000, reply at 1085 gives an 85 ms sample.
                qualityStatEvent?.recordSample(SystemClock.elapsedRealtime() - start)
                val data = res.data.data
                // A reply of 30000 gives 30 s; a null, zero or negative interval falls back to 10
                // s. The runnable reschedules before this reply arrives, so a new value applies
                // from the ping after next.
                this@NetworkManager.pingInterval = data?.interval?.takeIf { it > 0 } ?: 10 * 1000L
                // A null room id counts as 0; in that case any active media uid has its conflicts
                // cleared.
                if ((data?.inRoomId ?: 0L) == 0L) {
                    if (App.instance.getMediaManager().getActiveUid() != null) {
                        App.instance.getMediaManager().clearConflicts()
                    }
                }
            } else if (res is Result2.Failure) { // if the response is failed, increment the quality stat event count.
                // Failures only bump the counter and add no RTT sample.
                qualityStatEvent?.incrementCount()
            }
        }
    }

    /**
     * Held lazily as one instance so removeNetworkTask can match the exact runnable that was
     * posted.
     */
    private val pingRunnable by lazy {
        Runnable {
            // ping() only launches a coroutine, so rescheduling happens immediately, with the
            // interval current at that moment.
            ping()
            schedulePing(pingInterval)
        }
    }

    /**
     * Each activity lifecycle override below only calls the interface's default implementation and
     * adds no behaviour.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    companion object
}
