package punishment

import com.lanlatix.weparty.module.superadmin.data.PunishmentOperationType

// 惩罚UI数据
data class PunishmentOperation(var type: PunishmentOperationType, var text: String, var selected: Boolean = false)
