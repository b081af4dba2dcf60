package landalin

import androidx.lifecycle.o00000O0_2
import app.common.Result2
import visit.VisitInfo

interface VisitRepository {

    fun getVisitStatus(roomId: Long): o00000O0_2<Result2<Any?>>
    /**
     * Result2 wraps a nullable VisitInfo, so a success may still carry null.
     */
    fun getVisitInfo(): o00000O0_2<Result2<VisitInfo?>>
}
