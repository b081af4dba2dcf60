package com.lanlatix.weparty.zalvovo.chat.fragment;

/**
 * Empty placeholder class.
 */
public final class ZalvoVoChatFragmentMarker {
}
