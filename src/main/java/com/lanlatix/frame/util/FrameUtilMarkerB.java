package com.lanlatix.frame.util;

/**
 * Empty placeholder class.
 */
public final class FrameUtilMarkerB {
}
