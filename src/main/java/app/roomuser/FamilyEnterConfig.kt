/*
 * Holds the two family-entry display settings, mapped from JSON by Gson through
 * ExtReflectiveTypeAdapterFactory, with value equality over both fields.
 */
package app.roomuser

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The Kotlin defaults are 500 for enterTs and 120 for bottomMarginRatio; they apply when the
 * constructor runs without those arguments.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
public class FamilyEnterConfig(
    @SerializedName("enterTs")
    val enterTs: Long = 500L,
    @SerializedName("bottomMarginRatio")
    @GsonNullable
    val bottomMarginRatio: Int = 120,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyEnterConfig) return false
        if (enterTs != other.enterTs) return false
        if (bottomMarginRatio != other.bottomMarginRatio) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal configs always hash equally.
     */
    override fun hashCode(): Int {
        var result = enterTs.hashCode()
        result = 31 * result + bottomMarginRatio.hashCode()
        return result
    }

    override fun toString(): String {
        // The ratio is labelled bottomMargin here, not by its property name.
        return "FamilyEnterConfig(enterTs=$enterTs, bottomMargin=$bottomMarginRatio)"
    }
}
