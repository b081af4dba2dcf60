/*
 * Collects stretch ranges and padding through chainable setters, then packs them into a nine-patch
 * chunk byte array that goes with the bitmap into NinePatchDrawable. Each stretch call appends a
 * start and an end offset to the X or Y list. toNinePatchDrawable builds the chunk from whatever
 * the lists and padding hold at that moment, so the setters must run before it.
 */
package com.lanlatix.weparty.module.level.svip

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Builds a [NinePatchDrawable] from a plain bitmap by generating the nine-patch chunk at runtime.
 */
class NinePatchBuilder(
    private var resources: Resources?,
    bitmap: Bitmap
) {
    private val xDivs = ArrayList<Int>()
    private val yDivs = ArrayList<Int>()
    private val padding = Rect()
    private var bitmapWidth = bitmap.width
    private var bitmapHeight = bitmap.height
    private var bitmap: Bitmap? = bitmap

    /**
     * Stores the end offset, not the length: addXStretch(10, 20) appends 10 and 30.
     */
    fun addXStretch(start: Int, length: Int): NinePatchBuilder {
        xDivs.add(start)
        xDivs.add(start + length)
        return this
    }

    fun addYStretch(start: Int, length: Int): NinePatchBuilder {
        yDivs.add(start)
        yDivs.add(start + length)
        return this
    }

    fun toNinePatchDrawable(): NinePatchDrawable? {
        val chunk = toChunkBytes()
        return bitmap?.let { NinePatchDrawable(resources, it, chunk, padding, "") }
    }

    private fun toChunkBytes(): ByteArray {
        // An axis with no stretch gets one range covering the whole bitmap. The defaults are added
        // to the lists themselves, so they stay for any later build.
        if (xDivs.size == 0) {
            xDivs.add(0)
            xDivs.add(bitmapWidth)
        }
        if (yDivs.size == 0) {
            yDivs.add(0)
            yDivs.add(bitmapHeight)
        }
        // Eight header ints, one int per div and nine colour ints: one X and one Y stretch give (8
        // + 2 + 2 + 9) * 4 = 84 bytes.
        val bb =
            ByteBuffer.allocate((8 + xDivs.size + yDivs.size + 9) * 4).order(ByteOrder.nativeOrder())
        bb.put(0x01.toByte())
        bb.put(xDivs.size.toByte())
        bb.put(yDivs.size.toByte())
        bb.put(9.toByte()) // color count
        bb.putInt(0)
        bb.putInt(0)

        // padding dimension
        bb.putInt(padding.left)
        // Written as left, right, top, bottom, unlike the left, top, right, bottom order that
        // setPadding takes.
        bb.putInt(padding.right)
        bb.putInt(padding.top)
        bb.putInt(padding.bottom)

        // skip
        bb.putInt(0)
        for (x in xDivs) {
            bb.putInt(x)
        }
        for (y in yDivs) {
            bb.putInt(y)
        }
        for (j in 0..8) {
            bb.putInt(1) // 全为colorPlaceHolder
        }
        return bb.array()
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int): NinePatchBuilder {
        padding.set(left, top, right, bottom)
        return this
    }
}
