/*
 * Contract for visit data, returned as LiveData wrapped in Result2.
 */
package landalin

import androidx.lifecycle.LiveData
import app.common.Result2
import visit.VisitInfo

interface VisitRepository {

    /**
     * Status is looked up by room id, and its payload is untyped.
     */
    fun getVisitStatus(roomId: Long): LiveData<Result2<Any?>>
    fun getVisitInfo(): LiveData<Result2<VisitInfo?>>
}
