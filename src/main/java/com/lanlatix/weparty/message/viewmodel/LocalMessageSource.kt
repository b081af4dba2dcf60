package com.lanlatix.weparty.message.viewmodel

import androidx.lifecycle.o00000O0_2

/**
 * Delivers new and history messages together as one LocalAndNewMessages value.
 */
interface LocalMessageSource {

    fun observeLocalMessages(): o00000O0_2<LocalAndNewMessages>
}
