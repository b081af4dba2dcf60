/*
 * Only onHostCreate hands over the Application, Activity, SurfaceView and saved state; every later
 * lifecycle call names the host by its hostInstanceId alone, so an engine can match these calls to
 * the host given at create.
 */
package com.lanlatix.frame.game

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceView

/** The lifecycle and input of the screen that hosts a game (GameViewModel), passed on to the game engine. */
interface RoomContext {
    /**
     * Saved state is null on a first create and carries the earlier Bundle when the screen is
     * rebuilt.
     */
    fun onHostCreate(application: Application, activity: Activity, hostInstanceId: String, surfaceView: SurfaceView, savedInstanceState: Bundle?)
    fun onHostStart(hostInstanceId: String)
    fun onHostResume(hostInstanceId: String)
    fun onHostPause(hostInstanceId: String)
    fun onHostStop(hostInstanceId: String)
    fun onHostDestroy(hostInstanceId: String)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onBackPressed()
    fun onConfigurationChanged(newConfig: Configuration)
    fun onNewIntent(intent: Intent?)
    fun onSaveInstanceState(outState: Bundle)
    /**
     * Returns whether the event was used, as the matching Activity callbacks do.
     */
    fun onTouchEvent(event: MotionEvent?): Boolean
    fun onTrimMemory(level: Int)
    fun onWindowFocusChanged(hasFocus: Boolean)
    fun onGenericMotionEvent(event: MotionEvent?): Boolean
}
