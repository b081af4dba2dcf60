package ludoboard

/** What the ludo board is drawn with: sound on or off, the language, the game view's size and the board's place. */
data class BoardConfig(
    val sound: Boolean,
    val language: String,
    val size: Size,
    val layout: LayoutInfo
)
