/*
 * Callback that receives the selected tags from TagsLayout after each tag click.
 */
package com.lanlatix.weparty.commonui.widget.tags

interface SelectTagsListener {
    fun onTagsSelected(selectedTags: List<TagsLayout.Tag>)
}
