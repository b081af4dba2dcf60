/*
 * Exposes one lazily created UserDecorManager, shared by all callers, through its
 * UserDecorManagerApi interface.
 */
package com.lanlatix.weparty.profile.decorate.manager

private val userDecorManager = lazy { UserDecorManager() }

public fun getUserDecorManager(): UserDecorManagerApi = userDecorManager.value
