/*
 * One shared sign-in dot, created on first access, which the entry fragment and its observer
 * update.
 */
package com.lanlatix.weparty.operation.signinreward.dot

val signInDot by lazy { SignInDot() }
