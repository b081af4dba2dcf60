package com.lanlatix.weparty.room.attr.data

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.weparty.room.attr.setting.WelcomeMsgSettingActivity

/**
 * Opens the welcome message screen with the room's current message (extra_welcome_msg) and reads back the one it set.
 */
class WelcomeMsgContract : ActivityResultContract<String, WelcomeMsgResult>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, WelcomeMsgSettingActivity::class.java).putExtra(EXTRA_WELCOME_MSG, input)

    override fun parseResult(resultCode: Int, intent: Intent?): WelcomeMsgResult =
        WelcomeMsgResult(resultCode, intent?.getStringExtra(EXTRA_WELCOME_MSG))

    companion object {
        const val EXTRA_WELCOME_MSG = "extra_welcome_msg"
    }
}
