/*
 * Holds a view's position, its size and an optional location code. Every setter is private, so
 * only deserialization fills them in, and equality, hashing and printing cover all three.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class CocosViewData {

    /**
     * Reading position or size before deserialization sets them makes Kotlin throw
     * UninitializedPropertyAccessException, and equals, hashCode and toString read both.
     */
    @SerializedName("position")
    lateinit var position: CocosPosition; private set

    @SerializedName("size")
    lateinit var size: CocosViewSize; private set

    @GsonNullable
    @SerializedName("location")
    var location: Int? = null; private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CocosViewData) return false
        if (position != other.position) return false
        if (size != other.size) return false
        if (location != other.location) return false
        return true
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + size.hashCode()
        // A null location adds 0, the same as location 0, so those two share a hash while equals
        // still tells them apart.
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CocosViewData(position=$position, size=$size, location=$location)"
    }


}
