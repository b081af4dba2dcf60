/*
 * Holds a single lazily created FollowManager, exposed only as FollowManagerApi.
 */
@file:JvmName("FollowManagerKt")

package com.lanlatix.weparty.follow.manager

internal val followManager: FollowManagerApi by lazy { FollowManager() }
