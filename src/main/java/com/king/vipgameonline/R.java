package com.king.vipgameonline;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int No_Supported_Browsers_Installed = 2131886083;
        public static final int Please_Update_App_to_Latest_Version = 2131886084;
        public static final int UniqueIndentifier = 2131886085;
        public static final int Update1 = 2131886086;
        public static final int Update2 = 2131886087;
        public static final int Update3 = 2131886088;
        public static final int app_name = 2131886117;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886146;
        public static final int copy_right = 2131886165;
        public static final int default_notification_channel_id = 2131886168;
        public static final int default_web_client_id = 2131886169;
        public static final int downloading = 2131886170;
        public static final int firebase_database_url = 2131886196;
        public static final int gcm_defaultSenderId = 2131886197;
        public static final int google_api_key = 2131886198;
        public static final int google_app_id = 2131886199;
        public static final int google_crash_reporting_api_key = 2131886200;
        public static final int google_storage_bucket = 2131886201;
        public static final int hello_blank_fragment = 2131886202;
        public static final int home = 2131886204;
        public static final int notification_description = 2131886294;
        public static final int ok = 2131886295;
        public static final int play_game = 2131886304;
        public static final int project_id = 2131886305;
        public static final int storage_access_required = 2131886310;
        public static final int storage_permission_denied = 2131886311;
        public static final int title_file_download = 2131886312;
        public static final int update_app_url = 2131886314;
        public static final int wallet = 2131886315;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogTheme = 2131951892;
        public static final int KingAppNoActionBar = 2131951895;
        public static final int MyDialog = 2131951915;
        public static final int Theme_KingApp = 2131952146;
        public static final int ToolbarTheme = 2131952326;
        public static final int edittext = 2131952690;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_admin = 2131492892;
        public static final int activity_download_update = 2131492897;
        public static final int activity_drawer_menu = 2131492898;
        public static final int activity_game_ = 2131492899;
        public static final int activity_home_ = 2131492900;
        public static final int activity_how_to_play_ = 2131492901;
        public static final int activity_lock = 2131492902;
        public static final int activity_login_ = 2131492903;
        public static final int activity_main = 2131492904;
        public static final int activity_qr = 2131492905;
        public static final int activity_register_ = 2131492906;
        public static final int activity_share__earn__activty = 2131492907;
        public static final int activity_term_condition_ = 2131492908;
        public static final int activity_wallet__history_ = 2131492910;
        public static final int add_money = 2131492911;
        public static final int card = 2131492918;
        public static final int change_password_dialog = 2131492923;
        public static final int commision = 2131492924;
        public static final int cross = 2131492925;
        public static final int custom_result_history = 2131492927;
        public static final int exo_playback_control_view = 2131492943;
        public static final int fragment_commision_fragment = 2131492946;
        public static final int fragment_edit__profile_ = 2131492947;
        public static final int fragment_home_farg = 2131492948;
        public static final int fragment_my__playgame = 2131492949;
        public static final int fragment_play_game = 2131492950;
        public static final int fragment_profile_fragment = 2131492951;
        public static final int fragment_result__history = 2131492952;
        public static final int fragment_wallet = 2131492953;
        public static final int game = 2131492954;
        public static final int game_list = 2131492955;
        public static final int game_name = 2131492956;
        public static final int game_name_adapter = 2131492957;
        public static final int nav_header = 2131493008;
        public static final int new_version = 2131493009;
        public static final int play_popup = 2131493026;
        public static final int playgame = 2131493027;
        public static final int processing_dialog = 2131493028;
        public static final int result_history = 2131493029;
        public static final int statement = 2131493036;
        public static final int withdraw_money = 2131493039;

        private layout() {
        }
    }

    public static final class id {
        public static final int MarqueeText = 2131296265;
        public static final int Switch = 2131296273;
        public static final int account_detail_title = 2131296310;
        public static final int account_number = 2131296311;
        public static final int account_transfer = 2131296312;
        public static final int add_btn = 2131296337;
        public static final int add_money = 2131296338;
        public static final int add_withdraw = 2131296339;
        public static final int addtxt = 2131296340;
        public static final int ah = 2131296343;
        public static final int amnt = 2131296348;
        public static final int amount = 2131296349;
        public static final int amt = 2131296351;
        public static final int andr_recy = 2131296352;
        public static final int app_bar_lay = 2131296361;
        public static final int app_log_lyt = 2131296362;
        public static final int back_animation = 2131296371;
        public static final int bh = 2131296376;
        public static final int bhr_recy = 2131296377;
        public static final int block = 2131296378;
        public static final int c_account_number = 2131296396;
        public static final int cancel_button = 2131296399;
        public static final int card = 2131296400;
        public static final int card_holder_name = 2131296401;
        public static final int card_number = 2131296402;
        public static final int change_password = 2131296411;
        public static final int city = 2131296416;
        public static final int close = 2131296422;
        public static final int com_amnt = 2131296426;
        public static final int commision = 2131296427;
        public static final int commision_recy = 2131296428;
        public static final int commission_rate = 2131296429;
        public static final int confirm_button = 2131296431;
        public static final int confirm_password = 2131296432;
        public static final int contactNum = 2131296433;
        public static final int container = 2131296434;
        public static final int cross_rcy = 2131296444;
        public static final int cross_recy_lay = 2131296445;
        public static final int crossing = 2131296446;
        public static final int crossing_lay = 2131296447;
        public static final int cvv_number = 2131296453;
        public static final int date = 2131296455;
        public static final int delete = 2131296461;
        public static final int desc = 2131296464;
        public static final int divider = 2131296477;
        public static final int divider2 = 2131296478;
        public static final int download = 2131296482;
        public static final int download1 = 2131296483;
        public static final int download2 = 2131296484;
        public static final int drawer_layout = 2131296491;
        public static final int e_account_holder_name = 2131296495;
        public static final int e_account_no = 2131296496;
        public static final int e_amnt = 2131296497;
        public static final int e_ifsc = 2131296498;
        public static final int e_mob = 2131296499;
        public static final int ed = 2131296503;
        public static final int edit = 2131296504;
        public static final int enter_account_title = 2131296514;
        public static final int enter_holder_title = 2131296515;
        public static final int enter_ifsc_title = 2131296516;
        public static final int enter_mobil_title = 2131296517;
        public static final int error = 2131296518;
        public static final int exo_fullscreen_button = 2131296520;
        public static final int exo_fullscreen_icon = 2131296521;
        public static final int f_name = 2131296525;
        public static final int first = 2131296531;
        public static final int first_name = 2131296532;
        public static final int float_help = 2131296542;
        public static final int full_name = 2131296546;
        public static final int g_name = 2131296549;
        public static final int game = 2131296550;
        public static final int game_name = 2131296551;
        public static final int game_name_recy = 2131296552;
        public static final int game_name_title = 2131296553;
        public static final int game_recy = 2131296554;
        public static final int gzb = 2131296570;
        public static final int help = 2131296573;
        public static final int history = 2131296576;
        public static final int homepage = 2131296581;
        public static final int img = 2131296591;
        public static final int include_layout = 2131296592;
        public static final int info = 2131296594;
        public static final int jantri = 2131296599;
        public static final int jantri_lay = 2131296600;
        public static final int jodi = 2131296601;
        public static final int l_name = 2131296604;
        public static final int last_name = 2131296606;
        public static final int layout1 = 2131296608;
        public static final int layout2 = 2131296609;
        public static final int layout3 = 2131296610;
        public static final int linearLayout = 2131296618;
        public static final int lock = 2131296626;
        public static final int login_btn = 2131296627;
        public static final int logout = 2131296631;
        public static final int message = 2131296659;
        public static final int mob = 2131296662;
        public static final int mobberText = 2131296663;
        public static final int mobile = 2131296664;
        public static final int month = 2131296666;
        public static final int my_play_game = 2131296698;
        public static final int name = 2131296699;
        public static final int nameee = 2131296700;
        public static final int navigationView = 2131296701;
        public static final int navigation_albums = 2131296702;
        public static final int navigation_artists = 2131296703;
        public static final int navigation_home = 2131296711;
        public static final int navigation_menu = 2131296712;
        public static final int new_password = 2131296714;
        public static final int no = 2131296715;
        public static final int no_add_btn = 2131296717;
        public static final int no_amt = 2131296718;
        public static final int no_fst = 2131296719;
        public static final int no_sec = 2131296720;
        public static final int no_to_no = 2131296721;
        public static final int no_to_no_lay = 2131296722;
        public static final int no_to_no_rcy = 2131296723;
        public static final int no_to_no_recy_lay = 2131296724;
        public static final int number = 2131296732;
        public static final int nv = 2131296733;
        public static final int old_password = 2131296735;
        public static final int or = 2131296737;
        public static final int otp_message = 2131296740;
        public static final int pager = 2131296744;
        public static final int parentgrp = 2131296751;
        public static final int part1 = 2131296752;
        public static final int part2 = 2131296753;
        public static final int part3 = 2131296754;
        public static final int pass = 2131296755;
        public static final int pay_option = 2131296759;
        public static final int payment_option = 2131296761;
        public static final int pinView = 2131296765;
        public static final int play = 2131296766;
        public static final int playgame = 2131296768;
        public static final int profile = 2131296773;
        public static final int progress = 2131296774;
        public static final int qr_btn = 2131296780;
        public static final int qr_image = 2131296781;
        public static final int re_pass = 2131296784;
        public static final int recy = 2131296787;
        public static final int ref_amnt = 2131296789;
        public static final int reffer = 2131296790;
        public static final int reffer_1 = 2131296791;
        public static final int reg_btn = 2131296792;
        public static final int register = 2131296793;
        public static final int register1 = 2131296794;
        public static final int res = 2131296796;
        public static final int result = 2131296798;
        public static final int result_history = 2131296799;
        public static final int result_history_recy = 2131296800;
        public static final int save_account_detail = 2131296817;
        public static final int search = 2131296828;
        public static final int sec = 2131296839;
        public static final int send_change_password_request = 2131296844;
        public static final int share = 2131296845;
        public static final int share_earn = 2131296846;
        public static final int show_otp_process = 2131296851;
        public static final int slot = 2131296855;
        public static final int statement_recy = 2131296879;
        public static final int step_view = 2131296883;
        public static final int submit = 2131296888;
        public static final int submit2 = 2131296889;
        public static final int submit3 = 2131296890;
        public static final int t_1 = 2131296895;
        public static final int t_2 = 2131296896;
        public static final int t_3 = 2131296897;
        public static final int t_4 = 2131296898;
        public static final int t_5 = 2131296899;
        public static final int t_rc = 2131296900;
        public static final int tc = 2131296915;
        public static final int term = 2131296916;
        public static final int textWhatsapp = 2131296929;
        public static final int time = 2131296939;
        public static final int toolbar = 2131296945;
        public static final int total = 2131296949;
        public static final int txt = 2131296959;
        public static final int unblock = 2131296960;
        public static final int upi_number = 2131296967;
        public static final int upper = 2131296968;
        public static final int username = 2131296970;
        public static final int verifyButton = 2131296971;
        public static final int view_bal = 2131296974;
        public static final int wallet_bal = 2131296982;
        public static final int whatsAppIcon = 2131296984;
        public static final int winamt = 2131296986;
        public static final int withdraw = 2131296989;
        public static final int year = 2131296994;
        public static final int youtube = 2131296995;

        private id() {
        }
    }

    public static final class drawable {
        public static final int a = 2131230755;
        public static final int a2 = 2131230756;
        public static final int add_btn = 2131230836;
        public static final int add_money_curve = 2131230837;
        public static final int amount = 2131230838;
        public static final int b = 2131230851;
        public static final int b2 = 2131230852;
        public static final int button_grad = 2131230861;
        public static final int close = 2131230862;
        public static final int curve = 2131230882;
        public static final int curve_10 = 2131230883;
        public static final int edit_text_background = 2131230889;
        public static final int game_edit = 2131230890;
        public static final int game_number = 2131230891;
        public static final int gradient_accent_secondary = 2131230894;
        public static final int grey_strok_background = 2131230895;
        public static final int hand_shake = 2131230896;
        public static final int history_tab_background = 2131230897;
        public static final int history_tab_background_white = 2131230898;
        public static final int home_grad = 2131230899;
        public static final int ic_baseline_access_time_24 = 2131230900;
        public static final int ic_baseline_account_balance_wallet_24 = 2131230901;
        public static final int ic_baseline_add_24 = 2131230902;
        public static final int ic_baseline_arrow_drop_down_24 = 2131230903;
        public static final int ic_baseline_call_24 = 2131230904;
        public static final int ic_baseline_close_24 = 2131230905;
        public static final int ic_baseline_edit_24 = 2131230906;
        public static final int ic_baseline_fullscreen_24 = 2131230907;
        public static final int ic_baseline_home_24 = 2131230908;
        public static final int ic_baseline_horizontal_rule_24 = 2131230909;
        public static final int ic_baseline_lock_24 = 2131230910;
        public static final int ic_baseline_mail_outline_24 = 2131230911;
        public static final int ic_baseline_menu_24 = 2131230912;
        public static final int ic_baseline_person_24 = 2131230913;
        public static final int ic_baseline_person_outline_24 = 2131230914;
        public static final int ic_baseline_play_arrow_24 = 2131230915;
        public static final int ic_baseline_search_24 = 2131230916;
        public static final int ic_baseline_videogame_asset_24 = 2131230917;
        public static final int ic_baseline_vpn_key_24 = 2131230918;
        public static final int ic_baseline_whatsapp_24 = 2131230919;
        public static final int ic_fullscreen_close = 2131230928;
        public static final int ic_fullscreen_open = 2131230929;
        public static final int ic_fullscreen_open_foreground = 2131230930;
        public static final int ic_launcher_foreground = 2131230932;
        public static final int ic_round_close_24 = 2131230940;
        public static final int ic_sharp_person_24 = 2131230941;
        public static final int logo = 2131230942;
        public static final int minus_money_curve = 2131230961;
        public static final int play_btn = 2131231013;
        public static final int share = 2131231024;
        public static final int share1 = 2131231025;
        public static final int shower = 2131231026;
        public static final int state_ment_line = 2131231027;
        public static final int terms = 2131231028;
        public static final int time_left = 2131231030;
        public static final int timeout = 2131231031;
        public static final int turn_off = 2131231035;
        public static final int update = 2131231036;
        public static final int whatsapp = 2131231038;
        public static final int yourbuttonbackground = 2131231039;
        public static final int yourbuttonbackground2 = 2131231040;

        private drawable() {
        }
    }

    public static final class color {
        public static final int Black = 2131099648;
        public static final int White = 2131099649;
        public static final int black = 2131099688;
        public static final int black1 = 2131099689;
        public static final int black2 = 2131099690;
        public static final int blue = 2131099691;
        public static final int blue_shadow = 2131099692;
        public static final int bluelight = 2131099693;
        public static final int colorGradientCenter = 2131099713;
        public static final int dark_purple = 2131099727;
        public static final int game_text_color = 2131099774;
        public static final int gold = 2131099775;
        public static final int grey = 2131099776;
        public static final int grey1 = 2131099777;
        public static final int grey_dark = 2131099778;
        public static final int ic_fullscreen_open_background = 2131099781;
        public static final int ic_launcher_background = 2131099782;
        public static final int lc_launcher_background = 2131099783;
        public static final int light_black = 2131099784;
        public static final int light_blue = 2131099785;
        public static final int light_blue_600 = 2131099786;
        public static final int light_blue_900 = 2131099787;
        public static final int light_blue_A200 = 2131099788;
        public static final int light_blue_A400 = 2131099789;
        public static final int light_dark = 2131099790;
        public static final int light_green = 2131099791;
        public static final int logo_launcher_background = 2131099792;
        public static final int orange = 2131100282;
        public static final int orangeyell = 2131100283;
        public static final int orangish = 2131100284;
        public static final int pop_dark = 2131100285;
        public static final int purple_200 = 2131100294;
        public static final int purple_500 = 2131100295;
        public static final int purple_700 = 2131100296;
        public static final int red = 2131100297;
        public static final int teal_200 = 2131100319;
        public static final int teal_700 = 2131100320;
        public static final int whatsapp_green = 2131100336;
        public static final int white = 2131100337;
        public static final int yellow = 2131100338;

        private color() {
        }
    }

    public static final class mipmap {
        public static final int ic_fullscreen_open = 2131689473;
        public static final int ic_fullscreen_open_round = 2131689474;
        public static final int ic_launcher = 2131689475;
        public static final int ic_launcher_foreground = 2131689476;
        public static final int ic_launcher_round = 2131689477;

        private mipmap() {
        }
    }

    public static final class menu {
        public static final int navigation = 2131623936;

        private menu() {
        }
    }

    public static final class raw {
        public static final int cong = 2131820546;
        public static final int cong1 = 2131820547;
        public static final int myyy = 2131820548;

        private raw() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2132082690;

        private xml() {
        }
    }
}
