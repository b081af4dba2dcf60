/*
 * Carries a room task completion notification that Gson builds through the adapter named in
 * JsonAdapter, reading the JSON keys activityId and taskId. Both fields start at 0, and the
 * private setters block outside changes. Equality and hashing cover both fields.
 */
package bonus

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RoomTaskFinishNotify {
    @SerializedName("activityId")
    var activityId: Long = 0
        private set

    @SerializedName("taskId")
    var taskId: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomTaskFinishNotify) return false

        if (activityId != other.activityId) return false
        if (taskId != other.taskId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activityId.hashCode()
        // taskId is an Int, so it is added directly. For example, activityId 1 and taskId 2 give
        // 31 * 1 + 2 = 33.
        result = 31 * result + taskId
        return result
    }

    override fun toString(): String {
        return "RoomTaskFinishNotify(activityId=$activityId, taskId=$taskId)"
    }
}
