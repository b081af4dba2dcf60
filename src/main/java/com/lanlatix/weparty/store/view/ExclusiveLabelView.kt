/*
 * A constraint layout that inflates its label layout into itself when constructed and exposes the
 * binding so callers set the child views directly.
 */
package com.lanlatix.weparty.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import storebinding.ExclusiveLabelBinding

class ExclusiveLabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ExclusiveLabelBinding.inflate(LayoutInflater.from(context), this, true)

}
