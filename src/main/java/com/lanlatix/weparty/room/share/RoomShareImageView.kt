/*
 * Cycles a share button's icon while sharing is on. A rotation task, posted with a 60_000 delay,
 * fades out the default icon and fades in the icon of a random channel. A hide task, posted with a
 * 30_000 delay, then fades back to the default. The steps chain through animator end actions and
 * posted runnables, and stopRotation cancels both tasks and resets the view.
 */
package com.lanlatix.weparty.room.share

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.postOnUiThreadDelayed as postOnUiThread
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.share.ShareChannelUtil

class RoomShareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.room_share_ic)
    }

    private val channels = listOf(ShareChannel.FB, ShareChannel.WHATSAPP)
    /**
     * Set while a channel icon is picked and shown; reset to null by stopRotation and when the
     * default icon returns.
     */
    var currentChannel: ShareChannel? = null
    private var sharing = false

    // Swaps the icon for a random share channel, then restores it after a delay.
    private val rotateTask = Runnable { pickRandomChannel() }
    private val hideTask = Runnable { restoreIcon() }

    fun setSharing(sharing: Boolean) {
        this.sharing = sharing
        if (sharing) startRotation() else stopRotation()
    }

    fun startRotation() {
        removeUiCallbacks(rotateTask)
        postOnUiThread(rotateTask, 60_000)
    }

    fun stopRotation() {
        removeUiCallbacks(rotateTask)
        removeUiCallbacks(hideTask)
        // Cancelling keeps pending end actions from running, and the resets undo a half-finished
        // fade that would leave the view invisible or shrunk.
        animate().cancel()
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        currentChannel = null
        setImageResource(R.drawable.room_share_ic)
    }

    private fun pickRandomChannel() {
        // The index range 0..1 matches the two entries in channels and must grow with that list.
        val channel = channels[(0..1).random()]
        currentChannel = channel
        animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(150)
            .withEndAction { showChannelIcon(channel) }
            .start()
    }

    private fun showChannelIcon(channel: ShareChannel) {
        setImageResource(ShareChannelUtil.getShareIconRes(channel))
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150)
            .withEndAction { scheduleHide() }
            .start()
    }

    private fun scheduleHide() {
        postOnUiThread(hideTask, 30_000)
    }

    private fun restoreIcon() {
        animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(150)
            .withEndAction {
                setImageResource(R.drawable.room_share_ic)
                currentChannel = null
                animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150).start()
            }
            .start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching keeps the sharing flag, so a still-sharing view restarts its wait here.
        if (sharing) startRotation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotation()
    }
}
