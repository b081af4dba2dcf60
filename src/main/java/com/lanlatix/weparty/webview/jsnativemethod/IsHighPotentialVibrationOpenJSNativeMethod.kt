/*
 * Answers the isHighPotentialVibrationOpen bridge call by loading the current user's
 * high-potential vibration prompt decor on a background pool and reporting whether its switch
 * equals the OPEN value. The lookup runs in a new coroutine, so handle returns before the callback
 * fires.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.HighPotentialVibrationSwitch
import app.decor.HighPotentialVibrationPromptDecor
import callback.JsCallback
import handler.BridgeHandler as JsNativeMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource

class IsHighPotentialVibrationOpenJSNativeMethod : JsNativeMethod<Any, IsHighPotentialVibrationOpenRes> {

    override val type: String = "isHighPotentialVibrationOpen"

    override fun handle(data: Any, callback: JsCallback<IsHighPotentialVibrationOpenRes>?) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            when (val decorate = getUserDecorManager().getDecor(ProfileManager.getUid(), DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT, true)) {
                is Resource.Success -> {
                    // Data of any other type, or null data, gives a null decor and so open = false
                    // rather than an error.
                    val highPotentialVibrationPromptDecor = decorate.data as? HighPotentialVibrationPromptDecor
                    val open = highPotentialVibrationPromptDecor?.open == HighPotentialVibrationSwitch.OPEN.switch
                    callback?.resolve(IsHighPotentialVibrationOpenRes(open))
                }

                is Resource.Failure -> {
                    // Only a failed load is reported to the page as an error.
                    callback?.onError(JSResponse.JSError.CLIENT_ERROR)
                }
            }
        }
    }

}
