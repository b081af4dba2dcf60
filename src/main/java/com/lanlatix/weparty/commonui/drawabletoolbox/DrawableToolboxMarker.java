package com.lanlatix.weparty.commonui.drawabletoolbox;

/**
 * Empty placeholder class.
 */
public final class DrawableToolboxMarker {
}
