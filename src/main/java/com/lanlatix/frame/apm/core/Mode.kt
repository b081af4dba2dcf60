/*
 * Run modes, each paired with a fixed integer code from 1 to 4.
 */
package com.lanlatix.frame.apm.core

/**
 * Desc: 模式
 */
enum class Mode(val value: Int) {
    DEV(1),
    RELEASE(2),
    TEST(3),
    ALPHA(4),
}
