package com.lanlatix.weparty.webview;

/**
 * Final class with no members, so it holds no state.
 */
public final class WebViewPlaceholder {
}
