/*
 * Lets an activity or fragment start the video picker and receive its outcome through an
 * ActivityResultRegistry. The launcher is registered under the key VideoSelect when the owner
 * reaches onCreate, so launch works only after that point. Each result from VideoSelectContract is
 * forwarded to the subclass's onMediaSelected, with resultCode passed as type and uri as
 * publicUrl.
 */
package com.lanlatix.frame.videoselect

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.videoselect.VideoSelectContract
import com.lanlatix.weparty.videoselect.VideoSelectRequest

abstract class VideoSelectLifecycleObserver(
    private val registry: ActivityResultRegistry
) : DefaultLifecycleObserver {

    lateinit var selectImageLauncher: ActivityResultLauncher<VideoSelectRequest>

    // 定义一个入口方法，类似 Activity.startActivityForResult()
    fun launch(source: String = "") {
        // Calling this before onCreate has run throws UninitializedPropertyAccessException,
        // because the lateinit launcher is not yet assigned.
        selectImageLauncher.launch(VideoSelectRequest(1, source))
    }

    // 生命周期回调，在 Activity 或 Fragment 的相应生命周期阶段执行一些操作
    override fun onCreate(owner: LifecycleOwner) {
        // 注册结果回调
        selectImageLauncher = registry.register(
            "VideoSelect",
            owner,
            VideoSelectContract()
        ) { result ->
            onMediaSelected(result.source, result.resultCode, result.path, result.uri)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    // 选择结果回调
    abstract fun onMediaSelected(source: String, type: Int, path: String?, publicUrl: String?)
}
