package listener

/** Opens the tag editor from the profile's tags section. */
interface TagsEditorListener {
    fun showTagsEditor()
}
