/*
 * Holds one selectable image: its id, image url and mutable checked flag.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

data class ImageChoiceModel(
    val id: Int, val url: String, var checked: Boolean
) {
    override fun toString(): String {
        return "ImageChoiceModel(id=$id, url=$url, isCheck=$checked)"
    }
}
