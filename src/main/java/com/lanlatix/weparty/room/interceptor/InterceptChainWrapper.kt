/*
 * Decorates a router chain so that the hosting activity is finished when successFinish or
 * deeplinkFinish is set, on abort and on proceed, before delegating. On proceed it always forwards
 * the request captured at construction. If ActivityUtil reports the activity destroyed, it
 * switches that request's context to the application context so the route can still start.
 */
package com.lanlatix.weparty.room.interceptor

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ActivityUtil
import app.router.chain.Interceptor
import app.router.request.RouteRequest as InterceptRequest

/**
 * 对中间环节的包装
 */
internal class InterceptChainWrapper(
    private val chain: Interceptor.Chain,
    private val successFinish: Boolean,
    private val activity: FragmentActivity,
    private val deeplinkFinish: Boolean,
    private val originalRequest: InterceptRequest
) : Interceptor.Chain {

    override fun request(): InterceptRequest {
        return chain.request()
    }

    override fun abort() {
        // Each flag is checked on its own, so with both set, finish() can be called twice on the
        // same activity.
        if (successFinish && !ActivityUtil.isActivityDestroyed(activity)) {
            activity.finish()
        }
        if (deeplinkFinish && !ActivityUtil.isActivityDestroyed(activity)) {
            activity.finish()
        }
        chain.abort()
    }

    /**
     * innerRequest is not used; originalRequest is forwarded instead.
     */
    override fun proceed(innerRequest: InterceptRequest) {
        if (successFinish && !ActivityUtil.isActivityDestroyed(activity)) {
            activity.finish()
        }
        if (deeplinkFinish && !ActivityUtil.isActivityDestroyed(activity)) {
            activity.finish()
        }
        if (ActivityUtil.isActivityDestroyed(activity)) {
            // Activity已销毁时，改用AppUtil提供的上下文继续跳转
            originalRequest.context = AppUtil.getAppContext()
        }
        chain.proceed(originalRequest)
    }
}
