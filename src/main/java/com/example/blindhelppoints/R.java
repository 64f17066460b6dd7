package com.example.blindhelppoints;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int splashBackgroundColor = 0x7f0303b7;
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f050021;
        public static int ic_launcher_background = 0x7f05006b;
        public static int purple_200 = 0x7f050305;
        public static int purple_500 = 0x7f050306;
        public static int purple_700 = 0x7f050307;
        public static int splash_dark = 0x7f05030e;
        public static int splash_light = 0x7f05030f;
        public static int teal_200 = 0x7f050316;
        public static int teal_700 = 0x7f050317;
        public static int white = 0x7f05031c;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int arrow_right = 0x7f070077;
        public static int cancel_cross_filled = 0x7f070082;
        public static int iamhere = 0x7f07009d;
        public static int ic_fullscreen = 0x7f0700a7;
        public static int ic_fullscreen_exit = 0x7f0700a8;
        public static int ic_launcher_background = 0x7f0700aa;
        public static int ic_launcher_foreground = 0x7f0700ab;
        public static int ic_zoom_in = 0x7f0700b4;
        public static int ic_zoom_out = 0x7f0700b5;
        public static int icon_menu_book = 0x7f0700b6;
        public static int icon_menu_filter_search = 0x7f0700b7;
        public static int icon_menu_message_problem = 0x7f0700b8;
        public static int icon_menu_search = 0x7f0700b9;
        public static int icon_menu_settings = 0x7f0700ba;
        public static int icon_menu_star = 0x7f0700bb;
        public static int icon_menu_terminal = 0x7f0700bc;
        public static int icon_object = 0x7f0700bd;
        public static int icon_traffic_light = 0x7f0700be;
        public static int icon_transport = 0x7f0700bf;
        public static int kropki_logo = 0x7f0700c1;
        public static int map_point = 0x7f0700cd;
        public static int navigation_icon = 0x7f0700fe;
        public static int splash_background_dark = 0x7f07010c;
        public static int splash_background_light = 0x7f07010d;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }

    public static final class raw {
        private raw() {
        }

        public static int bylectrica_ca = 0x7f0f0000;
        public static int isrgrootx1 = 0x7f0f0002;
    }

    public static final class string {
        private string() {
        }

        public static int about_app = 0x7f10001b;
        public static int accessibility_service_description = 0x7f10001c;
        public static int action_title_ticket = 0x7f10001d;
        public static int activate = 0x7f10001e;
        public static int activate_point_sem_hint = 0x7f10001f;
        public static int active = 0x7f100020;
        public static int active_complaints = 0x7f100021;
        public static int active_complaints_service = 0x7f100022;
        public static int active_when_appeal = 0x7f100023;
        public static int add_to_favorite = 0x7f100024;
        public static int app_name = 0x7f100026;
        public static int app_theme = 0x7f100027;
        public static int app_theme_blue = 0x7f100028;
        public static int app_theme_dark = 0x7f100029;
        public static int app_theme_default = 0x7f10002a;
        public static int app_theme_green = 0x7f10002b;
        public static int app_theme_light = 0x7f10002c;
        public static int app_theme_yellow = 0x7f10002d;
        public static int arrived = 0x7f10002f;
        public static int ask_on_bluetooth = 0x7f100030;
        public static int ask_permissions = 0x7f100031;
        public static int attributes_order_middle = 0x7f100032;
        public static int attributes_order_start = 0x7f100033;
        public static int audio = 0x7f100034;
        public static int audio_change_hint = 0x7f100035;
        public static int audio_hint = 0x7f100036;
        public static int audio_top_bar = 0x7f100037;
        public static int available_informants = 0x7f100039;
        public static int back = 0x7f10003a;
        public static int bluetooth_not_supported = 0x7f10003b;
        public static int boost = 0x7f10003c;
        public static int bus = 0x7f100043;
        public static int bus_stop = 0x7f100044;
        public static int cancel = 0x7f10004c;
        public static int cancel_permissions = 0x7f10004d;
        public static int cd_clear_search = 0x7f10004e;
        public static int change_audio = 0x7f10004f;
        public static int change_audio_button = 0x7f100050;
        public static int change_description = 0x7f100051;
        public static int change_location = 0x7f100052;
        public static int change_point_property = 0x7f100053;
        public static int change_type_object = 0x7f100054;
        public static int changes_saved_not_saved = 0x7f100055;
        public static int changes_saved_successfully = 0x7f100056;
        public static int changes_was_sended = 0x7f100057;
        public static int check_code_button = 0x7f10005b;
        public static int check_internet = 0x7f10005c;
        public static int city = 0x7f10005d;
        public static int clear_text_field_decrip = 0x7f10005f;
        public static int close_button_text = 0x7f100060;
        public static int code = 0x7f100063;
        public static int complaint = 0x7f100076;
        public static int complaint_inconvenient_location = 0x7f100077;
        public static int complaint_other = 0x7f100078;
        public static int complaint_point_unavailable = 0x7f100079;
        public static int complaint_resolved = 0x7f10007a;
        public static int complaint_send_error = 0x7f10007b;
        public static int complaint_send_success = 0x7f10007c;
        public static int complaint_technical_issue = 0x7f10007d;
        public static int complaint_wrong_info = 0x7f10007e;
        public static int complaints_top_bar = 0x7f10007f;
        public static int confirm_button = 0x7f100080;
        public static int confirm_default_settings = 0x7f100081;
        public static int confirm_delete_informer = 0x7f100082;
        public static int continue_session = 0x7f100083;
        public static int create_route_to_point = 0x7f100084;
        public static int current_selection = 0x7f100085;
        public static int current_volume = 0x7f100086;
        public static int decrease = 0x7f100087;
        public static int delete_all = 0x7f10008a;
        public static int delete_from_favorite = 0x7f10008b;
        public static int delete_informer = 0x7f10008c;
        public static int deleting = 0x7f10008d;
        public static int description_top_bar = 0x7f10008e;
        public static int desctription = 0x7f10008f;
        public static int details = 0x7f100090;
        public static int disability_type = 0x7f100091;
        public static int disability_type_hear = 0x7f100092;
        public static int disability_type_none = 0x7f100093;
        public static int disability_type_vision = 0x7f100094;
        public static int done = 0x7f100095;
        public static int dont_ask_again = 0x7f100096;
        public static int education = 0x7f100098;
        public static int education_description = 0x7f100099;
        public static int education_screen_text_1 = 0x7f10009a;
        public static int education_screen_text_10 = 0x7f10009b;
        public static int education_screen_text_11 = 0x7f10009c;
        public static int education_screen_text_2 = 0x7f10009d;
        public static int education_screen_text_3 = 0x7f10009e;
        public static int education_screen_text_4 = 0x7f10009f;
        public static int education_screen_text_5 = 0x7f1000a0;
        public static int education_screen_text_6 = 0x7f1000a1;
        public static int education_screen_text_7 = 0x7f1000a2;
        public static int education_screen_text_8 = 0x7f1000a3;
        public static int education_screen_text_9 = 0x7f1000a4;
        public static int education_screen_text_end = 0x7f1000a5;
        public static int email = 0x7f1000a6;
        public static int empty_city_save_hint = 0x7f1000a7;
        public static int empty_complaints = 0x7f1000a8;
        public static int empty_search_hint = 0x7f1000a9;
        public static int empty_state_search_results_subtitle = 0x7f1000aa;
        public static int empty_state_search_results_title = 0x7f1000ab;
        public static int empty_state_search_subtitle = 0x7f1000ac;
        public static int enable_location = 0x7f1000ad;
        public static int enter_field = 0x7f1000ae;
        public static int error = 0x7f1000af;
        public static int error_download_data = 0x7f1000b1;
        public static int error_fill_description = 0x7f1000b2;
        public static int error_fill_floor = 0x7f1000b3;
        public static int error_fill_full_name = 0x7f1000b4;
        public static int error_fill_name = 0x7f1000b5;
        public static int error_filling_company = 0x7f1000b6;
        public static int error_filling_coordinates = 0x7f1000b7;
        public static int error_filling_type = 0x7f1000b8;
        public static int error_loading_schedule = 0x7f1000ba;
        public static int error_occurred = 0x7f1000bb;
        public static int error_sending_changes = 0x7f1000bc;
        public static int extra_dark_green = 0x7f1000be;
        public static int extra_dark_yellow = 0x7f1000bf;
        public static int extra_light_green = 0x7f1000c0;
        public static int favourite = 0x7f1000c3;
        public static int favourite_objects = 0x7f1000c4;
        public static int filter_search = 0x7f1000c6;
        public static int floor = 0x7f1000c7;
        public static int floor_decrease = 0x7f1000c8;
        public static int floor_eighth = 0x7f1000c9;
        public static int floor_eleventh = 0x7f1000ca;
        public static int floor_fifteenth = 0x7f1000cb;
        public static int floor_fifth = 0x7f1000cc;
        public static int floor_first = 0x7f1000cd;
        public static int floor_fourteenth = 0x7f1000ce;
        public static int floor_fourth = 0x7f1000cf;
        public static int floor_increase = 0x7f1000d0;
        public static int floor_ninth = 0x7f1000d1;
        public static int floor_second = 0x7f1000d2;
        public static int floor_seventh = 0x7f1000d3;
        public static int floor_sixth = 0x7f1000d4;
        public static int floor_tenth = 0x7f1000d5;
        public static int floor_third = 0x7f1000d6;
        public static int floor_thirteenth = 0x7f1000d7;
        public static int floor_twelfth = 0x7f1000d8;
        public static int font_size = 0x7f1000d9;
        public static int font_size_huge = 0x7f1000da;
        public static int font_size_large = 0x7f1000db;
        public static int font_size_small = 0x7f1000dc;
        public static int font_size_system = 0x7f1000dd;
        public static int font_size_very_large = 0x7f1000de;
        public static int font_size_very_small = 0x7f1000df;
        public static int full_address = 0x7f1000e0;
        public static int full_name = 0x7f1000e1;
        public static int gest_open_stop_sched = 0x7f1000e2;
        public static int gest_open_transport_sched = 0x7f1000e3;
        public static int gest_sound_default = 0x7f1000e4;
        public static int gest_sound_fast = 0x7f1000e5;
        public static int gest_sound_normal = 0x7f1000e6;
        public static int gest_sound_slow = 0x7f1000e7;
        public static int go_to_workspace_hint = 0x7f1000e8;
        public static int gosnum = 0x7f1000e9;
        public static int has_prev_ticket_hint = 0x7f1000ea;
        public static int hello_onboarding = 0x7f1000eb;
        public static int hint_code_sended = 0x7f1000ed;
        public static int hint_complaint = 0x7f1000ee;
        public static int hint_select_transport = 0x7f1000ef;
        public static int hint_take_ticket = 0x7f1000f0;
        public static int increase = 0x7f1000f3;
        public static int informators = 0x7f1000f5;
        public static int interaction_hold = 0x7f1000f6;
        public static int interaction_non = 0x7f1000f7;
        public static int interaction_type = 0x7f1000f8;
        public static int invalid_code = 0x7f1000f9;
        public static int is_not_selected = 0x7f1000fa;
        public static int is_selected = 0x7f1000fb;
        public static int language = 0x7f1000fd;
        public static int language_bel = 0x7f1000fe;
        public static int language_english = 0x7f1000ff;
        public static int language_rus = 0x7f100100;
        public static int later = 0x7f100101;
        public static int latitude = 0x7f100102;
        public static int listen_current_audio = 0x7f100103;
        public static int loaded = 0x7f100104;
        public static int location_disabled_message = 0x7f100105;
        public static int location_disabled_title = 0x7f100106;
        public static int longitude = 0x7f100107;
        public static int lot = 0x7f100108;
        public static int lto = 0x7f100109;
        public static int menu = 0x7f100169;
        public static int message_troubles = 0x7f10016a;
        public static int mode_switch_confirmation_boolean = 0x7f10016b;
        public static int name = 0x7f1001aa;
        public static int near_point_hint = 0x7f1001ac;
        public static int nearest = 0x7f1001ad;
        public static int new_light_appeared = 0x7f1001ae;
        public static int new_object_appeared = 0x7f1001af;
        public static int new_transport_appeared = 0x7f1001b0;
        public static int next = 0x7f1001b1;
        public static int next_transport = 0x7f1001b2;
        public static int no_internet_connection = 0x7f1001b3;
        public static int not_active = 0x7f1001b4;
        public static int notification_settings = 0x7f1001b6;
        public static int objects = 0x7f1001b7;
        public static int objects_nearby = 0x7f1001b8;
        public static int ok = 0x7f1001b9;
        public static int olt = 0x7f1001ba;
        public static int open_with = 0x7f1001bb;
        public static int organization = 0x7f1001bc;
        public static int otl = 0x7f1001bd;
        public static int permission_notification = 0x7f1001c3;
        public static int permissions_accesbility_hint = 0x7f1001c4;
        public static int permissions_denied_hint = 0x7f1001c5;
        public static int permissions_go_settings = 0x7f1001c6;
        public static int permissions_need = 0x7f1001c7;
        public static int plain_object = 0x7f1001c8;
        public static int pocess = 0x7f1001c9;
        public static int property = 0x7f1001ca;
        public static int proximity_sensor_enabled = 0x7f1001cb;
        public static int question_ticket = 0x7f1001cc;
        public static int radius1000 = 0x7f1001cd;
        public static int radius200 = 0x7f1001ce;
        public static int radius2000 = 0x7f1001cf;
        public static int radius500 = 0x7f1001d0;
        public static int radius_off = 0x7f1001d1;
        public static int radius_points_nearby_sett = 0x7f1001d2;
        public static int region = 0x7f1001d5;
        public static int repeat = 0x7f1001d6;
        public static int repetition_count_fourth = 0x7f1001d7;
        public static int repetition_count_light = 0x7f1001d8;
        public static int repetition_count_object = 0x7f1001d9;
        public static int repetition_count_once = 0x7f1001da;
        public static int repetition_count_thrice = 0x7f1001db;
        public static int repetition_count_transport = 0x7f1001dc;
        public static int repetition_count_twice = 0x7f1001dd;
        public static int reset = 0x7f1001de;
        public static int reset_changes = 0x7f1001df;
        public static int resolved_complaints = 0x7f1001e0;
        public static int resolved_complaints_service = 0x7f1001e1;
        public static int route = 0x7f1001e2;
        public static int sample_five = 0x7f1001e3;
        public static int sample_four = 0x7f1001e4;
        public static int sample_one = 0x7f1001e5;
        public static int sample_six = 0x7f1001e6;
        public static int sample_three = 0x7f1001e7;
        public static int sample_two = 0x7f1001e8;
        public static int save_button = 0x7f1001e9;
        public static int say_about_problem = 0x7f1001ea;
        public static int schedule = 0x7f1001eb;
        public static int schedule_not_aviable = 0x7f1001ec;
        public static int search = 0x7f1001ed;
        public static int search_hint = 0x7f1001ee;
        public static int select_branch = 0x7f1001f3;
        public static int select_company = 0x7f1001f4;
        public static int send = 0x7f1001f6;
        public static int send_code_button = 0x7f1001f7;
        public static int server_error = 0x7f1001f8;
        public static int service_menu = 0x7f1001f9;
        public static int session_alert = 0x7f1001fa;
        public static int session_ended = 0x7f1001fb;
        public static int set_default_settings = 0x7f1001fc;
        public static int sett_when_appear_favor_obj = 0x7f1001fd;
        public static int sett_when_appear_favor_transp = 0x7f1001fe;
        public static int sett_when_appear_obj = 0x7f1001ff;
        public static int sett_when_appear_transp = 0x7f100200;
        public static int setting = 0x7f100201;
        public static int setting_screen = 0x7f100202;
        public static int settings = 0x7f100203;
        public static int short_name_setting = 0x7f100204;
        public static int signal = 0x7f100207;
        public static int signal_decrease = 0x7f100208;
        public static int signal_increase = 0x7f100209;
        public static int solve_button = 0x7f10020b;
        public static int sound_when_appear_point = 0x7f10020c;
        public static int sounds_with_vibro = 0x7f10020d;
        public static int stop_activate_point_sem_hint = 0x7f100212;
        public static int stop_playing = 0x7f100213;
        public static int stop_session = 0x7f100214;
        public static int successful_created_informer = 0x7f100215;
        public static int successful_delete_informer = 0x7f100216;
        public static int successful_updated = 0x7f100217;
        public static int take_ticket = 0x7f10021a;
        public static int text_onboard_dialog = 0x7f10021c;
        public static int time = 0x7f10021d;
        public static int time_decrease = 0x7f10021e;
        public static int time_increase = 0x7f10021f;
        public static int tlo = 0x7f100220;
        public static int token_ended = 0x7f100221;
        public static int tol = 0x7f100222;
        public static int top_bar_schedule = 0x7f100225;
        public static int traffic_lights = 0x7f100226;
        public static int tram = 0x7f100227;
        public static int transp_schedu_hint = 0x7f100228;
        public static int transport = 0x7f100229;
        public static int transport_attributes_order = 0x7f10022a;
        public static int transport_hint = 0x7f10022b;
        public static int trolleubus = 0x7f10022c;
        public static int try_again = 0x7f10022d;
        public static int unloaded = 0x7f10022e;
        public static int validation_error = 0x7f10022f;
        public static int validation_error_mes = 0x7f100230;
        public static int version = 0x7f100231;
        public static int vibro = 0x7f100232;
        public static int volume = 0x7f100233;
        public static int volume_button_service_label = 0x7f100234;
        public static int wii_arrive = 0x7f100235;
        public static int without_sound = 0x7f100236;
        public static int workspace_id_top_bar = 0x7f100237;
        public static int workspace_num = 0x7f100238;
        public static int yes = 0x7f100239;
        public static int your_queue_turn_come = 0x7f10023a;
        public static int your_ticket = 0x7f10023b;
        public static int your_ticket_hint = 0x7f10023c;
    }

    public static final class xml {
        private xml() {
        }

        public static int accessibility_service_config = 0x7f130000;
        public static int backup_rules = 0x7f130001;
        public static int data_extraction_rules = 0x7f130002;
        public static int network_security_config = 0x7f130003;
        public static int volume_button_service_config = 0x7f130004;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_BlindHelpPoints = 0x7f11022a;
    }
}
