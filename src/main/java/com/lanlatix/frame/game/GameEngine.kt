/*
 * Holds a shared lifecycle state, starting at DESTROY, and a delegated native bridge.
 */
package com.lanlatix.frame.game

import common.NoneSafeLazy

class GameEngine {

    companion object {
        var lifecycleState = LifecycleState.DESTROY
    }

    private val nativeBridge by NoneSafeLazy {
        createNativeBridge()
    }


}
