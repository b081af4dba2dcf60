package com.lanlatix.weparty.operation.supersupporter.manager

/** The super supporter's WhatsApp prompt (SuperSupporterManager). */
interface SuperSupporterManagerApi {
    fun showSuperSupporterInputWhatsAppDialog()

    fun showFillWhatsappDialogIfNeeded()
}
