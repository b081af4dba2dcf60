package com.lanlatix.frame.base

import app.common.ApiError

/**
 * The user did not grant the permission asked for; the class type alone marks this failure.
 */
class PermissionNoGrantError : ApiError()
