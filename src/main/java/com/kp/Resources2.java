/*
 * Groups named int constants into two nested holder classes, Id and Layout, read as static fields.
 * Each field is a static final int with a literal value, so the Java compiler inlines it into
 * every class that uses it. Any class that uses a constant must be recompiled after its value
 * changes. Within each block, the values rise in the order they are listed.
 */
package com.kp;

public final class Resources2 {

    /**
     * The values here rise in listed order but with gaps; for example, add is 2131165217 and
     * adjust_height is 2131165219. A neighbouring value cannot be found by adding one.
     */
    public static final class Id {
        public static final int action0 = 2131165190;
        public static final int action_bar = 2131165191;
        public static final int action_bar_activity_content = 2131165192;
        public static final int action_bar_container = 2131165193;
        public static final int action_bar_root = 2131165194;
        public static final int action_bar_spinner = 2131165195;
        public static final int action_bar_subtitle = 2131165196;
        public static final int action_bar_title = 2131165197;
        public static final int action_container = 2131165198;
        public static final int action_context_bar = 2131165199;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_menu_divider = 2131165202;
        public static final int action_menu_presenter = 2131165203;
        public static final int action_mode_bar = 2131165204;
        public static final int action_mode_bar_stub = 2131165205;
        public static final int action_mode_close_button = 2131165206;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int activity_chooser_view_content = 2131165209;
        public static final int ad_app_icon = 2131165210;
        public static final int ad_bg = 2131165211;
        public static final int ad_body = 2131165212;
        public static final int ad_call_to_action = 2131165213;
        public static final int ad_headline = 2131165214;
        public static final int ad_image = 2131165215;
        public static final int ad_media = 2131165216;
        public static final int add = 2131165217;
        public static final int adjust_height = 2131165219;
        public static final int adjust_width = 2131165220;
        public static final int alertTitle = 2131165221;
        public static final int async = 2131165223;
        public static final int auto = 2131165224;
        public static final int automatic = 2131165225;
        public static final int blocking = 2131165228;
        public static final int bottom = 2131165229;
        public static final int box_count = 2131165230;
        public static final int button = 2131165232;
        public static final int buttonPanel = 2131165233;
        public static final int cancel_action = 2131165234;
        public static final int cancel_button = 2131165235;
        public static final int center = 2131165236;
        public static final int checkbox = 2131165238;
        public static final int chronometer = 2131165239;
        public static final int com_facebook_body_frame = 2131165241;
        public static final int com_facebook_button_xout = 2131165242;
        public static final int com_facebook_device_auth_instructions = 2131165243;
        public static final int com_facebook_fragment_container = 2131165244;
        public static final int com_facebook_login_fragment_progress_bar = 2131165245;
        public static final int com_facebook_smart_instructions_0 = 2131165246;
        public static final int com_facebook_smart_instructions_or = 2131165247;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131165248;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131165249;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131165250;
        public static final int confirmation_code = 2131165252;
        public static final int contentPanel = 2131165257;
        public static final int custom = 2131165258;
        public static final int customPanel = 2131165259;
        public static final int dark = 2131165260;
        public static final int decor_content_parent = 2131165261;
        public static final int default_activity_button = 2131165262;
        public static final int display_always = 2131165271;
        public static final int edit_query = 2131165274;
        public static final int end_padder = 2131165276;
        public static final int expand_activities_button = 2131165279;
        public static final int expanded_menu = 2131165280;
        public static final int forever = 2131165281;
        public static final int home = 2131165283;
        public static final int icon = 2131165285;
        public static final int icon_group = 2131165286;
        public static final int icon_only = 2131165287;
        public static final int image = 2131165289;
        public static final int imgCancel = 2131165290;
        public static final int info = 2131165291;
        public static final int inline = 2131165292;
        public static final int italic = 2131165294;
        public static final int large = 2131165295;
        public static final int left = 2131165296;
        public static final int light = 2131165297;
        public static final int line1 = 2131165298;
        public static final int line3 = 2131165299;
        public static final int listMode = 2131165300;
        public static final int list_item = 2131165301;
        public static final int lnNative = 2131165302;
        public static final int media_actions = 2131165310;
        public static final int message = 2131165311;
        public static final int messenger_send_button = 2131165312;
        public static final int multiply = 2131165314;
        public static final int never_display = 2131165316;
        public static final int none = 2131165317;
        public static final int normal = 2131165318;
        public static final int notification_background = 2131165319;
        public static final int notification_main_column = 2131165320;
        public static final int notification_main_column_container = 2131165321;
        public static final int open_graph = 2131165322;
        public static final int page = 2131165324;
        public static final int parentPanel = 2131165326;
        public static final int progress_bar = 2131165328;
        public static final int progress_circular = 2131165329;
        public static final int progress_horizontal = 2131165330;
        public static final int radio = 2131165331;
        public static final int right = 2131165332;
        public static final int right_icon = 2131165333;
        public static final int right_side = 2131165334;
        public static final int screen = 2131165336;
        public static final int scrollIndicatorDown = 2131165337;
        public static final int scrollIndicatorUp = 2131165338;
        public static final int scrollView = 2131165339;
        public static final int search_badge = 2131165340;
        public static final int search_bar = 2131165341;
        public static final int search_button = 2131165342;
        public static final int search_close_btn = 2131165343;
        public static final int search_edit_frame = 2131165344;
        public static final int search_go_btn = 2131165345;
        public static final int search_mag_icon = 2131165346;
        public static final int search_plate = 2131165347;
        public static final int search_src_text = 2131165348;
        public static final int search_voice_btn = 2131165349;
        public static final int select_dialog_listview = 2131165352;
        public static final int shortcut = 2131165353;
        public static final int small = 2131165357;
        public static final int spacer = 2131165358;
        public static final int split_action_bar = 2131165359;
        public static final int src_atop = 2131165362;
        public static final int src_in = 2131165363;
        public static final int src_over = 2131165364;
        public static final int standard = 2131165365;
        public static final int status_bar_latest_event_content = 2131165367;
        public static final int submenuarrow = 2131165368;
        public static final int submit_area = 2131165369;
        public static final int tabMode = 2131165370;
        public static final int tag_transition_group = 2131165371;
        public static final int text = 2131165372;
        public static final int text2 = 2131165373;
        public static final int textSpacerNoButtons = 2131165374;
        public static final int textSpacerNoTitle = 2131165375;
        public static final int time = 2131165376;
        public static final int title = 2131165377;
        public static final int titleDividerNoCustom = 2131165378;
        public static final int title_template = 2131165379;
        public static final int top = 2131165380;
        public static final int topPanel = 2131165381;
        public static final int uniform = 2131165384;
        public static final int unknown = 2131165385;
        public static final int up = 2131165386;
        public static final int wide = 2131165389;
        public static final int wrap_content = 2131165392;

    }

