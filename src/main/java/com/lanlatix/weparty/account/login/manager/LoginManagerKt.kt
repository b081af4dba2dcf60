/*
 * Exposes one shared LoginApi, created as a LoginManager on first access.
 */
@file:JvmName("LoginManagerKt")

package com.lanlatix.weparty.account.login.manager

val loginManager: LoginApi by lazy { LoginManager() }
