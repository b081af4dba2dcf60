/*
 * Coroutine scope whose SupervisorJob keeps one failing child from cancelling its siblings; it
 * uses Dispatcher.UI by default.
 */
package com.lanlatix.weparty.module.gift.combo

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class ComboScope(override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatcher.UI) : CoroutineScope
