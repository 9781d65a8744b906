package com.google.android.gms.appindexing;

public final class R {
  private R() {}

  public static final class styleable {
    private styleable() {}

    public static final int[] LoadingImageView;
    public static final int LoadingImageView_circleCrop;
    public static final int LoadingImageView_imageAspectRatio;
    public static final int LoadingImageView_imageAspectRatioAdjust;

    static {
      LoadingImageView =
          new int[] {
            R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust
          };
      LoadingImageView_circleCrop = 0;
      LoadingImageView_imageAspectRatio = 1;
      LoadingImageView_imageAspectRatioAdjust = 2;
    }
  }

  public static final class string {
    private string() {}

    public static final int auth_google_play_services_client_facebook_display_name =
        0x7f110040;
    public static final int auth_google_play_services_client_google_display_name = 0x7f110041;
    public static final int common_android_wear_notification_needs_update_text = 0x7f110054;
    public static final int common_android_wear_update_text = 0x7f110055;
    public static final int common_android_wear_update_title = 0x7f110056;
    public static final int common_google_play_services_api_unavailable_text = 0x7f110057;
    public static final int common_google_play_services_enable_button = 0x7f110058;
    public static final int common_google_play_services_enable_text = 0x7f110059;
    public static final int common_google_play_services_enable_title = 0x7f11005a;
    public static final int common_google_play_services_error_notification_requested_by_msg =
        0x7f11005b;
    public static final int common_google_play_services_install_button = 0x7f11005c;
    public static final int common_google_play_services_install_text_phone = 0x7f11005d;
    public static final int common_google_play_services_install_text_tablet = 0x7f11005e;
    public static final int common_google_play_services_install_title = 0x7f11005f;
    public static final int common_google_play_services_invalid_account_text = 0x7f110060;
    public static final int common_google_play_services_invalid_account_title = 0x7f110061;
    public static final int common_google_play_services_needs_enabling_title = 0x7f110062;
    public static final int common_google_play_services_network_error_text = 0x7f110063;
    public static final int common_google_play_services_network_error_title = 0x7f110064;
    public static final int common_google_play_services_notification_needs_update_title =
        0x7f110065;
    public static final int common_google_play_services_notification_ticker = 0x7f110066;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f110067;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f110068;
    public static final int common_google_play_services_unknown_issue = 0x7f110069;
    public static final int common_google_play_services_unsupported_text = 0x7f11006a;
    public static final int common_google_play_services_unsupported_title = 0x7f11006b;
    public static final int common_google_play_services_update_button = 0x7f11006c;
    public static final int common_google_play_services_update_text = 0x7f11006d;
    public static final int common_google_play_services_update_title = 0x7f11006e;
    public static final int common_google_play_services_updating_text = 0x7f11006f;
    public static final int common_google_play_services_updating_title = 0x7f110070;
    public static final int common_open_on_phone = 0x7f110071;
  }

  public static final class integer {
    private integer() {}

    public static final int google_play_services_version = 0x7f0b000a;
  }

  public static final class id {
    private id() {}

    public static final int adjust_height = 0x7f0a0057;
    public static final int adjust_width = 0x7f0a0058;
    public static final int none = 0x7f0a01c1;
    public static final int normal = 0x7f0a01c2;
    public static final int test = 0x7f0a027f;
    public static final int wrap_content = 0x7f0a02e6;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 0x7f080086;
    public static final int common_ic_googleplayservices = 0x7f080087;
  }

  public static final class color {
    private color() {}

    public static final int common_action_bar_splitter = 0x7f06008b;
    public static final int common_signin_btn_dark_text_default = 0x7f06008c;
    public static final int common_signin_btn_dark_text_disabled = 0x7f06008d;
    public static final int common_signin_btn_dark_text_focused = 0x7f06008e;
    public static final int common_signin_btn_dark_text_pressed = 0x7f06008f;
    public static final int common_signin_btn_default_background = 0x7f060090;
    public static final int common_signin_btn_light_text_default = 0x7f060091;
    public static final int common_signin_btn_light_text_disabled = 0x7f060092;
    public static final int common_signin_btn_light_text_focused = 0x7f060093;
    public static final int common_signin_btn_light_text_pressed = 0x7f060094;
    public static final int common_signin_btn_text_dark = 0x7f060095;
    public static final int common_signin_btn_text_light = 0x7f060096;
  }

  public static final class attr {
    private attr() {}

    public static final int circleCrop = 0x7f040086;
    public static final int imageAspectRatio = 0x7f04011d;
    public static final int imageAspectRatioAdjust = 0x7f04011e;
  }
}
