package com.lanlatix.weparty.party.eidt

import com.lanlatix.frame.router.Binder

class PartyBannerPreviewActivity_IBinder : Binder {
    // Copies the launch intent's banner URL into the activity.
    override fun bind(target: Any) {
        val t = target as PartyBannerPreviewActivity
        val intent = t.intent
        @Suppress("SENSELESS_COMPARISON")
        t.bannerUrl = if (intent == null) t.bannerUrl else intent.getStringExtra("extra_banner_url")
    }
}
