/*
 * Plays a coin-collect animation inside a FrameLayout. collect turns the window centers of one or
 * more start views and one end view into points, clears any earlier run, and startCollect adds one
 * CollectPathAnimView per start point to flAnim. Only the first path view gets a listener: it
 * shows the SVGA burst at the end point when its first coin starts, and it triggers each coin's
 * own animation late in that coin's flight. onFinish is posted on the root after a fixed delay.
 * resetViews cancels any pending post, so starting a new collect drops the previous callback.
 */
package app.collect

import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.CoinsCollectAnimBinding
import viewext.intToIntPx as px
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.getCenterInWindow
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.widget.CollectCoinView
import com.lanlatix.weparty.commonui.widget.CollectPathAnimView
import com.lanlatix.weparty.module.sound.data.Sound
import com.opensource.svgaplayer.SVGACallback
import kotlin.math.max

class CoinCollectComponent(
    lifecycleOwner: LifecycleOwner,
    private val container: FrameLayout
) : ViewComponent(lifecycleOwner) {
    /**
     * The binding is inflated straight into container, so the root's layout params are
     * FrameLayout.LayoutParams, which layoutViews relies on when it casts them.
     */
    private var binding: CoinsCollectAnimBinding = CoinsCollectAnimBinding.inflate(
        LayoutInflater.from(context),
        container,
        true
    )

    override fun onCreate() {
        super.onCreate()
        layoutViews()
    }

    private fun layoutViews() {
        val rootLayoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        rootLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        rootLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        binding.root.layoutParams = rootLayoutParams

        val layoutParams = binding.svgaCoins.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = 190.px
        layoutParams.height = 190.px
        binding.svgaCoins.layoutParams = layoutParams
        // Hiding is wrapped in runOnUiThread so the view is hidden on the UI thread, whichever
        // thread reports the end.
        binding.svgaCoins.callback = object : SVGACallback {
            override fun onFinished() {
                runOnUiThread {
                    binding.svgaCoins.setGone()
                }
            }
        }
    }

    /**
     * Holds the pending onFinish post so that resetViews can cancel it; it is null until the first
     * startCollect.
     */
    private var finishRunnable: Runnable? = null

    private fun resetViews() {
        // Cancelling first means an interrupted run never calls its onFinish.
        binding.root.removeCallbacks(finishRunnable)
        binding.flAnim.removeAllViews()
        binding.svgaCoins.clear()
        binding.svgaCoins.setGone()
    }

    /**
     * With no startViews no path is created, but the sound still plays and onFinish still fires
     * after the delay.
     */
    fun collect(onFinish: () -> Unit, endView: View, vararg startViews: View) {
        val endPoint = getCenterInWindow(endView)
        val startPoints = startViews.map {
            getCenterInWindow(it).run {
                PointF(this[0].toFloat(), this[1].toFloat())
            }
        }.toTypedArray()

        resetViews()

        startCollect(
            onFinish = onFinish,
            endPoint = PointF(endPoint[0].toFloat(), endPoint[1].toFloat()),
            points = *startPoints
        )
    }

    fun createPathView(start: PointF, end: PointF): CollectPathAnimView {
        val context = binding.flAnim.context
        return CollectPathAnimView(context).apply {
            // Every path gets the same settings: 10 coins, max anim count 6, duration 500, offset
            // 80, and coins from the shared CoinViewFactory at collectViewSize.
            setCollectCount(10)
            setMaxAnimCount(6)
            setDuration(500)
            setOffsetDuration(80)
            setCollectViewCreator(viewFactory, collectViewSize)
            setPath(start, end)
        }
    }

    private fun placeAt(point: PointF) {
        binding.svgaCoins.setVisible()
        // Centres the effect on point using the 190.px size that layoutViews set; the half size
        // uses integer division.
        binding.svgaCoins.x = point.x - binding.svgaCoins.layoutParams.width / 2
        binding.svgaCoins.y = point.y - binding.svgaCoins.layoutParams.height / 2
        binding.svgaCoins.setAsset("zalvovo_coins_collect_effect.svga")
    }

    fun startCollect(onFinish: () -> Unit, endPoint: PointF, vararg points: PointF) {
        // initiate
        points.forEach {
            createPathView(it, endPoint).also { pathView ->
                binding.flAnim.addView(pathView)
                // The params are replaced after addView because FrameLayout assigns default
                // FrameLayout.LayoutParams there, and this cast needs them.
                val layoutParams = pathView.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                pathView.layoutParams = layoutParams
            }
        }
        // start animation
        App.instance.getSoundPlayer().play(Sound.COINS_COLLECT.soundName)
        // Every child of flAnim is started, and after resetViews these are only the path views
        // just added.
        for (i in 0 until binding.flAnim.childCount) {
            (binding.flAnim.getChildAt(i) as? CollectPathAnimView)?.also {
                // Only the first path listens, so the end burst is placed once and only that
                // path's coins get playCollectAnimation.
                if (i == 0) {
                    it.setAnimListener(object : CollectPathAnimView.AnimListener {
                        override fun onAllCollected() {}

                        override fun onChildEnd(index: Int) {}

                        override fun onChildProgress(view: View, index: Int, progress: Float) {
                            // A coin plays its collect animation whenever its reported progress
                            // exceeds 0.8.
                            if (progress > 0.8f) {
                                (view as? CollectCoinView)?.playCollectAnimation()
                            }
                        }

                        override fun onChildStart(index: Int) {
                            // Only the first coin's start places the SVGA burst at the end point.
                            if (index == 0) {
                                placeAt(endPoint)
                            }
                        }
                    })
                } else {
                    it.setAnimListener(null)
                }
                it.tryStartCollect()
            }
        }
        // max(2400, 1220) is 2400, so onFinish runs 2.4 seconds after the animation starts.
        val totalAnimTime = max(2400L, 1220L)
        val runnable = Runnable {
            onFinish()
        }
        finishRunnable = runnable
        binding.root.postDelayed(runnable, totalAnimTime)
    }

    companion object {
        /**
         * Coin view size used by every path: 48 converted with px.
         */
        private val collectViewSize = 48.px
    }

    /**
     * Supplies a plain CollectCoinView for each coin a path asks for.
     */
    class CoinViewFactory : CollectPathAnimView.CollectViewCreator {
        override fun createView(context: Context): View {
            return CollectCoinView(context)
        }
    }

    /**
     * One factory instance is shared by every path view.
     */
    private val viewFactory = CoinViewFactory()
}
