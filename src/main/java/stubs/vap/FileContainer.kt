// Stand-in for VAP's file source (com.tencent.qgame.animplayer.file.FileContainer): the MP4 file the config parser
// (AnimConfigManager.parseVapc) reads.
package com.tencent.qgame.animplayer.file

import java.io.File

class FileContainer(val file: File)
