/*
 * Queries in-room status for one user by passing a one-element set.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.profile.manager.profileManager

private suspend fun getUserInRoomDef(toUid: Long) = profileManager.getUsersInRoomStatus(setOf(toUid))
