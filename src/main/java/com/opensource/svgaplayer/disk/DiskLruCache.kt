/*
 * Keeps an LRU index of the files in one cache directory, backed by an append-only journal of
 * INSERT, APPLY and DELETE lines, each holding the op, key length, key, timestamp and, for INSERT
 * only, a size. The constructor queues initialize, which restores the journal from its backup if
 * needed and replays it into the access-ordered map, or rebuilds both from the directory listing
 * when reading fails. insert, apply and delete are queued behind that task on one shared
 * single-thread executor, so they run in order after loading. Each appends a journal line, updates
 * the map and size, then queues a cleanup. Cleanup evicts expired eldest entries while the cache
 * is over its size limit, and compacts the journal once redundant lines pile up.
 */
package com.opensource.svgaplayer.disk

import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.lanlatix.frame.util.runOnUiThread
import fileutil.FileUtils
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import log.Logger
import okio.BufferedSink
import okio.BufferedSource
import okio.appendingSink
import okio.Sink
import okio.buffer
import okio.sink
import okio.source
import app.thread.NamedThreadFactory2

class DiskLruCache(
    /**
     * 缓存目录
     */
    val directory: File,
    /**
     * 缓存大小策略
     */
    private val sizePolicy: CachePolicy
) {

    companion object {

        // 日志tag
        private const val TAG = "DiskLruCache"

        /**
         * First header line of the journal; readJournal compares it with the first line,
         * DISK_CACHE_VERSION with the second, and expects the third line to be empty.
         */
        private const val DISK_CACHE_MAGIC = "DiskLruCache"

        private const val DISK_CACHE_VERSION = "1"

        /**
         * Journal op that only refreshes a key's timestamp and recency; it carries no size field.
         */
        private const val APPLY = "APPLY"

        /**
         * Journal op with a trailing size field; replaying it creates or updates the entry and
         * sets its size.
         */
        private const val INSERT = "INSERT"

        /**
         * Journal op that drops the key from the map on replay, provided its file still exists at
         * that time.
         */
        private const val DELETE = "DELETE"

        // 磁盘复杂执行队列，最大并发为1，避免多线程操作冲突
        private val diskExecutor = ThreadPoolExecutor(
            0,
            1,
            10L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory2("svga_disk_thread", Thread.NORM_PRIORITY)
        )

        /**
         * 创建缓存对象
         */
        fun create(entry: CacheEntry?): DiskLruCache {
            // A null entry or a null path reaches the !! below and throws NullPointerException;
            // only the policy has a fallback.
            val directory = entry?.path
            val policy: CachePolicy = entry?.policy ?: DefaultCachePolicy()
            return DiskLruCache(directory!!, policy)
        }
    }

    /**
     * 非法结束标记
     */
    private var cleanupFailed = false

    /**
     * 初始化标识
     */
    @Volatile
    private var initialized = false

    /**
     * 当前缓存总大小
     */
    private var size = 0L

    /**
     * 操作冗余记数
     */
    private var redundantOpCount = 0

    /**
     * 是否需要重建日志文件
     */
    private var rebuildRequired = false

    /**
     * 缓存对象在内存中的映射表
     * 格式：
     * key: 缓存key，实际为文件名
     * value：缓存对象
     */
    private val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)

    /**
     * 事件监听
     */
    private val listeners: MutableList<OnDeleteListener> = ArrayList()

    /**
     * 异步清理任务执行
     */
    private val cleanupRunnable: () -> Unit = {
        trimToSize()
        try {
            // Compaction runs after trimming, so the rewritten journal lists only surviving
            // entries; a successful rebuild also zeroes the redundant count.
            if (needsRebuild()) {
                rebuildJournal()
                redundantOpCount = 0
            }
        } catch (e: IOException) {
            // The rebuild flag and the redundant count are left as they were, so needsRebuild
            // still holds and the next scheduled cleanup tries again.
            cleanupFailed = true
        }
    }

    /**
     * 日志文件
     */
    private val journalFile = File(directory, "s_journal")

    /**
     * Rebuilds write the whole journal here first and rename it over the real journal only when it
     * is complete.
     */
    private val journalFileTmp = File(directory, "s_journal.tmp")

    /**
     * Holds the old journal during the swap; initialize restores it if the process stopped before
     * the new journal was in place.
     */
    private val journalFileBackup = File(directory, "s_journal.bkp")

    /**
     * 构造函数
     * 1. 检查目录是否存在
     * 2. 初始化
     */
    init {
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // Loading runs on the disk thread, and later tasks queue behind it, so the map is
        // populated before any insert, apply or delete touches it.
        submit(::initialize)
    }

    /**
     * Marks key as used now by appending an APPLY line and refreshing its timestamp; unknown keys
     * are ignored with no journal write.
     */
    fun apply(key: String) {
        log("apply key:%s", key)
        submit {
            if (!lruEntries.containsKey(key)) {
                return@submit
            }
            val timestamp = System.currentTimeMillis()
            var writer: BufferedSink? = null
            try {
                // 写入日志
                writer = newJournalWriter()
                writer.writeUtf8(APPLY)
                    .writeByte(' '.code)
                    .writeUtf8(key.length.toString() + "")
                    .writeByte(' '.code)
                    .writeUtf8(key.toString() + "")
                    .writeByte(' '.code)
                    .writeDecimalLong(timestamp)
                    .writeByte('\n'.code)
                writer.flush()
                // This get and the put below both count as access in the access-ordered map,
                // moving the entry to the youngest end so trimToSize reaches it last.
                val entry = lruEntries[key] ?: return@submit
                // 更新最近使用时间
                entry.lastModifyTime = timestamp
                lruEntries[key] = entry
                // The key's earlier journal line is now superseded, so it counts toward
                // compaction.
                redundantOpCount++
                scheduleCleanup()
            } catch (ignore: IOException) {
            } finally {
                FileUtils.closeQuietly(writer)
            }
        }
    }

    /**
     * Forgets key by appending a DELETE line and subtracting its size; the file itself stays in
     * the directory and no listener is told.
     */
    fun delete(key: String) {
        log("delete key:%s", key)
        submit {
            if (!lruEntries.containsKey(key)) {
                return@submit
            }
            val entry = lruEntries[key] ?: return@submit
            val timestamp = System.currentTimeMillis()
            var writer: BufferedSink? = null
            try {
                // 写入日志
                writer = newJournalWriter()
                writer.writeUtf8(DELETE)
                    .writeByte(' '.code)
                    .writeUtf8(key.length.toString() + "")
                    .writeByte(' '.code)
                    .writeUtf8(key.toString() + "")
                    .writeByte(' '.code)
                    .writeDecimalLong(timestamp)
                    .writeByte('\n'.code)
                writer.flush()

                // 更新map和大小
                size -= entry.size
                lruEntries.remove(key)
                redundantOpCount++
                scheduleCleanup()
            } catch (ignore: IOException) {
            } finally {
                FileUtils.closeQuietly(writer)
            }
        }
    }

    /**
     * 执行清理
     */
    private fun scheduleCleanup() {
        submit(cleanupRunnable)
    }

    /**
     * Every task goes through the shared executor, which has at most one thread and an unbounded
     * FIFO queue, so work from all cache instances runs one task at a time in submission order.
     */
    private fun submit(task: () -> Unit) {
        diskExecutor.execute { task() }
    }

    /**
     * 从现有文件中构建日志文件（不检查合法性）
     */
    fun initJournalFromFiles() {
        // Each regular file whose name lacks "journal" becomes an INSERT line with its
        // last-modified time and size; size is not updated here, so callers follow this with
        // computeSize.
        log("initJournalFromFiles")
        var writer: BufferedSink? = null
        try {
            lruEntries.clear()
            writer = journalFileTmp.sink().buffer()
            writer.writeUtf8("DiskLruCache").writeByte('\n'.code)
            writer.writeUtf8("1").writeByte('\n'.code)
            writer.writeByte('\n'.code)
            val entries: MutableList<Entry> = ArrayList()

            // 从目录文件列表中提取，不包含日志文件
            val listFiles = directory.listFiles()
            // With an empty directory, or a null listing, the temp file is never renamed and the
            // map stays empty.
            if (listFiles == null || listFiles.isEmpty()) {
                return
            }
            for (file in listFiles) {
                if (file.isFile && !file.name.contains("journal")) {
                    entries.add(Entry(file.name, file.lastModified(), FileUtils.sizeOf(file)))
                }
            }
            // 最早的在前面
            entries.sort()
            for (e in entries) {
                writer.writeUtf8(INSERT)
                    .writeByte(' '.code)
                    .writeUtf8(e.key.length.toString() + "")
                    .writeByte(' '.code)
                    .writeUtf8(e.key.toString() + "")
                    .writeByte(' '.code)
                    .writeDecimalLong(e.lastModifyTime)
                    .writeByte(' '.code)
                    .writeDecimalLong(e.size)
                    .writeByte('\n'.code)
                // Putting entries oldest first makes them the eldest in access order, so
                // trimToSize considers the oldest files first.
                lruEntries[e.key] = e
            }
            redundantOpCount = 0
            // Swap order is old journal to backup, temp to journal, then delete the backup; a stop
            // midway leaves a backup that initialize recovers.
            if (FileUtils.exists(journalFile)) {
                FileUtils.rename(journalFile, journalFileBackup)
            }
            FileUtils.rename(journalFileTmp, journalFile)
            FileUtils.delete(journalFileBackup)
            rebuildRequired = false
        } catch (ignore: IOException) {
            log("initJournalFromFiles exception")
            // The failure flags a rebuild, so the next cleanup rewrites the journal from the map.
            rebuildRequired = true
        } finally {
            FileUtils.closeQuietly(writer)
        }
    }

    /**
     * Runs on the caller's thread and does not consult the map, so the path is returned whether or
     * not the key is cached.
     */
    fun getFile(key: String): File {
        return File(directory, key)
    }

    fun getFileIfExists(key: String): File? {
        val file = File(directory, key)
        return if (file.exists()) file else null
    }

    /**
     * Records a file already written at getFile(key): its size is measured now, an INSERT line is
     * appended, and a fresh entry replaces any old one at the youngest end.
     */
    fun insert(key: String) {
        log("insert key:%s", key)
        submit {
            val timestamp = System.currentTimeMillis()
            val fileSize = FileUtils.sizeOf(File(directory, key))
            // If the journal cannot be opened, nothing is recorded and the map stays unchanged.
            val writer: BufferedSink = try {
                newJournalWriter()
            } catch (e: IOException) {
                return@submit
            }
            try {
                writer.writeUtf8(INSERT)
                    .writeByte(' '.code)
                    .writeUtf8(key.length.toString() + "")
                    .writeByte(' '.code)
                    .writeUtf8("${key}")
                    .writeByte(' '.code)
                    .writeDecimalLong(timestamp)
                    .writeByte(' '.code)
                    .writeDecimalLong(fileSize)
                    .writeByte('\n'.code)
                writer.flush()
                // A replaced key's old size is removed first, so size stays the sum of entry
                // sizes; for example, old 300 and new 500 take a size of 1000 to 1200.
                if (lruEntries.containsKey(key)) {
                    size -= lruEntries[key]?.size ?: 0L
                    redundantOpCount++
                }
                size += fileSize
                lruEntries[key] = Entry(key, timestamp, fileSize)
                scheduleCleanup()
            } catch (ignore: IOException) {
            } finally {
                FileUtils.closeQuietly(writer)
            }
        }
    }

    /**
     * 初始化（严格模式）：
     * 1. 检查备份文件是否存在，存在时若日志文件也存在则删除备份，否则用备份恢复日志文件
     * 2. 检查日志文件是否存在
     * 3. 文件存在则读取日志文件到缓存对象map，若出错则重建日志文件对象
     */
    @WorkerThread
    fun initialize() {
        // Only the first call does the work; any later call returns at once.
        if (initialized) {
            return
        }
        log("initialize start %s", SystemClock.elapsedRealtime())
        try {
            // A backup next to a journal means the swap finished, so the backup is stale; a backup
            // alone means the swap stopped after the old journal was moved away.
            if (FileUtils.exists(journalFileBackup)) {
                if (FileUtils.exists(journalFile)) {
                    FileUtils.delete(journalFileBackup)
                } else {
                    FileUtils.rename(journalFileBackup, journalFile)
                }
            }
        } catch (e: IOException) {
            log("rename backup file failed")
        }

        var success = false
        if (FileUtils.exists(journalFile)) {
            try {
                readJournal()
                success = true
            } catch (ignore: Exception) {
                Logger.w(
                    "DiskLruCache",
                    "read journal failed failed dir = " + directory.name
                )
            }
        }
        // A missing journal and any read failure, including a truncated last line, both fall back
        // to rebuilding from the directory listing.
        if (!success) {
            initJournalFromFiles()
        }
        // Neither loader maintains size, so it is always recomputed from the loaded entries.
        computeSize()
        initialized = true
        log("initialize end %s", SystemClock.elapsedRealtime())
    }

    /**
     * 检查是否需要重建磁盘缓存
     *
     * @return 是否重建
     */
    fun needsRebuild(): Boolean {
        // A failed journal write or build always triggers a rebuild. Otherwise a rebuild needs
        // both conditions. For example, 2000 redundant lines with 2500 entries does not trigger one.
        return rebuildRequired || (redundantOpCount >= 2000
                && redundantOpCount >= lruEntries.size)
    }

    fun newJournalWriter(): BufferedSink {
        // If the journal has gone, it is regenerated from the files and size is recomputed before
        // appending; the returned sink reports write failures through JournalSink.
        if (!journalFile.exists()) {
            log("error:journal file not exists, initFromFiles")
            initJournalFromFiles()
            computeSize()
        }
        val sink = journalFile.appendingSink()
        return JournalSink(sink, this).buffer()
    }

    fun log(format: String, vararg args: Any) {
        // The caller's args are formatted into format first, then the result is prefixed with the
        // directory name.
        Logger.w(TAG, String.format("[%s]%s", directory.name, String.format(format, *args)))
    }

    fun notifyDeleted(key: String) {
        log("notifyDeleted key:%s", key)
        // Listeners run later on the UI thread, after the disk thread has already removed the
        // entry.
        runOnUiThread {
            for (listener in listeners) {
                listener.onDeleted(key)
            }
        }
    }

    /**
     * 开始重建磁盘缓存:该方法主要进行日志文件重建
     */
    @WorkerThread
    fun rebuildJournal() {
        // Writes the header and one INSERT line per live entry in access order, eldest first, so a
        // replay rebuilds the same recency order.
        log("rebuildJournal")
        // If the temp sink cannot be opened, the journal is left as it is and the rebuild flag is
        // not cleared.
        val sink = FileUtils.newSink(journalFileTmp) ?: return
        val writer = sink.buffer()
        try {
            writer.writeUtf8("DiskLruCache").writeByte('\n'.code)
            writer.writeUtf8("1").writeByte('\n'.code)
            writer.writeByte('\n'.code)
            for (e in lruEntries.values) {
                writer.writeUtf8(INSERT)
                    .writeByte(' '.code)
                    .writeUtf8(e.key.length.toString() + "")
                    .writeByte(' '.code)
                    .writeUtf8(e.key.toString() + "")
                    .writeByte(' '.code)
                    .writeDecimalLong(e.lastModifyTime)
                    .writeByte(' '.code)
                    .writeDecimalLong(e.size)
                    .writeByte('\n'.code)
            }
        } finally {
            writer.close()
        }
        // This is the same backup swap as in initJournalFromFiles; the rebuild flag is cleared
        // only after the new journal is in place.
        if (FileUtils.exists(journalFile)) {
            FileUtils.rename(journalFile, journalFileBackup)
        }
        FileUtils.rename(journalFileTmp, journalFile)
        FileUtils.delete(journalFileBackup)
        rebuildRequired = false
    }

    fun computeSize() {
        // Entries that were replayed from APPLY lines alone still have size 0 here.
        size = 0
        for (e in lruEntries.values) {
            size += e.size.toLong()
        }
    }

    /**
     * 读取log日志，并初化lruEntries
     */
    @WorkerThread
    fun readJournal() {
        log("readJournal")
        var source: BufferedSource? = null
        try {
            source = journalFile.source().buffer()
            val magic = source.readUtf8LineStrict()
            val version = source.readUtf8LineStrict()
            val appVersionString = source.readUtf8LineStrict()
            if (DISK_CACHE_MAGIC != magic || DISK_CACHE_VERSION != version || "" != appVersionString) {
                return
            }
            var lineCount = 0
            // Reads complete lines until readUtf8LineStrict finds no further newline and throws
            // EOFException.
            while (true) {
                try {
                    processJournalLine(source.readUtf8LineStrict())
                    lineCount++
                } catch (e: EOFException) {
                    break
                }
            }
            // Each line that no longer maps to a live entry is redundant; for example, 10 lines
            // leaving 4 entries give 6.
            redundantOpCount = lineCount - lruEntries.size
            // readUtf8LineStrict leaves an unterminated final line unread, so a truncated journal
            // fails here and initialize rebuilds from the files.
            if (!source.exhausted()) {
                throw IOException("readJournal source exhausted")
            }
        } finally {
            FileUtils.closeQuietly(source)
        }
    }

    /**
     * 读取日志行
     *
     * @param line 日志行
     */
    @WorkerThread
    @Throws(IOException::class)
    fun processJournalLine(line: String) {
        // split
        val firstSpace = line.indexOf(' ', 0)
        // A line without any space is rejected, which fails the whole read.
        if (firstSpace == -1) {
            throw IOException("unexpected journal line: $line")
        }

        // key
        val secondSpace = line.indexOf(' ', firstSpace + 1)
        // The key is length-prefixed, so it may contain spaces; for example, "INSERT 3 a b 1000
        // 2048" gives firstSpace 6, secondSpace 8, key "a b", timestamp "1000" and size "2048".
        val keyLen = try {
            line.substring(firstSpace + 1, secondSpace).toInt()
        } catch (e: NumberFormatException) {
            throw IOException("unexpected key len")
        } catch (e: StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }
        val key = try {
            line.substring(secondSpace + 1, secondSpace + 1 + keyLen)
        } catch (e: StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        // timestamp
        val thirdSpace = line.indexOf(' ', secondSpace + 1 + keyLen + 1)
        // The timestamp starts one character after the key; with no later space, as in APPLY and
        // DELETE lines, it runs to the end of the line.
        val timestamp = try {
            if (thirdSpace == -1) {
                line.substring(secondSpace + 1 + keyLen + 1).toLong()
            } else {
                line.substring(secondSpace + 1 + keyLen + 1, thirdSpace).toLong()
            }
        } catch (e: NumberFormatException) {
            throw IOException("unexpected time")
        } catch (e: StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }
        // Lines for keys whose file is gone are skipped, so those keys never enter the map, though
        // the lines still count in lineCount.
        if (!FileUtils.exists(File(directory, key))) {
            return
        }
        // The length check stops a longer word that merely starts with DELETE from matching.
        if (firstSpace == DELETE.length && line.startsWith(DELETE)) {
            // 删除日志
            lruEntries.remove(key)
            return
        }
        // Any line other than DELETE creates or refreshes the entry; only an INSERT line carries a
        // size.
        var entry = lruEntries[key]
        if (entry == null) {
            entry = Entry(key, timestamp)
            lruEntries[key] = entry
        } else {
            entry.lastModifyTime = timestamp
        }

        // 插入日志
        if (thirdSpace != -1
            && firstSpace == INSERT.length
            && line.startsWith(INSERT)
        ) {
            val sizeString = try {
                line.substring(thirdSpace + 1)
            } catch (e: StringIndexOutOfBoundsException) {
                throw IOException("string index out of bounds")
            }
            // setSize turns a non-numeric size into an IOException, which also fails the whole
            // read.
            entry.setSize(sizeString)
        }
    }

    /**
     * Evicts during trimToSize: deletes the file, subtracts its size, appends a DELETE line, and
     * removes the entry through the caller's iterator so that iteration stays valid, then notifies
     * listeners.
     */
    fun removeEntry(entry: Entry, iterator: MutableIterator<MutableMap.MutableEntry<String, Entry>>) {
        log("removeEntry key:$entry")
        val timestamp = System.currentTimeMillis()
        var writer: BufferedSink? = null
        try {
            writer = newJournalWriter()

            // 删除文件
            FileUtils.delete(File(directory, entry.key))
            size -= entry.size
            redundantOpCount++
            writer.writeUtf8(DELETE)
                .writeByte(' '.code)
                .writeUtf8(entry.key.length.toString() + "")
                .writeByte(' '.code)
                .writeUtf8(entry.key.toString() + "")
                .writeByte(' '.code)
                .writeDecimalLong(timestamp)
                .writeByte('\n'.code)
            writer.flush()

            // 更新map
            iterator.remove()
            notifyDeleted(entry.key)
        } catch (ignore: IOException) {
        } finally {
            FileUtils.closeQuietly(writer)
        }
    }

    /**
     * Walks from the least recently used entry while size exceeds maxSize, evicting only entries
     * older than maxAge; the first unexpired entry stops the loop, so maxSize 100, size 150, an
     * expired 30-byte eldest and an unexpired next entry leave size at 120.
     */
    fun trimToSize() {
        log("trimToSize curSize:%d, maxSize:%d", size, sizePolicy.maxSize)
        val iterator = lruEntries.entries.iterator()
        while (size > sizePolicy.maxSize && iterator.hasNext()) {
            val next = iterator.next()
            val value = next.value
            val now = System.currentTimeMillis()
            if (now - value.lastModifyTime > sizePolicy.maxAge) {
                removeEntry(value, iterator)
            } else {
                log("trim skip %s because not expired", value.key)
                break
            }
        }
    }

    /**
     * compareTo sorts by lastModifyTime ascending, so sort puts the oldest first; size stays 0
     * until an INSERT line or a measurement sets it.
     */
    class Entry(val key: String, var lastModifyTime: Long, var size: Long = 0) : Comparable<Entry> {
        override fun compareTo(other: Entry): Int {
            // 按修改日期进行排序
            return if (other.lastModifyTime == lastModifyTime) 0 else if (other.lastModifyTime > lastModifyTime) -1 else 1
        }

        fun setSize(size: String) {
            try {
                this.size = size.toLong()
            } catch (e: NumberFormatException) {
                throw IOException("unexpected size $size")
            }
        }

        override fun toString(): String {
            return ("Entry{"
                    + "key='" + key + '\''
                    + ", lastModifyTime=" + lastModifyTime
                    + ", size=" + size
                    + '}')
        }
    }

    /**
     * Called on the UI thread with the key of each entry evicted by trimToSize.
     */
    interface OnDeleteListener {
        fun onDeleted(key: String)
    }

    /**
     * A failure reported through onFailure sets rebuildRequired, so needsRebuild returns true and
     * the next cleanup rewrites the journal from the map.
     */
    private class JournalSink(
        delegate: Sink,
        private val cache: DiskLruCache
    ) :
        FaultTolerantSink(delegate) {
        override fun onFailure(e: IOException) {
            cache.rebuildRequired = true
        }
    }
}
