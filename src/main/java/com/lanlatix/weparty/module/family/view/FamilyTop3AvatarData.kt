/*
 * Pairs a family id with its member avatar URLs.
 */
package com.lanlatix.weparty.module.family.view

internal data class FamilyTop3AvatarData(
    val familyId: Long,
    val avatarList: List<String>
)
