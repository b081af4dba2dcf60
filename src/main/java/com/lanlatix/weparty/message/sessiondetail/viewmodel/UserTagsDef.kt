/*
 * Suspend wrapper that fetches one user's tags from ProfileManager by user id.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.profile.ProfileManager

private suspend fun getUserTagsDef(toUid: Long) = ProfileManager.getUserTags(toUid)
