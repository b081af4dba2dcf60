/*
 * Passes a join result to ToastUtil.handleResult; joinLudoGameMatching calls this only on failure,
 * on the Dispatcher.UI dispatcher.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import resource.Resource
import toast.ToastUtil

internal fun showJoinLudoResult(rlt: Resource<Any>) {
    ToastUtil.handleResult(rlt)
}
