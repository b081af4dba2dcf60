package com.lanlatix.frame.download;

public final class R {
  private R() {}

  public static final class string {
    public static int download_off_error_tip = 2131820993;

    private string() {}
  }
}
