/*
 * Exposes locally available chat messages as observable LiveData of LocalAndNewMessages.
 */
package com.lanlatix.weparty.message.viewmodel

import androidx.lifecycle.LiveData

interface LocalMessageSource {

    fun observeLocalMessages(): LiveData<LocalAndNewMessages>
}
