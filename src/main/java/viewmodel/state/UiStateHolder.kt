package viewmodel.state

import androidx.lifecycle.o00000O0_2

/**
 * Shared UI state made of an unread count and an online flag.
 */
interface UiStateHolder {
    val unreadCount: o00000O0_2<Int>

    val isOnline: o00000O0_2<Boolean>
}
