/*
 * Router binder that casts the target to ProfileFragment and sets userUid from the extra_uid
 * argument; without an arguments bundle the field keeps its value.
 */
package com.lanlatix.weparty.profile.userprofile.profile

import com.lanlatix.frame.router.Binder

class ProfileFragment_IBinder : Binder {

  override fun bind(target: Any) {
    val targetT = target as ProfileFragment
    // 优先读取 Long 类型的 extra_uid，缺省时取字符串形式的 extra_uid，再缺省保持原值
    targetT.userUid = if (targetT.arguments == null) {
      targetT.userUid
    } else {
      targetT.arguments?.getLong(
        "extra_uid",
        targetT.arguments?.getString("extra_uid")?.toLongOrNull() ?: targetT.userUid
      ) ?: 0L
    }
  }
}
