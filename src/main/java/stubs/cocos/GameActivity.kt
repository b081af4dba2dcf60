// Stand-in for the Android Game SDK's GameActivity (com.google.androidgamesdk) in the form the game host uses it: a
// native game surface driven by its host activity. Its native side does not run here: it keeps its lifecycle state,
// takes the surface callbacks and handles no input.
package com.google.androidgamesdk

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceHolder

class GameActivity(val activity: Activity, val application: Application) : SurfaceHolder.Callback {
    /** The native instance's handle; 0: none. */
    val gameActivityNativeHandle: Long = 0L

    var isResumed = false
        private set

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onStop() {}
    fun onDestroy() {}
    fun onConfigurationChanged(newConfig: Configuration) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onTrimMemory(level: Int) {}
    fun onWindowFocusChanged(hasFocus: Boolean) {}

    fun onTouchEvent(event: MotionEvent?): Boolean = false
    fun onGenericMotionEvent(event: MotionEvent?): Boolean = false
    fun onTouchEventNative(handle: Long, event: MotionEvent): Boolean = false

    override fun surfaceCreated(holder: SurfaceHolder) {}
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
