package com.example.bandReader;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int purple_200 = 0x7f050050;

    public static int purple_500 = 0x7f050051;

    public static int purple_700 = 0x7f050052;

    public static int teal_200 = 0x7f05005f;

    public static int teal_700 = 0x7f050060;

    public static int white = 0x7f050065;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f07005e;

    public static int ic_launcher_foreground = 0x7f07005f;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int logo = 0x7f0c0000;
  }

  public static final class raw {
    private raw() {}

    public static int lottie_empty = 0x7f0d0000;

    public static int lottie_load = 0x7f0d0001;

    public static int lottie_photo = 0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0e001c;

    public static int title_activity_intent = 0x7f0e0074;
  }

  public static final class style {
    private style() {}

    public static int Theme_bandReader = 0x7f0f010e;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f110000;

    public static int data_extraction_rules = 0x7f110001;

    public static int filepaths = 0x7f110002;
  }
}
