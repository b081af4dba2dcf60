/*
 * Connects an Android host activity's lifecycle to a Cocos GameActivity and the SDKWrapper
 * singleton, so the game renders into a SurfaceView the host supplies. Each host is named by a
 * string id, and only the most recently created id may drive start, resume, pause and stop. The
 * lifecycle state lives in the companion and is shared by every instance. So when a new host is
 * created before the earlier one is destroyed, its create step is queued under its id, and its
 * later start, resume and pause steps line up behind it. Destroying the earlier host releases that
 * queue, and each queued step runs the next one when it finishes.
 */
package com.lanlatix.frame.game

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceView
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.LibraryLoader
import com.cocos.lib.CanvasRenderingContext2DImpl
import com.cocos.lib.CocosAudioFocusManager
import com.cocos.lib.CocosHelper
import com.cocos.lib.CocosLocalStorage
import com.cocos.lib.GlobalObject
import com.cocos.service.SDKWrapper
import com.google.androidgamesdk.GameActivity
import app.common.LazyFactory
import log.Logger
import java.util.LinkedList

abstract class GameViewModel : BaseViewModel(), RoomContext {

    /**
     * Set by the create step and cleared on destroy, so every forwarding call below uses a safe
     * call and does nothing while no game is attached.
     */
    var gameActivity: GameActivity? = null

    val nativeBridge by LazyFactory.create { GameNativeBridge() }
    /**
     * Per-host FIFO queues of lifecycle steps waiting to run. An empty queue that is still in the
     * map means nothing is pending, so new steps run immediately.
     */
    val pendingRunnables = HashMap<String, LinkedList<Runnable>>()

    /**
     * Id of the latest host that loaded its native libraries. Start, resume, pause and stop from
     * any other id are logged and ignored.
     */
    var lastHostInstanceId: String? = null

    var surfaceView: SurfaceView? = null

    override fun onHostCreate(application: Application, activity: Activity, hostInstanceId: String, surfaceView: SurfaceView, savedInstanceState: Bundle?) {
        // While a previous host is still alive, creation waits until that host is destroyed.
        val delayInit = lifecycleState < LifecycleState.DESTROY
        // On failure the method returns before the id is recorded, so the later start, resume,
        // pause and stop calls for this host fail the id check and are dropped.
        val success = loadNativeLibraries(activity)
        if (!success) {
            Logger.e(TAG_LIFECYCLE, "onCreate, activity:$activity, hostInstanceId:$hostInstanceId, load native libraries failed")
            return
        }

        Logger.i(TAG_LIFECYCLE, "onCreate, activity:$activity, hostInstanceId:$hostInstanceId, delayInit:$delayInit")
        lastHostInstanceId = hostInstanceId
        val runnable = Runnable {
            Logger.i(TAG_LIFECYCLE, "onCreate, Runnable, activity:$activity")
            GlobalObject.setActivity(activity)
            lifecycleState = LifecycleState.CREATE
            gameActivity = GameActivity(activity, application)
            this.surfaceView = surfaceView
            nativeBridge.onCreateNative(activity)
            gameActivity?.onCreate(savedInstanceState)

            CocosHelper.init(activity)
            CanvasRenderingContext2DImpl.init(activity)

            gameActivity?.let {
                // Touches on the surface go straight to the native handle, and the native result
                // is used as the listener's consumed flag.
                surfaceView.setOnTouchListener { _, event ->
                    it.onTouchEventNative(it.gameActivityNativeHandle, event)
                }
            }
            // Surface creation, change and destruction reach the game through this callback.
            // Destroy removes it before the GameActivity is released.
            surfaceView.holder.addCallback(gameActivity)

            SDKWrapper.shared().init(activity)

            // When creation was queued, this starts the next queued step for the same host, for
            // example a start that arrived while waiting.
            runNextPending(hostInstanceId)
        }
        if (delayInit) {
            // For example, host B created while host A is resumed gets the queue [create]. B's
            // later start and resume are appended by runOrQueue, giving [create, start, resume].
            val queue = pendingRunnables.getOrPut(hostInstanceId) { LinkedList() }
            queue.add(runnable)
        } else {
            runnable.run()
        }
    }

