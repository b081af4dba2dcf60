/*
 * Adds at most one view per layer id to baseView on demand, keeping children in the stacking order
 * given by layersDefine. safeAddView posts the work to baseView, then doSafeAddView checks the
 * lifecycle owner is still valid. getOrCreateView then returns the child already holding that id,
 * or asks viewFactory for a view and LayoutParams and inserts it beside the nearest neighbour
 * layer already added. Failures are caught, logged and reported as a DynamicLayerEvent.
 */
package com.lanlatix.weparty.commonui.layout

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import logging.AppLogger
import extensions.postSafely
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.ViewComponent

/** DynamicView 图层工具
 * 调用逻辑
 * safeAddView
 * -> getOrCreateView判断是否已存在
 *  -> 创建 createView
 *   -> 创建 createLayoutParams
 *    -> 添加 findInsertIndex并调用onViewAdded
 */
class DynamicLayers<VG : ViewGroup, LP : ViewGroup.LayoutParams>(
    lifecycleOwner: LifecycleOwner,
    private val baseView: VG,
    private val layersDefine: IntArray,
    private val viewFactory: LayerViewFactory<LP>
) : ViewComponent(lifecycleOwner) {

    /**
     * Maps each id in layersDefine to its position there; getLayerIndex fills it on first use, and
     * a duplicated id keeps its last position.
     */
    private val layerIndexes = SparseIntArray()


    /**
     * Throws IllegalStateException when the component is not valid; inside doSafeAddView that
     * exception is caught and reported like any other failure.
     */
    private fun <T : View> findExistingView(@IdRes layerId: Int): T? {
        check(isValid()) { "Current lifecycleOwner is invalid" }
        if (layerId == View.NO_ID) return null
        return baseView.findViewById(layerId)
    }

    /**
     * onViewAdded fires only for a newly created view, while addAfter fires for new and existing
     * views alike; any exception skips addAfter.
     */
    private fun <V : View> doSafeAddView(@IdRes layerId: Int, addAfter: (V) -> Unit, onViewAdded: (V) -> Unit) {
        if (!isValid()) {
            AppLogger.i("tag_dynamic_layout", "safeAddView return, for ${getLifecycleOwner()} is invalid")
            return
        }
        try {
            val view = getOrCreateView<V>(layerId) {
                onViewAdded(it)
            }
            addAfter(view)
        } catch (e: Exception) {
            reportError(layerId, "getViewInner", e)
            AppLogger.e("tag_dynamic_layout", "getViewInner fail, for ${e.message}", e)
        }
    }

    fun <V : View> safeAddView(@IdRes layerId: Int, onViewAdded: (V) -> Unit, addAfter: (V) -> Unit) {
        baseView.postSafely {
            doSafeAddView(layerId, addAfter, onViewAdded)
        }
    }

    /**
     * An existing child with this id is cast unchecked to V; a new view gets layerId as its id so
     * later lookups find it, and an insert index of -1 makes addView append it last.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> getOrCreateView(@IdRes layerId: Int, onViewAdded: (V) -> Unit): V {
        val existing = findExistingView<V>(layerId)
        if (existing != null) return existing

        val view = viewFactory.createView<V>(layerId, baseView.context).apply {
            id = layerId
        }
        val index = findInsertIndex(layerId)
        baseView.addView(view, index, viewFactory.createLayoutParams(layerId, baseView.context))
        onViewAdded(view)
        return view
    }

    /**
     * 获取View的层级，有匹配的层级定义则返回，否则返回-1
     */
    fun getLayerIndex(@IdRes layerId: Int): Int {
        // Built lazily; with an empty layersDefine the map stays empty and every lookup returns
        // -1.
        if (layerIndexes.size() == 0) {
            layersDefine.forEachIndexed { index, id -> layerIndexes.put(id, index) }
        }
        return layerIndexes.get(layerId, -1)
    }

    /**
     * 根据已添加的相邻层级View，计算新View在baseView中的插入位置，找不到时返回-1
     */
    private fun findInsertIndex(@IdRes layerId: Int): Int {
        // Example: layersDefine = [A, B, C, D], adding C (index 2) with B absent and D at child 1:
        // the first pass misses B and finds D, so C is inserted at 1, before D.
        val index = getLayerIndex(layerId)
        var upOffset = 1
        var downOffset = 1
        var upSearchResult = -1
        var downSearchResult = -1
        var found = false

        while (upSearchResult == -1 && downSearchResult == -1) {
            // Ends when neither direction has ids left; if both directions hit in one pass, the
            // upward result wins below.
            if (!(index - upOffset >= 0 || index + downOffset < layersDefine.size) || found) break
            // 往上找层级
            if (index - upOffset >= 0) {
                val view = baseView.findViewById<View>(layersDefine[index - upOffset])
                if (view != null) {
                    upSearchResult = baseView.indexOfChild(view)
                    found = true
                } else {
                    upOffset++
                }
            }

            // 往下找层级
            if (index + downOffset < layersDefine.size) {
                val view = baseView.findViewById<View>(layersDefine[index + downOffset])
                if (view != null) {
                    downSearchResult = baseView.indexOfChild(view)
                    found = true
                } else {
                    downOffset++
                }
            }
        }

        return when {
            // 往上找到了，该层级应该插入在这个View之上 即往后一个位置
            upSearchResult != -1 -> upSearchResult + 1
            // 往下找到了，该层级应该插入在这个View之下 即往前一个位置
            downSearchResult != -1 -> downSearchResult
            else -> -1
        }
    }

    /**
     * Gathers baseView attachment and lifecycle state into one message, logs it and reports it;
     * the fragment fields read null when getFragment returns null.
     */
    private fun reportError(@IdRes layerId: Int, method: String, e: Exception) {
        val id = baseView.resources.getResourceName(layerId)
        val isBaseViewAttached = baseView.isAttachedToWindow
        val baseViewParent = baseView.parent
        val isValid = isValid()
        val isAttached = isRegistered()
        val isFinished = isActivityFinishing()
        val isUIValid = getFragment()?.isFragmentActive()
        val isViewBindingValid = getFragment()?.isViewBindingValid()
        val message = "$method, id:$id, baseView.isAttachedToWindow: $isBaseViewAttached, " +
            "baseView.parent: $baseViewParent, isValid: $isValid, isAttached: $isAttached, " +
            "isFinished: $isFinished, fragment.isUIValid: $isUIValid, fragment.isViewBindingValid: $isViewBindingValid"
        AppLogger.e("tag_dynamic_layout", message, e)
        // 上报
        val event = DynamicLayerEvent(DynamicLayerEvent.Action.ADD_VIEW)
        event.error.setValue(e.message)
        event.message.setValue(message)
        event.report()
    }
}
