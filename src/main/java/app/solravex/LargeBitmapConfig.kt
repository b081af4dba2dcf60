/*
 * Immutable thresholds built from a Builder, where only enabled can be changed; the other values
 * are fixed defaults.
 */
package app.solravex

class LargeBitmapConfig(builder: Builder) {
    val enabled: Boolean = builder.enabled
    val scale: Float = builder.scale
    val minWidth: Int = builder.minWidth
    val minHeight: Int = builder.minHeight
    /**
     * Builder limits are in kilobytes and stored in bytes, so 200 becomes 204800.
     */
    val sizeLimit: Int = builder.sizeLimit * 1024
    val fallbackSizeLimit: Int = builder.fallbackSizeLimit * 1024

    class Builder {
        var enabled: Boolean = false
        val scale: Float = 4.0f
        val minWidth: Int = 200
        val minHeight: Int = 200
        val sizeLimit: Int = 200
        val fallbackSizeLimit: Int = 1024

        fun build(): LargeBitmapConfig {
            return LargeBitmapConfig(this)
        }
    }

    companion object {
    }
}