    override fun onHostStart(hostInstanceId: String) {
        if (hostInstanceId != lastHostInstanceId) {
            Logger.e(TAG_LIFECYCLE, "onStart, newHostInstanceId:$hostInstanceId, lastHostInstanceId:$lastHostInstanceId, changed")
            return
        }
        Logger.i(TAG_LIFECYCLE, "onStart, hostInstanceId:$hostInstanceId")
        runOrQueue(hostInstanceId) {
            Logger.i(TAG_LIFECYCLE, "onStart, Runnable, hostInstanceId:$hostInstanceId")

            gameActivity?.onStart()

            SDKWrapper.shared().onStart()

            runNextPending(hostInstanceId)
        }
    }

    override fun onHostResume(hostInstanceId: String) {
        if (hostInstanceId != lastHostInstanceId) {
            Logger.e(TAG_LIFECYCLE, "onResume, newHostInstanceId:$hostInstanceId, lastHostInstanceId:$lastHostInstanceId, changed")
            return
        }
        Logger.i(TAG_LIFECYCLE, "onResume, hostInstanceId:$hostInstanceId")
        runOrQueue(hostInstanceId) {
            Logger.i(TAG_LIFECYCLE, "onResume, Runnable, hostInstanceId:$hostInstanceId")
            lifecycleState = LifecycleState.RESUME

            gameActivity?.onResume()

            // The audio focus listener is registered again only if focus was lost earlier.
            if (CocosAudioFocusManager.isAudioFocusLoss()) {
                gameActivity?.let { CocosAudioFocusManager.registerAudioFocusListener(it) }
            }

            SDKWrapper.shared().onResume()

            runNextPending(hostInstanceId)
        }
    }

    override fun onHostPause(hostInstanceId: String) {
        if (hostInstanceId != lastHostInstanceId) {
            Logger.e(TAG_LIFECYCLE, "onPause, newHostInstanceId:$hostInstanceId, lastHostInstanceId:$lastHostInstanceId, changed")
            return
        }
        Logger.i(TAG_LIFECYCLE, "onPause, hostInstanceId:$hostInstanceId")
        runOrQueue(hostInstanceId) {
            Logger.i(TAG_LIFECYCLE, "onPause, Runnable, hostInstanceId:$hostInstanceId")
            lifecycleState = LifecycleState.PAUSE

            gameActivity?.onPause()

            SDKWrapper.shared().onPause()

            runNextPending(hostInstanceId)
        }
    }

    override fun onHostStop(hostInstanceId: String) {
        if (hostInstanceId != lastHostInstanceId) {
            Logger.e(TAG_LIFECYCLE, "onStop, newHostInstanceId:$hostInstanceId, lastHostInstanceId:$lastHostInstanceId, changed")
            return
        }
        Logger.i(TAG_LIFECYCLE, "onStop, hostInstanceId:$hostInstanceId")
        // Unlike start, resume and pause, stop is applied directly and does not go through the
        // queue.
        lifecycleState = LifecycleState.STOP

        gameActivity?.onStop()

        SDKWrapper.shared().onStop()
    }

