/*
 * Exposes one ProfileManager, created on first access and shared afterwards.
 */
@file:JvmName("ProfileManagerKt")

package com.lanlatix.weparty.profile.manager

val profileManager: IProfileManager by lazy { ProfileManager() }