    public static final class Layout {
        /**
         * This block starts at 2131296256, above the largest Id value of 2131165392, so no Layout
         * constant equals any Id constant. There are gaps here too; for example, activity_ads is
         * 2131296283 and ad_unified is 2131296287.
         */
        public static final int abc_action_bar_title_item = 2131296256;
        public static final int abc_action_bar_up_container = 2131296257;
        public static final int abc_action_menu_item_layout = 2131296258;
        public static final int abc_action_menu_layout = 2131296259;
        public static final int abc_action_mode_bar = 2131296260;
        public static final int abc_action_mode_close_item_material = 2131296261;
        public static final int abc_activity_chooser_view = 2131296262;
        public static final int abc_activity_chooser_view_list_item = 2131296263;
        public static final int abc_alert_dialog_button_bar_material = 2131296264;
        public static final int abc_alert_dialog_material = 2131296265;
        public static final int abc_alert_dialog_title_material = 2131296266;
        public static final int abc_dialog_title_material = 2131296267;
        public static final int abc_expanded_menu_layout = 2131296268;
        public static final int abc_list_menu_item_checkbox = 2131296269;
        public static final int abc_list_menu_item_icon = 2131296270;
        public static final int abc_list_menu_item_layout = 2131296271;
        public static final int abc_list_menu_item_radio = 2131296272;
        public static final int abc_popup_menu_header_item_layout = 2131296273;
        public static final int abc_popup_menu_item_layout = 2131296274;
        public static final int abc_screen_content_include = 2131296275;
        public static final int abc_screen_simple = 2131296276;
        public static final int abc_screen_simple_overlay_action_mode = 2131296277;
        public static final int abc_screen_toolbar = 2131296278;
        public static final int abc_search_dropdown_item_icons_2line = 2131296279;
        public static final int abc_search_view = 2131296280;
        public static final int abc_select_dialog_material = 2131296281;
        public static final int activity_ads = 2131296283;
        public static final int ad_unified = 2131296287;
        public static final int com_facebook_activity_layout = 2131296288;
        public static final int com_facebook_device_auth_dialog_fragment = 2131296289;
        public static final int com_facebook_login_fragment = 2131296290;
        public static final int com_facebook_smart_device_dialog_fragment = 2131296291;
        public static final int com_facebook_tooltip_bubble = 2131296292;
        public static final int messenger_button_send_blue_large = 2131296296;
        public static final int messenger_button_send_blue_round = 2131296297;
        public static final int messenger_button_send_blue_small = 2131296298;
        public static final int messenger_button_send_white_large = 2131296299;
        public static final int messenger_button_send_white_round = 2131296300;
        public static final int messenger_button_send_white_small = 2131296301;
        public static final int notification_action = 2131296302;
        public static final int notification_action_tombstone = 2131296303;
        public static final int notification_media_action = 2131296304;
        public static final int notification_media_cancel_action = 2131296305;
        public static final int notification_template_big_media = 2131296306;
        public static final int notification_template_big_media_custom = 2131296307;
        public static final int notification_template_big_media_narrow = 2131296308;
        public static final int notification_template_big_media_narrow_custom = 2131296309;
        public static final int notification_template_custom_big = 2131296310;
        public static final int notification_template_icon_group = 2131296311;
        public static final int notification_template_lines_media = 2131296312;
        public static final int notification_template_media = 2131296313;
        public static final int notification_template_media_custom = 2131296314;
        public static final int notification_template_part_chronometer = 2131296315;
        public static final int notification_template_part_time = 2131296316;
        public static final int select_dialog_item_material = 2131296318;
        public static final int select_dialog_multichoice_material = 2131296319;
        public static final int select_dialog_singlechoice_material = 2131296320;
        public static final int support_simple_spinner_dropdown_item = 2131296321;
        public static final int tooltip = 2131296322;


    }
}
