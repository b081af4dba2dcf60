package tagselect

import com.lanlatix.frame.commonui.widget.tags.TagsLayout

/**
 * Told by TagsLayout after each click that changes the selection: all tags selected now.
 */
interface SelectTagsListener {
    fun onSelectTagsChanged(selectTags: List<TagsLayout.Tag>)
}
