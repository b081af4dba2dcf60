/*
 * Supplies, per layer id, the view and LayoutParams that DynamicLayers uses when it inserts a
 * layer into its base view.
 */
package com.lanlatix.weparty.commonui.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

interface LayerViewFactory<LP : ViewGroup.LayoutParams> {

    /**
     * 创建LayoutParams
     */
    fun createLayoutParams(@IdRes layerId: Int, context: Context): LP

    /**
     * 创建View实现
     */
    fun <V : View> createView(@IdRes layerId: Int, context: Context): V
}
