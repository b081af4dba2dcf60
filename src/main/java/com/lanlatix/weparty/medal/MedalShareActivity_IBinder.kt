/*
 * Fills MedalShareActivity.medalData from the intent extra extra_medal_data, and keeps the current
 * value when the activity has no intent.
 */
package com.lanlatix.weparty.medal

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.medal.data.MedalData

public class MedalShareActivity_IBinder : Binder {

    override fun bind(target: Any) {
        val activity = target as MedalShareActivity
        activity.medalData = if (activity.intent == null) {
            activity.medalData
        } else {
            // A missing extra, or one of another type, yields null.
            activity.intent.getParcelableExtra<Parcelable>("extra_medal_data") as? MedalData
        }
    }
}
