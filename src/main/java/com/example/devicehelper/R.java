package com.example.devicehelper;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f010010;

    public static final int fontProviderAuthority = 0x7f010009;

    public static final int fontProviderCerts = 0x7f01000c;

    public static final int fontProviderFetchStrategy = 0x7f01000d;

    public static final int fontProviderFetchTimeout = 0x7f01000e;

    public static final int fontProviderPackage = 0x7f01000a;

    public static final int fontProviderQuery = 0x7f01000b;

    public static final int fontStyle = 0x7f01000f;

    public static final int fontWeight = 0x7f010011;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f080000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f0a0000;

    public static final int notification_icon_bg_color = 0x7f0a0013;

    public static final int primary_text_default_material_dark = 0x7f0a0015;

    public static final int ripple_material_light = 0x7f0a0016;

    public static final int secondary_text_default_material_dark = 0x7f0a0017;

    public static final int secondary_text_default_material_light = 0x7f0a0018;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070c6e;

    public static final int compat_button_inset_vertical_material = 0x7f070c6f;

    public static final int compat_button_padding_horizontal_material = 0x7f070c70;

    public static final int compat_button_padding_vertical_material = 0x7f070c71;

    public static final int compat_control_corner_material = 0x7f070c72;

    public static final int notification_action_icon_size = 0x7f070c87;

    public static final int notification_action_text_size = 0x7f070c88;

    public static final int notification_big_circle_margin = 0x7f070c89;

    public static final int notification_content_margin_start = 0x7f070c6a;

    public static final int notification_large_icon_height = 0x7f070c8a;

    public static final int notification_large_icon_width = 0x7f070c8b;

    public static final int notification_main_column_padding_top = 0x7f070c6b;

    public static final int notification_media_narrow_margin = 0x7f070c6c;

    public static final int notification_right_icon_size = 0x7f070c8c;

    public static final int notification_right_side_padding_top = 0x7f070c69;

    public static final int notification_small_icon_background_padding = 0x7f070c8d;

    public static final int notification_small_icon_size_as_large = 0x7f070c8e;

    public static final int notification_subtext_size = 0x7f070c8f;

    public static final int notification_top_pad = 0x7f070c90;

    public static final int notification_top_pad_large_text = 0x7f070c91;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f02005e;

    public static final int notification_bg = 0x7f02005f;

    public static final int notification_bg_low = 0x7f020060;

    public static final int notification_bg_low_normal = 0x7f020061;

    public static final int notification_bg_low_pressed = 0x7f020062;

    public static final int notification_bg_normal = 0x7f020063;

    public static final int notification_bg_normal_pressed = 0x7f020064;

    public static final int notification_icon_background = 0x7f020065;

    public static final int notification_template_icon_bg = 0x7f020081;

    public static final int notification_template_icon_low_bg = 0x7f020082;

    public static final int notification_tile_bg = 0x7f020066;

    public static final int notify_panel_notification_icon_bg = 0x7f020067;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f0b0092;

    public static final int action_divider = 0x7f0b0099;

    public static final int action_image = 0x7f0b0093;

    public static final int action_text = 0x7f0b0094;

    public static final int actions = 0x7f0b00a3;

    public static final int async = 0x7f0b0017;

    public static final int blocking = 0x7f0b0018;

    public static final int chronometer = 0x7f0b009e;

    public static final int forever = 0x7f0b0019;

    public static final int icon = 0x7f0b00a0;

    public static final int icon_group = 0x7f0b00a4;

    public static final int info = 0x7f0b009f;

    public static final int italic = 0x7f0b001a;

    public static final int line1 = 0x7f0b0001;

    public static final int line3 = 0x7f0b0002;

    public static final int none = 0x7f0b0015;

    public static final int normal = 0x7f0b001b;

    public static final int notification_background = 0x7f0b00a1;

    public static final int notification_main_column = 0x7f0b009b;

    public static final int notification_main_column_container = 0x7f0b009a;

    public static final int right_icon = 0x7f0b00a2;

    public static final int right_side = 0x7f0b009c;

    public static final int tag_transition_group = 0x7f0b0003;

    public static final int text = 0x7f0b0004;

    public static final int text2 = 0x7f0b0005;

    public static final int time = 0x7f0b009d;

    public static final int title = 0x7f0b0006;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f0c0001;

    public static final int status_bar_notification_info_maxnum = 0x7f0c0002;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f03001b;

    public static final int notification_action_tombstone = 0x7f03001c;

    public static final int notification_template_custom_big = 0x7f030023;

    public static final int notification_template_icon_group = 0x7f030024;

    public static final int notification_template_part_chronometer = 0x7f030028;

    public static final int notification_template_part_time = 0x7f030029;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f060001;

    public static final int status_bar_notification_info_overflow = 0x7f060000;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f090001;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f090002;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f09000e;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f090005;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f090007;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f090009;

    public static final int Widget_Compat_NotificationActionText = 0x7f09000a;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
      0x7f01000d, 0x7f01000e
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_font = 4;

    public static final int FontFamilyFont_fontStyle = 3;

    public static final int FontFamilyFont_fontWeight = 5;

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x7f01000f,
      0x7f010010, 0x7f010011
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 3;

    public static final int FontFamily_fontProviderFetchStrategy = 4;

    public static final int FontFamily_fontProviderFetchTimeout = 5;

    public static final int FontFamily_fontProviderPackage = 1;

    public static final int FontFamily_fontProviderQuery = 2;
  }
}
