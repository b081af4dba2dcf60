/*
 * Shows one family season medal in a dialog: the season and "No.<rank>" texts come from
 * familyMedal, then ranks 1 to 4 load an animated SVGA from dynamicUrl and all other ranks show
 * staticMedal. familyMedal has to be set before initViews runs, since it is read there once.
 * resetWindowAttributes sizes and dims the window.
 */
package com.lanlatix.weparty.family.detail.dialog

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.module.family.data.FamilyMedal
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.DialogFamilyMedalBinding
import java.net.URL

class FamilyMedalDialog : BaseDialogFragment(R.layout.dialog_family_medal) {
    private val binding by FragmentViewBindings(DialogFamilyMedalBinding::bind)

    var familyMedal: FamilyMedal? = null

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // With no medal only the close button works; the texts keep their layout values and
        // neither medal view changes.
        val medal = familyMedal ?: return
        binding.seasonText.text = ResourceUtil.getString(R.string.family_season_num, medal.season)
        binding.rankText.text = "No.${medal.rank}"

        // 1-4名使用SVGA勋章，其余名次使用静态勋章
        if (medal.rank in 1..4) {
            binding.staticMedal.isGone = true
            // dynamicUrl is wrapped in a URL and passed with a ParseCallback to
            // getParser().OooOoo; onComplete receives the parsed SVGAVideoEntity.
            getParser().OooOoo(URL(medal.dynamicUrl), object : SVGAParser.ParseCallback {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The result comes back through a callback; when isViewCreated is false it
                    // returns before touching binding.
                    if (!isViewCreated) {
                        return
                    }
                    binding.svgaImage.visibility = View.VISIBLE
                    // Replaces the content of the animation layer keyed "season" with the
                    // capital-season text, drawn bold, white and centered at 6.5 sp.
                    val dynamicEntity = SVGADynamicEntity().apply {
                        val textPaint = TextPaint().apply {
                            isAntiAlias = true
                            textSize = ScreenUtil.spToPx(6.5f).toFloat()
                            isFakeBoldText = true
                            color = Color.WHITE
                            textAlign = Paint.Align.CENTER
                        }
                        setDynamicText(
                            ResourceUtil.getString(
                                R.string.family_capital_season_num,
                                medal.season
                            ),
                            textPaint,
                            "season"
                        )
                    }
                    val svgaDrawable = SVGADrawable(videoItem, dynamicEntity)
                    binding.svgaImage.setImageDrawable(svgaDrawable)
                    binding.svgaImage.startAnimation()
                }

                override fun onError() {
                }
            })
        } else {
            // Ranks outside 1..4, such as 0 or 5, hide the SVGA view and hand the whole medal to
            // staticMedal.
            binding.svgaImage.isGone = true
            binding.staticMedal.isVisible = true
            binding.staticMedal.setMedal(medal)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The dialog is 303 dp wide and as tall as its content; the transparent background lets
        // the layout's own shape show, and dimAmount 0.7 darkens what sits behind the centered
        // dialog.
        window.setLayout(ScreenUtil.dp(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.dimAmount = 0.7f
        window.attributes = attributes
    }
}
