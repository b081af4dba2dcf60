package app.medal.repository

import androidx.lifecycle.o00000O0_2
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalBase

interface MedalRepository {
    /**
     * Both priority arguments are nullable, so callers may pass neither, one or both.
     */
    fun loadMedals(count: Int, prioritizedMedals: List<Long>?, prioritizedMedalLevel: Map<Long, Int>?): o00000O0_2<List<MedalBase>>

    fun getUserMedals(userInfo: UserInfo): o00000O0_2<List<MedalBase>>

    val medalSummary: o00000O0_2<MedalData?>
}
