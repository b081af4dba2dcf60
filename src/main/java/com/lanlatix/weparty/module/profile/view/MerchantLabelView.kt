/*
 * A ConstraintLayout that inflates the merchant label layout into itself when constructed and
 * exposes the binding so callers can reach its child views.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MerchantLabelBinding

class MerchantLabelView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding: MerchantLabelBinding = MerchantLabelBinding.inflate(LayoutInflater.from(context), this, true)

}
