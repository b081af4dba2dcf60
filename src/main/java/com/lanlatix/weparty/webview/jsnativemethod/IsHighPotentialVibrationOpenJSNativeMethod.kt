package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.data.HighPotentialVibrationSwitch
import decor.HighPotentialVibrationPromptDecor
import jscallback.JsCallback
import jsmethod.JsNativeMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource as Resource2

class IsHighPotentialVibrationOpenJSNativeMethod : JsNativeMethod<Any, IsHighPotentialVibrationOpenRes> {

    override val name: String = "isHighPotentialVibrationOpen"

    override fun handleMethodCall(data: Any, callback: JsCallback<IsHighPotentialVibrationOpenRes>?) {
        // Runs in a new scope not tied to any lifecycle, so the callback fires from an IO thread.
        CoroutineScope(Dispatcher.io).launch {
            when (val decorate = ProfileManager.getDecorate(ProfileManager.getUid(), DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT)) {
                is Resource2.Success -> {
                    val highPotentialVibrationPromptDecor = decorate.data as? HighPotentialVibrationPromptDecor
                    // A missing decor, or one of another type, counts as closed rather than as an
                    // error. Only a failed fetch reports CLIENT_ERROR.
                    val open = highPotentialVibrationPromptDecor?.switch == HighPotentialVibrationSwitch.OPEN.switch
                    callback?.onSuccess(IsHighPotentialVibrationOpenRes(open))
                }

                is Resource2.Failure -> {
                    callback?.onError(JSResponse.JSError.CLIENT_ERROR)
                }
            }
        }
    }

}
