// Stand-in for the Facebook SDK's result callback and the share result type (see FacebookShare.kt in this folder).

package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
