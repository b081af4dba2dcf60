package com.lanlatix.weparty.profile.tags.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import databinding.TagClassBinding
import taglistener.SelectTagsListener
import tagmodel.UserLabelClass

class TagClassLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with attachToParent true, so the tag class views are added as children of this
     * layout.
     */
    val binding: TagClassBinding =
        TagClassBinding.inflate(LayoutInflater.from(context), this, true)

    var labelClass: UserLabelClass? = null

    fun setCanSelect(canSelect: Boolean) {
        binding.tagsLayout.setCanSelect(canSelect)
    }

    fun setSelectTagsListener(l: SelectTagsListener) {
        binding.tagsLayout.setSelectTagsListener(l)
    }

    /**
     * Selection state comes only from the class's selectedIds, and the whole tag list is replaced
     * on each call.
     */
    fun setUserLabelClass(userLabelClass: UserLabelClass) {
        this.labelClass = userLabelClass
        binding.icon.setImageUrl(userLabelClass.icon)
        binding.name.text = userLabelClass.name
        binding.tagsLayout.setTags(userLabelClass.tags.map {
            TagsLayout.Tag(
                id = it.id,
                icon = it.icon,
                name = it.text,
                isSelected = userLabelClass.selectedIds.contains(it.id)
            )
        })
    }

    /**
     * Reads the layout's current selection, so it includes the user's changes since
     * setUserLabelClass, not labelClass.selectedIds.
     */
    fun getAllSelectLabelIds(): List<Long> {
        return binding.tagsLayout.getAllSelectTags().map { it.id }
    }
}
