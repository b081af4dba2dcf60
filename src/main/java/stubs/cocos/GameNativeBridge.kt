// Stand-in for the game engine's native bridge (its JNI side is the Cocos engine, native code that does not run
// here): creating the native side does nothing.
package com.lanlatix.frame.game

import android.app.Activity

class GameNativeBridge {
    fun onCreateNative(activity: Activity) {}
}
