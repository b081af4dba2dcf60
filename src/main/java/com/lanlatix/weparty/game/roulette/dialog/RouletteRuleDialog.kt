/*
 * Shows the roulette rules in a centered dialog built from rouletteConfig. initViews formats the
 * bet limit and payout share into the first rule and appends two fixed rules. onStart sizes the
 * window and sets its background and dim.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.game.data.RouletteConfigInfo
import databinding.RouletteRuleDialogBinding
import java.math.RoundingMode

class RouletteRuleDialog : BaseDialogFragment(R.layout.dialog_roulette_rule) {

    /**
     * RouletteRuleDialog_IBinder fills this from arguments; null makes initViews dismiss the
     * dialog.
     */
    var rouletteConfig: RouletteConfigInfo? = null

    private val binding: RouletteRuleDialogBinding by viewBinding(RouletteRuleDialogBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener { dismiss() }
        // dismiss() runs first, then return leaves initViews without setting the rule text.
        val rouletteConfig = rouletteConfig ?: dismiss().run { return }
        // Payout share is what remains after both rebates, e.g. 0.05 and 0.1 leave 0.85, shown as
        // 85% after rounding to at most two decimals.
        val rules = ResourceUtil.getString(R.string.game_rules_1, rouletteConfig.limitNum, "${((1 - rouletteConfig.officialRebate - rouletteConfig.ownerRebate) * 100).toBigDecimal().setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()}%") +
            "\n\n" + ResourceUtil.getString(R.string.game_rules_2) +
            "\n\n" + ResourceUtil.getString(R.string.game_rules_3)
        binding.ruleText.text = rules
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // Called from onStart, when the dialog and its window exist; with no dialog there is
        // nothing to adjust.
        val dialog = dialog ?: return
        dialog.window?.apply {
            setWindowAnimations(R.style.GameRouletteWinnerDialogAnim)
            // For example, a 1080-pixel-wide screen gives an 864-pixel-wide dialog.
            val width = (0.8 * ScreenUtil.getScreenWidth()).toInt()
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            setBackgroundDrawable(ColorDrawable(0))
            // The attributes are copied out, changed and assigned back so the window applies the
            // new gravity and dim.
            val params = attributes
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.7f
            attributes = params
        }
    }
}
