/*
 * Wraps the "records" array of a response as a list of FamilyApplyRecord, with equality delegated
 * to the list.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class FamilyApplyRecordRes(
    @SerializedName("records")
    val records: List<FamilyApplyRecord>
) {

    /**
     * Equal only when both lists hold equal records in the same order, so each pair is compared by
     * FamilyApplyRecord.equals, which ignores userInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyApplyRecordRes) return false

        if (records != other.records) return false

        return true
    }

    override fun hashCode(): Int {
        return records.hashCode()
    }

    override fun toString(): String {
        return "FamilyApplyRecordRes(records=$records)"
    }
}
