package com.lanlatix.weparty.zalvovo.data

/**
 * The web games of the game hub. type is the game type the server's game hub config is keyed by
 * (GameHubConfig.gameType), code the name of the game's bridge, resource folder and download task.
 */
enum class Game(val type: Int, val code: String, val needDownloadResource: Boolean = true) {
    LUDO(1, "ludo"),
    RALSATRA(2, "ralsatra"),
    UNO(3, "uno");

    companion object {
        fun fromId(id: Int): Game? = entries.firstOrNull { it.type == id }

        fun allGames(): List<Game> = entries

        fun getAllGames(): List<Game> = allGames()
    }
}
