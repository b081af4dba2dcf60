/*
 * Supplies the current account uid as a string each time it is invoked.
 */
package com.lanlatix.weparty.zalvovo.datasource.local

import com.lanlatix.weparty.module.account.AccountModule

internal object ZalvoVoUidProvider : () -> String {
    override fun invoke(): String = AccountModule.getUid().toString()
}
