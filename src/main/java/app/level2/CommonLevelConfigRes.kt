/*
 * Response wrapper whose one map holds CommonLevelConfigInfo entries keyed by an Int.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonLevelConfigRes(@SerializedName("commonLevelConfigMap") val commonLevelConfigMap:Map<Int,CommonLevelConfigInfo>)
