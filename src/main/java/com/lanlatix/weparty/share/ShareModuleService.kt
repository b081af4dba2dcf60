package com.lanlatix.weparty.share

import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.module.share.IShareService
import com.lanlatix.weparty.module.share.ShareModule

/**
 * The share module's service (module ShareModule's IShareService). Written from its built callers: ShareServiceImpl,
 * beside it, is written against a share service and helpers in no file. The members no built file calls, or whose
 * answer no file gives (the share title the dynamic links take as their domain), keep the module's fallback answers.
 */
class ShareModuleService : IShareService by ShareModule.emptyService() {

    override fun getService(): IShareService = this

    /** The channel's app name: the share buttons' not-installed toast names it. */
    override fun getShareContent(channel: ShareChannel): String = ShareChannelUtil.channelName(channel)
}
