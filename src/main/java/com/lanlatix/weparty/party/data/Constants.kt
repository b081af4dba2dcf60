/*
 * Resolves the party dialog header image's full URL through the app's OSS service on first
 * request, then returns that cached value.
 */
package com.lanlatix.weparty.party.data

import com.lanlatix.weparty.App

val partyDialogHeaderImageLazy = lazy {
    App.instance.getOssService().getFullUrl(
        "/big_img/party_activity/party_reward_header_ic.png"
    )
}

fun getPartyDialogHeaderImage() = partyDialogHeaderImageLazy.value
