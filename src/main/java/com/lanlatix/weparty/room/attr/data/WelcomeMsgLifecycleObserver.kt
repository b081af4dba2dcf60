/*
 * Lifecycle observer that registers the welcome-message screen with an ActivityResultRegistry when
 * its owner reaches ON_CREATE. After that, callers can start the screen with a String input.
 * Results go to handleResult, which passes the message to onWelcomeMsgResult only on RESULT_OK.
 */
package com.lanlatix.weparty.room.attr.data

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import log.Logger

abstract class WelcomeMsgLifecycleObserver(private val registry: ActivityResultRegistry) : LifecycleEventObserver {

    /**
     * Assigned only in onCreate, so reading it earlier throws; the registered flag guards against
     * that.
     */
    lateinit var welcomeMsgLauncher: ActivityResultLauncher<String>
    private var registered = false

    /**
     * 处理[launchWelcomeMsg]的返回结果
     */
    open fun handleResult(result: WelcomeMsgResult) {
        if (result.resultCode == Activity.RESULT_OK) onWelcomeMsgResult(result.msg)
    }

    /** The message the screen set (the edit was saved). */
    open fun onWelcomeMsgResult(welcomeMsg: String?) {}


    /**
     * 启动欢迎语界面
     */
    fun launchWelcomeMsg(input: String) {
        // Calls made before ON_CREATE are dropped with a warning instead of touching the
        // unassigned launcher.
        if (!registered) {
            Logger.w("tag_room", "WelcomeMsgLifecycleObserver launch fail, for not register")
            return
        }
        welcomeMsgLauncher.launch(input)
    }

    fun onCreate(owner: LifecycleOwner) {
        // 注册欢迎语界面返回结果的处理
        welcomeMsgLauncher = registry.register("WelcomeMsgSetting", owner, WelcomeMsgContract()) {
            handleResult(it)
        }
        registered = true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_CREATE -> onCreate(source)
            else -> {}
        }
    }
}
