/*
 * Shows the common global room broadcast banner: handleNotify lets only that notify URI through to
 * bindData, which fills the views in one pass. That pass starts an SVGA background and sets the
 * avatar, localized title, content with coloured placeholder replacements, right icon and an
 * optional button. getLocalizedTitle and getLocalizedContent choose text for the current locale
 * and fall back to the default text. Button colours come from JSON style strings parsed with Gson.
 * A button tap goes back to the host through headlineOpListener with the deeplink in a Bundle.
 */
package com.lanlatix.weparty.headline.view

import viewext.applyGradient
import viewext.findActivity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.ext.setSpan
import com.lanlatix.frame.locale.language.LanguageLocales
import com.lanlatix.frame.locale.language.languageManager
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.anchor.data.AnchorMsgBtnAction
import com.lanlatix.weparty.room.data.BroadcastDataType
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import databinding.GiftWishHeadlineBinding
import headlinedata.HeadlineData
import headlinedata.HeadlineNotify
import headlinedata.NotifyText
import buttonstyle.ColorStyle

class CommonGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeadlineView(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view during
     * construction.
     */
    private val binding = GiftWishHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Any other uri is ignored, and the banner keeps what it showed before.
     */
    override fun handleNotify(notify: HeadlineNotify) {
        when (notify.uri) {
            RoomNotifyType.COMMON_GLOBAL_ROOM_BROADCAST_NOTIFY.uri -> {
                bindData(notify.headlineData)
            }
        }
    }

    /**
     * Picks primaryContent or secondaryContent for the two known locales and defaultContent for
     * any other locale. A null or empty locale text also falls back, e.g. under the secondary
     * locale with secondaryContent "" the result is defaultContent.
     */
    fun getLocalizedTitle(title: NotifyText) = languageManager.currentLocale.let {
        when(it) {
            LanguageLocales.primary -> title.primaryContent
            LanguageLocales.secondary -> title.secondaryContent
            else -> title.defaultContent
        }
    }.let { localShortContent ->
        if (localShortContent.isNullOrEmpty()) {
            title.defaultContent
        } else {
            localShortContent
        }
    }

    /**
     * Same choice as getLocalizedTitle, but ifEmpty only catches empty strings, so each locale
     * field must be non-null.
     */
    fun getLocalizedContent(mainContent: HeadlineData): String {
        return when (languageManager.currentLocale) {
            LanguageLocales.primary -> {
                mainContent.primaryContent.ifEmpty { null } ?: mainContent.defaultContent
            }
            LanguageLocales.secondary -> {
                mainContent.secondaryContent.ifEmpty { null } ?: mainContent.defaultContent
            }
            else -> {
                mainContent.defaultContent
            }
        }
    }

    /**
     * The parse can finish after the host activity has been destroyed, so onComplete checks that
     * first and leaves svgaView alone in that case. onError does nothing, so on failure the view
     * keeps its previous drawable.
     */
    fun loadSvga(svgaUrl: String) {
        parser.OooOoo(URL(svgaUrl), object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val activity = this@CommonGlobalHeadline.findActivity()
                if (ActivityUtil.isActivityDestroyed(activity)) {
                    return
                }
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.OooOOOo()
            }

            override fun onError() { }

        })
    }

    /**
     * A null payload returns before any view is touched, so the old content stays on screen.
     */
    fun bindData(headlineData: HeadlineData?) {
        if (headlineData == null) return

        loadSvga(headlineData.svgaUrl)

        binding.ivAvatar.setImageUrl(headlineData.avatar.url)

        headlineData.mainText.apply {
            // The title is only updated when mainText is text-typed; otherwise tvTitle keeps its
            // earlier text, colour and typeface.
            if (type == BroadcastDataType.Text.type) {

                // color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
                // IllegalArgumentException.
                val colorInt = Color.parseColor(color)
                val title = getLocalizedTitle(this)
                val isBold = boldFlag == 1

                binding.tvTitle.setTextColor(colorInt)
                binding.tvTitle.text = title
                // Bold is only switched on here and is never switched back to normal in this
                // method.
                if (isBold) binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
            }
        }

        val replayList = headlineData.replacements

        // Each replacement key k is looked up as "{k}" in the localized content, and only its
        // first occurrence is replaced. Example: with content "Hi {name}!" and key name mapped to
        // "Bob", the index is 3, the range 3..9 becomes "Bob", and the spans cover 3..6.
        val builderText = SpannableStringBuilder(getLocalizedContent(headlineData))
        replayList?.forEach {
            val jumpKey = "{${it.key}}"
            val jumpIndex = builderText.indexOf(jumpKey)
            if (jumpIndex == -1) return@forEach

            val notifyText = it.value
            // Values that are not text-typed are skipped, so their "{key}" stays visible in the
            // content.
            if (notifyText.type != BroadcastDataType.Text.type) {
                return@forEach
            }

            // Replacements use their own colour.
            val colorInt = Color.parseColor(notifyText.color)
            val title = getLocalizedTitle(notifyText)
            val isBold = notifyText.boldFlag == 1

            // The replacement is done in place, so later keys are searched in the already updated
            // text, and the span indices use the new title length.
            builderText.replace(jumpIndex, jumpIndex + jumpKey.length, title)

            // INCLUSIVE_EXCLUSIVE spans grow over text inserted at their start but not at their
            // end.
            setSpan(builderText, ForegroundColorSpan(colorInt),
                jumpIndex, jumpIndex + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            if (isBold) {
                setSpan(builderText, StyleSpan(Typeface.BOLD), jumpIndex, jumpIndex + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        binding.tvContent.text = builderText

        binding.ivRightIcon.setImageUrl(headlineData.rightIconUrl)

        val button = headlineData.button
        // Without a button, the content, avatar and icon are already set, and only the button is
        // hidden before returning.
        if (button == null) {
            binding.btnPlay.visibility = View.GONE
            return
        }
        binding.btnPlay.visibility = View.VISIBLE

        // A malformed style string is logged and treated as null, so styling is skipped while the
        // button still shows its text.
        val colorStyle = try {
            gson().fromJson<ColorStyle>(button.playStyleJson, object : TypeToken<ColorStyle>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }

        val backgroundStyle = try {
            gson().fromJson<ColorStyle>(button.backgroundStyleJson, object : TypeToken<ColorStyle>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        // A background is built only when both colours are present; otherwise the button keeps its
        // existing background.
        backgroundStyle?.let {
            val endColor = it.endColor
            val startColor = it.startColor
            if (startColor != null && endColor != null) {
                // Rounded rectangle with a linear gradient at angle 0, running from startColor to
                // endColor.
                binding.btnPlay.background = DrawableBuilder()
                    .rectangle()
                    .rounded()
                    .gradient(true)
                    .linearGradient()
                    .startColor(Color.parseColor(startColor))
                    .endColor(Color.parseColor(endColor))
                    .angle(0).build()
            }
        }
        colorStyle?.let {
            val endColor = it.endColor
            val startColor = it.startColor
            // With both colours, the text gets a gradient at stops 0 and 1. With only startColor,
            // it gets a plain colour. With only endColor, nothing is applied.
            if (startColor != null && endColor != null) { // 绑定渐变
                binding.btnPlay.applyGradient(listOf(
                    Color.parseColor(startColor),
                    Color.parseColor(endColor),
                ), listOf(0.0f, 1.0f))
            } else if (startColor != null) { // 绑定普通
                binding.btnPlay.setTextColor(Color.parseColor(startColor))
            }
        }

        binding.btnPlay.text = button.text
        // Only the Deeplink action is forwarded; other action types make the tap do nothing.
        binding.btnPlay.setOnClickListener {
            if (AnchorMsgBtnAction.fromType(button.actionType) == AnchorMsgBtnAction.Deeplink) {
                headlineOpListener?.onHeadlineRightBtnClick(
                    RoomNotifyType.COMMON_GLOBAL_ROOM_BROADCAST_NOTIFY,
                    Bundle().apply {
                        putString("extra_deeplink", button.deeplink)
                    },
                )
            }
        }
    }

}
