package com.lanlatix.frame.download.task

import java.util.concurrent.atomic.AtomicInteger

// Decremented per task so that earlier tasks of the same priority get a higher sort key
val taskSequence: AtomicInteger = AtomicInteger(9999999)
