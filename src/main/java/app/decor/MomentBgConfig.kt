/*
 * Gson-bound holder of one moment background url, readable from outside but assignable only inside
 * the class or by reflection.
 */
package app.decor

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class MomentBgConfig {
    /**
     * url is lateinit, so until it is assigned, equals, hashCode and toString throw
     * UninitializedPropertyAccessException when they read it.
     */
    @SerializedName("url")
    lateinit var url: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MomentBgConfig) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "MomentBgConfig(url=$url)"
    }
}
