/*
 * Shows up to three family member avatars in a row, and passes the family id to a callback when
 * the row is tapped. setData first resizes all three avatar slots to the requested square size and
 * hides them. It then reveals one slot per URL, so slots from a longer earlier list do not stay
 * visible.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.util.setDebouncedClickListener
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.binding.FamilyTop3AvatarBinding

class FamilyTop3AvatarView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding = FamilyTop3AvatarBinding.inflate(LayoutInflater.from(context), this, true)

    internal fun setData(data: FamilyTop3AvatarData, function: ((Long) -> Unit)? = null, width: Int = 28.intToIntPx(), clickable: Boolean = true) {
        val avatarViews = listOf(binding.avatar1, binding.avatar2, binding.avatar3)
        val avatarList = data.avatarList
        if (data.avatarList.isNotEmpty()) {
            binding.contentLayout.setVisible()
            // 重置
            avatarViews.forEach {
                val layoutParams = it.layoutParams
                layoutParams.width = width
                layoutParams.height = width
                it.layoutParams = layoutParams
                it.setGone()
            }
            // 设值
            avatarList.forEachIndexed { index, url ->
                avatarViews.getOrNull(index)?.let {
                    it.setImageUrl(url)
                    it.setVisible()
                }
            }
        } else {
            binding.contentLayout.setGone()
        }
        // The more button is hidden on every bind.
        binding.btnMore.setGone()
        // The listener is set even when the row is hidden, and with no callback a tap does
        // nothing.
        binding.contentLayout.setDebouncedClickListener {
            function?.invoke(data.familyId)
        }
    }
}
