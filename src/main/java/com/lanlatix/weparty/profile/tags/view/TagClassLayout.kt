/*
 * Shows one label class as a header with its icon and name above a TagsLayout of its labels, each
 * marked selected when its id is in the class's selectLabels. Callers set selectability and a
 * listener on the inner TagsLayout, fill it with setUserLabelClass, then read the chosen ids back.
 */
package com.lanlatix.weparty.profile.tags.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import databinding.TagClassBinding
import tagselect.SelectTagsListener
import user.label.UserLabelClass

class TagClassLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the binding's root becomes this layout's child at
     * construction.
     */
    val binding: TagClassBinding =
        TagClassBinding.inflate(LayoutInflater.from(context), this, true)

    var labelClass: UserLabelClass? = null

    fun setCanSelect(canSelect: Boolean) {
        binding.tagsLayout.canSelect = canSelect
    }

    fun setSelectTagsListener(l: SelectTagsListener) {
        binding.tagsLayout.selectTagsListener = l
    }

    fun setUserLabelClass(userLabelClass: UserLabelClass) {
        this.labelClass = userLabelClass
        binding.icon.setImageUrl(userLabelClass.classIcon)
        binding.name.text = userLabelClass.className
        binding.tagsLayout.setTags(userLabelClass.labels.map {
            TagsLayout.Tag(
                id = it.labelId,
                icon = it.icon,
                text = it.labelName,
                selected = userLabelClass.selectLabels.contains(it.labelId)
            )
        })
    }

    fun getAllSelectLabelIds(): List<Long> {
        // Ids come from the TagsLayout's current selection rather than labelClass.selectLabels, so
        // they reflect changes made in the view.
        return binding.tagsLayout.getAllSelectTags().map { it.id }
    }
}
