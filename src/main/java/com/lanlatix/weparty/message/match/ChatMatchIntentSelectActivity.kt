/*
 * Hosts the match-intent picker as a full-screen activity. It draws content under a transparent
 * status bar and pushes the top bar down by the bar's height. It loads a remote background image,
 * puts a random people count in the confirm button, and plays a remote SVGA animation once it has
 * been parsed. The gender choice and confirm logic live in ChatMatchIntentSelectComp, which is
 * attached in FULL mode so that back and confirm finish this activity.
 */
package com.lanlatix.weparty.message.match

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.message.R as MessageR
import com.lanlatix.weparty.message.match.component.ChatMatchIntentSelectComp
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import kotlin.LazyThreadSafetyMode
import kotlin.random.Random
import databinding.ActivityChatMatchIntentSelectBinding
import statusbar.StatusBarUtil

class ChatMatchIntentSelectActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must first be touched on a single
     * thread; it inflates on first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChatMatchIntentSelectBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        StatusBarUtil.setTransparent(this)
        setStatusBarColor(R.color.black)
        setContentView(binding.root)
        (binding.topView.layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.bg.setImageUrl(App.instance.getOssService().getFullUrl("/big_img/match_chat/match_bg.png"))
        binding.titleBar.backCallback = {
            finish()
        }
        // nextInt's upper bound is exclusive, so the count is always four digits, 1000 to 9999; it
        // is generated locally and not fetched.
        val number = Random.nextInt(1000, 10000).toString()
        SpannableStringBuilder(ResourceUtil.getString(MessageR.string.message_match_people, number)).apply {
            // The span covers number.length characters from the first match of the number in the
            // formatted text; for example, "4821" found at index 10 is styled over indices 10 to
            // 14.
            val startIndex = indexOf(number)
            // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at
            // its end.
            SpannableExt.applySpan(this, ForegroundColorSpan(ResourceUtil.getColor(R.color.color_FF1DF9FF)), startIndex, startIndex + number.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            SpannableExt.applySpan(this, AbsoluteSizeSpan(ScreenUtil.spToPx(18f)), startIndex, startIndex + number.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.confirmButton.text = this
        }
        // Decoding runs through the callback, and svgaView is only made visible once a parse
        // succeeds.
        parser.decodeFromURL(URL(App.instance.getOssService().getFullUrl("/big_img/match_chat/prepare_match.svga")), object: SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The callback can arrive after the activity is destroyed, so it returns before
                // touching any views.
                if (ActivityUtil.isDestroyed(this@ChatMatchIntentSelectActivity)) return
                binding.svgaView.isVisible = true
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            // On failure the animation view is left as it was and nothing is retried.
            override fun onError() {}
        })
    }

    override fun initComponents() {
        // FULL makes back finish this activity, and makes confirm open the match route and then
        // finish.
        ChatMatchIntentSelectComp(this, binding.contentLayout, ChatMatchIntentSelectComp.From.FULL).attach()
    }
}
