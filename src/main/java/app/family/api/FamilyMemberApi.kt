/*
 * Declares leaving a family and observing its member list.
 */
package app.family.api

import androidx.lifecycle.LiveData
import app.diff.DiffItem

interface FamilyMemberApi {

    // 离开家族
    fun leaveFamily(familyId: Long)

    fun getFamilyMemberList(): LiveData<List<DiffItem>>
}
