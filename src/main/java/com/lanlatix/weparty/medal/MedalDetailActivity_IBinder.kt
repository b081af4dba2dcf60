/*
 * Fills MedalDetailActivity's medal and medal-list fields from its launch intent extras. When
 * there is no intent, the fields keep their current values.
 */
package com.lanlatix.weparty.medal

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.medal.data.MedalData

class MedalDetailActivity_IBinder : Binder {
    override fun bind(t: Any) {
        val target = t as MedalDetailActivity
        target.medalData = if (target.intent == null) {
            target.medalData
        } else {
            // With as?, an extra of the wrong type or a missing extra gives null instead of
            // throwing.
            target.intent.getParcelableExtra<Parcelable>("extra_medal_data") as? MedalData
        }
        target.medalList = if (target.intent == null) {
            target.medalList
        } else {
            target.intent.getSerializableExtra("extra_medal_list") as? ArrayList<MedalData>
        }
    }
}
