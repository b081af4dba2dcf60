package com.lanlatix.weparty.roomtask.help

/** One row of the gift record list. No file reads a field of it yet. */
class GiftRecord

/** The header row above the gift records. */
class GiftRecordHeader
