/*
 * Contract for a view that shows a medal by type, level and name, can hide or stop its animation,
 * and asks a config about visibility.
 */
package medal

import android.view.View

interface MedalView {
    /**
     * 展示勋章
     */
    fun setMedal(type: Int, level: Int, name: String, description: String?, autoPlay: Boolean = false, keepVisible: Boolean = true)
    fun setMedalViewConfig(config: MedalViewConfig)
    fun hide()

    /**
     * 停止播放动图
     */
    fun stopPlay()

    interface MedalViewConfig {
        fun isVisible(): Boolean

        fun canShow(view: View): Boolean
    }
}
