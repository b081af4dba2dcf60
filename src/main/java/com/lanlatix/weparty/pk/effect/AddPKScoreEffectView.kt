/*
 * Shows a team-coloured "+score" badge as a playable effect. play() takes a ScoreEffectRequest and
 * pins the badge to the top corner for its team. The badge pops in, then drops and fades out. It
 * tells addScoreListener which team scored, then reports completion to the PlayListener. pause()
 * and stop() cancel both the running animation and the pending listener notification, so neither
 * fires late.
 */
package com.lanlatix.weparty.pk.effect

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.cancelMainCallback
import com.lanlatix.frame.util.postToMainDelayed
import com.lanlatix.weparty.pk.R
import com.lanlatix.weparty.pk.data.PKTeam
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import pklistener.AddScoreListener
import pkeffect.ScoreEffectRequest

class AddPKScoreEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {
    /**
     * The single badge is reused across plays, so play() resets its alpha, scale and translation
     * each time.
     */
    private val scoreView by lazy { AppCompatTextView(context) }
    private var notifyScoreViewLeaveRunnable: Runnable? = null
    var addScoreListener: AddScoreListener? = null
    init {
        addView(scoreView,ViewGroup.LayoutParams.WRAP_CONTENT,ScreenUtil.dp(16f))
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
        scoreView.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
        scoreView.paint.isFakeBoldText = true
        scoreView.setPadding(ScreenUtil.dp(5f), 0, ScreenUtil.dp(5f), 0)
        // The badge stays invisible until play() fades it in.
        scoreView.alpha = 0f
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this,params)
    }

    override fun isVisibility(): Boolean {
        return getVisibility() == View.VISIBLE
    }

    override fun pause() {
        scoreView.animate().cancel()
        // Unlike stop(), the badge stays visible, frozen at whatever alpha and scale the animation
        // had reached.
        notifyScoreViewLeaveRunnable?.cancelMainCallback()
    }

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // A null request returns silently, so the callback receives neither an error nor a
        // completion.
        request ?: return
        val scoreRequest = request as? ScoreEffectRequest ?: run {
            callback?.onError(100)
            return
        }
        scoreView.setVisibility(View.VISIBLE)
        scoreView.text = "+${scoreRequest.score}"
        scoreView.alpha = 0f
        scoreView.scaleX = 0.8f
        scoreView.scaleY = 0.8f
        scoreView.translationY = 0f
        // FrameLayout.addView gave the badge FrameLayout params, so this cast holds for the view
        // added in init.
        val layoutParams = scoreView.layoutParams as LayoutParams
        when(scoreRequest.team) {
            PKTeam.Blue -> {
                layoutParams.gravity = Gravity.TOP or Gravity.END
                scoreView.setBackgroundResource(R.drawable.pk_add_score_blue_bg)
            }
            PKTeam.Red -> {
                layoutParams.gravity = Gravity.TOP or Gravity.START
                scoreView.setBackgroundResource(R.drawable.pk_add_score_red_bg)
            }
            else -> {}
        }
        // Reassigning the params makes the new gravity take effect on the next layout.
        scoreView.layoutParams = layoutParams
        scoreView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).setStartDelay(0)
            .withEndAction {
                // Notify the listener shortly after the badge starts to leave
                notifyScoreViewLeaveRunnable = Runnable {
                    addScoreListener?.onScoreAdded(scoreRequest.team)
                }
                // Timing after pop-in: the leave animation waits 200 ms and runs 200 ms, ending at
                // 400 ms. The listener therefore fires at 500 ms, after the fade.
                notifyScoreViewLeaveRunnable?.postToMainDelayed(500)
                // The badge moves down 36 pixels, not dp.
                scoreView.animate().translationY(36f).alpha(0f).setDuration(200).setStartDelay(200)
                    .withEndAction {
                        callback?.onComplete()
                    }
            }.start()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(visible: Boolean) {
        // false maps to GONE rather than INVISIBLE, so the view gives up its layout space.
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun stop() {
        scoreView.setVisibility(View.GONE)
        scoreView.animate().cancel()
        notifyScoreViewLeaveRunnable?.cancelMainCallback()
    }
}
