/*
 * Medal data exposed as LiveData: a medal list limited by count with optional prioritized ids and
 * levels, one user's medals, and a summary that may be null.
 */
package app.medal.repository

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalBase

interface MedalRepository {
    fun loadMedals(count: Int, prioritizedMedals: List<Long>?, prioritizedMedalLevel: Map<Long, Int>?): LiveData<List<MedalBase>>

    fun getUserMedals(userInfo: UserInfo): LiveData<List<MedalBase>>

    val medalSummary: LiveData<MedalData?>
}
