/*
 * Pairs the icon and effect strings of a VIP medal, parsed from JSON through the factory named in
 * the class annotation.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class VipMedal(
    @SerializedName("icon") val icon: String,
    @SerializedName("effect") val effect: String,
) {
    override fun toString(): String {
        return "VipMedal(icon=$icon, effect=$effect)"
    }
}
