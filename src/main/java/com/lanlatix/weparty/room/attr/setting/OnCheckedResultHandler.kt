/*
 * Handles the result of a checked-state change. Only a Resource.Failure leads to an error toast,
 * and every other result is ignored silently.
 */
package com.lanlatix.weparty.room.attr.setting

import resource.Resource
import toast.ToastUtil
import kotlin.jvm.functions.Function1

/**
 * @Description: 用于initViews中onChecked回调的结果处理
 */
internal object OnCheckedResultHandler : Function1<Resource<*>, Unit> {
    override fun invoke(result: Resource<*>) {
        if (result is Resource.Failure) {
            ToastUtil.showError(result)
        }
    }
}
