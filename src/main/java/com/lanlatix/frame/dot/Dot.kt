/*
 * Builds a tree of red-dot states in which each Dot publishes a BaseDot through LiveData and a
 * parent derives its state from its children. A parent registers every child's entityLiveData as a
 * source of its MediatorLiveData, so a change in any child runs updateState. Leaves are set
 * directly through show, hide or the postEntity aliases. As with any MediatorLiveData, sources are
 * observed only while the parent has an active observer.
 */
package com.lanlatix.frame.dot

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.isMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * 红点(Dot)的构成
 *
 * Dot: 包含自己的链接的小红点数据和自己的子 Dot
 *
 */
open class Dot(val children: ArrayList<Dot>, val tag: String) : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.UI) {

    private val mutableEntity = MediatorLiveData<BaseDot>()

    val entityLiveData: LiveData<BaseDot>
        get() = mutableEntity

    val entity: BaseDot?
        get() = mutableEntity.value

    /**
     * The emitted value is ignored; each child change recomputes the state from all children.
     */
    private val observer: Observer<BaseDot> by lazy { Observer<BaseDot> { refresh(this) } }

    init {
        children.forEach {
            mutableEntity.addSource(it.entityLiveData, observer)
        }
    }

    companion object {
        fun refresh(dot: Dot) {
            dot.updateState()
        }
    }

    /**
     * The source is dropped before the state is computed again, so the removed child can no longer
     * trigger this dot.
     */
    fun removeChild(dot: Dot) {
        dot.entity.apply {
            StringBuilder().append("removeChildren, dot:").append(this)
        }
        children.remove(dot)
        mutableEntity.removeSource(dot.entityLiveData)
        updateState()
    }

    fun addChild(dot: Dot) {
        dot.entity.apply {
            StringBuilder().append("addChildren, dot:").append(this)
        }
        children.add(dot)
        mutableEntity.addSource(dot.entityLiveData, observer)
        updateState()
    }

    fun updateState() {
        // A leaf posts its current entity again, or nothing when that entity is null, which
        // notifies its own observers once more.
        if (children.isEmpty()) {
            StringBuilder().append("collectChildren, children is empty, dot:").append(entity)
            entity?.let { postEntity(it) }
        } else {
            // Example: a shown NumDot with num 2, a hidden NumDot with num 5 and a shown TextDot
            // give NumDot(2). If the shown num were 0, they give a shown TextDot with that text.
            // With neither, they give NormalDot, true only if some NormalDot child is shown.
            var totalNum = 0
            var firstText = ""
            var normalShow = false
            for (child in children) {
                when (val entity = child.entity) {
                    is NumDot -> {
                        if (entity.show) {
                            totalNum += entity.num
                        }
                    }

                    is TextDot -> {
                        if (entity.show && firstText.isEmpty()) {
                            firstText = entity.text
                        }
                    }

                    is NormalDot -> {
                        // Once any shown NormalDot has been seen, normalShow stays true for the
                        // rest of the loop.
                        if (normalShow || entity.show) {
                            normalShow = true
                        } else {
                            continue
                        }
                    }

                    null -> {}
                }
            }
            StringBuilder().append("collectChildren, num:").append(totalNum).append(", text:").append(firstText)
                .append(", normalShow:").append(normalShow)
            if (totalNum > 0) {
                postEntity(NumDot(totalNum))
            } else if (firstText.isNotEmpty()) {
                postEntity(TextDot(firstText, true))
            } else {
                postEntity(NormalDot(normalShow))
            }
        }
    }

    @CallSuper
    fun hide() {
        // Sets show to false on the current entity object and posts that same object again; a null
        // entity is left as it is.
        entity.apply {
            StringBuilder().append("hide, dot:").append(this)
            entity?.let {
                it.show = false
                postEntity(it)
            }
        }
    }

    @CallSuper
    fun isVisible(): Boolean {
        return entity?.show == true
    }

    // The names the dots set their own state by.
    fun updateState(state: BaseDot) = postEntity(state)
    fun setDotState(state: BaseDot) = postEntity(state)
    fun setState(state: BaseDot) = postEntity(state)
    fun updateDotState(state: BaseDot) = postEntity(state)

    /**
     * setValue dispatches at once on the main thread, while postValue queues the value to it, and
     * only the last value posted before dispatch is delivered.
     */
    fun postEntity(entity: BaseDot) {
        if (isMainThread) {
            mutableEntity.setValue(entity)
        } else {
            mutableEntity.postValue(entity)
        }
    }

    @CallSuper
    fun show(entity: BaseDot) {
        entity.apply {
            StringBuilder().append("show, dot:").append(this)
            postEntity(this)
        }
    }

}
