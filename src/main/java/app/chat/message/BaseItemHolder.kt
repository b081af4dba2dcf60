/*
 * Base for list items, compared by identity and by displayed content.
 */
package app.chat.message

abstract class BaseItemHolder {
    abstract fun isItemSame(other: BaseItemHolder): Boolean
    abstract fun isContentSame(other: BaseItemHolder): Boolean
}
