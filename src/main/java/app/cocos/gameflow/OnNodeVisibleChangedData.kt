/*
 * Carries a node type name and a numeric visibility flag, goes through
 * ExtReflectiveTypeAdapterFactory with Gson, and compares by both fields.
 */
package app.cocos.gameflow

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
class OnNodeVisibleChangedData {
    @SerializedName("type")
    lateinit var type: String
    @Must
    @SerializedName("visible")
    var visible = 0
    /**
     * True only when visible is exactly 1, so 0, 2 or -1 all count as not visible.
     */
    val isVisible: Boolean
        get() = visible == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnNodeVisibleChangedData) return false
        if (type != other.type) return false
        // Compares the raw number, so visible 0 and visible 2 are unequal even though both give
        // isVisible false.
        if (visible != other.visible) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: type "a" (hash 97) with visible 1 gives 31 * 97 + 1 = 3008.
        var result = type.hashCode()
        result = 31 * result + visible
        return result
    }

    override fun toString(): String {
        return "OnNodeVisibleChangedData(type=$type, visible=$visible)"
    }
}
