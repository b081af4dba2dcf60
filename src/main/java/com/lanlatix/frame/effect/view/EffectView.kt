/*
 * Queues effects and plays them one at a time, each through a renderer view that is created once
 * per effect class and kept as a hidden child. The queue is a TreeMap with string keys, so
 * pollFirstEntry always takes the smallest key next. addEntity fills the queue and calls playNext,
 * which polls the head, shows its renderer, hides the others, arms a timeout and starts playback.
 * Completion, error, timeout and removeEffect each clear the playing pair and call playNext again.
 * playStatus gates all of this: PAUSE holds the queue, while STOP empties it and rejects new
 * effects until reset or play sets PLAY again.
 */
package com.lanlatix.frame.effect.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import app.log.ILogger
import com.lanlatix.frame.effect.data.PlayStatus
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import effect.manager.EffectManager
import effect.manager.EffectRegistry
import java.util.TreeMap

class EffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    /**
     * Throws on first use if EffectManager has no instance.
     */
    private val player: EffectRegistry by lazy { EffectManager.requireInstance()!! }

    override val logger: ILogger?
        get() = player.getEffectInfo()

    /**
     * Unlike logger, this keeps the first getEffectInfo result; first use also triggers the lazy
     * player lookup, which throws if there is no instance.
     */
    private val log: ILogger? by lazy { player.getEffectInfo() }

    /**
     * Waiting effects keyed by priority string, compared as strings; a second effect with an equal
     * key replaces the earlier one.
     */
    private val pendingEntries = TreeMap<String, BaseEffect<out EffectRenderer>>()

    private var playingEntity: BaseEffect<out EffectRenderer>? = null

    /**
     * Non-null while a renderer is playing; playNext treats this as busy unless told to ignore it.
     */
    private var currentView: EffectRenderer? = null

    /**
     * Kept so that play can resume a paused renderer with the same callback object.
     */
    private var currentListener: PlayListener? = null

    private var playStatus = PlayStatus.PLAY

    /**
     * The posted timeout for the playing effect; only effects whose loop is not -1 get one.
     */
    private var timeoutRunnable: TimeoutRunnable? = null

    /**
     * One renderer per effect class name, reused by every later effect of that class.
     */
    private val viewsByName = HashMap<String, EffectRenderer>()

    /**
     * Zero or negative means the queue has no limit.
     */
    private var queueLimit = 0

    val isPlaying: Boolean
        get() = playingEntity != null && currentView != null

    val isPendingEmpty: Boolean
        get() = pendingEntries.isEmpty()

    /** False while paused or stopped: an added effect then waits (or is dropped) instead of playing. */
    val canPlay: Boolean
        get() = playStatus == PlayStatus.PLAY

    override var isVisibility: Boolean
        get() = visibility == VISIBLE
        set(value) {
            visibility = if (value) VISIBLE else GONE
        }

    @MainThread
    fun addEntity(entity: BaseEffect<out EffectRenderer>) {
        addEntity(entity.priority, entity)
    }

    /**
     * Queues the effect; [first] (the user's own effect) puts it before every effect waiting.
     */
    @MainThread
    fun playEffect(entity: BaseEffect<out EffectRenderer>, first: Boolean = false) {
        addEntity(if (first) IdGenerator.nextMinId() else entity.priority, entity)
    }

    @MainThread
    fun playVapEffect(entity: BaseEffect<out EffectRenderer>) {
        playEffect(entity)
    }

    /**
     * Drops the effect from the queue; when it is the one playing, it is stopped and the next one plays.
     */
    @MainThread
    fun removeEffect(entity: BaseEffect<out EffectRenderer>) {
        // Removal is by identity, so an equal but distinct effect stays queued.
        pendingEntries.entries.removeAll { it.value === entity }
        if (playingEntity === entity) {
            timeoutRunnable?.let {
                removeUiCallbacks(it)
            }
            timeoutRunnable = null
            currentView?.stop()
            currentView?.isVisibility = false
            currentView = null
            playingEntity = null
            playNext()
        }
    }

    /**
     * Drops every effect waiting; the one playing plays on.
     */
    @MainThread
    fun clearEffects() {
        pendingEntries.clear()
    }

    /**
     * At most [limit] effects wait; past it the last one in order is dropped.
     */
    fun setQueueLimit(limit: Int) {
        queueLimit = limit
    }

    @MainThread
    private fun addEntity(key: String, entity: BaseEffect<out EffectRenderer>) {
        log?.logI(TAG, "add, entity:$entity")
        // A stopped view accepts nothing; reset or play switches it back to PLAY.
        if (playStatus == PlayStatus.STOP) {
            log?.logI(TAG, "add, stop, entity:$entity")
            return
        }
        pendingEntries[key] = entity
        // Trims from the largest key; for example, with limit 2 and keys a, b, c, c is dropped,
        // even if it is the effect just added.
        while (queueLimit > 0 && pendingEntries.size > queueLimit) {
            pendingEntries.pollLastEntry()
        }
        val clsName = entity.javaClass.name
        var view = viewsByName[clsName]
        // The first effect of a class creates its renderer, which fills this view and stays hidden
        // until playNext shows it.
        if (view == null) {
            log?.logI(TAG, "add, create view, entityClassName:$clsName, entity:$entity")
            view = entity.createEffectView(context)
            viewsByName[clsName] = view
            view.addToParent(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.isVisibility = false
        }
        // With playNow, playNext starts the queue head even while another renderer is playing;
        // otherwise it waits.
        playNext(entity.playNow)
    }

    @MainThread
    fun reset() {
        // stop leaves playStatus at STOP, so it is set back to PLAY last to let later effects in.
        stop()
        for (entry in viewsByName) {
            entry.value.removeFromParent(this@EffectView)
        }
        viewsByName.clear()
        playStatus = PlayStatus.PLAY
    }

    /**
     * @param ignorePlaying 是否忽略正在播放的实体，为true则直接播放最先的实体，否则等待该实体的播放结束。
     */
    fun playNext(ignorePlaying: Boolean = false) {
        log?.logI(TAG, "playNext")
        if (playStatus != PlayStatus.PLAY) {
            log?.logI(TAG, "playNext, not play status")
            return
        }
        if (!ignorePlaying && currentView != null) {
            log?.logI(TAG, "playNext, playing")
            return
        }
        // The head is removed before the renderer lookup, so an entry without a renderer is
        // dropped rather than retried.
        val entry = pendingEntries.pollFirstEntry()
        if (entry == null) {
            log?.logI(TAG, "playNext, effect entity is empty")
            return
        }
        val entity = entry.value
        val effectView = viewsByName[entity.javaClass.name]
        if (effectView == null) {
            log?.logI(TAG, "playNext, effect view null, entity:$entity")
            return
        }
        // A renderer still playing is stopped before the next one takes over.
        val previousView = currentView
        if (previousView != null) {
            currentView = null
            playingEntity = null
            previousView.stop()
        }
        effectView.isVisibility = true
        // Only the chosen renderer stays visible.
        for (otherEntry in viewsByName) {
            if (otherEntry.value.isVisibility && otherEntry.value != effectView) {
                otherEntry.value.isVisibility = false
            }
        }
        playingEntity = entity
        currentView = effectView
        log?.logI(TAG, "playNext, play, entity:$entity")
        timeoutRunnable?.let {
            removeUiCallbacks(it)
        }
        // An effect with loop -1 runs without a timeout; any other effect is ended after
        // timeoutMS.
        if (entity.loop != -1) {
            val runnable = TimeoutRunnable(entity).also {
                timeoutRunnable = it
            }
            postOnUiThreadDelayed(runnable, entity.timeoutMS)
        }
        entity.playListener?.onPlayStart()
        effectView.play(entity, object : PlayListener {
            override fun onComplete() {
                log?.logI(TAG, "playNext, play complete, entity:$entity")
                // Ignores callbacks from an effect that has already been replaced, removed or
                // timed out.
                if (playingEntity !== entity) {
                    return
                }
                timeoutRunnable?.let {
                    removeUiCallbacks(it)
                }
                timeoutRunnable = null
                effectView.isVisibility = false
                currentView?.isVisibility = false
                currentView = null
                playingEntity = null
                entity.playListener?.onComplete()
                playNext()
            }

            override fun onInfiniteLoop() {
                // The renderer reported endless looping, so no timeout will end it; only stop,
                // removeEffect or a preempting effect does.
                timeoutRunnable?.let {
                    removeUiCallbacks(it)
                }
                timeoutRunnable = null
            }

            override fun onError(error: Int) {
                log?.logE(TAG, "playNext, play error, effectView:$effectView, error:$error, entity:$entity")
                if (playingEntity !== entity) {
                    return
                }
                timeoutRunnable?.let {
                    removeUiCallbacks(it)
                }
                timeoutRunnable = null
                currentView?.isVisibility = false
                currentView = null
                playingEntity = null
                entity.playListener?.onError(error)
                playNext()
            }
        }.also { currentListener = it })
    }

    /**
     * Does nothing here; renderers are attached to this view in addEntity.
     */
    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
    }

    override fun removeFromParent(parent: ViewGroup) {
    }

    @MainThread
    override fun play(entity: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        log?.logI(TAG, "play, entity:$entity")
        // Resuming from PAUSE replays the held effect with the saved listener and reposts its
        // timeout for a full timeoutMS; playNext then starts the queue if nothing is playing.
        val wasPaused = playStatus == PlayStatus.PAUSE
        playStatus = PlayStatus.PLAY
        val pausedView = currentView
        val pausedEntity = playingEntity
        if (wasPaused && pausedView != null && pausedEntity != null) {
            timeoutRunnable?.let {
                postOnUiThreadDelayed(it, it.timeoutEntity.timeoutMS)
            }
            pausedView.play(pausedEntity, currentListener)
        }
        playNext()
    }

    @MainThread
    override fun pause() {
        log?.logI(TAG, "pause")
        // Only PLAY can be paused; during PAUSE or STOP this does nothing.
        if (playStatus != PlayStatus.PLAY) {
            log?.logI(TAG, "pause, current play status is not play")
            return
        }
        playStatus = PlayStatus.PAUSE
        timeoutRunnable?.let {
            removeUiCallbacks(it)
        }
        currentView?.pause()
    }

    @MainThread
    override fun stop() {
        log?.logI(TAG, "stop")
        // The timeout is cancelled even when the view is already stopped.
        timeoutRunnable?.let {
            removeUiCallbacks(it)
        }
        timeoutRunnable = null
        if (playStatus == PlayStatus.STOP) {
            log?.logI(TAG, "stop, current play status is stop")
            return
        }
        playStatus = PlayStatus.STOP
        // Drops every queued effect and unregisters this view from the player.
        pendingEntries.clear()
        currentView?.stop()
        currentView = null
        player.removeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window ends playback and empties the queue.
        stop()
    }

    override fun setMute(isMute: Boolean) {
        super.setMute(isMute)
        currentView?.setMute(isMute)
    }

    inner class TimeoutRunnable(val timeoutEntity: BaseEffect<out EffectRenderer>) : Runnable {
        override fun run() {
            log?.logI(TAG, "timeoutRunnable run")
            // A timeout for an effect that is no longer playing does nothing.
            if (timeoutEntity != playingEntity) {
                log?.logI(TAG, "timeoutRunnable return, for playingEntity is not timeoutEntity")
                return
            }
            currentView?.stop()
            currentView?.isVisibility = false
            currentView = null
            // A timed-out effect reports onComplete, not onError, to its own listener.
            playingEntity?.playListener?.onComplete()
            playingEntity = null
            playNext()
        }
    }

    companion object {
        private const val TAG = "tag_effect_view"
    }
}
