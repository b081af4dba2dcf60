/*
 * Holds a game coordinate of two floats that Gson serializes as fields x and y and that can be
 * passed through an Android Parcel. The companion builds one from a view's offset, the view's size
 * and the game container's size. It shifts x by half the view width and flips y so that it counts
 * up from the container's bottom edge.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CocosPosition(
    @SerializedName("x")
    val x: Float,
    @SerializedName("y")
    val y: Float,
) : Parcelable {
    companion object {
        /**
         * 将视图坐标转换为Cocos游戏内部坐标体系（取视图中心点，Y轴翻转）
         * @param centerX 视图X坐标
         * @param centerY 视图Y坐标
         * @param viewSize 视图尺寸（宽、高）
         * @param gameContainerSize 游戏容器所占用尺寸
         */
        @JvmStatic
        fun convertToCocosPosition(
            centerX: Float,
            centerY: Float,
            viewSize: Size,
            gameContainerSize: Size,
        ): CocosPosition {
            // 水平轴：x = centerX + 视图宽度/2
            val x = centerX + viewSize.width / 2

            // 垂直轴翻转：y = 容器高度 - (centerY + 视图高度/2)
            val y = gameContainerSize.height - (centerY + viewSize.height / 2)

            // The width and height of android.util.Size are Int, so halving them truncates before
            // the float add: centerX 100 with width 51 gives x 125, and container height 800,
            // centerY 200 and view height 60 give y 570.
            return CocosPosition(x, y)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CocosPosition> = object : Parcelable.Creator<CocosPosition> {
            // Reads x before y, the same order writeToParcel writes them, so changing one side
            // alone would swap the coordinates.
            override fun createFromParcel(parcel: Parcel) = CocosPosition(
                parcel.readFloat(),
                parcel.readFloat(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CocosPosition?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeFloat(x)
        writeFloat(y)
    }
}
