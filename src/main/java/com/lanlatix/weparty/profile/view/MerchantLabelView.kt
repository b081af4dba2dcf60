/*
 * A ConstraintLayout that inflates its merchant label layout into itself on construction. It
 * exposes the binding so callers fill the label through it directly.
 */
package com.lanlatix.weparty.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import profilebinding.MerchantLabelBinding

/**
 * 商户标签
 */
class MerchantLabelView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val binding: MerchantLabelBinding =
        MerchantLabelBinding.inflate(LayoutInflater.from(context), this, true)
}
