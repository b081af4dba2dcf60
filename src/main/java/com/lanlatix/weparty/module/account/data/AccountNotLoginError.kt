/*
 * An ApiError subclass with no fields of its own; its type alone identifies the case.
 */
package com.lanlatix.weparty.module.account.data

import app.common.ApiError

class AccountNotLoginError : ApiError()
