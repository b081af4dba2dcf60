/*
 * Defines a private lambda that returns MessageDatabase.getInstance().rewardDao each time it is
 * called.
 */
package com.lanlatix.weparty.message.manager

import com.lanlatix.weparty.message.datasource.MessageDatabase

private val SessionDaoProvider =
    { MessageDatabase.getInstance().rewardDao }
