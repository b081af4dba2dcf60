package store.goods

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 戒指描述
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RingDesc(
        @GsonNullable @SerializedName("title") val title: MultiLanguageString? = null,
        @GsonNullable @SerializedName("desc") val desc: MultiLanguageString? = null
)
