/*
 * Maps seat numbers to named mic positions and back: each entry carries its Int index, and
 * fromIndex turns a raw index into the entry. Names and numbers stop matching after 8: index 9 is
 * SUPER_MIC, so MIC_9 through MIC_12 hold indices 10 through 13.
 */
package com.lanlatix.weparty.room.sdk.data

enum class MicIndex(val index: Int) {
     MIC_OFF(-1),OWNER(0),MIC_1(1),MIC_2(2), MIC_3(3), MIC_4(4), MIC_5(5), MIC_6(6), MIC_7(7),MIC_8(8),SUPER_MIC(9),MIC_9(10),MIC_10(11),MIC_11(12),MIC_12(13);
     companion object {
          const val MIC_INDEX_TOTAL_COUNT = 9

          const val MIC_INDEX_EXCLUDE_OWNER_COUNT = 8

          // Unknown indices fall back to MIC_OFF
          fun fromIndex(index: Int): MicIndex {
               return when (index) {
                    0 -> OWNER
                    1 -> MIC_1
                    2 -> MIC_2
                    3 -> MIC_3
                    4 -> MIC_4
                    5 -> MIC_5
                    6 -> MIC_6
                    7 -> MIC_7
                    8 -> MIC_8
                    9 -> SUPER_MIC
                    10 -> MIC_9
                    11 -> MIC_10
                    12 -> MIC_11
                    13 -> MIC_12
                    else -> MIC_OFF
               }
          }
     }
}
