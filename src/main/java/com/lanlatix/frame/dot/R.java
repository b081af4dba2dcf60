package com.lanlatix.frame.dot;

public final class R {
  private R() {}

  public static final class attr {
    public static int corner_radius = 2130969020;

    public static int dot_color = 2130969072;

    public static int dot_normal_bg = 2130969073;

    public static int dot_size = 2130969074;

    public static int dot_text_bg = 2130969075;

    private attr() {}
  }

  public static final class color {
    public static int dot_color = 2131100668;

    private color() {}
  }

  public static final class drawable {
    public static int red_dot_bg = 2131231718;

    public static int red_dot_ic = 2131231719;

    private drawable() {}
  }

  public static final class styleable {
    public static int DotView_corner_radius;

    public static int DotView_dot_color = 1;

    public static int DotView_dot_normal_bg = 2;

    public static int DotView_dot_size = 3;

    public static int DotView_dot_text_bg = 4;

    public static int[] DotView={
      2130969020, 2130969072, 2130969073, 2130969074,
      2130969075
    };

    private styleable() {}
  }
}
