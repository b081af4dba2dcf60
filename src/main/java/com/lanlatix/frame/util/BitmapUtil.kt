/*
 * Provides stateless Android image and video helpers: decoding files or content URIs into
 * memory-bounded bitmaps, reshaping bitmaps into rounded or circular images, blurring, JPEG
 * compression and saving, and reading video duration and size through MediaMetadataRetriever. The
 * decoding paths share one pattern: a first BitmapFactory pass with inJustDecodeBounds reads only
 * the dimensions, a power-of-two inSampleSize is derived from them, and a second pass decodes the
 * pixels. loadScaledBitmap chains decodeSampledFile, calculateInSampleSize and rotateByExif in
 * that order, while decodeBitmap resolves its path through toUri and the app's content resolver.
 * Failures are mostly logged or swallowed and reported as null, false, 0 or an unchanged bitmap
 * rather than thrown.
 */
package com.lanlatix.frame.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.util.Pair
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object BitmapUtil {

    /**
     * Blurs a mutable bitmap in place (three box-blur passes, the usual stand-in for a Gaussian blur) and returns it;
     * the radius is taken between 1 and 25 px.
     */
    fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        // The radius is truncated before clamping, so 2.9 gives 2 and 0.5 gives 0, which is then
        // raised to 1.
        IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, 3, radius.toInt().coerceIn(1, 25))
        return bitmap
    }

    /**
     * bitmap圆角
     */
    fun toRoundedCorners(bpm: Bitmap?, radiusPx: Float): Bitmap? {
        // A null input gives null; otherwise the output keeps the source's size and uses the same
        // radius on both axes.
        return bpm?.let {
            clipRoundRect(bpm, bpm.width, bpm.height, radiusPx, radiusPx)
        }
    }

    /**
     * 剪切bitmap圆角
     *
     * @param src      原图
     * @param targetW  目标Bitmap宽
     * @param targetH  目标Bitmap高
     * @param radiusX  圆角x轴长
     * @param radiusY  圆角y轴长
     */
    private fun clipRoundRect(src: Bitmap, targetW: Int, targetH: Int, radiusX: Float, radiusY: Float): Bitmap? {
        // Non-positive sizes return null because createBitmap rejects a zero or negative width or
        // height.
        if (targetW <= 0 || targetH <= 0) {
            return null
        }
        val target = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        val paint = Paint()
        //原图尺寸
        val srcRect = Rect(0, 0, src.width, src.height)
        //目标尺寸
        val dstRect = Rect(0, 0, targetW, targetH)
        //RectF对象
        val rectF = RectF(dstRect)
        paint.isAntiAlias = true
        //填充背景色
        canvas.drawARGB(0, 0, 0, 0)
        // The mask's colour does not reach the output: with SRC_IN the source is kept only where
        // the rounded rectangle was already drawn, so only the mask's coverage decides which
        // pixels survive.
        paint.color = -0xbdbdbe
        //根据指定的宽高与圆角大小绘制圆角矩形
        canvas.drawRoundRect(rectF, radiusX, radiusY, paint)
        //在圆角矩形范围内绘制原图
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The source is stretched from its full rect onto the target rect, so a target of another
        // size would scale it before clipping.
        canvas.drawBitmap(src, srcRect, dstRect, paint)
        return target
    }


    /**
     * 圆形图像头像加上边框
     */
    @JvmStatic
    fun toCircleWithBorder(bitmap: Bitmap, borderWidth: Int, borderColor: Int): Bitmap? {
        // A recycled bitmap cannot be read by the shader, so null is returned instead of drawing.
        if (bitmap.isRecycled) {
            return null
        }
        // The canvas grows by borderWidth once per dimension, not twice; e.g. a 100x100 bitmap
        // with a 10 px border gives a 110x110 target.
        val srcWidth = bitmap.width + borderWidth
        val srcHeight = bitmap.height + borderWidth
        val target = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)

        // CLAMP repeats the edge pixels, so the strip beyond the bitmap, which is drawn from the
        // top-left corner, is filled with stretched edge colour.
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.setShader(bitmapShader)

        val canvas = Canvas(target)
        // The radius is half the shorter side, so for non-square images everything outside a
        // circle at the canvas centre is dropped; in the 110x110 example it is 55.
        val minSrc = if (srcWidth > srcHeight) srcHeight else srcWidth
        val radius = minSrc / 2f
        canvas.drawCircle((srcWidth / 2).toFloat(), (srcHeight / 2).toFloat(), radius, paint)

        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderWidth.toFloat()
        // A stroke is painted half inside and half outside its path, so pulling the path in by
        // half the border keeps the ring inside the filled circle: radius 55 with border 10 puts
        // the path at 50 and the ring covers 45 to 55.
        canvas.drawCircle((srcWidth / 2).toFloat(), (srcHeight / 2).toFloat(), radius - borderWidth / 2, paint)

        return target
    }

    /**
     * 根据Uri缩放图片
     *
     * @param path 图片文件路径
     */
    @JvmStatic
    fun decodeBitmap(path: String?): Bitmap? {
        // Empty paths and paths that toUri cannot turn into a Uri return null before any stream is
        // opened.
        if (path.isNullOrEmpty()) {
            return null
        }
        val cr = AppUtil.appContext.contentResolver
        val uri = toUri(path) ?: return null
        var istream: InputStream? = null

        try {
            istream = cr.openInputStream(uri)
            val options = BitmapFactory.Options()
            // This pass fills only outWidth and outHeight; non-positive values afterwards mean no
            // image could be read, which takes the null branch below.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(istream, null, options)
            istream!!.close()

            val height = options.outHeight
            val width = options.outWidth
            if (height > 0 && width > 0) {
                var  scale = 1
                // The sample is the power of two nearest, on a log scale, to longest side / 1024:
                // 4000 px gives log2 ≈ 1.97, rounded to 2, so scale 4 and about 1000 px; 1500 px
                // gives 0.55, rounded to 1, so scale 2; 1100 px rounds to 0, so no sampling.
                if (height> 1024 || width > 1024) {
                    val baseSize = 1024
                    // 计算最大宽高的缩放比例
                    val scaleWidth: Double = Math.round(
                        Math.log(
                            baseSize / (width.coerceAtLeast(height)).toDouble()
                        ) / Math.log(
            0.5
                        )
                    ).toDouble()
                    // 宽高需要是2的进制方才比较高效
                    scale = Math.pow(2.0, scaleWidth).toInt()
                }
                val opt = BitmapFactory.Options()
                opt.inSampleSize = scale.toInt()
                // A fresh stream is needed because the bounds pass consumed the first one.
                istream = cr.openInputStream(uri)
                val bitmap = BitmapFactory.decodeStream(istream, null, opt)
                istream?.close()
                return bitmap
            } else {
                return null
            }
        } catch (e: FileNotFoundException) {
            Log.e("ImageUtil", "file $path not found")
            return null
        } catch (e: IOException) {
            Log.e("ImageUtil", "file $path not found")
            return null
        } catch (e: Throwable) {
            Log.e("ImageUtil", "getBitmap error $e")
            return null
        } finally {
            try {
                istream?.close()
            } catch (e: IOException) {
            }
        }
    }

    @JvmStatic
    fun toUri(path: String?): Uri? {
        if (path.isNullOrEmpty()) {
            return null
        }
        return FileUriHelper.getFileUri(AppUtil.appContext,  File(path))
    }

    /**
     * Returns (width, height) from a bounds-only decode; when the file cannot be decoded
     * BitmapFactory reports -1 for both.
     */
    @JvmStatic
    fun getImageSize(path: String?): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // 只加载解码图片，不分配内存
        BitmapFactory.decodeFile(path, options)
        return Pair(options.outWidth, options.outHeight)
    }


    // 根据原始宽高和模式，计算目标宽高
    fun calculateScaledSize(originalWidth: Int, originalHeight: Int, maxWidth: Int, heightMin: Int): IntArray {
        // The shorter side is handled as width and the longer as height: the longer side is capped
        // at maxWidth and the shorter raised to at least heightMin, keeping the aspect ratio where
        // both limits allow, and landscape input is swapped back at the end.
        var width = originalWidth.toFloat()
        var height = originalHeight.toFloat()
        var isHoriz = false
        var targetWidth: Float

        // 判断是否是横幅图片
        if (width > height) {
            isHoriz = true
            targetWidth = width
            width = height
            height = targetWidth
        }

        // E.g. 800x600 with maxWidth 400 and heightMin 100: swapped to 600x800, the 800 side
        // exceeds 400 so times is 2, giving 300x400, returned as [400, 300].
        if (height > maxWidth) {
            // 父容器内放不下，取一定的缩放比例
            val times = height / maxWidth
            height = maxWidth.toFloat()
            width = width / times
            // Raising the short side here changes the aspect ratio rather than letting it fall
            // below heightMin.
            if (width < heightMin) {
                width = heightMin.toFloat()
            }
        } else if (width < heightMin) {
            // 父容器内可以放下
            val times = width / heightMin
            width = heightMin.toFloat()
            height = height / times
            if (height > maxWidth) {
                height = maxWidth.toFloat()
            }
        }
        // 横屏的宽高对调
        if (isHoriz) {
            targetWidth = width
            width = height
            height = targetWidth
        }
        // Conversion to Int truncates, so 333.7 becomes 333.
        return intArrayOf(width.toInt(), height.toInt())
    }

    /**
     * 计算图片的缩放值
     */
    fun calculateInSampleSize(size: Int, reqSize: Int): Int {
        // Doubles the sample while half the size divided by it still reaches reqSize, giving about
        // the largest power of two that keeps size / inSampleSize at or above reqSize: for 4000
        // and 1000 the check passes at 1 and 2 and fails at 4, returning 4; sizes not above
        // reqSize give 1.
        var inSampleSize = 1
        if (size > reqSize) {
            val halfSize = size / 2
            while ((halfSize / inSampleSize) >= reqSize) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Encodes the decoded image as JPEG at quality 70, then re-encodes 10 points lower each time
     * the result is over maxSizeKb while quality is at least minQuality and above zero; the last
     * encoding is written out. Sizes are compared in whole kilobytes by integer division, so 100.9
     * KB counts as 100. An undecodable input returns false before anything is written.
     */
    fun compressImageFile(inputPath: String, outputPath: String, maxSizeKb: Int, minQuality: Int): Boolean {
        // 读取原始图片
        val bitmap: Bitmap = BitmapFactory.decodeFile(inputPath) ?: return false
        val baos = ByteArrayOutputStream()
        var quality = 70

        // 初次压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

        val size = baos.toByteArray().size/1024
        StringBuilder().append("original Image size:").append(size).append("k")

        // 循环压缩直到达到目标大小或最小质量
        while ( (baos.toByteArray().size/1024 > maxSizeKb) && quality >= minQuality && quality > 0) {
            baos.reset() // 清空缓冲区
            quality -= 10 // 降低压缩质量
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            val size = baos.toByteArray().size/1024
            StringBuilder().append("Image size:").append(size).append("k")
        }
        val finalSize = baos.toByteArray().size/1024
        StringBuilder().append("Image size:").append(finalSize).append("k")

        var fos: FileOutputStream? = null
        try {
            // true is returned only after the bytes are written; any exception is logged and
            // yields false, and the stream is closed in every case.
            fos = FileOutputStream(outputPath)
            fos.write(baos.toByteArray())
            return true
        } catch (e: Exception) {
            Log.e("ImageUtil", "compressImage, error:$e")
        } finally {
            IoUtils.closeQuietly(fos)
        }
        return false
    }

    /**
     * 视频时长
     *
     * 获取视频时长，单位为毫秒
     * @param path
     */
    @Throws(IOException::class)
    fun getVideoDuration(path: String?): Long {
        // A null path skips setDataSource; missing or non-numeric metadata and any exception all
        // give 0, and the retriever is released in every case, so 0 cannot be told apart from a
        // failure.
        val retr = MediaMetadataRetriever()
        val result = try {
            if (path != null) {
                retr.setDataSource(path)
            }
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retr.release()
        }
        return result
    }

    /**
     * 视频宽高
     */
    fun getVideoSize(path: String?): Pair<Int?, Int?> {
        // Each dimension stays null on its own when its key is absent or not an integer, and both
        // stay null when the source cannot be opened; exceptions are swallowed and the retriever
        // is released in the finally block.
        var width: Int? = null
        var height: Int? = null
        val retr = MediaMetadataRetriever()
        try {
            if (path != null) {
                retr.setDataSource(path)
            }
            width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
        } catch (e: Exception) {
        } finally {
            retr.release()
        }
        return Pair(width, height)
    }





    /**
     * Decodes an image no larger than needed for reqWidth x reqHeight: images smaller on both
     * sides are decoded whole, others are sampled along the side that exceeds its request most and
     * then rotated by EXIF. E.g. 4000x3000 for 1000x1000 gives ratios 4 and 3, so width mode picks
     * inSampleSize 4 and a 1000x750 bitmap.
     */
    fun loadScaledBitmap(file: String, reqWidth: Int, reqHeight: Int,  maxSamplingRate: Int) : Bitmap ? {
        val bmOpts = BitmapFactory.Options()
        bmOpts.inJustDecodeBounds = true // do not read entire image, only dimensions
        BitmapFactory.decodeFile(file, bmOpts)

        // first check if scaling is necessary
        return if (bmOpts.outWidth < reqWidth && bmOpts.outHeight < reqHeight) {
            BitmapFactory.decodeFile(file)
        } else {
            var preScaledBitmap: Bitmap ?
            // two modes: bound by width or bound by height
            val widthRatio = bmOpts.outWidth.toFloat() / reqWidth
            val heightRatio = bmOpts.outHeight.toFloat() / reqHeight

            // The larger ratio picks the bounding side, and since sampling stops at or above the
            // requested size, the result still covers the request on that side.
            preScaledBitmap =  if (widthRatio < heightRatio) {
                decodeSampledFile(file, BITMAP_SCALE_HEIGHT, reqHeight, maxSamplingRate)
            } else {
                decodeSampledFile(file, BITMAP_SCALE_WIDTH, reqWidth, maxSamplingRate)
            }

            //rotate image
           if (preScaledBitmap == null) {
               preScaledBitmap
           } else {
               rotateByExif(file, preScaledBitmap)
           }
        }
    }


    /**
     * 根据预设宽高计算bitmap的缩放比例
     *
     * @param file 图片文件路径
     * @param mode 0-Width, 1-Height
     * @param size Requested width or height
     * @param maxSamplingRate 在必要的时候进一步缩放图片的分辨率
     */
    private fun decodeSampledFile(file: String, mode: Int, size: Int, maxSamplingRate: Int): Bitmap? {
        // One options object serves both passes: bounds are read first, then inJustDecodeBounds is
        // switched off so the same object decodes pixels with the capped sample size.
        val bmOpts = BitmapFactory.Options()
        bmOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, bmOpts)
        bmOpts.inJustDecodeBounds = false
        val inSampleSize = calculateInSampleSize(if (mode == 0) bmOpts.outWidth else bmOpts.outHeight, size)
        // maxSamplingRate caps the sample: a computed 8 with a cap of 4 decodes at 4, keeping
        // twice the resolution.
        bmOpts.inSampleSize = if (inSampleSize <= maxSamplingRate) inSampleSize else maxSamplingRate
        bmOpts.inDither = false
        return BitmapFactory.decodeFile(file, bmOpts)
    }

    /**
     * Rotate image according to the EXIF info if necessary
     *
     * @param file image file path
     * @param bmp  target bitmap
     * @return rotated bitmap
     */
    private fun rotateByExif(file: String, bmp: Bitmap): Bitmap {
        try {
            val exif = ExifInterface(file)
            // Only the three pure rotation tags are handled; flipped, transposed, undefined or
            // missing orientations give 0 and leave the bitmap untouched.
            val rotateDegree = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            if (rotateDegree == 0) {
                return bmp
            } else {
                val matrix = Matrix()
                matrix.postRotate(rotateDegree.toFloat())
                // createBitmap with the matrix returns a new bitmap, with width and height swapped
                // for 90 and 270, and filtering smooths the resampled pixels; the input bitmap is
                // left as it is.
                return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
            }
        } catch (e: IOException) {
            // An unreadable EXIF block falls back to the unrotated bitmap.
            return bmp
        }
    }

    /**
     * Save the bitmap to JPEG file
     *
     * @param image bitmap
     * @param path  image save target path
     */
    fun saveAsJpeg(image: Bitmap, path: String?) {
        // The whole image is encoded at quality 100 into memory before the file is opened.
        val bos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(path)
            fos.write(bos.toByteArray())
        } catch (e: IOException) {
            // write failures are ignored
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Mode values for decodeSampledFile, where 0 compares outWidth and any other value outHeight.
     */
    private const val BITMAP_SCALE_WIDTH = 0
    private const val BITMAP_SCALE_HEIGHT = 1
}
