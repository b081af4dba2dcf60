/*
 * Game states by numeric code, where -1 marks Creating.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class LudoGameStatus(val status: Int) {
    Matching(0),
    Start(1),
    End(2),
    AbnormalEnd(3),
    Creating(-1);

    companion object
}
