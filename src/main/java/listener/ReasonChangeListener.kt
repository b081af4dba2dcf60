package listener

import com.lanlatix.weparty.module.superadmin.data.PunishmentReasonType

/** The punishment screen's single choice of reason: the reason rows read the choice and report a new one. */
interface ReasonChangeListener {
    fun onReasonChanged(reasonType: PunishmentReasonType)

    fun getSelectedReason(): PunishmentReasonType
}
