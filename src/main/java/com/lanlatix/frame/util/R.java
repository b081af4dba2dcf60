package com.lanlatix.frame.util;

public final class R {
  private R() {
  }

  public static final class id {
    public static int click_debounce_action = 2131362016;

    public static int click_timestamp = 2131362017;

    private id() {
    }
  }
}
