/*
 * Entry point for building a GuideController: with picks the host Activity or Dialog, and Builder
 * methods fill a GuideParams step by step. build hands that GuideParams to a new controller
 * through applyParams. Each Builder method returns the same Builder, so calls chain, and the
 * caller still has to call start on the result.
 */
package guide

import android.app.Activity
import android.app.Dialog

/**
 * 新手引导入口类
 */
object NewbieGuide {

    /**
     * 构造{[GuideController.GuideParams]}对象
     */
    fun with(activity: Activity?): Builder {
        return Builder(activity)
    }

    /**
     * 构造{[GuideController.GuideParams]}对象
     */
    fun with(dialog: Dialog?): Builder {
        return Builder(dialog)
    }

    class Builder {

        private val params: GuideController.GuideParams = GuideController.GuideParams()

        constructor(activity: Activity?) {
            params.activity = activity
        }

        constructor(dialog: Dialog?) {
            params.dialog = dialog
        }

        fun addPage(guidePage: GuideBuilder) = apply {
            params.pages.add(guidePage)
        }

        /**
         * 强制显示，即蒙层一直展示(测试使用)
         */
        fun setForceShow(b: Boolean) = apply {
            params.forceShow = b
        }

        fun setOnShow(onShow: ((String?)->Unit)?) = apply {
            params.onShow = onShow
        }

        fun setOnDismiss(onDismiss: ((String?)->Unit)?) = apply {
            params.onDismiss = onDismiss
        }

        /**
         * build {[GuideController]}
         */
        fun build(): GuideController {
            // Each build makes a new controller that shares this Builder's pages list.
            return GuideController().apply {
                applyParams(params)
            }
        }

    }

}
