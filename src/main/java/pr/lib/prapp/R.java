package pr.lib.prapp;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 0x7F030103;
        public static final int fontProviderAuthority = 0x7F030105;
        public static final int fontProviderCerts = 0x7F030106;
        public static final int fontProviderFetchStrategy = 0x7F030107;
        public static final int fontProviderFetchTimeout = 0x7F030108;
        public static final int fontProviderPackage = 0x7F030109;
        public static final int fontProviderQuery = 0x7F03010A;
        public static final int fontStyle = 0x7F03010B;
        public static final int fontWeight = 0x7F03010D;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 0x7F040000;
    }

    public static final class color {
        private color() {}

        public static final int image_loading_color = 0x7F050087;
        public static final int image_loading_error_color = 0x7F050088;
        public static final int img_loding_placeholder = 0x7F050089;
        public static final int img_loding_placeholder2 = 0x7F05008A;
        public static final int ldrawer_color = 0x7F05008B;
        public static final int notification_action_color_filter = 0x7F0500B2;
        public static final int notification_icon_bg_color = 0x7F0500B3;
        public static final int notification_material_background_media_default_color = 0x7F0500B4;
        public static final int primary_text_default_material_dark = 0x7F0500B9;
        public static final int ripple_material_light = 0x7F0500BE;
        public static final int secondary_text_default_material_dark = 0x7F0500BF;
        public static final int secondary_text_default_material_light = 0x7F0500C0;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7F060056;
        public static final int compat_button_inset_vertical_material = 0x7F060057;
        public static final int compat_button_padding_horizontal_material = 0x7F060058;
        public static final int compat_button_padding_vertical_material = 0x7F060059;
        public static final int compat_control_corner_material = 0x7F06005A;
        public static final int ldrawer_barSize = 0x7F0600A5;
        public static final int ldrawer_drawableSize = 0x7F0600A6;
        public static final int ldrawer_gapBetweenBars = 0x7F0600A7;
        public static final int ldrawer_middleBarArrowSize = 0x7F0600A8;
        public static final int ldrawer_thickness = 0x7F0600A9;
        public static final int ldrawer_topBottomBarArrowSize = 0x7F0600AA;
        public static final int notification_action_icon_size = 0x7F0600DB;
        public static final int notification_action_text_size = 0x7F0600DC;
        public static final int notification_big_circle_margin = 0x7F0600DD;
        public static final int notification_content_margin_start = 0x7F0600DE;
        public static final int notification_large_icon_height = 0x7F0600DF;
        public static final int notification_large_icon_width = 0x7F0600E0;
        public static final int notification_main_column_padding_top = 0x7F0600E1;
        public static final int notification_media_narrow_margin = 0x7F0600E2;
        public static final int notification_right_icon_size = 0x7F0600E3;
        public static final int notification_right_side_padding_top = 0x7F0600E4;
        public static final int notification_small_icon_background_padding = 0x7F0600E5;
        public static final int notification_small_icon_size_as_large = 0x7F0600E6;
        public static final int notification_subtext_size = 0x7F0600E7;
        public static final int notification_top_pad = 0x7F0600E8;
        public static final int notification_top_pad_large_text = 0x7F0600E9;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_drawer = 0x7F070153;
        public static final int list_click_shape = 0x7F07028D;
        public static final int list_selector = 0x7F07028F;
        public static final int list_shape = 0x7F070290;
        public static final int notification_action_background = 0x7F070308;
        public static final int notification_bg = 0x7F070309;
        public static final int notification_bg_low = 0x7F07030A;
        public static final int notification_bg_low_normal = 0x7F07030B;
        public static final int notification_bg_low_pressed = 0x7F07030C;
        public static final int notification_bg_normal = 0x7F07030D;
        public static final int notification_bg_normal_pressed = 0x7F07030E;
        public static final int notification_icon_background = 0x7F07030F;
        public static final int notification_template_icon_bg = 0x7F070310;
        public static final int notification_template_icon_low_bg = 0x7F070311;
        public static final int notification_tile_bg = 0x7F070312;
        public static final int notify_panel_notification_icon_bg = 0x7F070313;
        public static final int ones_quit_btn1 = 0x7F070314;
        public static final int ones_quit_btn1_click = 0x7F070315;
        public static final int ones_quit_btn2 = 0x7F070316;
        public static final int ones_quit_btn2_click = 0x7F070317;
        public static final int onestore_btn1 = 0x7F070318;
        public static final int onestore_btn2 = 0x7F070319;
        public static final int popup_back = 0x7F070332;
        public static final int popup_back2 = 0x7F070333;
        public static final int popup_btn = 0x7F070334;
        public static final int popup_btn_c = 0x7F070335;
        public static final int popup_plus_txt = 0x7F070336;
        public static final int popup_quit_txt = 0x7F070337;
        public static final int pr_back_popup_back_shape = 0x7F070338;
        public static final int pr_back_popup_btn_click_shape = 0x7F070339;
        public static final int pr_back_popup_btn_selector = 0x7F07033A;
        public static final int pr_back_popup_btn_shape = 0x7F07033B;
        public static final int pr_back_popup_shape = 0x7F07033C;
        public static final int pr_done = 0x7F07033D;
        public static final int pr_pic_del = 0x7F07033E;
        public static final int pr_play = 0x7F07033F;
        public static final int pr_plus1 = 0x7F070340;
        public static final int pr_re_back = 0x7F070341;
        public static final int pr_re_button_click_shape = 0x7F070342;
        public static final int pr_re_button_selector = 0x7F070343;
        public static final int pr_re_button_shape = 0x7F070344;
        public static final int pr_re_line = 0x7F070345;
        public static final int pr_select_pic = 0x7F070346;
        public static final int pr_title_back = 0x7F070347;
        public static final int quit_btn1 = 0x7F07034C;
        public static final int quit_btn1_click = 0x7F07034D;
        public static final int quit_btn1_shape = 0x7F07034E;
        public static final int quit_btn2 = 0x7F07034F;
        public static final int quit_btn2_click = 0x7F070350;
        public static final int quit_btn2_shape = 0x7F070351;
    }

    public static final class id {
        private id() {}

        public static final int TextView01 = 0x7F080073;
        public static final int TextView02 = 0x7F080075;
        public static final int TextView03 = 0x7F080077;
        public static final int TextView04 = 0x7F080079;
        public static final int TextView05 = 0x7F08007C;
        public static final int action0 = 0x7F0800CE;
        public static final int action_container = 0x7F0800D8;
        public static final int action_divider = 0x7F0800DA;
        public static final int action_image = 0x7F0800DB;
        public static final int action_text = 0x7F0800E1;
        public static final int actions = 0x7F0800E2;
        public static final int ad = 0x7F0800E4;
        public static final int adLayout = 0x7F0800E6;
        public static final int async = 0x7F080107;
        public static final int blocking = 0x7F08010D;
        public static final int button1 = 0x7F080119;
        public static final int button2 = 0x7F08011D;
        public static final int cancel_action = 0x7F080141;
        public static final int chronometer = 0x7F080149;
        public static final int end_padder = 0x7F08017A;
        public static final int forever = 0x7F080186;
        public static final int icon = 0x7F080195;
        public static final int icon_group = 0x7F080196;
        public static final int imageView1 = 0x7F08019B;
        public static final int imageView2 = 0x7F0801AD;
        public static final int imageView3 = 0x7F0801BF;
        public static final int imageView4 = 0x7F0801D1;
        public static final int imageView5 = 0x7F0801D5;
        public static final int imageView6 = 0x7F0801DB;
        public static final int info = 0x7F0801E1;
        public static final int italic = 0x7F0801E4;
        public static final int line1 = 0x7F0801FB;
        public static final int line3 = 0x7F0801FC;
        public static final int linearLayout1 = 0x7F0801FD;
        public static final int listView1 = 0x7F080205;
        public static final int lls = 0x7F08020B;
        public static final int media_actions = 0x7F080211;
        public static final int normal = 0x7F08021E;
        public static final int notification_background = 0x7F08021F;
        public static final int notification_main_column = 0x7F080220;
        public static final int notification_main_column_container = 0x7F080221;
        public static final int progressBar1 = 0x7F08023A;
        public static final int recommand = 0x7F080242;
        public static final int relativeLayout1 = 0x7F080245;
        public static final int relativeLayoutS = 0x7F080249;
        public static final int right_icon = 0x7F08024E;
        public static final int right_side = 0x7F08024F;
        public static final int status_bar_latest_event_content = 0x7F080321;
        public static final int text = 0x7F080352;
        public static final int text2 = 0x7F080354;
        public static final int textView1 = 0x7F080359;
        public static final int textView2 = 0x7F080367;
        public static final int textView3 = 0x7F080397;
        public static final int textView4 = 0x7F0803C5;
        public static final int textView5 = 0x7F0803CF;
        public static final int textView6 = 0x7F0803E1;
        public static final int textView7 = 0x7F0803E8;
        public static final int time = 0x7F0803F5;
        public static final int title = 0x7F0803F6;
        public static final int topl = 0x7F0803FE;
        public static final int videoView1 = 0x7F08040C;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 0x7F090004;
        public static final int status_bar_notification_info_maxnum = 0x7F090010;
    }

    public static final class layout {
        private layout() {}

        public static final int gallery_list = 0x7F0B005E;
        public static final int movie_activity = 0x7F0B0066;
        public static final int notification_action = 0x7F0B006E;
        public static final int notification_action_tombstone = 0x7F0B006F;
        public static final int notification_media_action = 0x7F0B0070;
        public static final int notification_media_cancel_action = 0x7F0B0071;
        public static final int notification_template_big_media = 0x7F0B0072;
        public static final int notification_template_big_media_custom = 0x7F0B0073;
        public static final int notification_template_big_media_narrow = 0x7F0B0074;
        public static final int notification_template_big_media_narrow_custom = 0x7F0B0075;
        public static final int notification_template_custom_big = 0x7F0B0076;
        public static final int notification_template_icon_group = 0x7F0B0077;
        public static final int notification_template_lines_media = 0x7F0B0078;
        public static final int notification_template_media = 0x7F0B0079;
        public static final int notification_template_media_custom = 0x7F0B007A;
        public static final int notification_template_part_chronometer = 0x7F0B007B;
        public static final int notification_template_part_time = 0x7F0B007C;
        public static final int onestore_back_popup = 0x7F0B007D;
        public static final int picture_item = 0x7F0B0082;
        public static final int pr_back_popup = 0x7F0B0083;
        public static final int pr_back_popup2 = 0x7F0B0084;
        public static final int pr_back_popup3 = 0x7F0B0085;
        public static final int pr_progress_item = 0x7F0B0086;
        public static final int pr_recommend_item = 0x7F0B0087;
        public static final int pr_recommend_list = 0x7F0B0088;
        public static final int progress_item = 0x7F0B008B;
        public static final int select_popup = 0x7F0B0091;
        public static final int video_item = 0x7F0B009B;
        public static final int video_select_activity = 0x7F0B009C;
    }

    public static final class string {
        private string() {}

        public static final int choose_image = 0x7F0F0065;
        public static final int crop_image_activity_title = 0x7F0F0080;
        public static final int crop_image_menu_crop = 0x7F0F0081;
        public static final int crop_image_menu_rotate_left = 0x7F0F0082;
        public static final int crop_image_menu_rotate_right = 0x7F0F0083;
        public static final int pick_image_intent_chooser_title = 0x7F0F010B;
        public static final int pr_btn1 = 0x7F0F010C;
        public static final int pr_btn2 = 0x7F0F010D;
        public static final int pr_delete = 0x7F0F010E;
        public static final int pr_modify = 0x7F0F010F;
        public static final int status_bar_notification_info_overflow = 0x7F0F0131;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7F100145;
        public static final int TextAppearance_Compat_Notification_Info = 0x7F100146;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7F100147;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7F100148;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7F100149;
        public static final int TextAppearance_Compat_Notification_Media = 0x7F10014A;
        public static final int TextAppearance_Compat_Notification_Time = 0x7F10014B;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7F10014C;
        public static final int TextAppearance_Compat_Notification_Title = 0x7F10014D;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7F10014E;
        public static final int Widget_Compat_NotificationActionContainer = 0x7F1001F5;
        public static final int Widget_Compat_NotificationActionText = 0x7F1001F6;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 0x7f030105, 0x7f030106, 0x7f030107, 0x7f030108, 0x7f030109, 0x7f03010a };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030103, 0x7f03010b, 0x7f03010c, 0x7f03010d, 0x7f030253 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
