package com.lorvivia.hundredSeconds;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int alpha_change_reverse = 0x7f02000c;

    public static final int enter_from_above = 0x7f02001d;

    public static final int enter_from_below = 0x7f02001e;

    public static final int enter_from_left = 0x7f02001f;

    public static final int enter_from_right = 0x7f020020;

    public static final int exit_to_above = 0x7f020021;

    public static final int exit_to_below = 0x7f020022;

    public static final int exit_to_left = 0x7f020023;

    public static final int exit_to_right = 0x7f020024;

    public static final int fade_in = 0x7f020025;

    public static final int fade_out = 0x7f020026;

    public static final int item_animation_fall_down = 0x7f020028;

    public static final int layout_animation = 0x7f020029;

    public static final int slide_in_top = 0x7f020031;

    public static final int slide_out_top = 0x7f020032;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f050074;

    public static final int purple_200 = 0x7f050259;

    public static final int purple_500 = 0x7f05025a;

    public static final int purple_700 = 0x7f05025b;

    /**
     * SnackBar colors
     */
    public static final int snackbar_error_background = 0x7f050263;

    public static final int snackbar_success_background = 0x7f050264;

    public static final int teal_200 = 0x7f05026b;

    public static final int teal_700 = 0x7f05026c;

    public static final int white = 0x7f050272;
  }

  public static final class dimen {
    private dimen() {}

    public static final int dp0_4 = 0x7f0600a4;

    public static final int dp1 = 0x7f0600a5;

    public static final int dp10 = 0x7f0600a6;

    public static final int dp100 = 0x7f0600a7;

    public static final int dp105 = 0x7f0600a8;

    public static final int dp12 = 0x7f0600a9;

    public static final int dp120 = 0x7f0600aa;

    public static final int dp140 = 0x7f0600ab;

    public static final int dp15 = 0x7f0600ac;

    public static final int dp16 = 0x7f0600ad;

    public static final int dp165 = 0x7f0600ae;

    public static final int dp17 = 0x7f0600af;

    public static final int dp180 = 0x7f0600b0;

    public static final int dp19 = 0x7f0600b1;

    public static final int dp2 = 0x7f0600b2;

    public static final int dp20 = 0x7f0600b3;

    public static final int dp22 = 0x7f0600b4;

    public static final int dp24 = 0x7f0600b5;

    public static final int dp25 = 0x7f0600b6;

    public static final int dp26 = 0x7f0600b7;

    public static final int dp27 = 0x7f0600b8;

    public static final int dp28 = 0x7f0600b9;

    public static final int dp290 = 0x7f0600ba;

    public static final int dp3 = 0x7f0600bb;

    public static final int dp30 = 0x7f0600bc;

    public static final int dp32 = 0x7f0600bd;

    public static final int dp35 = 0x7f0600be;

    public static final int dp4 = 0x7f0600bf;

    public static final int dp40 = 0x7f0600c0;

    public static final int dp42 = 0x7f0600c1;

    public static final int dp45 = 0x7f0600c2;

    public static final int dp46 = 0x7f0600c3;

    public static final int dp48 = 0x7f0600c4;

    public static final int dp5 = 0x7f0600c5;

    public static final int dp50 = 0x7f0600c6;

    public static final int dp52 = 0x7f0600c7;

    public static final int dp55 = 0x7f0600c8;

    public static final int dp57 = 0x7f0600c9;

    public static final int dp6 = 0x7f0600ca;

    public static final int dp60 = 0x7f0600cb;

    public static final int dp65 = 0x7f0600cc;

    public static final int dp66 = 0x7f0600cd;

    public static final int dp7 = 0x7f0600ce;

    public static final int dp70 = 0x7f0600cf;

    public static final int dp77 = 0x7f0600d0;

    public static final int dp8 = 0x7f0600d1;

    public static final int dp85 = 0x7f0600d2;

    public static final int dp90 = 0x7f0600d3;

    public static final int sp10 = 0x7f06027a;

    public static final int sp100 = 0x7f06027b;

    public static final int sp11 = 0x7f06027c;

    public static final int sp110 = 0x7f06027d;

    public static final int sp12 = 0x7f06027e;

    public static final int sp120 = 0x7f06027f;

    public static final int sp13 = 0x7f060280;

    public static final int sp134 = 0x7f060281;

    public static final int sp14 = 0x7f060282;

    public static final int sp15 = 0x7f060283;

    public static final int sp16 = 0x7f060284;

    public static final int sp17 = 0x7f060285;

    public static final int sp18 = 0x7f060286;

    public static final int sp19 = 0x7f060287;

    public static final int sp2 = 0x7f060288;

    public static final int sp20 = 0x7f060289;

    public static final int sp21 = 0x7f06028a;

    public static final int sp22 = 0x7f06028b;

    public static final int sp23 = 0x7f06028c;

    public static final int sp24 = 0x7f06028d;

    public static final int sp26 = 0x7f06028e;

    public static final int sp27 = 0x7f06028f;

    public static final int sp28 = 0x7f060290;

    public static final int sp32 = 0x7f060291;

    public static final int sp35 = 0x7f060292;

    public static final int sp4 = 0x7f060293;

    public static final int sp40 = 0x7f060294;

    public static final int sp43 = 0x7f060295;

    public static final int sp46 = 0x7f060296;

    public static final int sp50 = 0x7f060297;

    public static final int sp55 = 0x7f060298;

    public static final int sp67 = 0x7f060299;

    public static final int sp7 = 0x7f06029a;

    public static final int sp8 = 0x7f06029b;

    public static final int sp80 = 0x7f06029c;

    public static final int sp9 = 0x7f06029d;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 0x7f07007e;

    public static final int ic_launcher_foreground = 0x7f07007f;

    public static final int ic_logo = 0x7f070080;

    public static final int ic_numbase_logo = 0x7f070088;

    public static final int ic_splash_background = 0x7f070089;
  }

  public static final class font {
    private font() {}

    public static final int larseit_medium = 0x7f080000;
  }

  public static final class id {
    private id() {}

    public static final int constraintSetEnd = 0x7f090087;

    public static final int constraintSetStart = 0x7f090088;

    public static final int flFragments = 0x7f0900ca;

    public static final int guidelineActionBar = 0x7f0900d8;

    public static final int homeFragment = 0x7f0900dd;

    public static final int ivLogo = 0x7f0900eb;

    public static final int ivNumbaseLogo = 0x7f0900ec;

    public static final int menu_item_active_items = 0x7f090111;

    public static final int menu_item_not_active_items = 0x7f090112;

    public static final int navHostFragment = 0x7f090136;

    public static final int nav_graph_home = 0x7f090138;

    public static final int pbProgress = 0x7f09015a;

    public static final int transitionStart = 0x7f0901d4;

    public static final int tvAvailability = 0x7f0901dd;

    public static final int tvPoweredBy = 0x7f0901de;

    public static final int tvTitle = 0x7f0901df;

    public static final int webView = 0x7f0901ed;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_home = 0x7f0c001c;

    public static final int activity_splash = 0x7f0c001d;

    public static final int fragment_home = 0x7f0c0035;

    public static final int list_item_example = 0x7f0c0036;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_home = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_foreground = 0x7f0e0001;

    public static final int ic_launcher_round = 0x7f0e0002;
  }

  /**
   * ==================== Navigation Resources ====================
   */
  public static final class navigation {
    private navigation() {}

    public static final int nav_graph_home = 0x7f0f0000;
  }

  public static final class string {
    private string() {}

    public static final int ad_load_error = 0x7f12001b;

    public static final int app_name = 0x7f12001d;

    public static final int available = 0x7f12001f;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120027;

    public static final int default_web_client_id = 0x7f120040;

    public static final int error_no_internet = 0x7f120042;

    public static final int error_server = 0x7f120043;

    public static final int facebook_app_id = 0x7f120047;

    public static final int facebook_client_token = 0x7f120048;

    public static final int fb_login_protocol_scheme = 0x7f120049;

    public static final int gcm_defaultSenderId = 0x7f12004a;

    public static final int google_api_key = 0x7f12004b;

    public static final int google_app_id = 0x7f12004c;

    public static final int google_crash_reporting_api_key = 0x7f12004d;

    public static final int google_storage_bucket = 0x7f12004e;

    public static final int not_available = 0x7f12009d;

    public static final int powered_by = 0x7f1200a3;

    public static final int project_id = 0x7f1200a4;
  }

  public static final class style {
    private style() {}

    public static final int ExampleSub = 0x7f130111;

    public static final int ExampleTitle = 0x7f130112;

    public static final int Theme_WebViewApp = 0x7f130272;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    public static final int motion_scene_splash = 0x7f150002;
  }
}
