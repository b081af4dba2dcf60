/*
 * Full-screen flag-raising effect that plays a background SVGA or MP4 animation in bgEffectView
 * and lists the request's flag items in a vertical RecyclerView. play accepts only a FlagRequest,
 * shows the root and wraps the caller's PlayListener so the root is hidden again on completion or
 * error. It picks the player config by the path's file extension. The view-level mute flag,
 * flipped by the mute button, both mutes the running player and forces later MP4 plays to be
 * muted. The close button stops playback and reports completion to the listener from the most
 * recent play call.
 */
package com.lanlatix.weparty.operation.nationalday.effect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.operation.export.R
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import mp4.Mp4Config
import svga.SvgaConfig
import databinding.ViewFlagRaisingBinding
import binder.FlagItemBinder
import flag.FlagRequest
import flaginfo.FlagItem

class FlagRaisingEffectView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * View-wide mute state, flipped only by the mute button and combined with the request's own
     * mute setting whenever an MP4 starts.
     */
    private var mute = false

    private val binding = ViewFlagRaisingBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = MultiTypeAdapter()

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // This registration must be in place before play assigns FlagItem lists to the adapter.
        adapter.register(FlagItem::class.java, FlagItemBinder())
        binding.recyclerView.adapter = adapter
        binding.muteButton.setOnClickListener { toggleMute(it) }
    }

    private fun toggleMute(view: View) {
        mute = !mute
        binding.muteButton.setImageResource(if (mute) R.drawable.operation_voice_mute_ic else R.drawable.operation_voice_un_mute_ic)
        binding.bgEffectView.setMute(mute)
    }

    private fun onCloseClicked(view: View, callback: EffectCallback?) {
        stop()
        callback?.onComplete()
    }

    override fun addToParent(parent: ViewGroup, lp: ViewGroup.LayoutParams) {
        parent.addView(this, lp)
    }

    override fun setVisibility(visibility: Boolean) {
        setVisibility(if (visibility) View.VISIBLE else View.GONE)
    }

    override fun isVisibility(): Boolean {
        return getVisibility() == View.VISIBLE
    }

    override fun pause() {
        binding.bgEffectView.pause()
    }

    override fun play(config: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        config ?: return
        // Any request that is not a FlagRequest is reported with error code 100, while a null
        // config returns without calling the listener at all.
        if (config !is FlagRequest) {
            callback?.onError(100)
            return
        }
        binding.root.visibility = View.VISIBLE
        val path = config.path
        // The wrapper hides the root before forwarding, so the view disappears whether the
        // animation finishes or fails.
        val callbackWrapper = object : EffectCallback {
            override fun onComplete() {
                binding.root.visibility = GONE
                callback?.onComplete()
            }

            override fun onError(message: Int) {
                binding.root.visibility = GONE
                callback?.onError(message)
            }
        }
        // If a path ends in neither .svga nor .mp4, no animation starts, yet the root stays
        // visible and the flag list is still filled.
        if (path.endsWith(".svga")) {
            binding.bgEffectView.play(SvgaConfig(path, PathType.FILE, callback = callbackWrapper))
        } else if (path.endsWith(".mp4")) {
            // Muted if either side asks for it: for example, toggle off and isMute() true still
            // plays silently.
            val isMute = mute || config.isMute()
            binding.bgEffectView.play(
                Mp4Config(
                    path = path,
                    mute = isMute,
                    width = -1,
                    height = -2,
                    callback = callbackWrapper
                )
            )
        }

        val flagInfo = config.info
        adapter.items = flagInfo.items
        adapter.notifyDataSetChanged()
        // The listener is rebound on each play, so close reports to the latest caller's listener.
        binding.closeButton.setOnClickListener { onCloseClicked(it, callback) }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun stop() {
        // Hides the whole view first, then stops the background player.
        binding.root.visibility = GONE
        binding.bgEffectView.stop()
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }
}