    override fun onHostDestroy(hostInstanceId: String) {
        // Teardown runs for any id, because the game objects and Cocos helpers are process-wide
        // rather than per host.
        Logger.i(TAG_LIFECYCLE, "onDestroy, newHostInstanceId:$hostInstanceId, lastHostInstanceId:${lastHostInstanceId}")
        lifecycleState = LifecycleState.DESTROY

        surfaceView?.holder?.removeCallback(gameActivity)
        gameActivity?.onDestroy()
        surfaceView = null
        gameActivity = null
        CocosHelper.destroy()
        CocosLocalStorage.destroy()
        CanvasRenderingContext2DImpl.destroy()

        SDKWrapper.shared().onDestroy()

        // Destroying the current host leaves no current id. Destroying an older host keeps the
        // newer id, whose queue is resumed below.
        if (hostInstanceId == lastHostInstanceId) {
            lastHostInstanceId = null
        }
        // Keep only the queue of the current host and continue running it.
        val nextId = lastHostInstanceId
        if (nextId == null) {
            pendingRunnables.clear()
        } else {
            // For example, with A destroyed and B current, every queue except B's is dropped, and
            // B's head step (its create) runs. That step then chains start and resume.
            val nextRunnables = pendingRunnables[nextId] ?: LinkedList()
            pendingRunnables.clear()
            pendingRunnables[nextId] = nextRunnables
            runNextPending(nextId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        SDKWrapper.shared().onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger.i(TAG_LIFECYCLE, "onConfigurationChanged")
        SDKWrapper.shared().onConfigurationChanged(newConfig)
        gameActivity?.onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.i(TAG_LIFECYCLE, "onNewIntent")
        SDKWrapper.shared().onNewIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.i(TAG_LIFECYCLE, "onSaveInstanceState")
        SDKWrapper.shared().onSaveInstanceState(outState)
        gameActivity?.onSaveInstanceState(outState)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return gameActivity?.onTouchEvent(event) ?: false
    }

    override fun onTrimMemory(level: Int) {
        Logger.i(TAG_LIFECYCLE, "onTrimMemory, level:${level}")
        SDKWrapper.shared().onLowMemory()
        gameActivity?.onTrimMemory(level)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Logger.i(TAG_LIFECYCLE, "onWindowFocusChanged")
        gameActivity?.onWindowFocusChanged(hasFocus)
        if (hasFocus && CocosAudioFocusManager.isAudioFocusLoss()) {
            gameActivity?.let { CocosAudioFocusManager.registerAudioFocusListener(it) }
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        return gameActivity?.onGenericMotionEvent(event) ?: false
    }

    fun runOrQueue(hostInstanceId: String, runnable: Runnable) {
        val runnables = pendingRunnables[hostInstanceId]
        // The running step has already been polled from its queue, so steps that arrive while the
        // queue is empty run at once instead of waiting forever.
        if (runnables.isNullOrEmpty()) {
            runnable.run()
        } else {
            runnables.add(runnable)
        }
    }

    private fun runNextPending(hostInstanceId: String) {
        val runnables = pendingRunnables[hostInstanceId] ?: return
        // The head is removed before it runs, and each step calls this method again at its end, so
        // the queue drains one step at a time in order.
        runnables.poll()?.run()
    }

    private fun loadNativeLibraries(activity: Activity): Boolean {
        try {
            val ai = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
            // The library name comes from the manifest meta-data. If the meta-data bundle is
            // missing, the resulting exception is caught below and the load counts as failed.
            val libName = ai.metaData.getString("android.app.lib_name")

            if (libName.isNullOrEmpty()) {
                Logger.e(TAG, "onLoadNativeLibraries, can not find library, please config android.app.lib_name at AndroidManifest.xml")
                return false
            }

            LibraryLoader.loadLibrary(libName)

            // The resolved name is put into the activity's intent under the same key, so anything
            // that reads that extra sees the same library name.
            activity.intent.putExtra("android.app.lib_name", libName)
        } catch (e: java.lang.Exception) {
            Logger.e(TAG, "onLoadNativeLibraries, e:$e")
            return false
        }
        return true
    }

    companion object {
        private const val TAG = "tag_game"
        const val TAG_LIFECYCLE = "${TAG}_life_cycle"

        /**
         * Shared by all instances in the process. It starts at DESTROY, so the very first host is
         * created immediately without queuing.
         */
        private var lifecycleState = LifecycleState.DESTROY
    }
}
