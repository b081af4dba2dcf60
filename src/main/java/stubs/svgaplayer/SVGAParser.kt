// Stand-in for the SVGA player library's parser (com.opensource.svgaplayer.SVGAParser). It reads what the file gives
// (SVGA 2: a zlib stream of the movie's protobuf; SVGA 1: a zip holding movie.binary or movie.spec) into an entity of
// the movie's size, frame rate and frame count, which draws nothing; a file missing or not of the format reports an
// error. Decodes run off the main thread; the callbacks come on it.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.control.SvgaVideoEntityLoader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors
import java.util.zip.Inflater
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SVGAParser(context: Context? = null) {

    interface ParseCallback {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError(e: Throwable?)
    }

    /** The pipeline's decode callback. */
    interface OooO0O0_2 {
        fun OooO00o(svgaEntity: SVGAVideoEntity)
        fun onError(throwable: Throwable?)
    }

    private var context: Context? = context?.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Sets the context the parser reads assets with. */
    fun Oooo00O(context: Context) {
        this.context = context.applicationContext
    }

    /** Decodes the named asset (or the URL string) into the callback. */
    fun OooOOoo(name: String, callback: ParseCallback?) = decode(callback) { openNamed(name) }

    fun OooOOoo(name: String, callback: ParseCompletion?) = decode(callback) { openNamed(name) }

    /** Decodes the animation at the URL into the callback. */
    fun OooOoo(url: URL, callback: ParseCallback?) = decode(callback) { url.openStream() }

    fun OooOoo(url: URL, callback: ParseCompletion?) = decode(callback) { url.openStream() }

    /** Decodes the animation at the path into the callback. */
    fun OooOo0o(path: String, callback: ParseCallback?) = decode(callback) { File(path).inputStream() }

    /** Decodes the SVGA at url, suspending until done. */
    suspend fun OooOoo0(url: String): resource.Resource<SVGAVideoEntity> = withContext(Dispatchers.IO) {
        try {
            resource.Resource.Success(URL(url).openStream().use { read(it.readBytes(), null) })
        } catch (e: Exception) {
            resource.Resource.Failure(app.common.ApiError("svga decode failed: $url: ${e.message}"))
        }
    }

    fun decodeFromAssets(name: String, callback: ParseCallback?) = decode(callback) { openAsset(name) }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) = decode(callback) { openAsset(name) }

    fun decodeFromURL(url: URL, callback: ParseCallback?) = OooOoo(url, callback)

    fun decodeFromURL(url: URL, callback: ParseCompletion?) = OooOoo(url, callback)

    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCallback?) =
        decode(callback) { inputStream }

    fun parse(url: URL, callback: ParseCompletion?) = OooOoo(url, callback)

    /** Decodes the stream of the animation at url, unzipping it to unzipPath; closes the stream when asked. */
    fun OooOO0o(url: String, stream: InputStream, unzipPath: String, callback: OooO0O0_2?, closeStream: Boolean, priority: Int) {
        val bytes = try { stream.readBytes() } catch (e: Exception) { null } finally { if (closeStream) stream.close() }
        run({ read(bytes ?: ByteArray(0), File(unzipPath)) }, { mainHandler.post { callback?.OooO00o(it) } },
            { mainHandler.post { callback?.onError(it) } })
    }

    /** Decodes the animation already unzipped at unzipPath, through the loader when one is given. */
    fun OooOO0O(url: String, unzipPath: String, callback: OooO0O0_2?, loader: SvgaVideoEntityLoader?, priority: Int) =
        run({ readDir(File(unzipPath)) }, { mainHandler.post { callback?.OooO00o(it) } }, { mainHandler.post { callback?.onError(it) } })

    private fun openAsset(name: String): InputStream = context!!.assets.open(name)

    private fun openNamed(name: String): InputStream =
        if (name.startsWith("http://") || name.startsWith("https://")) URL(name).openStream() else openAsset(name)

    private fun decode(callback: ParseCallback?, open: () -> InputStream) =
        run({ open().use { read(it.readBytes(), null) } }, { mainHandler.post { callback?.onComplete(it) } },
            { mainHandler.post { callback?.onError() } })

    private fun decode(callback: ParseCompletion?, open: () -> InputStream) =
        run({ open().use { read(it.readBytes(), null) } }, { mainHandler.post { callback?.onComplete(it) } },
            { mainHandler.post { callback?.onError(it) } })

    private fun run(work: () -> SVGAVideoEntity, done: (SVGAVideoEntity) -> Unit, failed: (Throwable) -> Unit) {
        worker.execute {
            val entity = try { work() } catch (e: Exception) { return@execute failed(e) }
            done(entity)
        }
    }

    companion object OooO0o0 {
        private val shared = SVGAParser()
        private val worker = Executors.newSingleThreadExecutor { Thread(it, "svga-parser").apply { isDaemon = true } }

        /** The parser shared by every caller. */
        fun OooO0OO(): SVGAParser = shared

        /** The movie in bytes: a zip (unzipped into dir when given) or a zlib stream of the movie's protobuf. */
        fun read(bytes: ByteArray, dir: File?): SVGAVideoEntity {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                val files = HashMap<String, ByteArray>()
                ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                    generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { files[File(it.name).name] = zip.readBytes() }
                }
                dir?.let { d -> d.mkdirs(); files.forEach { (name, data) -> File(d, name).writeBytes(data) } }
                return movieOf(files["movie.binary"], files["movie.spec"])
            }
            if (bytes.isNotEmpty() && bytes[0] == 0x78.toByte()) return movie(inflate(bytes))
            throw IllegalArgumentException("not an SVGA file")
        }

        private fun readDir(dir: File): SVGAVideoEntity =
            movieOf(File(dir, "movie.binary").takeIf { it.isFile }?.readBytes(), File(dir, "movie.spec").takeIf { it.isFile }?.readBytes())

        private fun movieOf(binary: ByteArray?, spec: ByteArray?): SVGAVideoEntity {
            if (binary != null) return movie(binary)
            val movie = JSONObject(String(spec ?: throw IllegalArgumentException("no movie in the SVGA file"))).getJSONObject("movie")
            val box = movie.getJSONObject("viewBox")
            return SVGAVideoEntity(box.getDouble("width"), box.getDouble("height"), movie.getInt("fps"), movie.getInt("frames"))
        }

        private fun inflate(bytes: ByteArray): ByteArray {
            val inflater = Inflater()
            inflater.setInput(bytes)
            val out = java.io.ByteArrayOutputStream()
            val buf = ByteArray(8192)
            while (!inflater.finished()) {
                val n = inflater.inflate(buf)
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) throw IllegalArgumentException("truncated SVGA stream")
                out.write(buf, 0, n)
            }
            inflater.end()
            return out.toByteArray()
        }

        /** MovieEntity's params (field 2): viewBoxWidth (1), viewBoxHeight (2) floats, fps (3), frames (4). */
        private fun movie(proto: ByteArray): SVGAVideoEntity {
            val params = Proto(proto).fields()[2] as? ByteArray ?: throw IllegalArgumentException("no movie params")
            val p = Proto(params).fields()
            return SVGAVideoEntity(
                java.lang.Float.intBitsToFloat(((p[1] as? Long) ?: 0L).toInt()).toDouble(),
                java.lang.Float.intBitsToFloat(((p[2] as? Long) ?: 0L).toInt()).toDouble(),
                ((p[3] as? Long) ?: 0L).toInt(), ((p[4] as? Long) ?: 0L).toInt()
            )
        }
    }

    /** The last value of each field of a protobuf message: varints and fixed ints as Long, bytes as ByteArray. */
    private class Proto(val b: ByteArray) {
        var i = 0
        fun varint(): Long {
            var v = 0L
            var shift = 0
            while (true) {
                val x = b[i++].toInt()
                v = v or ((x and 0x7f).toLong() shl shift)
                if (x and 0x80 == 0) return v
                shift += 7
            }
        }

        fun fixed(n: Int): Long = (0 until n).fold(0L) { v, k -> v or ((b[i++].toLong() and 0xff) shl (8 * k)) }

        fun fields(): Map<Int, Any> {
            val out = HashMap<Int, Any>()
            while (i < b.size) {
                val key = varint()
                out[(key ushr 3).toInt()] = when ((key and 7).toInt()) {
                    0 -> varint()
                    1 -> fixed(8)
                    2 -> varint().toInt().let { n -> b.copyOfRange(i, i + n).also { i += n } }
                    5 -> fixed(4)
                    else -> throw IllegalArgumentException("bad SVGA movie")
                }
            }
            return out
        }
    }
}
