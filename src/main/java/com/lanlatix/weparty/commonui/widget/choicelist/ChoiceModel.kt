/*
 * Holds one selectable row: an id, a display title, a mutable checked flag and an optional
 * payload.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

data class ChoiceModel(

    val id: Int,           // 唯一标识符
    val title: String,
    var checked: Boolean = false,
    var data: Any? = null,

    ) {

    override fun toString(): String {
        return "ChoiceModel(id=$id, title=$title, isCheck=$checked, data=$data)"
    }

}
