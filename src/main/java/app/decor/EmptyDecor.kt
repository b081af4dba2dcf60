/*
 * Decoration of type EMPTY with a shared EMPTY instance. isSameItem keeps the base false.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

internal class EmptyDecor : DecorItem(DecorType.EMPTY) {
    companion object {
        val EMPTY = EmptyDecor()
    }
}
