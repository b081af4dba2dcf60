/*
 * Describes a file to upload, given either as a local path or as an in-memory byte array. Each
 * file carries its type, an optional name, a public flag, and compression and delete-after-upload
 * options. FileType pairs a storage directory with a suffix, and its is* checks look only at the
 * suffix. LocalFile is a data class, so its equality covers every constructor field. ByteFile
 * defines equality by array content over a subset of fields.
 */
package com.lanlatix.frame.oss.data

sealed class UploadFile(
    open val fileType: FileType,
    open val fileName: String,
    open val public: Boolean,
    open val compress: Boolean,
    open val deleteAfterUploaded: Boolean,
) {

    companion object {}

    /**
     * Omits compress and deleteAfterUploaded.
     */
    override fun toString(): String {
        return "UploadFile(fileType=$fileType, fileName='$fileName', public=$public)"
    }

    enum class FileType(val dir: String, val suffix: String) {
        IMAGE("image", "png"),
        ROOM_CHAT_IMAGE("room_chat_image", "png"),
        LOG("log", "zip"),
        VIDEO("video", "mp4"),
        LONG_STRING("long_string", "txt"),
        ROOM_CHAT_IMAGE_GIF("room_chat_image_gif", "gif"),
        GIF("gif", "gif"),
        ANCHOR_RECORD("lama_mic_grab/anchor_record", "m4a"),
        MP3("mp3", "mp3"),
        /**
         * M4A, AAC and WAV share the mp3 directory with MP3 and differ only by suffix.
         */
        M4A("mp3", "m4a"),
        AAC("mp3", "aac"),
        WAV("mp3", "wav");

        /**
         * True for IMAGE and ROOM_CHAT_IMAGE, whose suffix is png; the GIF types report false.
         */
        val isImage: Boolean get() = suffix == "png"
        val isVideo: Boolean get() = suffix == "mp4"
        /**
         * Only MP3 matches; M4A, AAC and WAV are false despite using the mp3 directory.
         */
        val isMp3: Boolean get() = suffix == "mp3"
    }

    /**
     * 本地文件封装
     * @param path 本地文件路径
     * @param fileType 文件类型
     * @param fileName 文件名称（选填）
     * @param public 是否公共读写
     */
    data class LocalFile(
        var path: String,
        override val fileType: FileType,
        override val fileName: String = "",
        override val public: Boolean = false,
        override val compress: Boolean = true,
        override val deleteAfterUploaded: Boolean = false,
    ) : UploadFile(fileType, fileName, public, compress, deleteAfterUploaded)

    /**
     * Bytes封装
     * @param bytes 内容
     * @param fileType 文件类型
     * @param fileName 文件名称（选填）
     * @param public 是否公共读写
     */
    class ByteFile(
        val bytes: ByteArray,
        override val fileType: FileType,
        override val fileName: String = "",
        override val public: Boolean = false,
        override val compress: Boolean = false,
        override val deleteAfterUploaded: Boolean = false,
    ) : UploadFile(fileType, fileName, public, compress, deleteAfterUploaded) {

        /**
         * Compares bytes by content, plus fileType, fileName and public. Compress and
         * deleteAfterUploaded are ignored, so two instances that differ only there are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ByteFile

            if (!bytes.contentEquals(other.bytes)) return false
            if (fileType != other.fileType) return false
            if (fileName != other.fileName) return false
            if (public != other.public) return false

            return true
        }

        /**
         * Mixes the same four fields as equals with factor 31, so equal instances hash alike.
         */
        override fun hashCode(): Int {
            var result = bytes.contentHashCode()
            result = 31 * result + fileType.hashCode()
            result = 31 * result + fileName.hashCode()
            result = 31 * result + public.hashCode()
            return result
        }

        /**
         * Prints every byte, so the string grows with the array size.
         */
        override fun toString(): String {
            return "ByteFile(bytes=${bytes.contentToString()}, fileType=$fileType, fileName=$fileName, public=$public, compress=$compress, deleteAfterUploaded=$deleteAfterUploaded)"
        }

    }
}
