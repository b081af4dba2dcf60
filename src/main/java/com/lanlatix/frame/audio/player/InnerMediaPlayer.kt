/*
 * Wraps one Android MediaPlayer and keeps its own lifecycle enum, which gates every public call.
 * Assigning dataSourcePath resets the player, sets the source and prepares it synchronously. After
 * that, start and stop move the state and fire the optional callbacks. Once stopped, the player
 * cannot start again until the path is assigned again, which prepares it anew.
 */
package com.lanlatix.frame.audio.player

import android.media.MediaPlayer
import android.util.Log

@Suppress("unused")
class InnerMediaPlayer {
    @Suppress("MemberVisibilityCanBePrivate")
    enum class PlayerState {
        IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, RELEASE, ERROR
    }

    private val logTag = "InnerMediaPlayer"
    private val mediaPlayer: MediaPlayer
    var onCompletionListener: (() -> Unit)? = null
    var onStartListener: (() -> Unit)? = null
    var onStopListener: (() -> Unit)? = null
    var onErrorListener: (() -> Unit)? = null
    /**
     * Tracks the lifecycle only through this class's own calls and the completion and error
     * callbacks; MediaPlayer itself is never queried.
     */
    private var state = PlayerState.IDLE
    var dataSourcePath: String? = null
        set(value) {
            // In STARTED, PAUSED, COMPLETED or RELEASE the assignment is only logged and the old
            // path stays. Assigning null stores null, and prepareDataSource then does nothing.
            if (state == PlayerState.IDLE || state == PlayerState.INITIALIZED || state == PlayerState.STOPPED || state == PlayerState.PREPARED || state == PlayerState.ERROR) {
                field = value
                prepareDataSource()
            } else {
                Log.e(logTag, "Cannot set file path in current state: $state")
            }
        }

    init {
        mediaPlayer = MediaPlayer()
        // The path is still null here, so this call returns without touching the player and state
        // stays IDLE.
        prepareDataSource()
    }

    private fun prepareDataSource() {
        dataSourcePath?.let {
            try {
                // reset returns MediaPlayer to idle so setDataSource is accepted whether it was
                // prepared, stopped or in error; prepare blocks until the source is ready.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(it)
                mediaPlayer.prepare()
                state = PlayerState.PREPARED
                mediaPlayer.setOnCompletionListener {
                    // COMPLETED is one of the states start accepts, so a finished clip can be
                    // replayed without reassigning the path.
                    state = PlayerState.COMPLETED
                    onCompletionListener?.invoke()
                }
                mediaPlayer.setOnErrorListener { mp, i, i1 ->
                    state = PlayerState.ERROR
                    onErrorListener?.invoke()
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
            } catch (e: Exception) {
                Log.e(logTag, "Error setting data source", e)
                // start refuses in ERROR; assigning the path again retries preparation.
                state = PlayerState.ERROR
            }
        }
    }

    fun isPlaying(): Boolean {
        return state == PlayerState.STARTED
    }

    fun release() {
        if (state == PlayerState.STARTED || state == PlayerState.PAUSED) {
            stop()
        }
        mediaPlayer.release()
        state = PlayerState.RELEASE
    }

    fun stop() {
        if (state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            mediaPlayer.stop()
            state = PlayerState.STOPPED
            onStopListener?.invoke()
        } else {
            Log.e(logTag, "Player not playing or paused: cannot stop")
        }
    }

    fun getDuration(): Int {
        if (state == PlayerState.PREPARED || state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.STOPPED || state == PlayerState.COMPLETED) {
            return mediaPlayer.duration
        } else {
            Log.e(logTag, "Player not in correct state to get duration: $state")
        }
        // -1 means the state does not allow the query, for example IDLE before any path was set.
        return -1
    }

    fun start(): Boolean {
        // STOPPED is not accepted because a stopped MediaPlayer needs a new prepare, which only
        // the dataSourcePath setter performs.
        val canStart = state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED
        if (canStart) {
            mediaPlayer.start()
            state = PlayerState.STARTED
            onStartListener?.invoke()
            return true
        } else {
            Log.e(logTag, "Player not in correct state to start playback: $state")
            return false
        }
    }
}
