/*
 * Created lazily, so the first access also registers the network notify listener.
 */
package com.lanlatix.weparty.userprotect.manager

val userProtectManager: FamilyJoinApplyListener by lazy { UserProtectManager() }
