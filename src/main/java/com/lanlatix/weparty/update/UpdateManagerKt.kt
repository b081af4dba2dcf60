package com.lanlatix.weparty.update

/**
 * Lazily creates one process-wide UpdateManager, exposed only as UpdateChecker.
 */
val updateManager: UpdateChecker by lazy {
    UpdateManager()
}
