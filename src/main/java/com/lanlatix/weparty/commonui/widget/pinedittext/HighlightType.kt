package com.lanlatix.weparty.commonui.widget.pinedittext

/**
 * Which of a PinField's cells are drawn highlighted; code is the value of the highlightType attribute.
 */
enum class HighlightType(val code: Int) {
    ALL_FIELDS(0),
    CURRENT_FIELD(1),
    NO_FIELDS(2),
    COMPLETED_FIELDS(3);

    companion object {
        /** An unknown code highlights all cells. */
        fun fromCode(code: Int): HighlightType = values().firstOrNull { it.code == code } ?: ALL_FIELDS
    }
}
