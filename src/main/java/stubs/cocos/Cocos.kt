// Stand-in for the Cocos game engine's Java side (com.cocos.lib, com.cocos.service), native code that does not run
// here: GameViewModel only starts it once the engine's native library has loaded, which never happens in this build.
// Each call keeps the state it is given and renders nothing.
package com.cocos.lib

import android.app.Activity
import android.content.Context

object GlobalObject {
    var activity: Activity? = null
        private set

    @JvmStatic
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }
}

object CocosHelper {
    private var context: Context? = null

    @JvmStatic
    fun init(activity: Activity) {
        context = activity
    }

    @JvmStatic
    fun destroy() {
        context = null
    }
}

object CanvasRenderingContext2DImpl {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun destroy() {
        context = null
    }
}

object CocosLocalStorage {
    @JvmStatic
    fun destroy() {}
}

/** No audio is played, so the focus is never lost. */
object CocosAudioFocusManager {
    private var listening = false

    @JvmStatic
    fun isAudioFocusLoss(): Boolean = false

    /** owner: the game surface that wants the focus back. */
    @JvmStatic
    fun registerAudioFocusListener(owner: Any) {
        listening = true
    }
}
