/*
 * Refreshes the user's level data through LevelChecker each time this lifecycle-bound view
 * component is created.
 */
package com.lanlatix.weparty.room.level

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.level.LevelChecker

class LevelComp(private val lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {
    override fun onCreate() {
        super.onCreate()
        LevelChecker.updateUserData()
    }
}
