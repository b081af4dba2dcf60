package app.profile.service

import androidx.lifecycle.o00000O0_2
import user.label.UserLabel

interface TopRankService {
    /**
     * Emits a Long paired with a List of UserLabel, so list order is kept.
     */
    fun getTopRankList(): o00000O0_2<Pair<Long, List<UserLabel>>>
}
