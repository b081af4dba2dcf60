package com.lanlatix.frame.debug;

public final class R {
  private R() {}

  public static final class attr {
    public static int fill = 2130969185;

    private attr() {}
  }

  public static final class color {
    public static int color_7F000000 = 2131099805;

    public static int color_80EC4747 = 2131099819;

    public static int color_FFFFFFFF = 2131100529;

    private color() {}
  }

  public static final class drawable {
    public static int ic_float_check_info_close = 2131231421;

    public static int ic_float_check_info_next = 2131231422;

    public static int ic_float_check_info_pre = 2131231423;

    public static int sh_float_check_info_bg = 2131231779;

    private drawable() {}
  }

  public static final class id {
    public static int activity = 2131361878;

    public static int close = 2131362025;

    public static int desc = 2131362083;

    public static int fragment = 2131362241;

    public static int id = 2131362279;

    public static int kit_app_content_view_id = 2131362366;

    public static int kit_content_view_id = 2131362367;

    public static int kit_float_icon = 2131362368;

    public static int kit_view_border_id = 2131362369;

    public static int ll_container = 2131362389;

    public static int name = 2131362466;

    public static int next = 2131362480;

    public static int position = 2131362539;

    public static int pre = 2131362541;

    public static int rect_view = 2131362581;

    public static int rl_next = 2131362601;

    public static int rl_pre = 2131362602;

    public static int tv_cpu = 2131362805;

    public static int tv_fps = 2131362810;

    public static int tv_net = 2131362829;

    public static int tv_ram = 2131362832;

    public static int tv_thread = 2131362843;

    private id() {}
  }

  public static final class layout {
    public static int view_float_check = 2131558679;

    public static int view_float_check_draw = 2131558680;

    public static int view_float_check_info = 2131558681;

    public static int view_float_icon = 2131558682;

    private layout() {}
  }

  public static final class string {
    public static int float_kit_check_info_activity = 2131821064;

    public static int float_kit_check_info_class = 2131821065;

    public static int float_kit_check_info_desc = 2131821066;

    public static int float_kit_check_info_fragment = 2131821067;

    public static int float_kit_check_info_id = 2131821068;

    public static int float_kit_check_info_margin = 2131821069;

    public static int float_kit_check_info_padding = 2131821070;

    public static int float_kit_check_info_size = 2131821071;

    public static int float_kit_check_info_text_color = 2131821072;

    public static int float_kit_check_info_text_size = 2131821073;

    private string() {}
  }

  public static final class styleable {
    public static int LayoutBorderView_fill;

    public static int[] LayoutBorderView={
      2130969185
    };

    private styleable() {}
  }
}
