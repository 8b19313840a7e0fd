package com.nd.hwsdk.r;

import android.content.Context;
import android.content.res.Resources;

public final class R {

	public static final class attr {
		public static int auxiliary_view_position;
		public static int done_button_background;
		public static int done_button_text;
		public static int extra_fields;
		public static int foreground_color;
		public static int horizontal_alignment;
		public static int is_cropped;
		public static int login_text;
		public static int logout_text;
		public static int multi_select;
		public static int object_id;
		public static int preset_size;
		public static int radius_in_meters;
		public static int results_limit;
		public static int search_text;
		public static int show_pictures;
		public static int show_search_box;
		public static int show_title_bar;
		public static int style;
		public static int title_bar_background;
		public static int title_text;
		public static int com_facebook_auxiliary_view_position;
		public static int com_facebook_confirm_logout;
		public static int com_facebook_foreground_color;
		public static int com_facebook_horizontal_alignment;
		public static int com_facebook_is_cropped;
		public static int com_facebook_login_text;
		public static int com_facebook_logout_text;
		public static int com_facebook_object_id;
		public static int com_facebook_object_type;
		public static int com_facebook_preset_size;
		public static int com_facebook_style;
		public static int com_facebook_tooltip_mode;
	}

	public static final class color {
		public static int ab_bg;
		public static int country_search_match_color;
		public static int frame_head_back_color;
		public static int hw_agreement_text_color;
		public static int hw_alert_btn;
		public static int hw_alert_btn_press;
		public static int hw_black_text_color;
		public static int hw_hint_text_color;
		public static int hw_item_select_color;
		public static int hw_layout_backgroud_color;
		public static int hw_line_color;
		public static int hw_tag_text_color;
		public static int hw_text_color;
		public static int hw_verify_time_color;
		public static int hw_white;
		public static int nd_Fonts;
		public static int nd_Fonts30;
		public static int nd_Fonts52;
		public static int nd_Fonts70;
		public static int nd_Fonts8;
		public static int nd_Fonts90;
		public static int nd_account_register_agreement_color;
		public static int nd_background;
		public static int nd_balance_color;
		public static int nd_black;
		public static int nd_blue;
		public static int nd_btn_bg_color;
		public static int nd_btn_bg_color_pressed;
		public static int nd_btn_bg_trans;
		public static int nd_btn_drable_save;
		public static int nd_btn_font_color;
		public static int nd_btn_pressed_end;
		public static int nd_btn_pressed_save;
		public static int nd_btn_pressed_start;
		public static int nd_conform_pay_font_color;
		public static int nd_dark_blue;
		public static int nd_dark_color;
		public static int nd_font_color;
		public static int nd_gray;
		public static int nd_green;
		public static int nd_hint;
		public static int nd_list_view_divider;
		public static int nd_list_view_item_bg_1;
		public static int nd_list_view_item_bg_2;
		public static int nd_network_error_color;
		public static int nd_orchid_color;
		public static int nd_pay_color;
		public static int nd_portrait_add_color;
		public static int nd_recharge_pay_record_bg_color;
		public static int nd_records_time_bg_color_1;
		public static int nd_records_time_bg_color_2;
		public static int nd_records_time_color;
		public static int nd_records_title_color;
		public static int nd_red;
		public static int nd_regist_greement_bg;
		public static int nd_user_setting_hint_color;
		public static int nd_white;
		public static int press_background;
		public static int com_facebook_blue;
		public static int com_facebook_button_background_color;
		public static int com_facebook_button_background_color_disabled;
		public static int com_facebook_button_background_color_pressed;
		public static int com_facebook_button_like_background_color_selected;
		public static int com_facebook_button_login_silver_background_color;
		public static int com_facebook_button_login_silver_background_color_pressed;
		public static int com_facebook_button_send_background_color;
		public static int com_facebook_button_send_background_color_pressed;
		public static int com_facebook_likeboxcountview_border_color;
		public static int com_facebook_likeboxcountview_text_color;
		public static int com_facebook_likeview_text_color;
		public static int com_facebook_share_button_text_color;
	}

	public static final class dimen {
		public static int activity_horizontal_margin;
		public static int activity_vertical_margin;
		public static int hw_text_size;
		public static int hw_title_text_line_spacing;
		public static int hw_title_text_margin_bottom;
		public static int hw_title_text_margin_top;
		public static int hw_title_text_size;
		public static int nd_10;
		public static int nd_20;
		public static int nd_50;
		public static int nd_about_size;
		public static int nd_bind_phonenumber_paddingTop;
		public static int nd_btn_text_size;
		public static int nd_divider_height;
		public static int nd_goods_detail_size;
		public static int nd_goods_flag_h;
		public static int nd_goods_flag_w;
		public static int nd_image_size;
		public static int nd_item_divider;
		public static int nd_item_height;
		public static int nd_logout_text_size;
		public static int nd_margin_size;
		public static int nd_network_error_content_text_size;
		public static int nd_network_error_tip_text_size;
		public static int nd_option_item_marginLeft;
		public static int nd_option_margin_top;
		public static int nd_pay_password_tip_text_size;
		public static int nd_pay_service_text_size;
		public static int nd_pay_tip_text_size;
		public static int nd_platform_image_size;
		public static int nd_platform_image_size_large;
		public static int nd_platform_padding_size;
		public static int nd_portrait_add_text_size;
		public static int nd_records_time_text_size;
		public static int nd_records_title_text_size;
		public static int nd_register_agreement_text_size;
		public static int nd_register_sendsms_text_size;
		public static int padding_large;
		public static int padding_medium;
		public static int padding_small;
		public static int com_facebook_likeboxcountview_border_radius;
		public static int com_facebook_likeboxcountview_border_width;
		public static int com_facebook_likeboxcountview_caret_height;
		public static int com_facebook_likeboxcountview_caret_width;
		public static int com_facebook_likeboxcountview_text_padding;
		public static int com_facebook_likeboxcountview_text_size;
		public static int com_facebook_likeview_edge_padding;
		public static int com_facebook_likeview_internal_padding;
		public static int com_facebook_likeview_text_size;
		public static int com_facebook_profilepictureview_preset_size_large;
		public static int com_facebook_profilepictureview_preset_size_normal;
		public static int com_facebook_profilepictureview_preset_size_small;
		public static int com_facebook_share_button_compound_drawable_padding;
		public static int com_facebook_share_button_padding_bottom;
		public static int com_facebook_share_button_padding_left;
		public static int com_facebook_share_button_padding_right;
		public static int com_facebook_share_button_padding_top;
		public static int com_facebook_share_button_text_size;
		public static int com_facebook_tooltip_horizontal_padding;
	}

	public static final class drawable {
		public static int a;
		public static int abc_ab_solid_light_holo;
		public static int abc_ab_stacked_solid_light_holo;
		public static int add_sym;
		public static int addavatar;
		public static int avatar;
		public static int b;
		public static int bg_avatarphoto;
		public static int bg_item;
		public static int bg_popbottom;
		public static int bg_poptitle;
		public static int bg_transparent;
		public static int btn_account_settings_style;
		public static int btn_dialog_button_style;
		public static int btn_disabled;
		public static int btn_green_press;
		public static int btn_greenborder_normal;
		public static int btn_login_style;
		public static int btn_normal;
		public static int btn_orange;
		public static int btn_orange_disabled;
		public static int btn_orange_focus;
		public static int btn_orange_press;
		public static int btn_press;
		public static int btn_radio;
		public static int btn_radio_on_disabled_holo_light;
		public static int btn_radiounchecked_disabled;
		public static int btn_radiounchecked_normal;
		public static int btn_red;
		public static int btn_red_disabled;
		public static int btn_red_focus;
		public static int btn_red_press;
		public static int c;
		public static int choose_avatar_hover;
		public static int choose_avatar_normal;
		public static int choose_avatar_selector;
		public static int common_elf_small;
		public static int contact_listitem;
		public static int d;
		public static int dialog_button_selector;
		public static int dyn_title_bar;
		public static int e;
		public static int f;
		public static int g;
		public static int get5_common_btn;
		public static int get5_frame_borard_style;
		public static int get5_head_leftarrow_btn;
		public static int get5_logout_btn;
		public static int h;
		public static int i;
		public static int icon;
		public static int icon_arror;
		public static int icon_arror1;
		public static int icon_cleartxt;
		public static int icon_cleartxt_press;
		public static int icon_data;
		public static int icon_data1;
		public static int icon_downarror;
		public static int icon_errortip;
		public static int icon_leftarror;
		public static int icon_leftarror_press;
		public static int icon_mobilephone;
		public static int icon_pw;
		public static int icon_pwd;
		public static int icon_rightarror;
		public static int icon_search;
		public static int icon_user;
		public static int iocn_account;
		public static int j;
		public static int k;
		public static int l;
		public static int line;
		public static int nd_3rd_platform_icon;
		public static int nd_3rd_platform_icon_more;
		public static int nd_account_edit_info_borard;
		public static int nd_account_header_camera;
		public static int nd_account_header_img;
		public static int nd_account_setting_mail;
		public static int nd_account_verify_code;
		public static int nd_activity_action_above_bg;
		public static int nd_ad;
		public static int nd_agreement_logo;
		public static int nd_app_icon_default;
		public static int nd_background;
		public static int nd_background5;
		public static int nd_background_xml;
		public static int nd_banner;
		public static int nd_bg;
		public static int nd_bk1;
		public static int nd_blue;
		public static int nd_blue1;
		public static int nd_blue2;
		public static int nd_blue3;
		public static int nd_blue5;
		public static int nd_bm;
		public static int nd_bnt_01;
		public static int nd_bnt_zhuxiao;
		public static int nd_bottom_bar_bg;
		public static int nd_btn_account_center;
		public static int nd_btn_add;
		public static int nd_btn_add_press;
		public static int nd_btn_buy;
		public static int nd_btn_buy_press;
		public static int nd_btn_checked_normal;
		public static int nd_btn_checked_press;
		public static int nd_btn_main;
		public static int nd_btn_reduce;
		public static int nd_btn_reduce_press;
		public static int nd_btn_style_six_normal;
		public static int nd_btn_uncheck_normal;
		public static int nd_btn_uncheck_press;
		public static int nd_button1;
		public static int nd_button_278;
		public static int nd_button_action;
		public static int nd_button_action_add;
		public static int nd_button_action_buy;
		public static int nd_button_action_reduce;
		public static int nd_button_logout;
		public static int nd_button_long;
		public static int nd_button_long_press;
		public static int nd_button_next_color;
		public static int nd_button_radio;
		public static int nd_button_text_color24;
		public static int nd_button_text_quit;
		public static int nd_button_text_white;
		public static int nd_change_account;
		public static int nd_checkbox_button;
		public static int nd_close;
		public static int nd_country_select;
		public static int nd_default_portrait;
		public static int nd_default_portrait_big;
		public static int nd_edit;
		public static int nd_friend_section_bg;
		public static int nd_game_error_bg;
		public static int nd_game_face;
		public static int nd_game_head;
		public static int nd_goods_count_input_bg;
		public static int nd_goods_default;
		public static int nd_goods_detail_default;
		public static int nd_goods_limit_stock;
		public static int nd_goods_limit_time;
		public static int nd_goods_no_stock;
		public static int nd_goods_price_down;
		public static int nd_green;
		public static int nd_green1;
		public static int nd_green2;
		public static int nd_head_bg;
		public static int nd_horizontal_line;
		public static int nd_icon11;
		public static int nd_icon12;
		public static int nd_icon_01;
		public static int nd_icon_05;
		public static int nd_icon_050;
		public static int nd_icon_06;
		public static int nd_icon_060;
		public static int nd_icon_07;
		public static int nd_icon_08;
		public static int nd_icon_error;
		public static int nd_icon_more01;
		public static int nd_icon_more02;
		public static int nd_icon_more03;
		public static int nd_icon_more04;
		public static int nd_icon_more05;
		public static int nd_icon_more06;
		public static int nd_icon_more07;
		public static int nd_icon_point;
		public static int nd_icon_selected;
		public static int nd_image81;
		public static int nd_image82;
		public static int nd_image_48_bg;
		public static int nd_input_1;
		public static int nd_input_2;
		public static int nd_input_bg;
		public static int nd_input_gray;
		public static int nd_inputbox_bg1;
		public static int nd_line;
		public static int nd_list_bg;
		public static int nd_list_btn_delete_normal;
		public static int nd_list_btn_delete_pressed;
		public static int nd_list_btn_delete_selector;
		public static int nd_list_separator;
		public static int nd_login_btn_land_selector;
		public static int nd_login_btn_normal_land;
		public static int nd_login_btn_normal_portrait;
		public static int nd_login_btn_portrait_selector;
		public static int nd_login_btn_pressed_land;
		public static int nd_login_btn_pressed_portrait;
		public static int nd_logo48;
		public static int nd_message_item_1_bg;
		public static int nd_message_item_2_bg;
		public static int nd_mm_contact_title;
		public static int nd_mm_listitem_normal;
		public static int nd_mm_listitem_pressed;
		public static int nd_mm_listitem_simple;
		public static int nd_mm_title_btn_normal;
		public static int nd_mm_title_btn_pressed;
		public static int nd_more_account_setting_theme;
		public static int nd_new_message_flag;
		public static int nd_password;
		public static int nd_phone;
		public static int nd_phone_num_clear;
		public static int nd_platform_logo;
		public static int nd_portrait_edit_bg;
		public static int nd_progress_large;
		public static int nd_regist_checked;
		public static int nd_register_btn_normal_portrait;
		public static int nd_register_btn_portrait_selector;
		public static int nd_register_btn_pressed_portrait;
		public static int nd_round_bg;
		public static int nd_scroll_bar_search_icon;
		public static int nd_scrollbar_bg;
		public static int nd_search_bar_bg;
		public static int nd_search_bar_edit_bg;
		public static int nd_search_bar_edit_normal;
		public static int nd_search_bar_edit_pressed;
		public static int nd_search_bar_icon_normal;
		public static int nd_search_edit_bg;
		public static int nd_search_layout_bg;
		public static int nd_security;
		public static int nd_settings_button_quit_color;
		public static int nd_show_head_toast_bg;
		public static int nd_square_checkbox_button;
		public static int nd_switch_image;
		public static int nd_take_photo;
		public static int nd_title_bar_action_btn;
		public static int nd_title_bar_action_btn2_xml;
		public static int nd_title_bar_action_btn_pressed;
		public static int nd_title_bar_action_btn_xml;
		public static int nd_title_bar_bg;
		public static int nd_title_bar_bg1;
		public static int nd_title_bar_return1_btn;
		public static int nd_title_bar_return1_btn_pressed;
		public static int nd_title_bar_return_btn2_xml;
		public static int nd_title_bar_return_btn_direc;
		public static int nd_title_bar_return_btn_xml;
		public static int nd_title_bar_return_one_btn;
		public static int nd_title_bar_return_one_btn_pressed;
		public static int nd_title_bar_return_one_btn_xml;
		public static int nd_true;
		public static int nd_user_item_bg;
		public static int nd_user_name;
		public static int nd_vertical_line;
		public static int nd_warn;
		public static int nd_white_bg;
		public static int nd_white_btn;
		public static int nd_white_btn_1;
		public static int nd_white_btn_2;
		public static int nd_winning;
		public static int nd_xline;
		public static int ok;
		public static int pop_share_wakti;
		public static int shapebutton;
		public static int title_btn_right;
		public static int com_facebook_button_background;
		public static int com_facebook_button_icon;
		public static int com_facebook_button_like_background;
		public static int com_facebook_button_like_icon_selected;
		public static int com_facebook_button_login_silver_background;
		public static int com_facebook_button_send_background;
		public static int com_facebook_button_send_icon;
		public static int com_facebook_close;
		public static int com_facebook_profile_picture_blank_portrait;
		public static int com_facebook_profile_picture_blank_square;
		public static int com_facebook_tooltip_black_background;
		public static int com_facebook_tooltip_black_bottomnub;
		public static int com_facebook_tooltip_black_topnub;
		public static int com_facebook_tooltip_black_xout;
		public static int com_facebook_tooltip_blue_background;
		public static int com_facebook_tooltip_blue_bottomnub;
		public static int com_facebook_tooltip_blue_topnub;
		public static int com_facebook_tooltip_blue_xout;
		public static int messenger_bubble_large_blue;
		public static int messenger_bubble_large_white;
		public static int messenger_bubble_small_blue;
		public static int messenger_bubble_small_white;
		public static int messenger_button_blue_bg_round;
		public static int messenger_button_blue_bg_selector;
		public static int messenger_button_send_round_shadow;
		public static int messenger_button_white_bg_round;
		public static int messenger_button_white_bg_selector;
	}

	public static final class id {
		public static int fb_login_button;
		public static int FrameLayout1;
		public static int TableLayout01;
		public static int TabltRow01;
		public static int TabltRow02;
		public static int TabltRow03;
		public static int bottom;
		public static int bottom_contain;
		public static int box_count;
		public static int btn_fb_login;
		public static int btn_save_pass;
		public static int btn_setting_save;
		public static int btn_verify_answer_next;
		public static int btn_verify_answer_ok;
		public static int btn_verify_pass_next;
		public static int button;
		public static int cancel_dialog;
		public static int cancel_dialog2;
		public static int center;
		public static int check_account_message;
		public static int clipview;
		public static int content_container;
		public static int customviewlayMessage;
		public static int customviewlayTitle;
		public static int dialog_check_user_accoount;
		public static int dialog_login_in;
		public static int dialog_login_userlist;
		public static int dialog_register;
		public static int dialog_register_takephotolist;
		public static int dialog_verify_questionlist;
		public static int dialog_verify_questionlist_cancel;
		public static int display;
		public static int find_course;
		public static int get5_title_bar_action;
		public static int header_id_view;
		public static int header_image_cancel_dialog;
		public static int header_image_grid;
		public static int header_image_title;
		public static int header_image_view;
		public static int hw_register_tip;
		public static int img_new_pwd_clear;
		public static int img_nickname_clear;
		public static int img_old_pwd_clear;
		public static int img_search_clear;
		public static int img_setting_camera;
		public static int img_setting_camera2;
		public static int img_setting_header;
		public static int img_setting_header_default;
		public static int img_verify_code;
		public static int img_verify_pwd_clear;
		public static int img_verify_pwd_clear2;
		public static int inline;
		public static int ivLine;
		public static int large;
		public static int left;
		public static int ll;
		public static int login_select_country_layout;
		public static int nd_91bean_manage_layout;
		public static int nd_account;
		public static int nd_account_bind_bind_account;
		public static int nd_account_bind_bind_complete;
		public static int nd_account_bind_bind_content;
		public static int nd_account_bind_bind_layout;
		public static int nd_account_bind_bind_more;
		public static int nd_account_bind_bind_password;
		public static int nd_account_bind_layout;
		public static int nd_account_bind_no;
		public static int nd_account_bind_register_account;
		public static int nd_account_bind_register_agreement;
		public static int nd_account_bind_register_is_agree;
		public static int nd_account_bind_register_layout;
		public static int nd_account_bind_register_nickname;
		public static int nd_account_bind_register_password;
		public static int nd_account_bind_register_send_sms;
		public static int nd_account_bind_yes;
		public static int nd_account_email_item_title;
		public static int nd_account_listview;
		public static int nd_account_login_account;
		public static int nd_account_login_autologin;
		public static int nd_account_login_forget_password;
		public static int nd_account_login_is_autologin;
		public static int nd_account_login_item_checked;
		public static int nd_account_login_item_delete;
		public static int nd_account_login_item_layout;
		public static int nd_account_login_item_title;
		public static int nd_account_login_layout;
		public static int nd_account_login_layout_land;
		public static int nd_account_login_layout_portrait;
		public static int nd_account_login_log;
		public static int nd_account_login_more;
		public static int nd_account_login_nickname;
		public static int nd_account_login_other;
		public static int nd_account_login_other_layout;
		public static int nd_account_login_password;
		public static int nd_account_login_password_clear;
		public static int nd_account_login_repassword;
		public static int nd_account_login_repassword_clear;
		public static int nd_account_login_phone_clear;
		public static int nd_account_login_reg;
		public static int nd_account_login_reg_tips;
		public static int nd_account_login_verify_password;
		public static int nd_account_manage_complete;
		public static int nd_account_manage_layout;
		public static int nd_account_manage_login;
		public static int nd_account_manage_titlebar;
		public static int nd_account_other_login_cannot_unbinded_group;
		public static int nd_account_other_login_group;
		public static int nd_account_other_login_layout;
		public static int nd_account_other_login_unbinded_group;
		public static int nd_account_phone_country_name;
		public static int nd_account_phone_country_num;
		public static int nd_account_reg_skip_nick;
		public static int nd_account_register_account;
		public static int nd_account_register_agreement;
		public static int nd_account_register_agreement_content;
		public static int nd_account_register_agreement_layout;
		public static int nd_account_register_checkbox_show_password;
		public static int nd_account_register_code_again;
		public static int nd_account_register_confirm;
		public static int nd_account_register_is_agree;
		public static int nd_account_register_nickname;
		public static int nd_account_register_password;
		public static int nd_account_register_phone_agreement;
		public static int nd_account_register_phone_choose_country;
		public static int nd_account_register_phone_code;
		public static int nd_account_register_phone_country_name;
		public static int nd_account_register_phone_country_num;
		public static int nd_account_register_phone_gain;
		public static int nd_account_register_phone_layout;
		public static int nd_account_register_phone_login;
		public static int nd_account_register_phone_password_next;
		public static int nd_account_register_phone_phone;
		public static int nd_account_register_phone_verify;
		public static int nd_account_register_phone_verify_code;
		public static int nd_account_register_phone_verify_layout;
		public static int nd_account_register_phone_verify_phone_num;
		public static int nd_account_register_show_password;
		public static int nd_account_register_takephoto_item_title;
		public static int nd_account_register_titlebar;
		public static int nd_account_register_user_password_layout;
		public static int nd_account_sec_q;
		public static int nd_account_secrity_answer;
		public static int nd_account_security_question;
		public static int nd_account_select_country_layout;
		public static int nd_account_user_line;
		public static int nd_account_user_name;
		public static int nd_acount_phone_password;
		public static int nd_activityinfo;
		public static int nd_add_goods;
		public static int nd_address;
		public static int nd_address_label;
		public static int nd_app_image;
		public static int nd_app_name;
		public static int nd_appname;
		public static int nd_appversion;
		public static int nd_bind;
		public static int nd_bind_edit_code;
		public static int nd_bind_edit_phone_number;
		public static int nd_bind_group_code;
		public static int nd_bind_phone_lottery;
		public static int nd_bind_phone_number_bind;
		public static int nd_bind_phone_number_bind_group_phone_number;
		public static int nd_bind_phone_number_gain;
		public static int nd_bind_phone_number_layout;
		public static int nd_bind_phone_result;
		public static int nd_bind_third_account;
		public static int nd_bind_third_account_timeout;
		public static int nd_bind_third_account_timeout_parent;
		public static int nd_borndata;
		public static int nd_borndata_label;
		public static int nd_btn_delete;
		public static int nd_btn_login;
		public static int nd_cancle_download;
		public static int nd_company;
		public static int nd_confirm_pay;
		public static int nd_content;
		public static int nd_control_center;
		public static int nd_count_text;
		public static int nd_country_catalog;
		public static int nd_country_code;
		public static int nd_country_list_view;
		public static int nd_country_name;
		public static int nd_curren_account;
		public static int nd_current_security_answer;
		public static int nd_current_security_question;
		public static int nd_debug;
		public static int nd_down_tips;
		public static int nd_editText_search;
		public static int nd_edit_password_show_password;
		public static int nd_edit_password_show_password_txt;
		public static int nd_edit_password_show_verify_password;
		public static int nd_edit_password_show_verify_password_txt;
		public static int nd_empty_listview_no_data_txt;
		public static int nd_empty_listview_txt;
		public static int nd_error_desc;
		public static int nd_error_image;
		public static int nd_find_password_choose_country;
		public static int nd_find_password_confirm;
		public static int nd_find_password_country_name;
		public static int nd_find_password_country_num;
		public static int nd_find_password_gain;
		public static int nd_find_password_layout;
		public static int nd_find_password_phone;
		public static int nd_find_password_phone_num_clear;
		public static int nd_find_password_set_layout;
		public static int nd_find_password_show_password;
		public static int nd_find_password_show_password_txt;
		public static int nd_find_password_verify;
		public static int nd_find_password_verify_code;
		public static int nd_find_password_verify_code_again;
		public static int nd_find_password_verify_layout;
		public static int nd_find_password_verify_phone_num;
		public static int nd_find_propt_question;
		public static int nd_footer_more_loading;
		public static int nd_forget_password_layout;
		public static int nd_forget_prompt_question;
		public static int nd_fourth_id;
		public static int nd_frist_id;
		public static int nd_goods_action_btn;
		public static int nd_goods_buy_max_txt;
		public static int nd_goods_buy_time_txt;
		public static int nd_goods_content;
		public static int nd_goods_count;
		public static int nd_goods_count_rl;
		public static int nd_goods_desc_rl;
		public static int nd_goods_desc_title;
		public static int nd_goods_desc_txt;
		public static int nd_goods_detail_left_rl;
		public static int nd_goods_detail_right_rl;
		public static int nd_goods_flag_image;
		public static int nd_goods_icon;
		public static int nd_goods_image;
		public static int nd_goods_item_content_rl;
		public static int nd_goods_listview;
		public static int nd_goods_name;
		public static int nd_goods_name_txt;
		public static int nd_goods_price_org_txt;
		public static int nd_goods_price_rl;
		public static int nd_goods_price_sale_txt;
		public static int nd_goods_price_txt;
		public static int nd_goods_use_time_txt;
		public static int nd_goods_valid_time_txt;
		public static int nd_guest_regist;
		public static int nd_head_rl;
		public static int nd_input_new_password;
		public static int nd_input_random_password;
		public static int nd_invite_sinafriend_layout;
		public static int nd_iv_check;
		public static int nd_iv_delete;
		public static int nd_join;
		public static int nd_laster_version;
		public static int nd_leave;
		public static int nd_left_btn_id;
		public static int nd_listview_footer_txt;
		public static int nd_listview_template;
		public static int nd_login;
		public static int nd_lottery_exit;
		public static int nd_lottery_tip;
		public static int nd_merchantInfo;
		public static int nd_message_back;
		public static int nd_message_content;
		public static int nd_message_refresh_btn;
		public static int nd_message_switcher_root_rl;
		public static int nd_message_time_txt;
		public static int nd_money_text;
		public static int nd_more_account_account_id;
		public static int nd_more_account_bind_layout;
		public static int nd_more_account_bind_phonenumber_label;
		public static int nd_more_account_bind_phonenumber_new;
		public static int nd_more_account_bind_phonenumber_status;
		public static int nd_more_account_bind_switch;
		public static int nd_more_account_cannot_bind_layout;
		public static int nd_more_account_cannot_bind_title;
		public static int nd_more_account_is_autologin;
		public static int nd_more_account_layout;
		public static int nd_more_account_other;
		public static int nd_more_account_other_binded_title;
		public static int nd_more_account_other_icon;
		public static int nd_more_account_other_title;
		public static int nd_more_account_password;
		public static int nd_more_account_password_title;
		public static int nd_more_account_setting_edit_info;
		public static int nd_more_account_setting_edit_password;
		public static int nd_more_account_setting_edit_password_question;
		public static int nd_more_account_setting_logout;
		public static int nd_more_account_setting_switch_account;
		public static int nd_more_change_account;
		public static int nd_more_consume_detail_item_app;
		public static int nd_more_consume_detail_item_date;
		public static int nd_more_consume_detail_item_money;
		public static int nd_more_consume_detail_item_number;
		public static int nd_more_consume_detail_item_order;
		public static int nd_more_consume_detail_item_product;
		public static int nd_more_consume_detail_layout;
		public static int nd_more_consume_layout;
		public static int nd_more_country;
		public static int nd_more_info_portrait_add;
		public static int nd_more_info_portrait_edit;
		public static int nd_more_info_portrait_layout;
		public static int nd_more_more_about;
		public static int nd_more_more_account;
		public static int nd_more_more_account_line;
		public static int nd_more_more_feekback;
		public static int nd_more_more_feekback_line;
		public static int nd_more_more_info;
		public static int nd_more_more_info_line;
		public static int nd_more_more_item_icon;
		public static int nd_more_more_item_layout;
		public static int nd_more_more_item_separator;
		public static int nd_more_more_item_title;
		public static int nd_more_more_layout;
		public static int nd_more_more_layout_list;
		public static int nd_more_more_permission;
		public static int nd_more_more_permission_line;
		public static int nd_more_more_recharge;
		public static int nd_more_more_recharge_line;
		public static int nd_more_more_records;
		public static int nd_more_more_records_line;
		public static int nd_more_more_records_title;
		public static int nd_more_more_sys_msg;
		public static int nd_more_more_sys_msg_line;
		public static int nd_more_more_update;
		public static int nd_more_more_update_line;
		public static int nd_more_more_version;
		public static int nd_more_no_password_layout;
		public static int nd_more_no_password_new;
		public static int nd_more_no_password_old;
		public static int nd_more_password_layout;
		public static int nd_more_password_new;
		public static int nd_more_password_old;
		public static int nd_more_permission_check;
		public static int nd_more_permission_check_tip;
		public static int nd_more_permission_layout;
		public static int nd_more_permission_no;
		public static int nd_more_permission_no_tip;
		public static int nd_more_permission_pay_pwd_check;
		public static int nd_more_permission_yes;
		public static int nd_more_permission_yes_tip;
		public static int nd_more_recharge_detail_item_date;
		public static int nd_more_recharge_detail_item_money;
		public static int nd_more_recharge_detail_item_type;
		public static int nd_more_recharge_detail_layout;
		public static int nd_more_recharge_layout;
		public static int nd_more_records_consumes;
		public static int nd_more_records_layout;
		public static int nd_more_records_recharges;
		public static int nd_name;
		public static int nd_name_id;
		public static int nd_name_label;
		public static int nd_new_app_desc;
		public static int nd_new_message_flag;
		public static int nd_new_security_answer;
		public static int nd_nickname;
		public static int nd_nickname_label;
		public static int nd_number_gain_text;
		public static int nd_pay_pass_exit;
		public static int nd_pay_pass_goto_consumes;
		public static int nd_pay_pass_layout;
		public static int nd_pay_password_check_edit;
		public static int nd_pay_password_check_layout;
		public static int nd_pay_password_check_text;
		public static int nd_pay_select_friend_layout;
		public static int nd_pay_select_friend_list;
		public static int nd_pay_success_tips;
		public static int nd_pay_template_count;
		public static int nd_pay_template_current_balance;
		public static int nd_pay_template_layout;
		public static int nd_pay_template_money;
		public static int nd_pay_template_order_list;
		public static int nd_pay_template_product;
		public static int nd_pay_template_recharges;
		public static int nd_pay_template_recharges2;
		public static int nd_payprogress;
		public static int nd_phone_num_clear;
		public static int nd_phone_password_clear;
		public static int nd_phone_user_name_clear;
		public static int nd_phone_verify_item_radio;
		public static int nd_phone_verify_item_title;
		public static int nd_photo_share;
		public static int nd_progressBarHorizontal;
		public static int nd_progress_tip;
		public static int nd_prompt_message_imageview;
		public static int nd_prompt_message_layout;
		public static int nd_recharge_count_rl;
		public static int nd_recharge_count_txt;
		public static int nd_recharge_desc_txt;
		public static int nd_recharge_time_txt;
		public static int nd_records_item_id;
		public static int nd_reduce_goods;
		public static int nd_remarks;
		public static int nd_remarks_label;
		public static int nd_remarks_layout;
		public static int nd_right_btn_id;
		public static int nd_sdkcompany;
		public static int nd_sdkname;
		public static int nd_sdkversion;
		public static int nd_second_id;
		public static int nd_select_question;
		public static int nd_server_tel;
		public static int nd_sex;
		public static int nd_sex_label;
		public static int nd_share_account_switch;
		public static int nd_share_account_txt;
		public static int nd_sina_image_id;
		public static int nd_sina_sperator_line_id;
		public static int nd_softwareName_txt;
		public static int nd_softwaredownloadpercent_txt;
		public static int nd_switch_image;
		public static int nd_swtich_image;
		public static int nd_sysmessage_action_rl;
		public static int nd_sysmessage_head_image;
		public static int nd_sysmessage_head_layout;
		public static int nd_sysmessage_head_rl;
		public static int nd_sysmessage_head_switch;
		public static int nd_sysmessage_head_switch_image;
		public static int nd_sysmessage_user_nickname;
		public static int nd_sysmessge_content;
		public static int nd_sysmessge_content_rl;
		public static int nd_sysmessge_time;
		public static int nd_take_photo;
		public static int nd_third_id;
		public static int nd_thridplatform_image;
		public static int nd_time;
		public static int nd_time_text;
		public static int nd_tips;
		public static int nd_title;
		public static int nd_title_bar_button_left;
		public static int nd_title_bar_button_right;
		public static int nd_title_bar_layout;
		public static int nd_title_bar_title;
		public static int nd_title_progress_bar_id;
		public static int nd_title_txt_id;
		public static int nd_titlepanel;
		public static int nd_to_buy;
		public static int nd_tv_account;
		public static int nd_type_text;
		public static int nd_unbind_phone_number_bind;
		public static int nd_unbind_phone_number_bind_edit_code;
		public static int nd_unbind_phone_number_bind_edit_phone_number;
		public static int nd_unbind_phone_number_gain;
		public static int nd_unbind_phone_number_gain_text;
		public static int nd_unbind_phone_number_layout;
		public static int nd_unbind_phone_number_tips;
		public static int nd_unbind_third_account;
		public static int nd_unbind_third_account_parent;
		public static int nd_unbind_tip_txt;
		public static int nd_user_action_btn;
		public static int nd_user_content;
		public static int nd_user_content_rl;
		public static int nd_user_image;
		public static int nd_user_item_content_rl;
		public static int nd_user_message_title_bar_rl;
		public static int nd_user_name_rl;
		public static int nd_user_name_txt;
		public static int nd_verify_password;
		public static int nd_version_size;
		public static int nd_version_update;
		public static int nd_web_load_progress;
		public static int nd_write_message;
		public static int normal;
		public static int notforce_update_cancel_dialog;
		public static int notforce_update_ok_dialog;
		public static int notification_view_progress;
		public static int obj_title;
		public static int ok_dialog;
		public static int parent_header;
		public static int pay_password_account;
		public static int pay_password_account_message;
		public static int pay_password_goods;
		public static int pay_password_goods_message;
		public static int pay_password_payment;
		public static int pay_password_payment_message;
		public static int picker_subtitle;
		public static int price;
		public static int progressBar1;
		public static int prompt_line;
		public static int prompt_message;
		public static int right;
		public static int sideBar;
		public static int small;
		public static int src_pic;
		public static int standard;
		public static int title;
		public static int top;
		public static int tvProgress;
		public static int tv_message;
		public static int tv_message2;
		public static int tv_title;
		public static int tv_update_hint;
		public static int txt_setting_newpass;
		public static int txt_setting_nickname;
		public static int txt_setting_pass;
		public static int txt_setting_verify_code;
		public static int update_cancel_dialog;
		public static int update_ok_dialog;
		public static int updating_cancel_dialog;
		public static int automatic;
		public static int com_facebook_body_frame;
		public static int com_facebook_button_xout;
		public static int com_facebook_fragment_container;
		public static int com_facebook_login_activity_progress_bar;
		public static int com_facebook_tooltip_bubble_view_bottom_pointer;
		public static int com_facebook_tooltip_bubble_view_text_body;
		public static int com_facebook_tooltip_bubble_view_top_pointer;
		public static int display_always;
		public static int messenger_send_button;
		public static int never_display;
		public static int open_graph;
		public static int page;
		public static int unknown;
	}

	public static final class layout {
		public static int dialog_check_account;
		public static int dialog_common_dialog;
		public static int dialog_content_pay_check_blance;
		public static int dialog_content_pay_check_password;
		public static int dialog_content_pay_check_purchase;
		public static int dialog_force_update_hint;
		public static int dialog_login_register;
		public static int dialog_login_userlist;
		public static int dialog_login_verify_phone_number;
		public static int dialog_not_force_update_hint;
		public static int dialog_photo_select;
		public static int dialog_register_headerimage;
		public static int dialog_updating;
		public static int dialog_verify_questionlist;
		public static int get5_alert_dialog;
		public static int get5_header_image_dialog;
		public static int header_image_item;
		public static int nd_account_bind;
		public static int nd_account_bind_bind;
		public static int nd_account_bind_register;
		public static int nd_account_email_item;
		public static int nd_account_list_item;
		public static int nd_account_login;
		public static int nd_account_login_item;
		public static int nd_account_login_land;
		public static int nd_account_login_other_item;
		public static int nd_account_login_portrait;
		public static int nd_account_manage;
		public static int nd_account_oauth_bind;
		public static int nd_account_official;
		public static int nd_account_official_landscape;
		public static int nd_account_official_portrait;
		public static int nd_account_other_login;
		public static int nd_account_register_agreement;
		public static int nd_account_register_nick;
		public static int nd_account_register_phone;
		public static int nd_account_register_phone_password;
		public static int nd_account_register_phone_question;
		public static int nd_account_register_phone_verify;
		public static int nd_account_register_phone_verifycode;
		public static int nd_account_register_takephoto_item;
		public static int nd_account_select_country;
		public static int nd_bind_phone_lottery;
		public static int nd_bind_phone_number;
		public static int nd_bind_phone_number_result;
		public static int nd_bind_phone_number_tip;
		public static int nd_bind_phone_number_unactivity_tip;
		public static int nd_blank_listview;
		public static int nd_check_version;
		public static int nd_control_center;
		public static int nd_country_head;
		public static int nd_country_item;
		public static int nd_country_list_position;
		public static int nd_empty_listview;
		public static int nd_find_password;
		public static int nd_find_password_question;
		public static int nd_find_password_reset;
		public static int nd_find_password_verify;
		public static int nd_find_password_verifycode;
		public static int nd_frame;
		public static int nd_goods_detail;
		public static int nd_goods_list;
		public static int nd_goods_list_item;
		public static int nd_listview_footer_ext;
		public static int nd_listview_template;
		public static int nd_listview_template_no_divider;
		public static int nd_more_about;
		public static int nd_more_account;
		public static int nd_more_account_setting;
		public static int nd_more_bean_recharge;
		public static int nd_more_consume_detail;
		public static int nd_more_consumes;
		public static int nd_more_edit_cur_pro_question;
		public static int nd_more_edit_info;
		public static int nd_more_edit_info_crop_header;
		public static int nd_more_edit_new_pro_question;
		public static int nd_more_edit_password;
		public static int nd_more_edit_pro_verify_password;
		public static int nd_more_more;
		public static int nd_more_more_item;
		public static int nd_more_no_password;
		public static int nd_more_password;
		public static int nd_more_permission;
		public static int nd_more_recharge_detail;
		public static int nd_more_recharges;
		public static int nd_more_records;
		public static int nd_more_records_item;
		public static int nd_network_error;
		public static int nd_pay_pass;
		public static int nd_pay_pass_bak2;
		public static int nd_pay_password_check;
		public static int nd_pay_products_item;
		public static int nd_pay_select_friend;
		public static int nd_pay_template;
		public static int nd_person_info_detail;
		public static int nd_personinfo;
		public static int nd_phone_verify_item;
		public static int nd_progressbar;
		public static int nd_recharge_record;
		public static int nd_set_new_password;
		public static int nd_share_bind_account_item;
		public static int nd_share_sina;
		public static int nd_share_unbind_account_item;
		public static int nd_sysmessage_detail_action;
		public static int nd_sysmessage_detail_no_action;
		public static int nd_sysmessage_head_reg;
		public static int nd_thirdplatform_item;
		public static int nd_title_bar;
		public static int nd_unbind_phone_number;
		public static int nd_user_item;
		public static int nd_user_item_divider;
		public static int nd_user_message;
		public static int nd_user_message_switcher;
		public static int nd_version_update;
		public static int com_facebook_activity_layout;
		public static int com_facebook_login_fragment;
		public static int com_facebook_tooltip_bubble;
		public static int messenger_button_send_blue_large;
		public static int messenger_button_send_blue_round;
		public static int messenger_button_send_blue_small;
		public static int messenger_button_send_white_large;
		public static int messenger_button_send_white_round;
		public static int messenger_button_send_white_small;
	}

	public static final class string {
		public static int nd_sdk_error_request_timeout;
		public static int nd_loading;
		public static int nd_email_incorrect;
		public static int action_settings;
		public static int app_name;
		public static int btn_save_str;
		public static int btn_verify_answer_next;
		public static int btn_verify_answer_ok;
		public static int btn_verify_pass_next;
		public static int country_search_hint;
		public static int edit_info_str;
		public static int edit_info_title;
		public static int edit_material_str;
		public static int edit_pass_pro_str;
		public static int edit_pass_str;
		public static int edit_pass_title;
		public static int facebook_app_id;
		public static int find_notify_success;
		public static int find_password_input_password;
		public static int find_password_title_password;
		public static int find_title_fill_answer;
		public static int find_title_fill_password;
		public static int find_title_fill_verify_code;
		public static int guesttoregister;
		public static int hello;
		public static int hello_world;
		public static int hint_newpass_str;
		public static int hint_pass_str;
		public static int hint_verify_code_str;
		public static int login_with_existing_account;
		public static int logout_account_str;
		public static int nd_91acount_check;
		public static int nd_91acount_check_corrent;
		public static int nd_91dou_recharge;
		public static int nd_account_bind_account;
		public static int nd_account_bind_bind_already_bind;
		public static int nd_account_bind_bind_button_left;
		public static int nd_account_bind_bind_button_right;
		public static int nd_account_bind_bind_complete;
		public static int nd_account_bind_bind_content;
		public static int nd_account_bind_bind_content_format;
		public static int nd_account_bind_bind_hint_account;
		public static int nd_account_bind_bind_hint_password;
		public static int nd_account_bind_bind_skip;
		public static int nd_account_bind_bind_tip_account;
		public static int nd_account_bind_bind_tip_password;
		public static int nd_account_bind_bind_title;
		public static int nd_account_bind_button_left;
		public static int nd_account_bind_button_right;
		public static int nd_account_bind_register;
		public static int nd_account_bind_register_agreement;
		public static int nd_account_bind_register_already_bind;
		public static int nd_account_bind_register_button_left;
		public static int nd_account_bind_register_button_right;
		public static int nd_account_bind_register_hint_account;
		public static int nd_account_bind_register_hint_password;
		public static int nd_account_bind_register_tip_account;
		public static int nd_account_bind_register_tip_password;
		public static int nd_account_bind_register_title;
		public static int nd_account_bind_tips;
		public static int nd_account_bind_title;
		public static int nd_account_enter_platform;
		public static int nd_account_exist_text;
		public static int nd_account_find_password_answer_format;
		public static int nd_account_find_password_answer_incorrect;
		public static int nd_account_find_password_answer_null;
		public static int nd_account_get_password;
		public static int nd_account_get_prompt_question;
		public static int nd_account_guest_to_register_tip;
		public static int nd_account_login;
		public static int nd_account_login_account;
		public static int nd_account_login_button_left;
		public static int nd_account_login_button_right;
		public static int nd_account_login_cancel;
		public static int nd_account_login_click_to_find;
		public static int nd_account_login_hint_account;
		public static int nd_account_login_hint_password;
		public static int nd_account_login_no_account;
		public static int nd_account_login_no_account_reg;
		public static int nd_account_login_password;
		public static int nd_account_login_register;
		public static int nd_account_login_tip_account;
		public static int nd_account_login_tip_auto_login;
		public static int nd_account_login_tip_find_secret;
		public static int nd_account_login_tip_forget_password;
		public static int nd_account_login_tip_other_login;
		public static int nd_account_login_tip_other_platform;
		public static int nd_account_login_tip_password;
		public static int nd_account_login_tip_use_other_login;
		public static int nd_account_login_title;
		public static int nd_account_login_title_land;
		public static int nd_account_manage_title;
		public static int nd_account_nick_check_char;
		public static int nd_account_nick_check_normal;
		public static int nd_account_nick_length_error;
		public static int nd_account_other_login_button_left;
		public static int nd_account_other_login_button_right;
		public static int nd_account_other_login_other_format;
		public static int nd_account_other_login_sina;
		public static int nd_account_other_login_title;
		public static int nd_account_password_error;
		public static int nd_account_password_tip;
		public static int nd_account_q_cancel;
		public static int nd_account_q_childhood_best_friend;
		public static int nd_account_q_first_phone_number;
		public static int nd_account_q_first_teacher;
		public static int nd_account_q_manager_name;
		public static int nd_account_q_tip;
		public static int nd_account_q_title;
		public static int nd_account_q_vehicle_number;
		public static int nd_account_regedit_sec;
		public static int nd_account_regedit_sec_ans;
		public static int nd_account_register_agreement;
		public static int nd_account_register_agreement_button_left;
		public static int nd_account_register_agreement_button_right;
		public static int nd_account_register_agreement_law;
		public static int nd_account_register_agreement_title;
		public static int nd_account_register_button_gain_code;
		public static int nd_account_register_button_left;
		public static int nd_account_register_button_right;
		public static int nd_account_register_button_wait_format;
		public static int nd_account_register_check;
		public static int nd_account_register_check_length;
		public static int nd_account_register_error_empty_code;
		public static int nd_account_register_error_illegal_phone;
		public static int nd_account_register_hint_account;
		public static int nd_account_register_hint_code;
		public static int nd_account_register_hint_new_password;
		public static int nd_account_register_hint_nickname;
		public static int nd_account_register_hint_password;
		public static int nd_account_register_hint_phone;
		public static int nd_account_register_initial_register;
		public static int nd_account_register_phone;
		public static int nd_account_register_phone_code_send;
		public static int nd_account_register_phone_next;
		public static int nd_account_register_phone_tip;
		public static int nd_account_register_quick;
		public static int nd_account_register_quick_lefttip;
		public static int nd_account_register_quick_tip;
		public static int nd_account_register_show_password;
		public static int nd_account_register_tip_account;
		public static int nd_account_register_tip_code;
		public static int nd_account_register_tip_nickname;
		public static int nd_account_register_tip_password;
		public static int nd_account_register_tip_phone;
		public static int nd_account_register_title;
		public static int nd_account_register_tv_agreement;
		public static int nd_account_reset_pass;
		public static int nd_account_reset_pass2;
		public static int nd_account_security_question_text;
		public static int nd_account_select_country_title;
		public static int nd_account_sina_button_left;
		public static int nd_account_sina_button_right;
		public static int nd_account_sina_hint_account;
		public static int nd_account_sina_hint_password;
		public static int nd_account_sina_tip_account;
		public static int nd_account_sina_tip_password;
		public static int nd_account_sina_title;
		public static int nd_account_sina_title_format;
		public static int nd_account_verify_code_check_error;
		public static int nd_accout_nick_corrent;
		public static int nd_activation_code_sync_title;
		public static int nd_activity_action_btn_txt_1;
		public static int nd_activity_action_btn_txt_2;
		public static int nd_activity_dispose;
		public static int nd_add_friend_default_request_1;
		public static int nd_add_friend_default_request_2;
		public static int nd_add_friend_default_request_3;
		public static int nd_add_friend_default_request_4;
		public static int nd_add_friend_default_request_5;
		public static int nd_add_friend_default_request_6;
		public static int nd_add_success;
		public static int nd_addfriend_hint;
		public static int nd_age;
		public static int nd_age_unit;
		public static int nd_agree_friend_request;
		public static int nd_apksize_tip;
		public static int nd_app_download_confirm;
		public static int nd_app_download_progress_1;
		public static int nd_app_download_progress_2;
		public static int nd_app_download_progress_3;
		public static int nd_app_download_title_tip;
		public static int nd_app_download_too_big_tip;
		public static int nd_app_download_too_big_tip_1;
		public static int nd_app_feedback_input_hide;
		public static int nd_app_feedback_input_tip;
		public static int nd_app_feedback_service_app;
		public static int nd_app_feedback_service_app_1;
		public static int nd_app_feedback_service_phone;
		public static int nd_app_feedback_sub_type_1;
		public static int nd_app_feedback_sub_type_2;
		public static int nd_app_feedback_success_tip;
		public static int nd_app_feedback_title;
		public static int nd_app_name;
		public static int nd_avater_caption;
		public static int nd_avater_choosephoto;
		public static int nd_avater_save_failure;
		public static int nd_avater_save_success;
		public static int nd_avater_takephoto;
		public static int nd_balance_not_enough_recharge;
		public static int nd_balance_pre;
		public static int nd_banner_title_format;
		public static int nd_bean91;
		public static int nd_bean91_unit;
		public static int nd_beyond_pay_max_count;
		public static int nd_beyond_pay_max_money;
		public static int nd_beyond_pay_max_stock;
		public static int nd_bind_account_timeout_tip;
		public static int nd_bind_phone_account_tips;
		public static int nd_bind_phone_desc_title;
		public static int nd_bind_phone_failure;
		public static int nd_bind_phone_lottery;
		public static int nd_bind_phone_number_bind;
		public static int nd_bind_phone_number_enter_code_tip;
		public static int nd_bind_phone_number_enter_number_tip;
		public static int nd_bind_phone_number_error_empty_code;
		public static int nd_bind_phone_number_error_empty_number;
		public static int nd_bind_phone_number_error_invalid_number;
		public static int nd_bind_phone_number_gain_code;
		public static int nd_bind_phone_number_join;
		public static int nd_bind_phone_number_leave;
		public static int nd_bind_phone_number_success;
		public static int nd_bind_phone_number_wait_format;
		public static int nd_bind_phone_reason;
		public static int nd_bind_phone_reason1;
		public static int nd_bind_phone_reason2;
		public static int nd_bind_phone_result_confirm;
		public static int nd_bind_phone_result_format_2;
		public static int nd_bind_phone_result_success_format;
		public static int nd_bind_phone_result_tips;
		public static int nd_bind_phone_result_tips1;
		public static int nd_bind_phone_result_tips2;
		public static int nd_bind_phone_result_tips3;
		public static int nd_bind_phone_title;
		public static int nd_bind_phone_unactivity_desc;
		public static int nd_bind_phone_unactivity_tip;
		public static int nd_bind_third_account_tip;
		public static int nd_blance_not_enough;
		public static int nd_blance_not_enough_desc;
		public static int nd_blance_not_enough_desc_1;
		public static int nd_btn_back;
		public static int nd_btn_complete;
		public static int nd_btn_delete;
		public static int nd_btn_edit;
		public static int nd_btn_login;
		public static int nd_call;
		public static int nd_call_phone;
		public static int nd_cancel;
		public static int nd_cancel_friend_request;
		public static int nd_cancel_operation;
		public static int nd_cancel_share_photo;
		public static int nd_change_account_tis;
		public static int nd_change_account_tis_no_exit;
		public static int nd_check_remark;
		public static int nd_checkupdate;
		public static int nd_clear;
		public static int nd_company;
		public static int nd_company_title;
		public static int nd_complete;
		public static int nd_confim_pay;
		public static int nd_confrim_pay;
		public static int nd_country_code_null;
		public static int nd_curren_account;
		public static int nd_current_security_answer;
		public static int nd_current_security_question;
		public static int nd_customer_service;
		public static int nd_date;
		public static int nd_debug_model;
		public static int nd_default_my_emotion;
		public static int nd_delete;
		public static int nd_delete_friend;
		public static int nd_delete_friend_tips;
		public static int nd_down_lastversion;
		public static int nd_downapp_failure;
		public static int nd_downapp_finish_instant;
		public static int nd_downapp_install_confirm_title;
		public static int nd_download_progress;
		public static int nd_edit_remark;
		public static int nd_edit_remark_hint;
		public static int nd_error_account_empty;
		public static int nd_error_code_10000;
		public static int nd_error_code_5000;
		public static int nd_error_newpsw_empty;
		public static int nd_error_newpsw_invalid;
		public static int nd_error_no_password_code_5000;
		public static int nd_error_no_password_newpsw_invalid;
		public static int nd_error_no_password_no_equal;
		public static int nd_error_oldpsw_empty;
		public static int nd_error_oldpsw_invalid;
		public static int nd_error_password_empty;
		public static int nd_error_send_message_content_invalid;
		public static int nd_exit_program;
		public static int nd_feedback_tel_tip;
		public static int nd_find_password_botton_tips;
		public static int nd_find_password_confirm;
		public static int nd_find_password_enter_account_tip;
		public static int nd_find_password_enter_code_tip;
		public static int nd_find_password_enter_number_tip;
		public static int nd_find_password_error_empty_account;
		public static int nd_find_password_error_empty_code;
		public static int nd_find_password_error_empty_number;
		public static int nd_find_password_error_invalid_code;
		public static int nd_find_password_error_invalid_number;
		public static int nd_find_password_error_not_match;
		public static int nd_find_password_error_timeout_code;
		public static int nd_find_password_gain_code;
		public static int nd_find_password_later;
		public static int nd_find_password_new_password_hint;
		public static int nd_find_password_new_password_hint2;
		public static int nd_find_password_next;
		public static int nd_find_password_no_bind_tips;
		public static int nd_find_password_no_register_cancel;
		public static int nd_find_password_no_register_msg;
		public static int nd_find_password_no_register_ok;
		public static int nd_find_password_no_register_title;
		public static int nd_find_password_reset_success;
		public static int nd_find_password_show_password;
		public static int nd_find_password_tips;
		public static int nd_find_password_title;
		public static int nd_find_password_wait_format;
		public static int nd_find_password_write_new_password;
		public static int nd_find_password_write_new_password_tip;
		public static int nd_friend_resources;
		public static int nd_friend_resources_ext;
		public static int nd_game_continue_button;
		public static int nd_game_exit_button;
		public static int nd_game_exit_title;
		public static int nd_goods_buy_count_invalid;
		public static int nd_goods_buy_now;
		public static int nd_goods_count_limit_fmt;
		public static int nd_goods_count_limit_min_fmt;
		public static int nd_goods_desc_buy_limit_fmt;
		public static int nd_goods_desc_panel_title;
		public static int nd_goods_desc_panel_title1;
		public static int nd_goods_desc_panel_title2;
		public static int nd_goods_desc_panel_title3;
		public static int nd_goods_desc_panel_title4;
		public static int nd_goods_desc_panel_title5;
		public static int nd_goods_desc_use_limit_fmt;
		public static int nd_goods_desc_use_no_limit;
		public static int nd_goods_desc_valid_limit_fmt;
		public static int nd_goods_list_title;
		public static int nd_goods_no_record;
		public static int nd_goods_price_fmt;
		public static int nd_goods_price_invalid;
		public static int nd_goods_price_org;
		public static int nd_goods_price_sale;
		public static int nd_guest_official_tips;
		public static int nd_guest_official_tips0;
		public static int nd_guest_official_tips1;
		public static int nd_guest_regist;
		public static int nd_guest_regist_tips;
		public static int nd_has_account;
		public static int nd_importance_tis;
		public static int nd_instant;
		public static int nd_invite91_desc;
		public static int nd_invite_thirdplatform_friend;
		public static int nd_is_new_desc;
		public static int nd_is_update_now;
		public static int nd_laster_version;
		public static int nd_list_item_loading;
		public static int nd_list_view_more_record;
		public static int nd_loaddown;
		public static int nd_local_album;
		public static int nd_login_account_request;
		public static int nd_login_wakti_account;
		public static int nd_longin_infor;
		public static int nd_message_refresh;
		public static int nd_month;
		public static int nd_more_account_account_format;
		public static int nd_more_account_autologin;
		public static int nd_more_account_bind;
		public static int nd_more_account_bind_hasactivity_label;
		public static int nd_more_account_bind_label;
		public static int nd_more_account_bind_phonenumber;
		public static int nd_more_account_button_left;
		public static int nd_more_account_button_right;
		public static int nd_more_account_cannot_bind;
		public static int nd_more_account_has_bind;
		public static int nd_more_account_no_set_password;
		public static int nd_more_account_not_bind;
		public static int nd_more_account_other_login;
		public static int nd_more_account_other_login_account_format;
		public static int nd_more_account_other_login_account_format_2;
		public static int nd_more_account_other_login_format;
		public static int nd_more_account_password;
		public static int nd_more_account_secret_set;
		public static int nd_more_account_set_other_login;
		public static int nd_more_account_set_other_login_binded;
		public static int nd_more_account_set_other_login_sina;
		public static int nd_more_account_set_other_login_success;
		public static int nd_more_account_title;
		public static int nd_more_bind_other_platform_fail;
		public static int nd_more_charge_item_title;
		public static int nd_more_consume_detail_button_left;
		public static int nd_more_consume_detail_button_right;
		public static int nd_more_consume_detail_item_app;
		public static int nd_more_consume_detail_item_date;
		public static int nd_more_consume_detail_item_money;
		public static int nd_more_consume_detail_item_number;
		public static int nd_more_consume_detail_item_order;
		public static int nd_more_consume_detail_item_product;
		public static int nd_more_consume_detail_title;
		public static int nd_more_consumes_button_left;
		public static int nd_more_consumes_button_right;
		public static int nd_more_consumes_item_number;
		public static int nd_more_consumes_item_title;
		public static int nd_more_consumes_more;
		public static int nd_more_consumes_no_consume_tip;
		public static int nd_more_consumes_title;
		public static int nd_more_info_add_portrait;
		public static int nd_more_info_button_left;
		public static int nd_more_info_button_right;
		public static int nd_more_info_edit_portrait;
		public static int nd_more_info_error_code_12000;
		public static int nd_more_info_error_code_8000;
		public static int nd_more_info_error_nickname_empty;
		public static int nd_more_info_error_nickname_repeat;
		public static int nd_more_info_error_realname_empty;
		public static int nd_more_info_error_realname_invalid;
		public static int nd_more_info_hint_address;
		public static int nd_more_info_hint_date;
		public static int nd_more_info_hint_nickname;
		public static int nd_more_info_hint_real_name;
		public static int nd_more_info_hint_sex;
		public static int nd_more_info_photo_add;
		public static int nd_more_info_portrait_add;
		public static int nd_more_info_portrait_cancel;
		public static int nd_more_info_portrait_capture;
		public static int nd_more_info_portrait_edit;
		public static int nd_more_info_portrait_gallery;
		public static int nd_more_info_sex_female;
		public static int nd_more_info_sex_male;
		public static int nd_more_info_sex_secret;
		public static int nd_more_info_tip_address;
		public static int nd_more_info_tip_date;
		public static int nd_more_info_tip_nickname;
		public static int nd_more_info_tip_real_name;
		public static int nd_more_info_tip_sex;
		public static int nd_more_info_title;
		public static int nd_more_more_about;
		public static int nd_more_more_account;
		public static int nd_more_more_info;
		public static int nd_more_more_logout;
		public static int nd_more_more_permission;
		public static int nd_more_more_recharge;
		public static int nd_more_more_records;
		public static int nd_more_more_records_consume;
		public static int nd_more_more_records_recharge;
		public static int nd_more_more_sys_msg;
		public static int nd_more_more_title;
		public static int nd_more_no_password_password;
		public static int nd_more_no_password_password_again;
		public static int nd_more_no_password_password_content;
		public static int nd_more_no_password_title;
		public static int nd_more_password_button_left;
		public static int nd_more_password_button_right;
		public static int nd_more_password_hint_new;
		public static int nd_more_password_hint_old;
		public static int nd_more_password_tip_new;
		public static int nd_more_password_tip_old;
		public static int nd_more_password_title;
		public static int nd_more_permission_button_left;
		public static int nd_more_permission_button_right;
		public static int nd_more_permission_check;
		public static int nd_more_permission_no;
		public static int nd_more_permission_pay_pwd;
		public static int nd_more_permission_pay_pwd_content;
		public static int nd_more_permission_pay_pwd_tip;
		public static int nd_more_permission_title;
		public static int nd_more_permission_verify_password;
		public static int nd_more_permission_verify_password_empty;
		public static int nd_more_permission_verify_password_error;
		public static int nd_more_permission_yes;
		public static int nd_more_recharge_detail_button_left;
		public static int nd_more_recharge_detail_button_right;
		public static int nd_more_recharge_detail_item_date;
		public static int nd_more_recharge_detail_item_money;
		public static int nd_more_recharge_detail_item_order;
		public static int nd_more_recharge_detail_item_type;
		public static int nd_more_recharge_detail_title;
		public static int nd_more_recharges_button_left;
		public static int nd_more_recharges_button_right;
		public static int nd_more_recharges_item_number;
		public static int nd_more_recharges_item_title;
		public static int nd_more_recharges_item_unit;
		public static int nd_more_recharges_month_cancel;
		public static int nd_more_recharges_month_complete;
		public static int nd_more_recharges_month_records_view_by_format;
		public static int nd_more_recharges_more;
		public static int nd_more_recharges_no_recharge_tip;
		public static int nd_more_recharges_title;
		public static int nd_more_records_button_left;
		public static int nd_more_records_button_right;
		public static int nd_more_records_consumes;
		public static int nd_more_records_recharges;
		public static int nd_more_records_title;
		public static int nd_my_message_send;
		public static int nd_neet_91beans;
		public static int nd_network_error_content;
		public static int nd_network_error_title;
		public static int nd_new_message;
		public static int nd_new_security_answer;
		public static int nd_newapp_desc;
		public static int nd_no_constrait_tip;
		public static int nd_no_message_tip;
		public static int nd_no_sys_message_tip;
		public static int nd_notify;
		public static int nd_null_account;
		public static int nd_null_msg;
		public static int nd_ok;
		public static int nd_passw_desc;
		public static int nd_password_check;
		public static int nd_password_format_corrent;
		public static int nd_password_null;
		public static int nd_password_null_corrent;
		public static int nd_pay_after_recharged;
		public static int nd_pay_button_back;
		public static int nd_pay_button_bean_recharge;
		public static int nd_pay_button_buy;
		public static int nd_pay_button_next;
		public static int nd_pay_button_recharge;
		public static int nd_pay_button_send;
		public static int nd_pay_button_view_consumes;
		public static int nd_pay_cannot_pay_by_friend;
		public static int nd_pay_check_check_password_fail;
		public static int nd_pay_check_set_password;
		public static int nd_pay_check_set_password_empty;
		public static int nd_pay_failure_tips;
		public static int nd_pay_friend_empty;
		public static int nd_pay_hint_pay_for_another;
		public static int nd_pay_hint_pay_for_another_fail;
		public static int nd_pay_hint_pay_for_another_success;
		public static int nd_pay_label_app;
		public static int nd_pay_label_auto_buy;
		public static int nd_pay_label_buy_success;
		public static int nd_pay_label_check_pay_no_password;
		public static int nd_pay_label_check_pay_password;
		public static int nd_pay_label_count;
		public static int nd_pay_label_current_balance;
		public static int nd_pay_label_money;
		public static int nd_pay_label_pay_by_friend;
		public static int nd_pay_label_pay_content;
		public static int nd_pay_label_pay_title;
		public static int nd_pay_label_product;
		public static int nd_pay_label_service_format;
		public static int nd_pay_label_service_format_2;
		public static int nd_pay_label_view_consumes;
		public static int nd_pay_pass_exit;
		public static int nd_pay_password_null;
		public static int nd_pay_pay_by_friend;
		public static int nd_pay_product_count;
		public static int nd_pay_recharge;
		public static int nd_pay_reguid_tips;
		public static int nd_pay_success;
		public static int nd_pay_success_tips;
		public static int nd_pay_timeout_tips;
		public static int nd_pay_title_balance_not_enough;
		public static int nd_pay_title_buy;
		public static int nd_pay_title_buy_success;
		public static int nd_pay_title_pay_for_another;
		public static int nd_pay_value_current_balance_91_format;
		public static int nd_pay_value_current_balance_format;
		public static int nd_pay_value_current_balance_virtual_format;
		public static int nd_pay_value_money_format;
		public static int nd_person_info;
		public static int nd_phone_code_empty;
		public static int nd_phone_phone_empty;
		public static int nd_phone_phone_invalid;
		public static int nd_phone_pwd_empty;
		public static int nd_phone_pwd_invalid;
		public static int nd_please_enter_the_feedbacks;
		public static int nd_please_signin_or_signup;
		public static int nd_product_name;
		public static int nd_products_list;
		public static int nd_pz;
		public static int nd_quick_register;
		public static int nd_rank_share_btn_txt;
		public static int nd_receiver_null;
		public static int nd_refuse;
		public static int nd_refuse_friend_request;
		public static int nd_regist_phone_format_incorrent;
		public static int nd_remarks;
		public static int nd_request_serial_fail;
		public static int nd_restart;
		public static int nd_return_str;
		public static int nd_sdk_error_account_has_exist;
		public static int nd_sdk_error_account_invalid;
		public static int nd_sdk_error_account_not_exist;
		public static int nd_sdk_error_account_password_error;
		public static int nd_sdk_error_achive_unexist;
		public static int nd_sdk_error_activity_type_invalid;
		public static int nd_sdk_error_already_be_your_friend;
		public static int nd_sdk_error_app_id_invalid;
		public static int nd_sdk_error_app_key_invalid;
		public static int nd_sdk_error_app_not_exist;
		public static int nd_sdk_error_app_unpass_checked;
		public static int nd_sdk_error_arrive_max_friend_num;
		public static int nd_sdk_error_balance_not_enough;
		public static int nd_sdk_error_binded_91account;
		public static int nd_sdk_error_binded_other_91account;
		public static int nd_sdk_error_binded_thirdplatform;
		public static int nd_sdk_error_can_not_send_msg_to_self;
		public static int nd_sdk_error_can_not_unbind;
		public static int nd_sdk_error_cancel;
		public static int nd_sdk_error_cancel_pay;
		public static int nd_sdk_error_client_app_id_invalid;
		public static int nd_sdk_error_client_tag;
		public static int nd_sdk_error_content_length_invalid;
		public static int nd_sdk_error_contloginbyguest;
		public static int nd_sdk_error_custom_tag_arg_not_enough;
		public static int nd_sdk_error_custom_tag_arg_not_invalid;
		public static int nd_sdk_error_emotion_content_invalid;
		public static int nd_sdk_error_emotion_length_too_long;
		public static int nd_sdk_error_fee_type_invalid;
		public static int nd_sdk_error_feedback_id_invalid;
		public static int nd_sdk_error_friend_not_exist;
		public static int nd_sdk_error_goods_id_valid;
		public static int nd_sdk_error_has_bind;
		public static int nd_sdk_error_has_not_login;
		public static int nd_sdk_error_has_set_phone_num;
		public static int nd_sdk_error_icon_not_changed;
		public static int nd_sdk_error_icon_unexist;
		public static int nd_sdk_error_ignore_upload;
		public static int nd_sdk_error_image_data_invalid;
		public static int nd_sdk_error_image_size_too_large;
		public static int nd_sdk_error_info_unexists;
		public static int nd_sdk_error_invalid_command_tag;
		public static int nd_sdk_error_invalid_content_tag;
		public static int nd_sdk_error_leadbroad_list_unexist;
		public static int nd_sdk_error_leadbroad_unexist;
		public static int nd_sdk_error_login_fail;
		public static int nd_sdk_error_lotteryed;
		public static int nd_sdk_error_mPhoto_too_large;
		public static int nd_sdk_error_miss_third_login_info;
		public static int nd_sdk_error_mode_param_invalid;
		public static int nd_sdk_error_modeid_invalid;
		public static int nd_sdk_error_msg_not_exist;
		public static int nd_sdk_error_network_error;
		public static int nd_sdk_error_network_fail;
		public static int nd_sdk_error_new_password_invalid;
		public static int nd_sdk_error_nickname_invalid;
		public static int nd_sdk_error_no_custom_app_icon;
		public static int nd_sdk_error_no_custom_photo;
		public static int nd_sdk_error_no_phone_num;
		public static int nd_sdk_error_no_sim;
		public static int nd_sdk_error_nonfriend;
		public static int nd_sdk_error_nonfriend_thirdaccount;
		public static int nd_sdk_error_not_allowed_to_be_added;
		public static int nd_sdk_error_not_allowed_to_send_msg;
		public static int nd_sdk_error_not_found;
		public static int nd_sdk_error_not_match_account;
		public static int nd_sdk_error_not_verified;
		public static int nd_sdk_error_note_length_invalid;
		public static int nd_sdk_error_old_password_error;
		public static int nd_sdk_error_old_password_invalid;
		public static int nd_sdk_error_order_serial_duplicate;
		public static int nd_sdk_error_package_invalid;
		public static int nd_sdk_error_page_required_not_valid;
		public static int nd_sdk_error_param;
		public static int nd_sdk_error_param_invalid;
		public static int nd_sdk_error_password_invalid;
		public static int nd_sdk_error_pay_account_not_actived;
		public static int nd_sdk_error_pay_failure;
		public static int nd_sdk_error_pay_password_error;
		public static int nd_sdk_error_pay_password_not_set;
		public static int nd_sdk_error_pay_password_not_verify;
		public static int nd_sdk_error_permission_not_enough;
		public static int nd_sdk_error_phone_has_registed;
		public static int nd_sdk_error_phone_send_repeated;
		public static int nd_sdk_error_phone_verify_code_invalid;
		public static int nd_sdk_error_phoneno_before;
		public static int nd_sdk_error_phoneno_inconstistent;
		public static int nd_sdk_error_phoneno_invalid;
		public static int nd_sdk_error_photo_not_changed;
		public static int nd_sdk_error_product_cate_invalid;
		public static int nd_sdk_error_rebind;
		public static int nd_sdk_error_recharge_card_number_error;
		public static int nd_sdk_error_recharge_card_password_error;
		public static int nd_sdk_error_recharge_card_type_not_support;
		public static int nd_sdk_error_recharge_money_invalid;
		public static int nd_sdk_error_regist_fail;
		public static int nd_sdk_error_repeat_share_content;
		public static int nd_sdk_error_resend;
		public static int nd_sdk_error_sdk_valid;
		public static int nd_sdk_error_send_too_more;
		public static int nd_sdk_error_server_return_error;
		public static int nd_sdk_error_sessionid_invalid;
		public static int nd_sdk_error_sms_recharge_account_invalid;
		public static int nd_sdk_error_smscode_error;
		public static int nd_sdk_error_smscode_expired;
		public static int nd_sdk_error_substitue_uncurrent_user;
		public static int nd_sdk_error_third_bind_91acc_exception;
		public static int nd_sdk_error_time_out;
		public static int nd_sdk_error_too_much_account_logined;
		public static int nd_sdk_error_too_much_account_registed;
		public static int nd_sdk_error_true_name_invalid;
		public static int nd_sdk_error_uin_token_unvalid;
		public static int nd_sdk_error_uin_unvalid;
		public static int nd_sdk_error_uin_unvalid_account;
		public static int nd_sdk_error_un_condition;
		public static int nd_sdk_error_unabled_check_thirdacc_password;
		public static int nd_sdk_error_unbind_phone;
		public static int nd_sdk_error_unbind_thirdaccount;
		public static int nd_sdk_error_unexist_order;
		public static int nd_sdk_error_unknown;
		public static int nd_sdk_error_unneet_official;
		public static int nd_sdk_error_unplay_friend;
		public static int nd_sdk_error_use_valid;
		public static int nd_sdk_error_user_not_exist;
		public static int nd_sdk_error_verify_account_fail;
		public static int nd_sdk_error_vip_cant_find;
		public static int nd_sdkcompany;
		public static int nd_sdkname;
		public static int nd_search_input_tips;
		public static int nd_searchfriend_item2_str;
		public static int nd_searchfriend_item3_str;
		public static int nd_secret;
		public static int nd_select_question;
		public static int nd_send;
		public static int nd_send_message_exceed_len;
		public static int nd_send_message_sendhint_str;
		public static int nd_send_sms_failure;
		public static int nd_send_sms_success;
		public static int nd_send_success;
		public static int nd_sendmsge;
		public static int nd_sendmsge_tisp;
		public static int nd_service_phone;
		public static int nd_set_91beans_passw;
		public static int nd_set_password_password;
		public static int nd_set_password_password_again;
		public static int nd_set_password_password_hint;
		public static int nd_set_password_submit;
		public static int nd_set_password_title;
		public static int nd_share_concernedmicblog;
		public static int nd_share_concernedmicblog_success;
		public static int nd_share_concernedmicblog_tips;
		public static int nd_share_failure;
		public static int nd_share_item_name;
		public static int nd_share_sina;
		public static int nd_share_success;
		public static int nd_share_to;
		public static int nd_shopping;
		public static int nd_show_consum_records;
		public static int nd_signin_by_existing_account;
		public static int nd_sina;
		public static int nd_sina_account;
		public static int nd_sina_password;
		public static int nd_sms_had_send_tip;
		public static int nd_submit;
		public static int nd_submit_success;
		public static int nd_success_shopping;
		public static int nd_switch_account;
		public static int nd_sys_message_detail_title;
		public static int nd_sys_message_title;
		public static int nd_tips;
		public static int nd_topbar_ret;
		public static int nd_tv_current_security_question;
		public static int nd_tv_message2;
		public static int nd_tv_new_security_question;
		public static int nd_unbind_account_tip;
		public static int nd_unbind_phone_number_bind;
		public static int nd_unbind_phone_number_enter_number_tip;
		public static int nd_unbind_phone_number_error_empty_code;
		public static int nd_unbind_phone_number_error_empty_number;
		public static int nd_unbind_phone_number_error_invalid_number;
		public static int nd_unbind_phone_number_title;
		public static int nd_unbind_phone_number_wait_format;
		public static int nd_unbind_phone_result_success_format;
		public static int nd_unbind_phone_tips;
		public static int nd_unmounted_sdcard;
		public static int nd_update;
		public static int nd_update_debug_model;
		public static int nd_update_notification_title;
		public static int nd_update_now;
		public static int nd_update_tip;
		public static int nd_updating;
		public static int nd_use_other_account;
		public static int nd_verify_password;
		public static int nd_version;
		public static int nd_version_download_progress;
		public static int nd_version_download_progress_2;
		public static int nd_version_force_91helper;
		public static int nd_version_force_91helper_2;
		public static int nd_version_force_normal;
		public static int nd_version_force_normal_2;
		public static int nd_version_intro_91helper;
		public static int nd_version_intro_91helper_2;
		public static int nd_version_intro_normal;
		public static int nd_version_intro_normal_2;
		public static int nd_version_size;
		public static int nd_version_update_download_percent;
		public static int nd_version_update_loaded;
		public static int nd_version_update_loading;
		public static int nd_version_update_tips;
		public static int nd_view_resources;
		public static int nd_wait_check;
		public static int nd_year;
		public static int nd_yes;
		public static int non_vistor_login;
		public static int pay_check_blance_display;
		public static int pay_check_blance_loading;
		public static int pay_check_blance_recharge;
		public static int pay_check_blance_title;
		public static int pay_check_failure_display;
		public static int pay_check_failure_title;
		public static int pay_check_success_display;
		public static int pay_check_success_title;
		public static int pay_content_item;
		public static int pay_content_price;
		public static int pay_input_pass_dialog_title;
		public static int pay_please_check_purchase;
		public static int pay_please_input_pass_dialog;
		public static int reg_button_nick_skip;
		public static int reg_display_question_hit;
		public static int reg_notify_error;
		public static int reg_notify_success;
		public static int reg_notify_too_much_error;
		public static int reg_title_fill_answer;
		public static int send_sms_to_much;
		public static int sms_notify;
		public static int sms_notify_error;
		public static int switch_account_str;
		public static int tip_nickname_str;
		public static int title_activity_ndchoose_country;
		public static int user_feedback;
		public static int user_feedback_hit_content;
		public static int user_feedback_question_account;
		public static int user_feedback_question_game;
		public static int user_feedback_question_hit_type;
		public static int user_feedback_question_pay;
		public static int user_feedback_question_suggest;
		public static int find_password_email_notify;
		public static int nd_regist_repassword_wrong;
		public static int com_facebook_image_download_unknown_error;
		public static int com_facebook_internet_permission_error_message;
		public static int com_facebook_internet_permission_error_title;
		public static int com_facebook_like_button_liked;
		public static int com_facebook_like_button_not_liked;
		public static int com_facebook_loading;
		public static int com_facebook_loginview_cancel_action;
		public static int com_facebook_loginview_log_in_button;
		public static int com_facebook_loginview_log_in_button_long;
		public static int com_facebook_loginview_log_out_action;
		public static int com_facebook_loginview_log_out_button;
		public static int com_facebook_loginview_logged_in_as;
		public static int com_facebook_loginview_logged_in_using_facebook;
		public static int com_facebook_send_button_text;
		public static int com_facebook_share_button_text;
		public static int com_facebook_tooltip_default;
		public static int messenger_send_button_text;
	}

	public static final class style {
		public static int FullHeightDialog;
		public static int Theme_dialog;
		public static int cut_line_style;
		public static int get5_common_btn_style;
		public static int hw_button_main_style;
		public static int hw_edit_margin_style;
		public static int hw_edittext_style;
		public static int hw_edittext_style_nopadding;
		public static int hw_left_imageview_style;
		public static int hw_prompt_message_right_imageview_style;
		public static int hw_prompt_message_stytle;
		public static int hw_right_imageview_style;
		public static int hw_title_margin_style;
		public static int input_pass_txt_style;
		public static int main_border_left12_top24;
		public static int main_border_left16_top32;
		public static int nd_button_main_style;
		public static int nd_button_margin_style;
		public static int nd_button_save_style;
		public static int nd_check_version_style;
		public static int nd_goods_item_style;
		public static int nd_margin_style_20;
		public static int nd_more_account_setting_style;
		public static int nd_more_account_setting_style_ex;
		public static int nd_option_edittext_style;
		public static int nd_option_imageview_style;
		public static int nd_option_item_margin_style;
		public static int nd_option_item_padding_style;
		public static int nd_option_margin_padding_style;
		public static int nd_option_margin_style;
		public static int nd_option_textview_style;
		public static int nd_photo_margin_style;
		public static int nd_sign_item_margin_style;
		public static int nd_sign_text_margin_style;
		public static int nd_text_margin_style_25;
		public static int nd_textview_0;
		public static int nd_textview_1;
		public static int nd_textview_2;
		public static int nd_textview_3;
		public static int nd_textview_4;
		public static int nd_textview_5;
		public static int tiny_borard_box_style;
		public static int tooltip_bubble_text;
		public static int MessengerButton;
		public static int MessengerButton_Blue;
		public static int MessengerButton_Blue_Large;
		public static int MessengerButton_Blue_Small;
		public static int MessengerButton_White;
		public static int MessengerButton_White_Large;
		public static int MessengerButton_White_Small;
		public static int MessengerButtonText;
		public static int MessengerButtonText_Blue;
		public static int MessengerButtonText_Blue_Large;
		public static int MessengerButtonText_Blue_Small;
		public static int MessengerButtonText_White;
		public static int MessengerButtonText_White_Large;
		public static int MessengerButtonText_White_Small;
		public static int com_facebook_button;
		public static int com_facebook_button_like;
		public static int com_facebook_button_send;
		public static int com_facebook_button_share;
		public static int com_facebook_loginview_default_style;
		public static int com_facebook_loginview_silver_style;
	}

	public static final class raw {
		public static int country;
		public static int nd_res;
		public static int update;
	}

	public static final class styleable {

		public static int com_facebook_like_view_com_facebook_auxiliary_view_position;

		public static int com_facebook_like_view_com_facebook_foreground_color;

		public static int com_facebook_like_view_com_facebook_horizontal_alignment;

		public static int com_facebook_like_view_com_facebook_object_id;

		public static int com_facebook_like_view_com_facebook_object_type;

		public static int com_facebook_like_view_com_facebook_style;

		public static int[] com_facebook_like_view;

		public static int com_facebook_login_view_com_facebook_confirm_logout;

		public static int com_facebook_login_view_com_facebook_login_text;

		public static int com_facebook_login_view_com_facebook_logout_text;

		public static int com_facebook_login_view_com_facebook_tooltip_mode;

		public static int[] com_facebook_login_view;

		public static int com_facebook_profile_picture_view_com_facebook_is_cropped;

		public static int com_facebook_profile_picture_view_com_facebook_preset_size;

		public static int[] com_facebook_profile_picture_view;
	}

	private static boolean sInit = false;

	/**
	 * Looks up every resource id by name in the host application's package.
	 */
	public static void init(Context context) {
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		attr.auxiliary_view_position = res.getIdentifier(
				"auxiliary_view_position", "attr", pkg);
		attr.done_button_background = res.getIdentifier(
				"done_button_background", "attr", pkg);
		attr.done_button_text = res.getIdentifier("done_button_text",
				"attr", pkg);
		attr.extra_fields = res.getIdentifier("extra_fields", "attr", pkg);
		attr.foreground_color = res.getIdentifier("foreground_color",
				"attr", pkg);
		attr.horizontal_alignment = res.getIdentifier(
				"horizontal_alignment", "attr", pkg);
		attr.is_cropped = res.getIdentifier("is_cropped", "attr", pkg);
		attr.login_text = res.getIdentifier("login_text", "attr", pkg);
		attr.logout_text = res.getIdentifier("logout_text", "attr", pkg);
		attr.multi_select = res.getIdentifier("multi_select", "attr", pkg);
		attr.object_id = res.getIdentifier("object_id", "attr", pkg);
		attr.preset_size = res.getIdentifier("preset_size", "attr", pkg);
		attr.radius_in_meters = res.getIdentifier("radius_in_meters",
				"attr", pkg);
		attr.results_limit = res.getIdentifier("results_limit", "attr", pkg);
		attr.search_text = res.getIdentifier("search_text", "attr", pkg);
		attr.show_pictures = res.getIdentifier("show_pictures", "attr", pkg);
		attr.show_search_box = res.getIdentifier("show_search_box", "attr",
				pkg);
		attr.show_title_bar = res.getIdentifier("show_title_bar", "attr",
				pkg);
		attr.style = res.getIdentifier("style", "attr", pkg);
		attr.title_bar_background = res.getIdentifier(
				"title_bar_background", "attr", pkg);
		attr.title_text = res.getIdentifier("title_text", "attr", pkg);
		color.ab_bg = res.getIdentifier("ab_bg", "color", pkg);
		color.country_search_match_color = res.getIdentifier(
				"country_search_match_color", "color", pkg);
		color.frame_head_back_color = res.getIdentifier(
				"frame_head_back_color", "color", pkg);
		color.hw_agreement_text_color = res.getIdentifier(
				"hw_agreement_text_color", "color", pkg);
		color.hw_alert_btn = res.getIdentifier("hw_alert_btn", "color", pkg);
		color.hw_alert_btn_press = res.getIdentifier("hw_alert_btn_press",
				"color", pkg);
		color.hw_black_text_color = res.getIdentifier(
				"hw_black_text_color", "color", pkg);
		color.hw_hint_text_color = res.getIdentifier("hw_hint_text_color",
				"color", pkg);
		color.hw_item_select_color = res.getIdentifier(
				"hw_item_select_color", "color", pkg);
		color.hw_layout_backgroud_color = res.getIdentifier(
				"hw_layout_backgroud_color", "color", pkg);
		color.hw_line_color = res.getIdentifier("hw_line_color", "color",
				pkg);
		color.hw_tag_text_color = res.getIdentifier("hw_tag_text_color",
				"color", pkg);
		color.hw_text_color = res.getIdentifier("hw_text_color", "color",
				pkg);
		color.hw_verify_time_color = res.getIdentifier(
				"hw_verify_time_color", "color", pkg);
		color.hw_white = res.getIdentifier("hw_white", "color", pkg);
		color.nd_Fonts = res.getIdentifier("nd_Fonts", "color", pkg);
		color.nd_Fonts30 = res.getIdentifier("nd_Fonts30", "color", pkg);
		color.nd_Fonts52 = res.getIdentifier("nd_Fonts52", "color", pkg);
		color.nd_Fonts70 = res.getIdentifier("nd_Fonts70", "color", pkg);
		color.nd_Fonts8 = res.getIdentifier("nd_Fonts8", "color", pkg);
		color.nd_Fonts90 = res.getIdentifier("nd_Fonts90", "color", pkg);
		color.nd_account_register_agreement_color = res.getIdentifier(
				"nd_account_register_agreement_color", "color", pkg);
		color.nd_background = res.getIdentifier("nd_background", "color",
				pkg);
		color.nd_balance_color = res.getIdentifier("nd_balance_color",
				"color", pkg);
		color.nd_black = res.getIdentifier("nd_black", "color", pkg);
		color.nd_blue = res.getIdentifier("nd_blue", "color", pkg);
		color.nd_btn_bg_color = res.getIdentifier("nd_btn_bg_color",
				"color", pkg);
		color.nd_btn_bg_color_pressed = res.getIdentifier(
				"nd_btn_bg_color_pressed", "color", pkg);
		color.nd_btn_bg_trans = res.getIdentifier("nd_btn_bg_trans",
				"color", pkg);
		color.nd_btn_drable_save = res.getIdentifier("nd_btn_drable_save",
				"color", pkg);
		color.nd_btn_font_color = res.getIdentifier("nd_btn_font_color",
				"color", pkg);
		color.nd_btn_pressed_end = res.getIdentifier("nd_btn_pressed_end",
				"color", pkg);
		color.nd_btn_pressed_save = res.getIdentifier(
				"nd_btn_pressed_save", "color", pkg);
		color.nd_btn_pressed_start = res.getIdentifier(
				"nd_btn_pressed_start", "color", pkg);
		color.nd_conform_pay_font_color = res.getIdentifier(
				"nd_conform_pay_font_color", "color", pkg);
		color.nd_dark_blue = res.getIdentifier("nd_dark_blue", "color", pkg);
		color.nd_dark_color = res.getIdentifier("nd_dark_color", "color",
				pkg);
		color.nd_font_color = res
				.getIdentifier("nd_font_color", "color", pkg);
		color.nd_gray = res.getIdentifier("nd_gray", "color", pkg);
		color.nd_green = res.getIdentifier("nd_green", "color", pkg);
		color.nd_hint = res.getIdentifier("nd_hint", "color", pkg);
		color.nd_list_view_divider = res.getIdentifier(
				"nd_list_view_divider", "color", pkg);
		color.nd_list_view_item_bg_1 = res.getIdentifier(
				"nd_list_view_item_bg_1", "color", pkg);
		color.nd_list_view_item_bg_2 = res.getIdentifier(
				"nd_list_view_item_bg_2", "color", pkg);
		color.nd_network_error_color = res.getIdentifier(
				"nd_network_error_color", "color", pkg);
		color.nd_orchid_color = res.getIdentifier("nd_orchid_color",
				"color", pkg);
		color.nd_pay_color = res.getIdentifier("nd_pay_color", "color", pkg);
		color.nd_portrait_add_color = res.getIdentifier(
				"nd_portrait_add_color", "color", pkg);
		color.nd_recharge_pay_record_bg_color = res.getIdentifier(
				"nd_recharge_pay_record_bg_color", "color", pkg);
		color.nd_records_time_bg_color_1 = res.getIdentifier(
				"nd_records_time_bg_color_1", "color", pkg);
		color.nd_records_time_bg_color_2 = res.getIdentifier(
				"nd_records_time_bg_color_2", "color", pkg);
		color.nd_records_time_color = res.getIdentifier(
				"nd_records_time_color", "color", pkg);
		color.nd_records_title_color = res.getIdentifier(
				"nd_records_title_color", "color", pkg);
		color.nd_red = res.getIdentifier("nd_red", "color", pkg);
		color.nd_regist_greement_bg = res.getIdentifier(
				"nd_regist_greement_bg", "color", pkg);
		color.nd_user_setting_hint_color = res.getIdentifier(
				"nd_user_setting_hint_color", "color", pkg);
		color.nd_white = res.getIdentifier("nd_white", "color", pkg);
		color.press_background = res.getIdentifier("press_background",
				"color", pkg);
		dimen.activity_horizontal_margin = res.getIdentifier(
				"activity_horizontal_margin", "dimen", pkg);
		dimen.activity_vertical_margin = res.getIdentifier(
				"activity_vertical_margin", "dimen", pkg);
		dimen.hw_text_size = res.getIdentifier("hw_text_size", "dimen", pkg);
		dimen.hw_title_text_line_spacing = res.getIdentifier(
				"hw_title_text_line_spacing", "dimen", pkg);
		dimen.hw_title_text_margin_bottom = res.getIdentifier(
				"hw_title_text_margin_bottom", "dimen", pkg);
		dimen.hw_title_text_margin_top = res.getIdentifier(
				"hw_title_text_margin_top", "dimen", pkg);
		dimen.hw_title_text_size = res.getIdentifier("hw_title_text_size",
				"dimen", pkg);
		dimen.nd_10 = res.getIdentifier("nd_10", "dimen", pkg);
		dimen.nd_20 = res.getIdentifier("nd_20", "dimen", pkg);
		dimen.nd_50 = res.getIdentifier("nd_50", "dimen", pkg);
		dimen.nd_about_size = res.getIdentifier("nd_about_size", "dimen",
				pkg);
		dimen.nd_bind_phonenumber_paddingTop = res.getIdentifier(
				"nd_bind_phonenumber_paddingTop", "dimen", pkg);
		dimen.nd_btn_text_size = res.getIdentifier("nd_btn_text_size",
				"dimen", pkg);
		dimen.nd_divider_height = res.getIdentifier("nd_divider_height",
				"dimen", pkg);
		dimen.nd_goods_detail_size = res.getIdentifier(
				"nd_goods_detail_size", "dimen", pkg);
		dimen.nd_goods_flag_h = res.getIdentifier("nd_goods_flag_h",
				"dimen", pkg);
		dimen.nd_goods_flag_w = res.getIdentifier("nd_goods_flag_w",
				"dimen", pkg);
		dimen.nd_image_size = res.getIdentifier("nd_image_size", "dimen",
				pkg);
		dimen.nd_item_divider = res.getIdentifier("nd_item_divider",
				"dimen", pkg);
		dimen.nd_item_height = res.getIdentifier("nd_item_height", "dimen",
				pkg);
		dimen.nd_logout_text_size = res.getIdentifier(
				"nd_logout_text_size", "dimen", pkg);
		dimen.nd_margin_size = res.getIdentifier("nd_margin_size", "dimen",
				pkg);
		dimen.nd_network_error_content_text_size = res.getIdentifier(
				"nd_network_error_content_text_size", "dimen", pkg);
		dimen.nd_network_error_tip_text_size = res.getIdentifier(
				"nd_network_error_tip_text_size", "dimen", pkg);
		dimen.nd_option_item_marginLeft = res.getIdentifier(
				"nd_option_item_marginLeft", "dimen", pkg);
		dimen.nd_option_margin_top = res.getIdentifier(
				"nd_option_margin_top", "dimen", pkg);
		dimen.nd_pay_password_tip_text_size = res.getIdentifier(
				"nd_pay_password_tip_text_size", "dimen", pkg);
		dimen.nd_pay_service_text_size = res.getIdentifier(
				"nd_pay_service_text_size", "dimen", pkg);
		dimen.nd_pay_tip_text_size = res.getIdentifier(
				"nd_pay_tip_text_size", "dimen", pkg);
		dimen.nd_platform_image_size = res.getIdentifier(
				"nd_platform_image_size", "dimen", pkg);
		dimen.nd_platform_image_size_large = res.getIdentifier(
				"nd_platform_image_size_large", "dimen", pkg);
		dimen.nd_platform_padding_size = res.getIdentifier(
				"nd_platform_padding_size", "dimen", pkg);
		dimen.nd_portrait_add_text_size = res.getIdentifier(
				"nd_portrait_add_text_size", "dimen", pkg);
		dimen.nd_records_time_text_size = res.getIdentifier(
				"nd_records_time_text_size", "dimen", pkg);
		dimen.nd_records_title_text_size = res.getIdentifier(
				"nd_records_title_text_size", "dimen", pkg);
		dimen.nd_register_agreement_text_size = res.getIdentifier(
				"nd_register_agreement_text_size", "dimen", pkg);
		dimen.nd_register_sendsms_text_size = res.getIdentifier(
				"nd_register_sendsms_text_size", "dimen", pkg);
		dimen.padding_large = res.getIdentifier("padding_large", "dimen",
				pkg);
		dimen.padding_medium = res.getIdentifier("padding_medium", "dimen",
				pkg);
		dimen.padding_small = res.getIdentifier("padding_small", "dimen",
				pkg);
		drawable.a = res.getIdentifier("a", "drawable", pkg);
		drawable.abc_ab_solid_light_holo = res.getIdentifier(
				"abc_ab_solid_light_holo", "drawable", pkg);
		drawable.abc_ab_stacked_solid_light_holo = res.getIdentifier(
				"abc_ab_stacked_solid_light_holo", "drawable", pkg);
		drawable.add_sym = res.getIdentifier("add_sym", "drawable", pkg);
		drawable.addavatar = res.getIdentifier("addavatar", "drawable", pkg);
		drawable.avatar = res.getIdentifier("avatar", "drawable", pkg);
		drawable.b = res.getIdentifier("b", "drawable", pkg);
		drawable.bg_avatarphoto = res.getIdentifier("bg_avatarphoto",
				"drawable", pkg);
		drawable.bg_item = res.getIdentifier("bg_item", "drawable", pkg);
		drawable.bg_popbottom = res.getIdentifier("bg_popbottom",
				"drawable", pkg);
		drawable.bg_poptitle = res.getIdentifier("bg_poptitle", "drawable",
				pkg);
		drawable.bg_transparent = res.getIdentifier("bg_transparent",
				"drawable", pkg);
		drawable.btn_account_settings_style = res.getIdentifier(
				"btn_account_settings_style", "drawable", pkg);
		drawable.btn_dialog_button_style = res.getIdentifier(
				"btn_dialog_button_style", "drawable", pkg);
		drawable.btn_disabled = res.getIdentifier("btn_disabled",
				"drawable", pkg);
		drawable.btn_green_press = res.getIdentifier("btn_green_press",
				"drawable", pkg);
		drawable.btn_greenborder_normal = res.getIdentifier(
				"btn_greenborder_normal", "drawable", pkg);
		drawable.btn_login_style = res.getIdentifier("btn_login_style",
				"drawable", pkg);
		drawable.btn_normal = res
				.getIdentifier("btn_normal", "drawable", pkg);
		drawable.btn_orange = res
				.getIdentifier("btn_orange", "drawable", pkg);
		drawable.btn_orange_disabled = res.getIdentifier(
				"btn_orange_disabled", "drawable", pkg);
		drawable.btn_orange_focus = res.getIdentifier("btn_orange_focus",
				"drawable", pkg);
		drawable.btn_orange_press = res.getIdentifier("btn_orange_press",
				"drawable", pkg);
		drawable.btn_press = res.getIdentifier("btn_press", "drawable", pkg);
		drawable.btn_radio = res
				.getIdentifier("btn_radio", "drawable", pkg);
		drawable.btn_radio_on_disabled_holo_light = res.getIdentifier(
				"btn_radio_on_disabled_holo_light", "drawable", pkg);
		drawable.btn_radiounchecked_disabled = res.getIdentifier(
				"btn_radiounchecked_disabled", "drawable", pkg);
		drawable.btn_radiounchecked_normal = res.getIdentifier(
				"btn_radiounchecked_normal", "drawable", pkg);
		drawable.btn_red = res.getIdentifier("btn_red", "drawable", pkg);
		drawable.btn_red_disabled = res.getIdentifier("btn_red_disabled",
				"drawable", pkg);
		drawable.btn_red_focus = res.getIdentifier("btn_red_focus",
				"drawable", pkg);
		drawable.btn_red_press = res.getIdentifier("btn_red_press",
				"drawable", pkg);
		drawable.c = res.getIdentifier("c", "drawable", pkg);
		drawable.choose_avatar_hover = res.getIdentifier(
				"choose_avatar_hover", "drawable", pkg);
		drawable.choose_avatar_normal = res.getIdentifier(
				"choose_avatar_normal", "drawable", pkg);
		drawable.choose_avatar_selector = res.getIdentifier(
				"choose_avatar_selector", "drawable", pkg);
		drawable.common_elf_small = res.getIdentifier("common_elf_small",
				"drawable", pkg);
		drawable.contact_listitem = res.getIdentifier("contact_listitem",
				"drawable", pkg);
		drawable.d = res.getIdentifier("d", "drawable", pkg);
		drawable.dialog_button_selector = res.getIdentifier(
				"dialog_button_selector", "drawable", pkg);
		drawable.dyn_title_bar = res.getIdentifier("dyn_title_bar",
				"drawable", pkg);
		drawable.e = res.getIdentifier("e", "drawable", pkg);
		drawable.f = res.getIdentifier("f", "drawable", pkg);
		drawable.g = res.getIdentifier("g", "drawable", pkg);
		drawable.get5_common_btn = res.getIdentifier("get5_common_btn",
				"drawable", pkg);
		drawable.get5_frame_borard_style = res.getIdentifier(
				"get5_frame_borard_style", "drawable", pkg);
		drawable.get5_head_leftarrow_btn = res.getIdentifier(
				"get5_head_leftarrow_btn", "drawable", pkg);
		drawable.get5_logout_btn = res.getIdentifier("get5_logout_btn",
				"drawable", pkg);
		drawable.h = res.getIdentifier("h", "drawable", pkg);
		drawable.i = res.getIdentifier("i", "drawable", pkg);
		drawable.icon = res.getIdentifier("icon", "drawable", pkg);
		drawable.icon_arror = res.getIdentifier("icon_arror", "drawable",
				pkg);
		drawable.icon_arror1 = res.getIdentifier("icon_arror1", "drawable",
				pkg);
		drawable.icon_cleartxt = res.getIdentifier("icon_cleartxt",
				"drawable", pkg);
		drawable.icon_cleartxt_press = res.getIdentifier(
				"icon_cleartxt_press", "drawable", pkg);
		drawable.icon_data = res.getIdentifier("icon_data", "drawable", pkg);
		drawable.icon_data1 = res
				.getIdentifier("icon_data1", "drawable", pkg);
		drawable.icon_downarror = res.getIdentifier("icon_downarror",
				"drawable", pkg);
		drawable.icon_errortip = res.getIdentifier("icon_errortip",
				"drawable", pkg);
		drawable.icon_leftarror = res.getIdentifier("icon_leftarror",
				"drawable", pkg);
		drawable.icon_leftarror_press = res.getIdentifier(
				"icon_leftarror_press", "drawable", pkg);
		drawable.icon_mobilephone = res.getIdentifier("icon_mobilephone",
				"drawable", pkg);
		drawable.icon_pw = res.getIdentifier("icon_pw", "drawable", pkg);
		drawable.icon_pwd = res.getIdentifier("icon_pwd", "drawable", pkg);
		drawable.icon_rightarror = res.getIdentifier("icon_rightarror",
				"drawable", pkg);
		drawable.icon_search = res.getIdentifier("icon_search", "drawable",
				pkg);
		drawable.icon_user = res
				.getIdentifier("icon_user", "drawable", pkg);
		drawable.iocn_account = res.getIdentifier("iocn_account",
				"drawable", pkg);
		drawable.j = res.getIdentifier("j", "drawable", pkg);
		drawable.k = res.getIdentifier("k", "drawable", pkg);
		drawable.l = res.getIdentifier("l", "drawable", pkg);
		drawable.line = res.getIdentifier("line", "drawable", pkg);
		drawable.nd_3rd_platform_icon = res.getIdentifier(
				"nd_3rd_platform_icon", "drawable", pkg);
		drawable.nd_3rd_platform_icon_more = res.getIdentifier(
				"nd_3rd_platform_icon_more", "drawable", pkg);
		drawable.nd_account_edit_info_borard = res.getIdentifier(
				"nd_account_edit_info_borard", "drawable", pkg);
		drawable.nd_account_header_camera = res.getIdentifier(
				"nd_account_header_camera", "drawable", pkg);
		drawable.nd_account_header_img = res.getIdentifier(
				"nd_account_header_img", "drawable", pkg);
		drawable.nd_account_setting_mail = res.getIdentifier(
				"nd_account_setting_mail", "drawable", pkg);
		drawable.nd_account_verify_code = res.getIdentifier(
				"nd_account_verify_code", "drawable", pkg);
		drawable.nd_activity_action_above_bg = res.getIdentifier(
				"nd_activity_action_above_bg", "drawable", pkg);
		drawable.nd_ad = res.getIdentifier("nd_ad", "drawable", pkg);
		drawable.nd_agreement_logo = res.getIdentifier("nd_agreement_logo",
				"drawable", pkg);
		drawable.nd_app_icon_default = res.getIdentifier(
				"nd_app_icon_default", "drawable", pkg);
		drawable.nd_background = res.getIdentifier("nd_background",
				"drawable", pkg);
		drawable.nd_background5 = res.getIdentifier("nd_background5",
				"drawable", pkg);
		drawable.nd_background_xml = res.getIdentifier(
				"nd_background_xml", "drawable", pkg);
		drawable.nd_banner = res.getIdentifier("nd_banner", "drawable", pkg);
		drawable.nd_bg = res.getIdentifier("nd_bg", "drawable", pkg);
		drawable.nd_bk1 = res.getIdentifier("nd_bk1", "drawable", pkg);
		drawable.nd_blue = res.getIdentifier("nd_blue", "drawable", pkg);
		drawable.nd_blue1 = res.getIdentifier("nd_blue1", "drawable", pkg);
		drawable.nd_blue2 = res.getIdentifier("nd_blue2", "drawable", pkg);
		drawable.nd_blue3 = res.getIdentifier("nd_blue3", "drawable", pkg);
		drawable.nd_blue5 = res.getIdentifier("nd_blue5", "drawable", pkg);
		drawable.nd_bm = res.getIdentifier("nd_bm", "drawable", pkg);
		drawable.nd_bnt_01 = res.getIdentifier("nd_bnt_01", "drawable", pkg);
		drawable.nd_bnt_zhuxiao = res.getIdentifier("nd_bnt_zhuxiao",
				"drawable", pkg);
		drawable.nd_bottom_bar_bg = res.getIdentifier("nd_bottom_bar_bg",
				"drawable", pkg);
		drawable.nd_btn_account_center = res.getIdentifier(
				"nd_btn_account_center", "drawable", pkg);
		drawable.nd_btn_add = res.getIdentifier("nd_btn_add", "drawable",
				pkg);
		drawable.nd_btn_add_press = res.getIdentifier("nd_btn_add_press",
				"drawable", pkg);
		drawable.nd_btn_buy = res.getIdentifier("nd_btn_buy", "drawable",
				pkg);
		drawable.nd_btn_buy_press = res.getIdentifier("nd_btn_buy_press",
				"drawable", pkg);
		drawable.nd_btn_checked_normal = res.getIdentifier(
				"nd_btn_checked_normal", "drawable", pkg);
		drawable.nd_btn_checked_press = res.getIdentifier(
				"nd_btn_checked_press", "drawable", pkg);
		drawable.nd_btn_main = res.getIdentifier("nd_btn_main", "drawable",
				pkg);
		drawable.nd_btn_reduce = res.getIdentifier("nd_btn_reduce",
				"drawable", pkg);
		drawable.nd_btn_reduce_press = res.getIdentifier(
				"nd_btn_reduce_press", "drawable", pkg);
		drawable.nd_btn_style_six_normal = res.getIdentifier(
				"nd_btn_style_six_normal", "drawable", pkg);
		drawable.nd_btn_uncheck_normal = res.getIdentifier(
				"nd_btn_uncheck_normal", "drawable", pkg);
		drawable.nd_btn_uncheck_press = res.getIdentifier(
				"nd_btn_uncheck_press", "drawable", pkg);
		drawable.nd_button1 = res
				.getIdentifier("nd_button1", "drawable", pkg);
		drawable.nd_button_278 = res.getIdentifier("nd_button_278",
				"drawable", pkg);
		drawable.nd_button_action = res.getIdentifier("nd_button_action",
				"drawable", pkg);
		drawable.nd_button_action_add = res.getIdentifier(
				"nd_button_action_add", "drawable", pkg);
		drawable.nd_button_action_buy = res.getIdentifier(
				"nd_button_action_buy", "drawable", pkg);
		drawable.nd_button_action_reduce = res.getIdentifier(
				"nd_button_action_reduce", "drawable", pkg);
		drawable.nd_button_logout = res.getIdentifier("nd_button_logout",
				"drawable", pkg);
		drawable.nd_button_long = res.getIdentifier("nd_button_long",
				"drawable", pkg);
		drawable.nd_button_long_press = res.getIdentifier(
				"nd_button_long_press", "drawable", pkg);
		drawable.nd_button_next_color = res.getIdentifier(
				"nd_button_next_color", "drawable", pkg);
		drawable.nd_button_radio = res.getIdentifier("nd_button_radio",
				"drawable", pkg);
		drawable.nd_button_text_color24 = res.getIdentifier(
				"nd_button_text_color24", "drawable", pkg);
		drawable.nd_button_text_quit = res.getIdentifier(
				"nd_button_text_quit", "drawable", pkg);
		drawable.nd_button_text_white = res.getIdentifier(
				"nd_button_text_white", "drawable", pkg);
		drawable.nd_change_account = res.getIdentifier("nd_change_account",
				"drawable", pkg);
		drawable.nd_checkbox_button = res.getIdentifier(
				"nd_checkbox_button", "drawable", pkg);
		drawable.nd_close = res.getIdentifier("nd_close", "drawable", pkg);
		drawable.nd_country_select = res.getIdentifier(
				"nd_country_select", "drawable", pkg);
		drawable.nd_default_portrait = res.getIdentifier(
				"nd_default_portrait", "drawable", pkg);
		drawable.nd_default_portrait_big = res.getIdentifier(
				"nd_default_portrait_big", "drawable", pkg);
		drawable.nd_edit = res.getIdentifier("nd_edit", "drawable", pkg);
		drawable.nd_friend_section_bg = res.getIdentifier(
				"nd_friend_section_bg", "drawable", pkg);
		drawable.nd_game_error_bg = res.getIdentifier("nd_game_error_bg",
				"drawable", pkg);
		drawable.nd_game_face = res.getIdentifier("nd_game_face",
				"drawable", pkg);
		drawable.nd_game_head = res.getIdentifier("nd_game_head",
				"drawable", pkg);
		drawable.nd_goods_count_input_bg = res.getIdentifier(
				"nd_goods_count_input_bg", "drawable", pkg);
		drawable.nd_goods_default = res.getIdentifier("nd_goods_default",
				"drawable", pkg);
		drawable.nd_goods_detail_default = res.getIdentifier(
				"nd_goods_detail_default", "drawable", pkg);
		drawable.nd_goods_limit_stock = res.getIdentifier(
				"nd_goods_limit_stock", "drawable", pkg);
		drawable.nd_goods_limit_time = res.getIdentifier(
				"nd_goods_limit_time", "drawable", pkg);
		drawable.nd_goods_no_stock = res.getIdentifier("nd_goods_no_stock",
				"drawable", pkg);
		drawable.nd_goods_price_down = res.getIdentifier(
				"nd_goods_price_down", "drawable", pkg);
		drawable.nd_green = res.getIdentifier("nd_green", "drawable", pkg);
		drawable.nd_green1 = res
				.getIdentifier("nd_green1", "drawable", pkg);
		drawable.nd_green2 = res
				.getIdentifier("nd_green2", "drawable", pkg);
		drawable.nd_head_bg = res
				.getIdentifier("nd_head_bg", "drawable", pkg);
		drawable.nd_horizontal_line = res.getIdentifier(
				"nd_horizontal_line", "drawable", pkg);
		drawable.nd_icon11 = res.getIdentifier("nd_icon11", "drawable", pkg);
		drawable.nd_icon12 = res.getIdentifier("nd_icon12", "drawable", pkg);
		drawable.nd_icon_01 = res.getIdentifier("nd_icon_01", "drawable",
				pkg);
		drawable.nd_icon_05 = res.getIdentifier("nd_icon_05", "drawable",
				pkg);
		drawable.nd_icon_050 = res.getIdentifier("nd_icon_050", "drawable",
				pkg);
		drawable.nd_icon_06 = res.getIdentifier("nd_icon_06", "drawable",
				pkg);
		drawable.nd_icon_060 = res.getIdentifier("nd_icon_060", "drawable",
				pkg);
		drawable.nd_icon_07 = res.getIdentifier("nd_icon_07", "drawable",
				pkg);
		drawable.nd_icon_08 = res.getIdentifier("nd_icon_08", "drawable",
				pkg);
		drawable.nd_icon_error = res.getIdentifier("nd_icon_error",
				"drawable", pkg);
		drawable.nd_icon_more01 = res.getIdentifier("nd_icon_more01",
				"drawable", pkg);
		drawable.nd_icon_more02 = res.getIdentifier("nd_icon_more02",
				"drawable", pkg);
		drawable.nd_icon_more03 = res.getIdentifier("nd_icon_more03",
				"drawable", pkg);
		drawable.nd_icon_more04 = res.getIdentifier("nd_icon_more04",
				"drawable", pkg);
		drawable.nd_icon_more05 = res.getIdentifier("nd_icon_more05",
				"drawable", pkg);
		drawable.nd_icon_more06 = res.getIdentifier("nd_icon_more06",
				"drawable", pkg);
		drawable.nd_icon_more07 = res.getIdentifier("nd_icon_more07",
				"drawable", pkg);
		drawable.nd_icon_point = res.getIdentifier("nd_icon_point",
				"drawable", pkg);
		drawable.nd_icon_selected = res.getIdentifier("nd_icon_selected",
				"drawable", pkg);
		drawable.nd_image81 = res
				.getIdentifier("nd_image81", "drawable", pkg);
		drawable.nd_image82 = res
				.getIdentifier("nd_image82", "drawable", pkg);
		drawable.nd_image_48_bg = res.getIdentifier("nd_image_48_bg",
				"drawable", pkg);
		drawable.nd_input_1 = res
				.getIdentifier("nd_input_1", "drawable", pkg);
		drawable.nd_input_2 = res
				.getIdentifier("nd_input_2", "drawable", pkg);
		drawable.nd_input_bg = res.getIdentifier("nd_input_bg", "drawable",
				pkg);
		drawable.nd_input_gray = res.getIdentifier("nd_input_gray",
				"drawable", pkg);
		drawable.nd_inputbox_bg1 = res.getIdentifier("nd_inputbox_bg1",
				"drawable", pkg);
		drawable.nd_line = res.getIdentifier("nd_line", "drawable", pkg);
		drawable.nd_list_bg = res.getIdentifier("nd_list_bg", "drawable",
				pkg);
		drawable.nd_list_btn_delete_normal = res.getIdentifier(
				"nd_list_btn_delete_normal", "drawable", pkg);
		drawable.nd_list_btn_delete_pressed = res.getIdentifier(
				"nd_list_btn_delete_pressed", "drawable", pkg);
		drawable.nd_list_btn_delete_selector = res.getIdentifier(
				"nd_list_btn_delete_selector", "drawable", pkg);
		drawable.nd_list_separator = res.getIdentifier("nd_list_separator",
				"drawable", pkg);
		drawable.nd_login_btn_land_selector = res.getIdentifier(
				"nd_login_btn_land_selector", "drawable", pkg);
		drawable.nd_login_btn_normal_land = res.getIdentifier(
				"nd_login_btn_normal_land", "drawable", pkg);
		drawable.nd_login_btn_normal_portrait = res.getIdentifier(
				"nd_login_btn_normal_portrait", "drawable", pkg);
		drawable.nd_login_btn_portrait_selector = res.getIdentifier(
				"nd_login_btn_portrait_selector", "drawable", pkg);
		drawable.nd_login_btn_pressed_land = res.getIdentifier(
				"nd_login_btn_pressed_land", "drawable", pkg);
		drawable.nd_login_btn_pressed_portrait = res.getIdentifier(
				"nd_login_btn_pressed_portrait", "drawable", pkg);
		drawable.nd_logo48 = res.getIdentifier("nd_logo48", "drawable", pkg);
		drawable.nd_message_item_1_bg = res.getIdentifier(
				"nd_message_item_1_bg", "drawable", pkg);
		drawable.nd_message_item_2_bg = res.getIdentifier(
				"nd_message_item_2_bg", "drawable", pkg);
		drawable.nd_mm_contact_title = res.getIdentifier(
				"nd_mm_contact_title", "drawable", pkg);
		drawable.nd_mm_listitem_normal = res.getIdentifier(
				"nd_mm_listitem_normal", "drawable", pkg);
		drawable.nd_mm_listitem_pressed = res.getIdentifier(
				"nd_mm_listitem_pressed", "drawable", pkg);
		drawable.nd_mm_listitem_simple = res.getIdentifier(
				"nd_mm_listitem_simple", "drawable", pkg);
		drawable.nd_mm_title_btn_normal = res.getIdentifier(
				"nd_mm_title_btn_normal", "drawable", pkg);
		drawable.nd_mm_title_btn_pressed = res.getIdentifier(
				"nd_mm_title_btn_pressed", "drawable", pkg);
		drawable.nd_more_account_setting_theme = res.getIdentifier(
				"nd_more_account_setting_theme", "drawable", pkg);
		drawable.nd_new_message_flag = res.getIdentifier(
				"nd_new_message_flag", "drawable", pkg);
		drawable.nd_password = res.getIdentifier("nd_password", "drawable",
				pkg);
		drawable.nd_phone = res.getIdentifier("nd_phone", "drawable", pkg);
		drawable.nd_phone_num_clear = res
				.getIdentifier("nd_phone_num_clear", "drawable", pkg);
		drawable.nd_platform_logo = res.getIdentifier("nd_platform_logo",
				"drawable", pkg);
		drawable.nd_portrait_edit_bg = res.getIdentifier(
				"nd_portrait_edit_bg", "drawable", pkg);
		drawable.nd_progress_large = res.getIdentifier("nd_progress_large",
				"drawable", pkg);
		drawable.nd_regist_checked = res.getIdentifier("nd_regist_checked",
				"drawable", pkg);
		drawable.nd_register_btn_normal_portrait = res.getIdentifier(
				"nd_register_btn_normal_portrait", "drawable", pkg);
		drawable.nd_register_btn_portrait_selector = res.getIdentifier(
				"nd_register_btn_portrait_selector", "drawable", pkg);
		drawable.nd_register_btn_pressed_portrait = res.getIdentifier(
				"nd_register_btn_pressed_portrait", "drawable", pkg);
		drawable.nd_round_bg = res.getIdentifier("nd_round_bg", "drawable",
				pkg);
		drawable.nd_scroll_bar_search_icon = res.getIdentifier(
				"nd_scroll_bar_search_icon", "drawable", pkg);
		drawable.nd_scrollbar_bg = res.getIdentifier("nd_scrollbar_bg",
				"drawable", pkg);
		drawable.nd_search_bar_bg = res.getIdentifier("nd_search_bar_bg",
				"drawable", pkg);
		drawable.nd_search_bar_edit_bg = res.getIdentifier(
				"nd_search_bar_edit_bg", "drawable", pkg);
		drawable.nd_search_bar_edit_normal = res.getIdentifier(
				"nd_search_bar_edit_normal", "drawable", pkg);
		drawable.nd_search_bar_edit_pressed = res.getIdentifier(
				"nd_search_bar_edit_pressed", "drawable", pkg);
		drawable.nd_search_bar_icon_normal = res.getIdentifier(
				"nd_search_bar_icon_normal", "drawable", pkg);
		drawable.nd_search_edit_bg = res.getIdentifier("nd_search_edit_bg",
				"drawable", pkg);
		drawable.nd_search_layout_bg = res.getIdentifier(
				"nd_search_layout_bg", "drawable", pkg);
		drawable.nd_security = res.getIdentifier("nd_security", "drawable",
				pkg);
		drawable.nd_settings_button_quit_color = res.getIdentifier(
				"nd_settings_button_quit_color", "drawable", pkg);
		drawable.nd_show_head_toast_bg = res.getIdentifier(
				"nd_show_head_toast_bg", "drawable", pkg);
		drawable.nd_square_checkbox_button = res.getIdentifier(
				"nd_square_checkbox_button", "drawable", pkg);
		drawable.nd_switch_image = res.getIdentifier("nd_switch_image",
				"drawable", pkg);
		drawable.nd_take_photo = res.getIdentifier("nd_take_photo",
				"drawable", pkg);
		drawable.nd_title_bar_action_btn = res.getIdentifier(
				"nd_title_bar_action_btn", "drawable", pkg);
		drawable.nd_title_bar_action_btn2_xml = res.getIdentifier(
				"nd_title_bar_action_btn2_xml", "drawable", pkg);
		drawable.nd_title_bar_action_btn_pressed = res.getIdentifier(
				"nd_title_bar_action_btn_pressed", "drawable", pkg);
		drawable.nd_title_bar_action_btn_xml = res.getIdentifier(
				"nd_title_bar_action_btn_xml", "drawable", pkg);
		drawable.nd_title_bar_bg = res.getIdentifier("nd_title_bar_bg",
				"drawable", pkg);
		drawable.nd_title_bar_bg1 = res.getIdentifier("nd_title_bar_bg1",
				"drawable", pkg);
		drawable.nd_title_bar_return1_btn = res.getIdentifier(
				"nd_title_bar_return1_btn", "drawable", pkg);
		drawable.nd_title_bar_return1_btn_pressed = res.getIdentifier(
				"nd_title_bar_return1_btn_pressed", "drawable", pkg);
		drawable.nd_title_bar_return_btn2_xml = res.getIdentifier(
				"nd_title_bar_return_btn2_xml", "drawable", pkg);
		drawable.nd_title_bar_return_btn_direc = res.getIdentifier(
				"nd_title_bar_return_btn_direc", "drawable", pkg);
		drawable.nd_title_bar_return_btn_xml = res.getIdentifier(
				"nd_title_bar_return_btn_xml", "drawable", pkg);
		drawable.nd_title_bar_return_one_btn = res.getIdentifier(
				"nd_title_bar_return_one_btn", "drawable", pkg);
		drawable.nd_title_bar_return_one_btn_pressed = res.getIdentifier(
				"nd_title_bar_return_one_btn_pressed", "drawable", pkg);
		drawable.nd_title_bar_return_one_btn_xml = res.getIdentifier(
				"nd_title_bar_return_one_btn_xml", "drawable", pkg);
		drawable.nd_true = res.getIdentifier("nd_true", "drawable", pkg);
		drawable.nd_user_item_bg = res.getIdentifier("nd_user_item_bg",
				"drawable", pkg);
		drawable.nd_user_name = res.getIdentifier("nd_user_name",
				"drawable", pkg);
		drawable.nd_vertical_line = res.getIdentifier("nd_vertical_line",
				"drawable", pkg);
		drawable.nd_warn = res.getIdentifier("nd_warn", "drawable", pkg);
		drawable.nd_white_bg = res.getIdentifier("nd_white_bg", "drawable",
				pkg);
		drawable.nd_white_btn = res.getIdentifier("nd_white_btn",
				"drawable", pkg);
		drawable.nd_white_btn_1 = res.getIdentifier("nd_white_btn_1",
				"drawable", pkg);
		drawable.nd_white_btn_2 = res.getIdentifier("nd_white_btn_2",
				"drawable", pkg);
		drawable.nd_winning = res
				.getIdentifier("nd_winning", "drawable", pkg);
		drawable.nd_xline = res.getIdentifier("nd_xline", "drawable", pkg);
		drawable.ok = res.getIdentifier("ok", "drawable", pkg);
		drawable.pop_share_wakti = res.getIdentifier("pop_share_wakti",
				"drawable", pkg);
		drawable.shapebutton = res.getIdentifier("shapebutton", "drawable",
				pkg);
		drawable.title_btn_right = res.getIdentifier("title_btn_right",
				"drawable", pkg);
		id.fb_login_button = res.getIdentifier("fb_login_button", "id",
				pkg);
		id.FrameLayout1 = res.getIdentifier("FrameLayout1", "id", pkg);
		id.TableLayout01 = res.getIdentifier("TableLayout01", "id", pkg);
		id.TabltRow01 = res.getIdentifier("TabltRow01", "id", pkg);
		id.TabltRow02 = res.getIdentifier("TabltRow02", "id", pkg);
		id.TabltRow03 = res.getIdentifier("TabltRow03", "id", pkg);
		id.bottom = res.getIdentifier("bottom", "id", pkg);
		id.bottom_contain = res.getIdentifier("bottom_contain", "id", pkg);
		id.box_count = res.getIdentifier("box_count", "id", pkg);
		id.btn_fb_login = res.getIdentifier("btn_fb_login", "id", pkg);
		id.btn_save_pass = res.getIdentifier("btn_save_pass", "id", pkg);
		id.btn_setting_save = res.getIdentifier("btn_setting_save", "id",
				pkg);
		id.btn_verify_answer_next = res.getIdentifier(
				"btn_verify_answer_next", "id", pkg);
		id.btn_verify_answer_ok = res.getIdentifier("btn_verify_answer_ok",
				"id", pkg);
		id.btn_verify_pass_next = res.getIdentifier("btn_verify_pass_next",
				"id", pkg);
		id.button = res.getIdentifier("button", "id", pkg);
		id.cancel_dialog = res.getIdentifier("cancel_dialog", "id", pkg);
		id.cancel_dialog2 = res.getIdentifier("cancel_dialog2", "id", pkg);
		id.center = res.getIdentifier("center", "id", pkg);
		id.check_account_message = res.getIdentifier(
				"check_account_message", "id", pkg);
		id.clipview = res.getIdentifier("clipview", "id", pkg);
		id.content_container = res.getIdentifier("content_container", "id",
				pkg);
		id.customviewlayMessage = res.getIdentifier("customviewlayMessage",
				"id", pkg);
		id.customviewlayTitle = res.getIdentifier("customviewlayTitle",
				"id", pkg);
		id.dialog_check_user_accoount = res.getIdentifier(
				"dialog_check_user_accoount", "id", pkg);
		id.dialog_login_in = res.getIdentifier("dialog_login_in", "id", pkg);
		id.dialog_login_userlist = res.getIdentifier(
				"dialog_login_userlist", "id", pkg);
		id.dialog_register = res
				.getIdentifier("dialog_register", "id", pkg);
		id.dialog_register_takephotolist = res.getIdentifier(
				"dialog_register_takephotolist", "id", pkg);
		id.dialog_verify_questionlist = res.getIdentifier(
				"dialog_verify_questionlist", "id", pkg);
		id.dialog_verify_questionlist_cancel = res.getIdentifier(
				"dialog_verify_questionlist_cancel", "id", pkg);
		id.display = res.getIdentifier("display", "id", pkg);
		id.find_course = res.getIdentifier("find_course", "id", pkg);
		id.get5_title_bar_action = res.getIdentifier(
				"get5_title_bar_action", "id", pkg);
		id.header_id_view = res.getIdentifier("header_id_view", "id", pkg);
		id.header_image_cancel_dialog = res.getIdentifier(
				"header_image_cancel_dialog", "id", pkg);
		id.header_image_grid = res.getIdentifier("header_image_grid", "id",
				pkg);
		id.header_image_title = res.getIdentifier("header_image_title",
				"id", pkg);
		id.header_image_view = res.getIdentifier("header_image_view", "id",
				pkg);
		id.hw_register_tip = res.getIdentifier("hw_register_tip", "id", pkg);
		id.img_new_pwd_clear = res.getIdentifier("img_new_pwd_clear", "id",
				pkg);
		id.img_nickname_clear = res.getIdentifier("img_nickname_clear",
				"id", pkg);
		id.img_old_pwd_clear = res.getIdentifier("img_old_pwd_clear", "id",
				pkg);
		id.img_search_clear = res.getIdentifier("img_search_clear", "id",
				pkg);
		id.img_setting_camera = res.getIdentifier("img_setting_camera",
				"id", pkg);
		id.img_setting_camera2 = res.getIdentifier("img_setting_camera2",
				"id", pkg);
		id.img_setting_header = res.getIdentifier("img_setting_header",
				"id", pkg);
		id.img_setting_header_default = res.getIdentifier(
				"img_setting_header_default", "id", pkg);
		id.img_verify_code = res.getIdentifier("img_verify_code", "id", pkg);
		id.img_verify_pwd_clear = res.getIdentifier("img_verify_pwd_clear",
				"id", pkg);
		id.img_verify_pwd_clear2 = res.getIdentifier(
				"img_verify_pwd_clear2", "id", pkg);
		id.inline = res.getIdentifier("inline", "id", pkg);
		id.ivLine = res.getIdentifier("ivLine", "id", pkg);
		id.large = res.getIdentifier("large", "id", pkg);
		id.left = res.getIdentifier("left", "id", pkg);
		id.ll = res.getIdentifier("ll", "id", pkg);
		id.login_select_country_layout = res.getIdentifier(
				"login_select_country_layout", "id", pkg);
		id.nd_91bean_manage_layout = res.getIdentifier(
				"nd_91bean_manage_layout", "id", pkg);
		id.nd_account = res.getIdentifier("nd_account", "id", pkg);
		id.nd_account_bind_bind_account = res.getIdentifier(
				"nd_account_bind_bind_account", "id", pkg);
		id.nd_account_bind_bind_complete = res.getIdentifier(
				"nd_account_bind_bind_complete", "id", pkg);
		id.nd_account_bind_bind_content = res.getIdentifier(
				"nd_account_bind_bind_content", "id", pkg);
		id.nd_account_bind_bind_layout = res.getIdentifier(
				"nd_account_bind_bind_layout", "id", pkg);
		id.nd_account_bind_bind_more = res.getIdentifier(
				"nd_account_bind_bind_more", "id", pkg);
		id.nd_account_bind_bind_password = res.getIdentifier(
				"nd_account_bind_bind_password", "id", pkg);
		id.nd_account_bind_layout = res.getIdentifier(
				"nd_account_bind_layout", "id", pkg);
		id.nd_account_bind_no = res.getIdentifier("nd_account_bind_no",
				"id", pkg);
		id.nd_account_bind_register_account = res.getIdentifier(
				"nd_account_bind_register_account", "id", pkg);
		id.nd_account_bind_register_agreement = res.getIdentifier(
				"nd_account_bind_register_agreement", "id", pkg);
		id.nd_account_bind_register_is_agree = res.getIdentifier(
				"nd_account_bind_register_is_agree", "id", pkg);
		id.nd_account_bind_register_layout = res.getIdentifier(
				"nd_account_bind_register_layout", "id", pkg);
		id.nd_account_bind_register_nickname = res.getIdentifier(
				"nd_account_bind_register_nickname", "id", pkg);
		id.nd_account_bind_register_password = res.getIdentifier(
				"nd_account_bind_register_password", "id", pkg);
		id.nd_account_bind_register_send_sms = res.getIdentifier(
				"nd_account_bind_register_send_sms", "id", pkg);
		id.nd_account_bind_yes = res.getIdentifier("nd_account_bind_yes",
				"id", pkg);
		id.nd_account_email_item_title = res.getIdentifier(
				"nd_account_email_item_title", "id", pkg);
		id.nd_account_listview = res.getIdentifier("nd_account_listview",
				"id", pkg);
		id.nd_account_login_account = res.getIdentifier(
				"nd_account_login_account", "id", pkg);
		id.nd_account_login_autologin = res.getIdentifier(
				"nd_account_login_autologin", "id", pkg);
		id.nd_account_login_forget_password = res.getIdentifier(
				"nd_account_login_forget_password", "id", pkg);
		id.nd_account_login_is_autologin = res.getIdentifier(
				"nd_account_login_is_autologin", "id", pkg);
		id.nd_account_login_item_checked = res.getIdentifier(
				"nd_account_login_item_checked", "id", pkg);
		id.nd_account_login_item_delete = res.getIdentifier(
				"nd_account_login_item_delete", "id", pkg);
		id.nd_account_login_item_layout = res.getIdentifier(
				"nd_account_login_item_layout", "id", pkg);
		id.nd_account_login_item_title = res.getIdentifier(
				"nd_account_login_item_title", "id", pkg);
		id.nd_account_login_layout = res.getIdentifier(
				"nd_account_login_layout", "id", pkg);
		id.nd_account_login_layout_land = res.getIdentifier(
				"nd_account_login_layout_land", "id", pkg);
		id.nd_account_login_layout_portrait = res.getIdentifier(
				"nd_account_login_layout_portrait", "id", pkg);
		id.nd_account_login_log = res.getIdentifier("nd_account_login_log",
				"id", pkg);
		id.nd_account_login_more = res.getIdentifier(
				"nd_account_login_more", "id", pkg);
		id.nd_account_login_nickname = res.getIdentifier(
				"nd_account_login_nickname", "id", pkg);
		id.nd_account_login_other = res.getIdentifier(
				"nd_account_login_other", "id", pkg);
		id.nd_account_login_other_layout = res.getIdentifier(
				"nd_account_login_other_layout", "id", pkg);
		id.nd_account_login_password = res.getIdentifier(
				"nd_account_login_password", "id", pkg);
		id.nd_account_login_password_clear = res.getIdentifier(
				"nd_account_login_password_clear", "id", pkg);
		id.nd_account_login_repassword = res.getIdentifier(
				"nd_account_login_repassword", "id", pkg);
		id.nd_account_login_repassword_clear = res.getIdentifier(
				"nd_account_login_repassword_clear", "id", pkg);
		id.nd_account_login_phone_clear = res.getIdentifier(
				"nd_account_login_phone_clear", "id", pkg);
		id.nd_account_login_reg = res.getIdentifier(
				"nd_account_login_reg", "id", pkg);
		id.nd_account_login_reg_tips = res.getIdentifier(
				"nd_account_login_reg_tips", "id", pkg);
		id.nd_account_login_verify_password = res.getIdentifier(
				"nd_account_login_verify_password", "id", pkg);
		id.nd_account_manage_complete = res.getIdentifier(
				"nd_account_manage_complete", "id", pkg);
		id.nd_account_manage_layout = res.getIdentifier(
				"nd_account_manage_layout", "id", pkg);
		id.nd_account_manage_login = res.getIdentifier(
				"nd_account_manage_login", "id", pkg);
		id.nd_account_manage_titlebar = res.getIdentifier(
				"nd_account_manage_titlebar", "id", pkg);
		id.nd_account_other_login_cannot_unbinded_group = res
				.getIdentifier("nd_account_other_login_cannot_unbinded_group",
						"id", pkg);
		id.nd_account_other_login_group = res.getIdentifier(
				"nd_account_other_login_group", "id", pkg);
		id.nd_account_other_login_layout = res.getIdentifier(
				"nd_account_other_login_layout", "id", pkg);
		id.nd_account_other_login_unbinded_group = res.getIdentifier(
				"nd_account_other_login_unbinded_group", "id", pkg);
		id.nd_account_phone_country_name = res.getIdentifier(
				"nd_account_phone_country_name", "id", pkg);
		id.nd_account_phone_country_num = res.getIdentifier(
				"nd_account_phone_country_num", "id", pkg);
		id.nd_account_reg_skip_nick = res.getIdentifier(
				"nd_account_reg_skip_nick", "id", pkg);
		id.nd_account_register_account = res.getIdentifier(
				"nd_account_register_account", "id", pkg);
		id.nd_account_register_agreement = res.getIdentifier(
				"nd_account_register_agreement", "id", pkg);
		id.nd_account_register_agreement_content = res.getIdentifier(
				"nd_account_register_agreement_content", "id", pkg);
		id.nd_account_register_agreement_layout = res.getIdentifier(
				"nd_account_register_agreement_layout", "id", pkg);
		id.nd_account_register_checkbox_show_password = res.getIdentifier(
				"nd_account_register_checkbox_show_password", "id", pkg);
		id.nd_account_register_code_again = res.getIdentifier(
				"nd_account_register_code_again", "id", pkg);
		id.nd_account_register_confirm = res.getIdentifier(
				"nd_account_register_confirm", "id", pkg);
		id.nd_account_register_is_agree = res.getIdentifier(
				"nd_account_register_is_agree", "id", pkg);
		id.nd_account_register_nickname = res.getIdentifier(
				"nd_account_register_nickname", "id", pkg);
		id.nd_account_register_password = res.getIdentifier(
				"nd_account_register_password", "id", pkg);
		id.nd_account_register_phone_agreement = res.getIdentifier(
				"nd_account_register_phone_agreement", "id", pkg);
		id.nd_account_register_phone_choose_country = res.getIdentifier(
				"nd_account_register_phone_choose_country", "id", pkg);
		id.nd_account_register_phone_code = res.getIdentifier(
				"nd_account_register_phone_code", "id", pkg);
		id.nd_account_register_phone_country_name = res.getIdentifier(
				"nd_account_register_phone_country_name", "id", pkg);
		id.nd_account_register_phone_country_num = res.getIdentifier(
				"nd_account_register_phone_country_num", "id", pkg);
		id.nd_account_register_phone_gain = res.getIdentifier(
				"nd_account_register_phone_gain", "id", pkg);
		id.nd_account_register_phone_layout = res.getIdentifier(
				"nd_account_register_phone_layout", "id", pkg);
		id.nd_account_register_phone_login = res.getIdentifier(
				"nd_account_register_phone_login", "id", pkg);
		id.nd_account_register_phone_password_next = res.getIdentifier(
				"nd_account_register_phone_password_next", "id", pkg);
		id.nd_account_register_phone_phone = res.getIdentifier(
				"nd_account_register_phone_phone", "id", pkg);
		id.nd_account_register_phone_verify = res.getIdentifier(
				"nd_account_register_phone_verify", "id", pkg);
		id.nd_account_register_phone_verify_code = res.getIdentifier(
				"nd_account_register_phone_verify_code", "id", pkg);
		id.nd_account_register_phone_verify_layout = res.getIdentifier(
				"nd_account_register_phone_verify_layout", "id", pkg);
		id.nd_account_register_phone_verify_phone_num = res.getIdentifier(
				"nd_account_register_phone_verify_phone_num", "id", pkg);
		id.nd_account_register_show_password = res.getIdentifier(
				"nd_account_register_show_password", "id", pkg);
		id.nd_account_register_takephoto_item_title = res.getIdentifier(
				"nd_account_register_takephoto_item_title", "id", pkg);
		id.nd_account_register_titlebar = res.getIdentifier(
				"nd_account_register_titlebar", "id", pkg);
		id.nd_account_register_user_password_layout = res.getIdentifier(
				"nd_account_register_user_password_layout", "id", pkg);
		id.nd_account_sec_q = res
				.getIdentifier("nd_account_sec_q", "id", pkg);
		id.nd_account_secrity_answer = res.getIdentifier(
				"nd_account_secrity_answer", "id", pkg);
		id.nd_account_security_question = res.getIdentifier(
				"nd_account_security_question", "id", pkg);
		id.nd_account_select_country_layout = res.getIdentifier(
				"nd_account_select_country_layout", "id", pkg);
		id.nd_account_user_line = res.getIdentifier("nd_account_user_line",
				"id", pkg);
		id.nd_account_user_name = res.getIdentifier("nd_account_user_name",
				"id", pkg);
		id.nd_acount_phone_password = res.getIdentifier(
				"nd_acount_phone_password", "id", pkg);
		id.nd_activityinfo = res.getIdentifier("nd_activityinfo", "id", pkg);
		id.nd_add_goods = res.getIdentifier("nd_add_goods", "id", pkg);
		id.nd_address = res.getIdentifier("nd_address", "id", pkg);
		id.nd_address_label = res.getIdentifier("nd_address_label", "id",
				pkg);
		id.nd_app_image = res.getIdentifier("nd_app_image", "id", pkg);
		id.nd_app_name = res.getIdentifier("nd_app_name", "id", pkg);
		id.nd_appname = res.getIdentifier("nd_appname", "id", pkg);
		id.nd_appversion = res.getIdentifier("nd_appversion", "id", pkg);
		id.nd_bind = res.getIdentifier("nd_bind", "id", pkg);
		id.nd_bind_edit_code = res.getIdentifier("nd_bind_edit_code", "id",
				pkg);
		id.nd_bind_edit_phone_number = res.getIdentifier(
				"nd_bind_edit_phone_number", "id", pkg);
		id.nd_bind_group_code = res
				.getIdentifier("nd_bind_group_code", "id", pkg);
		id.nd_bind_phone_lottery = res.getIdentifier(
				"nd_bind_phone_lottery", "id", pkg);
		id.nd_bind_phone_number_bind = res.getIdentifier(
				"nd_bind_phone_number_bind", "id", pkg);
		id.nd_bind_phone_number_bind_group_phone_number = res
				.getIdentifier("nd_bind_phone_number_bind_group_phone_number",
						"id", pkg);
		id.nd_bind_phone_number_gain = res.getIdentifier(
				"nd_bind_phone_number_gain", "id", pkg);
		id.nd_bind_phone_number_layout = res.getIdentifier(
				"nd_bind_phone_number_layout", "id", pkg);
		id.nd_bind_phone_result = res.getIdentifier("nd_bind_phone_result",
				"id", pkg);
		id.nd_bind_third_account = res.getIdentifier(
				"nd_bind_third_account", "id", pkg);
		id.nd_bind_third_account_timeout = res.getIdentifier(
				"nd_bind_third_account_timeout", "id", pkg);
		id.nd_bind_third_account_timeout_parent = res.getIdentifier(
				"nd_bind_third_account_timeout_parent", "id", pkg);
		id.nd_borndata = res.getIdentifier("nd_borndata", "id", pkg);
		id.nd_borndata_label = res.getIdentifier("nd_borndata_label", "id",
				pkg);
		id.nd_btn_delete = res.getIdentifier("nd_btn_delete", "id", pkg);
		id.nd_btn_login = res.getIdentifier("nd_btn_login", "id", pkg);
		id.nd_cancle_download = res.getIdentifier("nd_cancle_download",
				"id", pkg);
		id.nd_company = res.getIdentifier("nd_company", "id", pkg);
		id.nd_confirm_pay = res
				.getIdentifier("nd_confirm_pay", "id", pkg);
		id.nd_content = res.getIdentifier("nd_content", "id", pkg);
		id.nd_control_center = res.getIdentifier("nd_control_center", "id",
				pkg);
		id.nd_count_text = res.getIdentifier("nd_count_text", "id", pkg);
		id.nd_country_catalog = res.getIdentifier("nd_country_catalog",
				"id", pkg);
		id.nd_country_code = res.getIdentifier("nd_country_code", "id", pkg);
		id.nd_country_list_view = res.getIdentifier("nd_country_list_view",
				"id", pkg);
		id.nd_country_name = res.getIdentifier("nd_country_name", "id", pkg);
		id.nd_curren_account = res.getIdentifier("nd_curren_account", "id",
				pkg);
		id.nd_current_security_answer = res.getIdentifier(
				"nd_current_security_answer", "id", pkg);
		id.nd_current_security_question = res.getIdentifier(
				"nd_current_security_question", "id", pkg);
		id.nd_debug = res.getIdentifier("nd_debug", "id", pkg);
		id.nd_down_tips = res.getIdentifier("nd_down_tips", "id", pkg);
		id.nd_editText_search = res.getIdentifier("nd_editText_search",
				"id", pkg);
		id.nd_edit_password_show_password = res.getIdentifier(
				"nd_edit_password_show_password", "id", pkg);
		id.nd_edit_password_show_password_txt = res.getIdentifier(
				"nd_edit_password_show_password_txt", "id", pkg);
		id.nd_edit_password_show_verify_password = res.getIdentifier(
				"nd_edit_password_show_verify_password", "id", pkg);
		id.nd_edit_password_show_verify_password_txt = res.getIdentifier(
				"nd_edit_password_show_verify_password_txt", "id", pkg);
		id.nd_empty_listview_no_data_txt = res.getIdentifier(
				"nd_empty_listview_no_data_txt", "id", pkg);
		id.nd_empty_listview_txt = res.getIdentifier(
				"nd_empty_listview_txt", "id", pkg);
		id.nd_error_desc = res
				.getIdentifier("nd_error_desc", "id", pkg);
		id.nd_error_image = res.getIdentifier("nd_error_image", "id", pkg);
		id.nd_find_password_choose_country = res.getIdentifier(
				"nd_find_password_choose_country", "id", pkg);
		id.nd_find_password_confirm = res.getIdentifier(
				"nd_find_password_confirm", "id", pkg);
		id.nd_find_password_country_name = res.getIdentifier(
				"nd_find_password_country_name", "id", pkg);
		id.nd_find_password_country_num = res.getIdentifier(
				"nd_find_password_country_num", "id", pkg);
		id.nd_find_password_gain = res.getIdentifier(
				"nd_find_password_gain", "id", pkg);
		id.nd_find_password_layout = res.getIdentifier(
				"nd_find_password_layout", "id", pkg);
		id.nd_find_password_phone = res.getIdentifier(
				"nd_find_password_phone", "id", pkg);
		id.nd_find_password_phone_num_clear = res.getIdentifier(
				"nd_find_password_phone_num_clear", "id", pkg);
		id.nd_find_password_set_layout = res.getIdentifier(
				"nd_find_password_set_layout", "id", pkg);
		id.nd_find_password_show_password = res.getIdentifier(
				"nd_find_password_show_password", "id", pkg);
		id.nd_find_password_show_password_txt = res.getIdentifier(
				"nd_find_password_show_password_txt", "id", pkg);
		id.nd_find_password_verify = res.getIdentifier(
				"nd_find_password_verify", "id", pkg);
		id.nd_find_password_verify_code = res.getIdentifier(
				"nd_find_password_verify_code", "id", pkg);
		id.nd_find_password_verify_code_again = res.getIdentifier(
				"nd_find_password_verify_code_again", "id", pkg);
		id.nd_find_password_verify_layout = res.getIdentifier(
				"nd_find_password_verify_layout", "id", pkg);
		id.nd_find_password_verify_phone_num = res.getIdentifier(
				"nd_find_password_verify_phone_num", "id", pkg);
		id.nd_find_propt_question = res.getIdentifier(
				"nd_find_propt_question", "id", pkg);
		id.nd_footer_more_loading = res.getIdentifier(
				"nd_footer_more_loading", "id", pkg);
		id.nd_forget_password_layout = res.getIdentifier(
				"nd_forget_password_layout", "id", pkg);
		id.nd_forget_prompt_question = res.getIdentifier(
				"nd_forget_prompt_question", "id", pkg);
		id.nd_fourth_id = res.getIdentifier("nd_fourth_id", "id", pkg);
		id.nd_frist_id = res.getIdentifier("nd_frist_id", "id", pkg);
		id.nd_goods_action_btn = res.getIdentifier("nd_goods_action_btn",
				"id", pkg);
		id.nd_goods_buy_max_txt = res.getIdentifier(
				"nd_goods_buy_max_txt", "id", pkg);
		id.nd_goods_buy_time_txt = res.getIdentifier(
				"nd_goods_buy_time_txt", "id", pkg);
		id.nd_goods_content = res
				.getIdentifier("nd_goods_content", "id", pkg);
		id.nd_goods_count = res.getIdentifier("nd_goods_count", "id", pkg);
		id.nd_goods_count_rl = res.getIdentifier("nd_goods_count_rl", "id",
				pkg);
		id.nd_goods_desc_rl = res.getIdentifier("nd_goods_desc_rl", "id",
				pkg);
		id.nd_goods_desc_title = res.getIdentifier("nd_goods_desc_title",
				"id", pkg);
		id.nd_goods_desc_txt = res.getIdentifier("nd_goods_desc_txt", "id",
				pkg);
		id.nd_goods_detail_left_rl = res.getIdentifier(
				"nd_goods_detail_left_rl", "id", pkg);
		id.nd_goods_detail_right_rl = res.getIdentifier(
				"nd_goods_detail_right_rl", "id", pkg);
		id.nd_goods_flag_image = res.getIdentifier(
				"nd_goods_flag_image", "id", pkg);
		id.nd_goods_icon = res.getIdentifier("nd_goods_icon", "id", pkg);
		id.nd_goods_image = res.getIdentifier("nd_goods_image", "id", pkg);
		id.nd_goods_item_content_rl = res.getIdentifier(
				"nd_goods_item_content_rl", "id", pkg);
		id.nd_goods_listview = res.getIdentifier("nd_goods_listview", "id",
				pkg);
		id.nd_goods_name = res.getIdentifier("nd_goods_name", "id", pkg);
		id.nd_goods_name_txt = res.getIdentifier("nd_goods_name_txt", "id",
				pkg);
		id.nd_goods_price_org_txt = res.getIdentifier(
				"nd_goods_price_org_txt", "id", pkg);
		id.nd_goods_price_rl = res.getIdentifier("nd_goods_price_rl", "id",
				pkg);
		id.nd_goods_price_sale_txt = res.getIdentifier(
				"nd_goods_price_sale_txt", "id", pkg);
		id.nd_goods_price_txt = res.getIdentifier("nd_goods_price_txt",
				"id", pkg);
		id.nd_goods_use_time_txt = res.getIdentifier(
				"nd_goods_use_time_txt", "id", pkg);
		id.nd_goods_valid_time_txt = res.getIdentifier(
				"nd_goods_valid_time_txt", "id", pkg);
		id.nd_guest_regist = res
				.getIdentifier("nd_guest_regist", "id", pkg);
		id.nd_head_rl = res.getIdentifier("nd_head_rl", "id", pkg);
		id.nd_input_new_password = res.getIdentifier(
				"nd_input_new_password", "id", pkg);
		id.nd_input_random_password = res.getIdentifier(
				"nd_input_random_password", "id", pkg);
		id.nd_invite_sinafriend_layout = res.getIdentifier(
				"nd_invite_sinafriend_layout", "id", pkg);
		id.nd_iv_check = res.getIdentifier("nd_iv_check", "id", pkg);
		id.nd_iv_delete = res.getIdentifier("nd_iv_delete", "id", pkg);
		id.nd_join = res.getIdentifier("nd_join", "id", pkg);
		id.nd_laster_version = res.getIdentifier("nd_laster_version",
				"id", pkg);
		id.nd_leave = res.getIdentifier("nd_leave", "id", pkg);
		id.nd_left_btn_id = res.getIdentifier("nd_left_btn_id", "id", pkg);
		id.nd_listview_footer_txt = res.getIdentifier(
				"nd_listview_footer_txt", "id", pkg);
		id.nd_listview_template = res.getIdentifier(
				"nd_listview_template", "id", pkg);
		id.nd_login = res.getIdentifier("nd_login", "id", pkg);
		id.nd_lottery_exit = res.getIdentifier("nd_lottery_exit", "id", pkg);
		id.nd_lottery_tip = res.getIdentifier("nd_lottery_tip", "id", pkg);
		id.nd_merchantInfo = res.getIdentifier("nd_merchantInfo", "id", pkg);
		id.nd_message_back = res.getIdentifier("nd_message_back", "id", pkg);
		id.nd_message_content = res.getIdentifier("nd_message_content",
				"id", pkg);
		id.nd_message_refresh_btn = res.getIdentifier(
				"nd_message_refresh_btn", "id", pkg);
		id.nd_message_switcher_root_rl = res.getIdentifier(
				"nd_message_switcher_root_rl", "id", pkg);
		id.nd_message_time_txt = res.getIdentifier("nd_message_time_txt",
				"id", pkg);
		id.nd_money_text = res.getIdentifier("nd_money_text", "id", pkg);
		id.nd_more_account_account_id = res.getIdentifier(
				"nd_more_account_account_id", "id", pkg);
		id.nd_more_account_bind_layout = res.getIdentifier(
				"nd_more_account_bind_layout", "id", pkg);
		id.nd_more_account_bind_phonenumber_label = res.getIdentifier(
				"nd_more_account_bind_phonenumber_label", "id", pkg);
		id.nd_more_account_bind_phonenumber_new = res.getIdentifier(
				"nd_more_account_bind_phonenumber_new", "id", pkg);
		id.nd_more_account_bind_phonenumber_status = res.getIdentifier(
				"nd_more_account_bind_phonenumber_status", "id", pkg);
		id.nd_more_account_bind_switch = res.getIdentifier(
				"nd_more_account_bind_switch", "id", pkg);
		id.nd_more_account_cannot_bind_layout = res.getIdentifier(
				"nd_more_account_cannot_bind_layout", "id", pkg);
		id.nd_more_account_cannot_bind_title = res.getIdentifier(
				"nd_more_account_cannot_bind_title", "id", pkg);
		id.nd_more_account_is_autologin = res.getIdentifier(
				"nd_more_account_is_autologin", "id", pkg);
		id.nd_more_account_layout = res.getIdentifier(
				"nd_more_account_layout", "id", pkg);
		id.nd_more_account_other = res.getIdentifier(
				"nd_more_account_other", "id", pkg);
		id.nd_more_account_other_binded_title = res.getIdentifier(
				"nd_more_account_other_binded_title", "id", pkg);
		id.nd_more_account_other_icon = res.getIdentifier(
				"nd_more_account_other_icon", "id", pkg);
		id.nd_more_account_other_title = res.getIdentifier(
				"nd_more_account_other_title", "id", pkg);
		id.nd_more_account_password = res.getIdentifier(
				"nd_more_account_password", "id", pkg);
		id.nd_more_account_password_title = res.getIdentifier(
				"nd_more_account_password_title", "id", pkg);
		id.nd_more_account_setting_edit_info = res.getIdentifier(
				"nd_more_account_setting_edit_info", "id", pkg);
		id.nd_more_account_setting_edit_password = res.getIdentifier(
				"nd_more_account_setting_edit_password", "id", pkg);
		id.nd_more_account_setting_edit_password_question = res
				.getIdentifier("nd_more_account_setting_edit_password_question",
						"id", pkg);
		id.nd_more_account_setting_logout = res.getIdentifier(
				"nd_more_account_setting_logout", "id", pkg);
		id.nd_more_account_setting_switch_account = res.getIdentifier(
				"nd_more_account_setting_switch_account", "id", pkg);
		id.nd_more_change_account = res.getIdentifier(
				"nd_more_change_account", "id", pkg);
		id.nd_more_consume_detail_item_app = res.getIdentifier(
				"nd_more_consume_detail_item_app", "id", pkg);
		id.nd_more_consume_detail_item_date = res.getIdentifier(
				"nd_more_consume_detail_item_date", "id", pkg);
		id.nd_more_consume_detail_item_money = res.getIdentifier(
				"nd_more_consume_detail_item_money", "id", pkg);
		id.nd_more_consume_detail_item_number = res.getIdentifier(
				"nd_more_consume_detail_item_number", "id", pkg);
		id.nd_more_consume_detail_item_order = res.getIdentifier(
				"nd_more_consume_detail_item_order", "id", pkg);
		id.nd_more_consume_detail_item_product = res.getIdentifier(
				"nd_more_consume_detail_item_product", "id", pkg);
		id.nd_more_consume_detail_layout = res.getIdentifier(
				"nd_more_consume_detail_layout", "id", pkg);
		id.nd_more_consume_layout = res.getIdentifier(
				"nd_more_consume_layout", "id", pkg);
		id.nd_more_country = res.getIdentifier("nd_more_country", "id", pkg);
		id.nd_more_info_portrait_add = res.getIdentifier(
				"nd_more_info_portrait_add", "id", pkg);
		id.nd_more_info_portrait_edit = res.getIdentifier(
				"nd_more_info_portrait_edit", "id", pkg);
		id.nd_more_info_portrait_layout = res.getIdentifier(
				"nd_more_info_portrait_layout", "id", pkg);
		id.nd_more_more_about = res.getIdentifier("nd_more_more_about",
				"id", pkg);
		id.nd_more_more_account = res.getIdentifier("nd_more_more_account",
				"id", pkg);
		id.nd_more_more_account_line = res.getIdentifier(
				"nd_more_more_account_line", "id", pkg);
		id.nd_more_more_feekback = res.getIdentifier(
				"nd_more_more_feekback", "id", pkg);
		id.nd_more_more_feekback_line = res.getIdentifier(
				"nd_more_more_feekback_line", "id", pkg);
		id.nd_more_more_info = res
				.getIdentifier("nd_more_more_info", "id", pkg);
		id.nd_more_more_info_line = res.getIdentifier(
				"nd_more_more_info_line", "id", pkg);
		id.nd_more_more_item_icon = res.getIdentifier(
				"nd_more_more_item_icon", "id", pkg);
		id.nd_more_more_item_layout = res.getIdentifier(
				"nd_more_more_item_layout", "id", pkg);
		id.nd_more_more_item_separator = res.getIdentifier(
				"nd_more_more_item_separator", "id", pkg);
		id.nd_more_more_item_title = res.getIdentifier(
				"nd_more_more_item_title", "id", pkg);
		id.nd_more_more_layout = res.getIdentifier(
				"nd_more_more_layout", "id", pkg);
		id.nd_more_more_layout_list = res.getIdentifier(
				"nd_more_more_layout_list", "id", pkg);
		id.nd_more_more_permission = res.getIdentifier(
				"nd_more_more_permission", "id", pkg);
		id.nd_more_more_permission_line = res.getIdentifier(
				"nd_more_more_permission_line", "id", pkg);
		id.nd_more_more_recharge = res.getIdentifier(
				"nd_more_more_recharge", "id", pkg);
		id.nd_more_more_recharge_line = res.getIdentifier(
				"nd_more_more_recharge_line", "id", pkg);
		id.nd_more_more_records = res.getIdentifier(
				"nd_more_more_records", "id", pkg);
		id.nd_more_more_records_line = res.getIdentifier(
				"nd_more_more_records_line", "id", pkg);
		id.nd_more_more_records_title = res.getIdentifier(
				"nd_more_more_records_title", "id", pkg);
		id.nd_more_more_sys_msg = res.getIdentifier(
				"nd_more_more_sys_msg", "id", pkg);
		id.nd_more_more_sys_msg_line = res.getIdentifier(
				"nd_more_more_sys_msg_line", "id", pkg);
		id.nd_more_more_update = res.getIdentifier("nd_more_more_update",
				"id", pkg);
		id.nd_more_more_update_line = res.getIdentifier(
				"nd_more_more_update_line", "id", pkg);
		id.nd_more_more_version = res.getIdentifier(
				"nd_more_more_version", "id", pkg);
		id.nd_more_no_password_layout = res.getIdentifier(
				"nd_more_no_password_layout", "id", pkg);
		id.nd_more_no_password_new = res.getIdentifier(
				"nd_more_no_password_new", "id", pkg);
		id.nd_more_no_password_old = res.getIdentifier(
				"nd_more_no_password_old", "id", pkg);
		id.nd_more_password_layout = res.getIdentifier(
				"nd_more_password_layout", "id", pkg);
		id.nd_more_password_new = res.getIdentifier("nd_more_password_new",
				"id", pkg);
		id.nd_more_password_old = res.getIdentifier("nd_more_password_old",
				"id", pkg);
		id.nd_more_permission_check = res.getIdentifier(
				"nd_more_permission_check", "id", pkg);
		id.nd_more_permission_check_tip = res.getIdentifier(
				"nd_more_permission_check_tip", "id", pkg);
		id.nd_more_permission_layout = res.getIdentifier(
				"nd_more_permission_layout", "id", pkg);
		id.nd_more_permission_no = res.getIdentifier(
				"nd_more_permission_no", "id", pkg);
		id.nd_more_permission_no_tip = res.getIdentifier(
				"nd_more_permission_no_tip", "id", pkg);
		id.nd_more_permission_pay_pwd_check = res.getIdentifier(
				"nd_more_permission_pay_pwd_check", "id", pkg);
		id.nd_more_permission_yes = res.getIdentifier(
				"nd_more_permission_yes", "id", pkg);
		id.nd_more_permission_yes_tip = res.getIdentifier(
				"nd_more_permission_yes_tip", "id", pkg);
		id.nd_more_recharge_detail_item_date = res.getIdentifier(
				"nd_more_recharge_detail_item_date", "id", pkg);
		id.nd_more_recharge_detail_item_money = res.getIdentifier(
				"nd_more_recharge_detail_item_money", "id", pkg);
		id.nd_more_recharge_detail_item_type = res.getIdentifier(
				"nd_more_recharge_detail_item_type", "id", pkg);
		id.nd_more_recharge_detail_layout = res.getIdentifier(
				"nd_more_recharge_detail_layout", "id", pkg);
		id.nd_more_recharge_layout = res.getIdentifier(
				"nd_more_recharge_layout", "id", pkg);
		id.nd_more_records_consumes = res.getIdentifier(
				"nd_more_records_consumes", "id", pkg);
		id.nd_more_records_layout = res.getIdentifier(
				"nd_more_records_layout", "id", pkg);
		id.nd_more_records_recharges = res.getIdentifier(
				"nd_more_records_recharges", "id", pkg);
		id.nd_name = res.getIdentifier("nd_name", "id", pkg);
		id.nd_name_id = res.getIdentifier("nd_name_id", "id", pkg);
		id.nd_name_label = res.getIdentifier("nd_name_label", "id", pkg);
		id.nd_new_app_desc = res
				.getIdentifier("nd_new_app_desc", "id", pkg);
		id.nd_new_message_flag = res.getIdentifier("nd_new_message_flag",
				"id", pkg);
		id.nd_new_security_answer = res.getIdentifier(
				"nd_new_security_answer", "id", pkg);
		id.nd_nickname = res.getIdentifier("nd_nickname", "id", pkg);
		id.nd_nickname_label = res
				.getIdentifier("nd_nickname_label", "id", pkg);
		id.nd_number_gain_text = res.getIdentifier("nd_number_gain_text",
				"id", pkg);
		id.nd_pay_pass_exit = res.getIdentifier("nd_pay_pass_exit", "id",
				pkg);
		id.nd_pay_pass_goto_consumes = res.getIdentifier(
				"nd_pay_pass_goto_consumes", "id", pkg);
		id.nd_pay_pass_layout = res.getIdentifier("nd_pay_pass_layout",
				"id", pkg);
		id.nd_pay_password_check_edit = res.getIdentifier(
				"nd_pay_password_check_edit", "id", pkg);
		id.nd_pay_password_check_layout = res.getIdentifier(
				"nd_pay_password_check_layout", "id", pkg);
		id.nd_pay_password_check_text = res.getIdentifier(
				"nd_pay_password_check_text", "id", pkg);
		id.nd_pay_select_friend_layout = res.getIdentifier(
				"nd_pay_select_friend_layout", "id", pkg);
		id.nd_pay_select_friend_list = res.getIdentifier(
				"nd_pay_select_friend_list", "id", pkg);
		id.nd_pay_success_tips = res.getIdentifier("nd_pay_success_tips",
				"id", pkg);
		id.nd_pay_template_count = res.getIdentifier(
				"nd_pay_template_count", "id", pkg);
		id.nd_pay_template_current_balance = res.getIdentifier(
				"nd_pay_template_current_balance", "id", pkg);
		id.nd_pay_template_layout = res.getIdentifier(
				"nd_pay_template_layout", "id", pkg);
		id.nd_pay_template_money = res.getIdentifier(
				"nd_pay_template_money", "id", pkg);
		id.nd_pay_template_order_list = res.getIdentifier(
				"nd_pay_template_order_list", "id", pkg);
		id.nd_pay_template_product = res.getIdentifier(
				"nd_pay_template_product", "id", pkg);
		id.nd_pay_template_recharges = res.getIdentifier(
				"nd_pay_template_recharges", "id", pkg);
		id.nd_pay_template_recharges2 = res.getIdentifier(
				"nd_pay_template_recharges2", "id", pkg);
		id.nd_payprogress = res.getIdentifier("nd_payprogress", "id", pkg);
		id.nd_phone_num_clear = res.getIdentifier("nd_phone_num_clear",
				"id", pkg);
		id.nd_phone_password_clear = res.getIdentifier(
				"nd_phone_password_clear", "id", pkg);
		id.nd_phone_user_name_clear = res.getIdentifier(
				"nd_phone_user_name_clear", "id", pkg);
		id.nd_phone_verify_item_radio = res.getIdentifier(
				"nd_phone_verify_item_radio", "id", pkg);
		id.nd_phone_verify_item_title = res.getIdentifier(
				"nd_phone_verify_item_title", "id", pkg);
		id.nd_photo_share = res.getIdentifier("nd_photo_share", "id", pkg);
		id.nd_progressBarHorizontal = res.getIdentifier(
				"nd_progressBarHorizontal", "id", pkg);
		id.nd_progress_tip = res
				.getIdentifier("nd_progress_tip", "id", pkg);
		id.nd_prompt_message_imageview = res.getIdentifier(
				"nd_prompt_message_imageview", "id", pkg);
		id.nd_prompt_message_layout = res.getIdentifier(
				"nd_prompt_message_layout", "id", pkg);
		id.nd_recharge_count_rl = res.getIdentifier(
				"nd_recharge_count_rl", "id", pkg);
		id.nd_recharge_count_txt = res.getIdentifier(
				"nd_recharge_count_txt", "id", pkg);
		id.nd_recharge_desc_txt = res.getIdentifier("nd_recharge_desc_txt",
				"id", pkg);
		id.nd_recharge_time_txt = res.getIdentifier("nd_recharge_time_txt",
				"id", pkg);
		id.nd_records_item_id = res.getIdentifier("nd_records_item_id",
				"id", pkg);
		id.nd_reduce_goods = res.getIdentifier("nd_reduce_goods", "id", pkg);
		id.nd_remarks = res.getIdentifier("nd_remarks", "id", pkg);
		id.nd_remarks_label = res.getIdentifier("nd_remarks_label", "id",
				pkg);
		id.nd_remarks_layout = res.getIdentifier("nd_remarks_layout", "id",
				pkg);
		id.nd_right_btn_id = res.getIdentifier("nd_right_btn_id", "id", pkg);
		id.nd_sdkcompany = res.getIdentifier("nd_sdkcompany", "id", pkg);
		id.nd_sdkname = res.getIdentifier("nd_sdkname", "id", pkg);
		id.nd_sdkversion = res.getIdentifier("nd_sdkversion", "id", pkg);
		id.nd_second_id = res.getIdentifier("nd_second_id", "id", pkg);
		id.nd_select_question = res.getIdentifier("nd_select_question",
				"id", pkg);
		id.nd_server_tel = res.getIdentifier("nd_server_tel", "id", pkg);
		id.nd_sex = res.getIdentifier("nd_sex", "id", pkg);
		id.nd_sex_label = res.getIdentifier("nd_sex_label", "id", pkg);
		id.nd_share_account_switch = res.getIdentifier(
				"nd_share_account_switch", "id", pkg);
		id.nd_share_account_txt = res.getIdentifier("nd_share_account_txt",
				"id", pkg);
		id.nd_sina_image_id = res.getIdentifier("nd_sina_image_id", "id",
				pkg);
		id.nd_sina_sperator_line_id = res.getIdentifier(
				"nd_sina_sperator_line_id", "id", pkg);
		id.nd_softwareName_txt = res.getIdentifier("nd_softwareName_txt",
				"id", pkg);
		id.nd_softwaredownloadpercent_txt = res
				.getIdentifier("nd_softwaredownloadpercent_txt", "id", pkg);
		id.nd_switch_image = res
				.getIdentifier("nd_switch_image", "id", pkg);
		id.nd_swtich_image = res
				.getIdentifier("nd_swtich_image", "id", pkg);
		id.nd_sysmessage_action_rl = res.getIdentifier(
				"nd_sysmessage_action_rl", "id", pkg);
		id.nd_sysmessage_head_image = res.getIdentifier(
				"nd_sysmessage_head_image", "id", pkg);
		id.nd_sysmessage_head_layout = res.getIdentifier(
				"nd_sysmessage_head_layout", "id", pkg);
		id.nd_sysmessage_head_rl = res.getIdentifier(
				"nd_sysmessage_head_rl", "id", pkg);
		id.nd_sysmessage_head_switch = res.getIdentifier(
				"nd_sysmessage_head_switch", "id", pkg);
		id.nd_sysmessage_head_switch_image = res.getIdentifier(
				"nd_sysmessage_head_switch_image", "id", pkg);
		id.nd_sysmessage_user_nickname = res.getIdentifier(
				"nd_sysmessage_user_nickname", "id", pkg);
		id.nd_sysmessge_content = res.getIdentifier("nd_sysmessge_content",
				"id", pkg);
		id.nd_sysmessge_content_rl = res.getIdentifier(
				"nd_sysmessge_content_rl", "id", pkg);
		id.nd_sysmessge_time = res
				.getIdentifier("nd_sysmessge_time", "id", pkg);
		id.nd_take_photo = res.getIdentifier("nd_take_photo", "id", pkg);
		id.nd_third_id = res.getIdentifier("nd_third_id", "id", pkg);
		id.nd_thridplatform_image = res.getIdentifier(
				"nd_thridplatform_image", "id", pkg);
		id.nd_time = res.getIdentifier("nd_time", "id", pkg);
		id.nd_time_text = res.getIdentifier("nd_time_text", "id", pkg);
		id.nd_tips = res.getIdentifier("nd_tips", "id", pkg);
		id.nd_title = res.getIdentifier("nd_title", "id", pkg);
		id.nd_title_bar_button_left = res.getIdentifier(
				"nd_title_bar_button_left", "id", pkg);
		id.nd_title_bar_button_right = res.getIdentifier(
				"nd_title_bar_button_right", "id", pkg);
		id.nd_title_bar_layout = res.getIdentifier("nd_title_bar_layout",
				"id", pkg);
		id.nd_title_bar_title = res.getIdentifier("nd_title_bar_title",
				"id", pkg);
		id.nd_title_progress_bar_id = res.getIdentifier(
				"nd_title_progress_bar_id", "id", pkg);
		id.nd_title_txt_id = res.getIdentifier("nd_title_txt_id", "id", pkg);
		id.nd_titlepanel = res.getIdentifier("nd_titlepanel", "id", pkg);
		id.nd_to_buy = res.getIdentifier("nd_to_buy", "id", pkg);
		id.nd_tv_account = res.getIdentifier("nd_tv_account", "id", pkg);
		id.nd_type_text = res.getIdentifier("nd_type_text", "id", pkg);
		id.nd_unbind_phone_number_bind = res.getIdentifier(
				"nd_unbind_phone_number_bind", "id", pkg);
		id.nd_unbind_phone_number_bind_edit_code = res.getIdentifier(
				"nd_unbind_phone_number_bind_edit_code", "id", pkg);
		id.nd_unbind_phone_number_bind_edit_phone_number = res
				.getIdentifier("nd_unbind_phone_number_bind_edit_phone_number",
						"id", pkg);
		id.nd_unbind_phone_number_gain = res.getIdentifier(
				"nd_unbind_phone_number_gain", "id", pkg);
		id.nd_unbind_phone_number_gain_text = res.getIdentifier(
				"nd_unbind_phone_number_gain_text", "id", pkg);
		id.nd_unbind_phone_number_layout = res.getIdentifier(
				"nd_unbind_phone_number_layout", "id", pkg);
		id.nd_unbind_phone_number_tips = res.getIdentifier(
				"nd_unbind_phone_number_tips", "id", pkg);
		id.nd_unbind_third_account = res.getIdentifier(
				"nd_unbind_third_account", "id", pkg);
		id.nd_unbind_third_account_parent = res.getIdentifier(
				"nd_unbind_third_account_parent", "id", pkg);
		id.nd_unbind_tip_txt = res.getIdentifier("nd_unbind_tip_txt", "id",
				pkg);
		id.nd_user_action_btn = res.getIdentifier("nd_user_action_btn",
				"id", pkg);
		id.nd_user_content = res.getIdentifier("nd_user_content", "id", pkg);
		id.nd_user_content_rl = res.getIdentifier("nd_user_content_rl",
				"id", pkg);
		id.nd_user_image = res.getIdentifier("nd_user_image", "id", pkg);
		id.nd_user_item_content_rl = res.getIdentifier(
				"nd_user_item_content_rl", "id", pkg);
		id.nd_user_message_title_bar_rl = res.getIdentifier(
				"nd_user_message_title_bar_rl", "id", pkg);
		id.nd_user_name_rl = res.getIdentifier("nd_user_name_rl", "id", pkg);
		id.nd_user_name_txt = res.getIdentifier("nd_user_name_txt", "id",
				pkg);
		id.nd_verify_password = res.getIdentifier("nd_verify_password",
				"id", pkg);
		id.nd_version_size = res.getIdentifier("nd_version_size", "id", pkg);
		id.nd_version_update = res.getIdentifier("nd_version_update", "id",
				pkg);
		id.nd_web_load_progress = res.getIdentifier(
				"nd_web_load_progress", "id", pkg);
		id.nd_write_message = res.getIdentifier("nd_write_message", "id",
				pkg);
		id.normal = res.getIdentifier("normal", "id", pkg);
		id.notforce_update_cancel_dialog = res.getIdentifier(
				"notforce_update_cancel_dialog", "id", pkg);
		id.notforce_update_ok_dialog = res.getIdentifier(
				"notforce_update_ok_dialog", "id", pkg);
		id.notification_view_progress = res.getIdentifier(
				"notification_view_progress", "id", pkg);
		id.obj_title = res.getIdentifier("obj_title", "id", pkg);
		id.ok_dialog = res.getIdentifier("ok_dialog", "id", pkg);
		id.parent_header = res.getIdentifier("parent_header", "id", pkg);
		id.pay_password_account = res.getIdentifier("pay_password_account",
				"id", pkg);
		id.pay_password_account_message = res.getIdentifier(
				"pay_password_account_message", "id", pkg);
		id.pay_password_goods = res.getIdentifier("pay_password_goods",
				"id", pkg);
		id.pay_password_goods_message = res.getIdentifier(
				"pay_password_goods_message", "id", pkg);
		id.pay_password_payment = res.getIdentifier("pay_password_payment",
				"id", pkg);
		id.pay_password_payment_message = res
				.getIdentifier("pay_password_payment_message", "id", pkg);
		id.picker_subtitle = res
				.getIdentifier("picker_subtitle", "id", pkg);
		id.price = res.getIdentifier("price", "id", pkg);
		id.progressBar1 = res.getIdentifier("progressBar1", "id", pkg);
		id.prompt_line = res.getIdentifier("prompt_line", "id", pkg);
		id.prompt_message = res.getIdentifier("prompt_message", "id", pkg);
		id.right = res.getIdentifier("right", "id", pkg);
		id.sideBar = res.getIdentifier("sideBar", "id", pkg);
		id.small = res.getIdentifier("small", "id", pkg);
		id.src_pic = res.getIdentifier("src_pic", "id", pkg);
		id.standard = res.getIdentifier("standard", "id", pkg);
		id.title = res.getIdentifier("title", "id", pkg);
		id.top = res.getIdentifier("top", "id", pkg);
		id.tvProgress = res.getIdentifier("tvProgress", "id", pkg);
		id.tv_message = res.getIdentifier("tv_message", "id", pkg);
		id.tv_message2 = res.getIdentifier("tv_message2", "id", pkg);
		id.tv_title = res.getIdentifier("tv_title", "id", pkg);
		id.tv_update_hint = res.getIdentifier("tv_update_hint", "id", pkg);
		id.txt_setting_newpass = res.getIdentifier("txt_setting_newpass",
				"id", pkg);
		id.txt_setting_nickname = res.getIdentifier("txt_setting_nickname",
				"id", pkg);
		id.txt_setting_pass = res.getIdentifier("txt_setting_pass", "id",
				pkg);
		id.txt_setting_verify_code = res.getIdentifier(
				"txt_setting_verify_code", "id", pkg);
		id.update_cancel_dialog = res.getIdentifier("update_cancel_dialog",
				"id", pkg);
		id.update_ok_dialog = res.getIdentifier("update_ok_dialog", "id",
				pkg);
		id.updating_cancel_dialog = res.getIdentifier(
				"updating_cancel_dialog", "id", pkg);
		layout.dialog_check_account = res.getIdentifier(
				"dialog_check_account", "layout", pkg);
		layout.dialog_common_dialog = res.getIdentifier(
				"dialog_common_dialog", "layout", pkg);
		layout.dialog_content_pay_check_blance = res.getIdentifier(
				"dialog_content_pay_check_blance", "layout", pkg);
		layout.dialog_content_pay_check_password = res.getIdentifier(
				"dialog_content_pay_check_password", "layout", pkg);
		layout.dialog_content_pay_check_purchase = res.getIdentifier(
				"dialog_content_pay_check_purchase", "layout", pkg);
		layout.dialog_force_update_hint = res.getIdentifier(
				"dialog_force_update_hint", "layout", pkg);
		layout.dialog_login_register = res.getIdentifier(
				"dialog_login_register", "layout", pkg);
		layout.dialog_login_userlist = res.getIdentifier(
				"dialog_login_userlist", "layout", pkg);
		layout.dialog_login_verify_phone_number = res.getIdentifier(
				"dialog_login_verify_phone_number", "layout", pkg);
		layout.dialog_not_force_update_hint = res.getIdentifier(
				"dialog_not_force_update_hint", "layout", pkg);
		layout.dialog_photo_select = res.getIdentifier(
				"dialog_photo_select", "layout", pkg);
		layout.dialog_register_headerimage = res.getIdentifier(
				"dialog_register_headerimage", "layout", pkg);
		layout.dialog_updating = res.getIdentifier("dialog_updating",
				"layout", pkg);
		layout.dialog_verify_questionlist = res.getIdentifier(
				"dialog_verify_questionlist", "layout", pkg);
		layout.get5_alert_dialog = res.getIdentifier("get5_alert_dialog",
				"layout", pkg);
		layout.get5_header_image_dialog = res.getIdentifier(
				"get5_header_image_dialog", "layout", pkg);
		layout.header_image_item = res.getIdentifier("header_image_item",
				"layout", pkg);
		layout.nd_account_bind = res.getIdentifier("nd_account_bind",
				"layout", pkg);
		layout.nd_account_bind_bind = res.getIdentifier(
				"nd_account_bind_bind", "layout", pkg);
		layout.nd_account_bind_register = res.getIdentifier(
				"nd_account_bind_register", "layout", pkg);
		layout.nd_account_email_item = res.getIdentifier(
				"nd_account_email_item", "layout", pkg);
		layout.nd_account_list_item = res.getIdentifier(
				"nd_account_list_item", "layout", pkg);
		layout.nd_account_login = res.getIdentifier("nd_account_login",
				"layout", pkg);
		layout.nd_account_login_item = res.getIdentifier(
				"nd_account_login_item", "layout", pkg);
		layout.nd_account_login_land = res.getIdentifier(
				"nd_account_login_land", "layout", pkg);
		layout.nd_account_login_other_item = res.getIdentifier(
				"nd_account_login_other_item", "layout", pkg);
		layout.nd_account_login_portrait = res.getIdentifier(
				"nd_account_login_portrait", "layout", pkg);
		layout.nd_account_manage = res.getIdentifier("nd_account_manage",
				"layout", pkg);
		layout.nd_account_oauth_bind = res.getIdentifier(
				"nd_account_oauth_bind", "layout", pkg);
		layout.nd_account_official = res.getIdentifier(
				"nd_account_official", "layout", pkg);
		layout.nd_account_official_landscape = res.getIdentifier(
				"nd_account_official_landscape", "layout", pkg);
		layout.nd_account_official_portrait = res.getIdentifier(
				"nd_account_official_portrait", "layout", pkg);
		layout.nd_account_other_login = res.getIdentifier(
				"nd_account_other_login", "layout", pkg);
		layout.nd_account_register_agreement = res.getIdentifier(
				"nd_account_register_agreement", "layout", pkg);
		layout.nd_account_register_nick = res.getIdentifier(
				"nd_account_register_nick", "layout", pkg);
		layout.nd_account_register_phone = res.getIdentifier(
				"nd_account_register_phone", "layout", pkg);
		layout.nd_account_register_phone_password = res.getIdentifier(
				"nd_account_register_phone_password", "layout", pkg);
		layout.nd_account_register_phone_question = res.getIdentifier(
				"nd_account_register_phone_question", "layout", pkg);
		layout.nd_account_register_phone_verify = res.getIdentifier(
				"nd_account_register_phone_verify", "layout", pkg);
		layout.nd_account_register_phone_verifycode = res.getIdentifier(
				"nd_account_register_phone_verifycode", "layout", pkg);
		layout.nd_account_register_takephoto_item = res.getIdentifier(
				"nd_account_register_takephoto_item", "layout", pkg);
		layout.nd_account_select_country = res.getIdentifier(
				"nd_account_select_country", "layout", pkg);
		layout.nd_bind_phone_lottery = res.getIdentifier(
				"nd_bind_phone_lottery", "layout", pkg);
		layout.nd_bind_phone_number = res.getIdentifier(
				"nd_bind_phone_number", "layout", pkg);
		layout.nd_bind_phone_number_result = res.getIdentifier(
				"nd_bind_phone_number_result", "layout", pkg);
		layout.nd_bind_phone_number_tip = res.getIdentifier(
				"nd_bind_phone_number_tip", "layout", pkg);
		layout.nd_bind_phone_number_unactivity_tip = res.getIdentifier(
				"nd_bind_phone_number_unactivity_tip", "layout", pkg);
		layout.nd_blank_listview = res.getIdentifier("nd_blank_listview",
				"layout", pkg);
		layout.nd_check_version = res.getIdentifier("nd_check_version",
				"layout", pkg);
		layout.nd_control_center = res.getIdentifier("nd_control_center",
				"layout", pkg);
		layout.nd_country_head = res.getIdentifier("nd_country_head",
				"layout", pkg);
		layout.nd_country_item = res.getIdentifier("nd_country_item",
				"layout", pkg);
		layout.nd_country_list_position = res.getIdentifier(
				"nd_country_list_position", "layout", pkg);
		layout.nd_empty_listview = res.getIdentifier("nd_empty_listview",
				"layout", pkg);
		layout.nd_find_password = res.getIdentifier("nd_find_password",
				"layout", pkg);
		layout.nd_find_password_question = res.getIdentifier(
				"nd_find_password_question", "layout", pkg);
		layout.nd_find_password_reset = res.getIdentifier(
				"nd_find_password_reset", "layout", pkg);
		layout.nd_find_password_verify = res.getIdentifier(
				"nd_find_password_verify", "layout", pkg);
		layout.nd_find_password_verifycode = res.getIdentifier(
				"nd_find_password_verifycode", "layout", pkg);
		layout.nd_frame = res.getIdentifier("nd_frame", "layout", pkg);
		layout.nd_goods_detail = res.getIdentifier("nd_goods_detail",
				"layout", pkg);
		layout.nd_goods_list = res.getIdentifier("nd_goods_list", "layout",
				pkg);
		layout.nd_goods_list_item = res.getIdentifier(
				"nd_goods_list_item", "layout", pkg);
		layout.nd_listview_footer_ext = res.getIdentifier(
				"nd_listview_footer_ext", "layout", pkg);
		layout.nd_listview_template = res.getIdentifier(
				"nd_listview_template", "layout", pkg);
		layout.nd_listview_template_no_divider = res.getIdentifier(
				"nd_listview_template_no_divider", "layout", pkg);
		layout.nd_more_about = res.getIdentifier("nd_more_about", "layout",
				pkg);
		layout.nd_more_account = res.getIdentifier("nd_more_account",
				"layout", pkg);
		layout.nd_more_account_setting = res.getIdentifier(
				"nd_more_account_setting", "layout", pkg);
		layout.nd_more_bean_recharge = res.getIdentifier(
				"nd_more_bean_recharge", "layout", pkg);
		layout.nd_more_consume_detail = res.getIdentifier(
				"nd_more_consume_detail", "layout", pkg);
		layout.nd_more_consumes = res.getIdentifier("nd_more_consumes",
				"layout", pkg);
		layout.nd_more_edit_cur_pro_question = res.getIdentifier(
				"nd_more_edit_cur_pro_question", "layout", pkg);
		layout.nd_more_edit_info = res.getIdentifier("nd_more_edit_info",
				"layout", pkg);
		layout.nd_more_edit_info_crop_header = res.getIdentifier(
				"nd_more_edit_info_crop_header", "layout", pkg);
		layout.nd_more_edit_new_pro_question = res.getIdentifier(
				"nd_more_edit_new_pro_question", "layout", pkg);
		layout.nd_more_edit_password = res.getIdentifier(
				"nd_more_edit_password", "layout", pkg);
		layout.nd_more_edit_pro_verify_password = res.getIdentifier(
				"nd_more_edit_pro_verify_password", "layout", pkg);
		layout.nd_more_more = res.getIdentifier("nd_more_more", "layout",
				pkg);
		layout.nd_more_more_item = res.getIdentifier("nd_more_more_item",
				"layout", pkg);
		layout.nd_more_no_password = res.getIdentifier(
				"nd_more_no_password", "layout", pkg);
		layout.nd_more_password = res.getIdentifier("nd_more_password",
				"layout", pkg);
		layout.nd_more_permission = res.getIdentifier(
				"nd_more_permission", "layout", pkg);
		layout.nd_more_recharge_detail = res.getIdentifier(
				"nd_more_recharge_detail", "layout", pkg);
		layout.nd_more_recharges = res.getIdentifier("nd_more_recharges",
				"layout", pkg);
		layout.nd_more_records = res.getIdentifier("nd_more_records",
				"layout", pkg);
		layout.nd_more_records_item = res.getIdentifier(
				"nd_more_records_item", "layout", pkg);
		layout.nd_network_error = res.getIdentifier("nd_network_error",
				"layout", pkg);
		layout.nd_pay_pass = res.getIdentifier("nd_pay_pass", "layout", pkg);
		layout.nd_pay_pass_bak2 = res.getIdentifier("nd_pay_pass_bak2",
				"layout", pkg);
		layout.nd_pay_password_check = res.getIdentifier(
				"nd_pay_password_check", "layout", pkg);
		layout.nd_pay_products_item = res.getIdentifier(
				"nd_pay_products_item", "layout", pkg);
		layout.nd_pay_select_friend = res.getIdentifier(
				"nd_pay_select_friend", "layout", pkg);
		layout.nd_pay_template = res.getIdentifier("nd_pay_template",
				"layout", pkg);
		layout.nd_person_info_detail = res.getIdentifier(
				"nd_person_info_detail", "layout", pkg);
		layout.nd_personinfo = res.getIdentifier("nd_personinfo", "layout",
				pkg);
		layout.nd_phone_verify_item = res.getIdentifier(
				"nd_phone_verify_item", "layout", pkg);
		layout.nd_progressbar = res.getIdentifier("nd_progressbar",
				"layout", pkg);
		layout.nd_recharge_record = res.getIdentifier("nd_recharge_record",
				"layout", pkg);
		layout.nd_set_new_password = res.getIdentifier(
				"nd_set_new_password", "layout", pkg);
		layout.nd_share_bind_account_item = res.getIdentifier(
				"nd_share_bind_account_item", "layout", pkg);
		layout.nd_share_sina = res
				.getIdentifier("nd_share_sina", "layout", pkg);
		layout.nd_share_unbind_account_item = res.getIdentifier(
				"nd_share_unbind_account_item", "layout", pkg);
		layout.nd_sysmessage_detail_action = res.getIdentifier(
				"nd_sysmessage_detail_action", "layout", pkg);
		layout.nd_sysmessage_detail_no_action = res
				.getIdentifier("nd_sysmessage_detail_no_action", "layout",
						pkg);
		layout.nd_sysmessage_head_reg = res.getIdentifier(
				"nd_sysmessage_head_reg", "layout", pkg);
		layout.nd_thirdplatform_item = res.getIdentifier(
				"nd_thirdplatform_item", "layout", pkg);
		layout.nd_title_bar = res
				.getIdentifier("nd_title_bar", "layout", pkg);
		layout.nd_unbind_phone_number = res.getIdentifier(
				"nd_unbind_phone_number", "layout", pkg);
		layout.nd_user_item = res.getIdentifier("nd_user_item", "layout",
				pkg);
		layout.nd_user_item_divider = res.getIdentifier(
				"nd_user_item_divider", "layout", pkg);
		layout.nd_user_message = res.getIdentifier("nd_user_message",
				"layout", pkg);
		layout.nd_user_message_switcher = res.getIdentifier(
				"nd_user_message_switcher", "layout", pkg);
		layout.nd_version_update = res.getIdentifier("nd_version_update",
				"layout", pkg);
		raw.country = res.getIdentifier("country", "raw", pkg);
		raw.nd_res = res.getIdentifier("nd_res", "raw", pkg);
		raw.update = res.getIdentifier("update", "raw", pkg);
		string.nd_sdk_error_request_timeout = res.getIdentifier(
				"nd_sdk_error_request_timeout", "string", pkg);
		string.nd_loading = res.getIdentifier("nd_loading", "string", pkg);
		string.nd_email_incorrect = res.getIdentifier(
				"nd_email_incorrect", "string", pkg);
		string.action_settings = res.getIdentifier("action_settings",
				"string", pkg);
		string.app_name = res.getIdentifier("app_name", "string", pkg);
		string.btn_save_str = res
				.getIdentifier("btn_save_str", "string", pkg);
		string.btn_verify_answer_next = res.getIdentifier(
				"btn_verify_answer_next", "string", pkg);
		string.btn_verify_answer_ok = res.getIdentifier(
				"btn_verify_answer_ok", "string", pkg);
		string.btn_verify_pass_next = res.getIdentifier(
				"btn_verify_pass_next", "string", pkg);
		string.country_search_hint = res
				.getIdentifier("country_search_hint", "string", pkg);
		string.edit_info_str = res
				.getIdentifier("edit_info_str", "string", pkg);
		string.edit_info_title = res.getIdentifier("edit_info_title",
				"string", pkg);
		string.edit_material_str = res.getIdentifier("edit_material_str",
				"string", pkg);
		string.edit_pass_pro_str = res.getIdentifier("edit_pass_pro_str",
				"string", pkg);
		string.edit_pass_str = res.getIdentifier("edit_pass_str", "string",
				pkg);
		string.edit_pass_title = res.getIdentifier("edit_pass_title",
				"string", pkg);
		string.facebook_app_id = res.getIdentifier("facebook_app_id",
				"string", pkg);
		string.find_notify_success = res.getIdentifier(
				"find_notify_success", "string", pkg);
		string.find_password_input_password = res.getIdentifier(
				"find_password_input_password", "string", pkg);
		string.find_password_title_password = res.getIdentifier(
				"find_password_title_password", "string", pkg);
		string.find_title_fill_answer = res.getIdentifier(
				"find_title_fill_answer", "string", pkg);
		string.find_title_fill_password = res.getIdentifier(
				"find_title_fill_password", "string", pkg);
		string.find_title_fill_verify_code = res.getIdentifier(
				"find_title_fill_verify_code", "string", pkg);
		string.guesttoregister = res.getIdentifier("guesttoregister",
				"string", pkg);
		string.hello = res.getIdentifier("hello", "string", pkg);
		string.hello_world = res.getIdentifier("hello_world", "string", pkg);
		string.hint_newpass_str = res
				.getIdentifier("hint_newpass_str", "string", pkg);
		string.hint_pass_str = res.getIdentifier("hint_pass_str",
				"string", pkg);
		string.hint_verify_code_str = res.getIdentifier(
				"hint_verify_code_str", "string", pkg);
		string.login_with_existing_account = res.getIdentifier(
				"login_with_existing_account", "string", pkg);
		string.logout_account_str = res.getIdentifier("logout_account_str",
				"string", pkg);
		string.nd_91acount_check = res.getIdentifier("nd_91acount_check",
				"string", pkg);
		string.nd_91acount_check_corrent = res.getIdentifier(
				"nd_91acount_check_corrent", "string", pkg);
		string.nd_91dou_recharge = res.getIdentifier("nd_91dou_recharge",
				"string", pkg);
		string.nd_account_bind_account = res.getIdentifier(
				"nd_account_bind_account", "string", pkg);
		string.nd_account_bind_bind_already_bind = res.getIdentifier(
				"nd_account_bind_bind_already_bind", "string", pkg);
		string.nd_account_bind_bind_button_left = res.getIdentifier(
				"nd_account_bind_bind_button_left", "string", pkg);
		string.nd_account_bind_bind_button_right = res.getIdentifier(
				"nd_account_bind_bind_button_right", "string", pkg);
		string.nd_account_bind_bind_complete = res.getIdentifier(
				"nd_account_bind_bind_complete", "string", pkg);
		string.nd_account_bind_bind_content = res.getIdentifier(
				"nd_account_bind_bind_content", "string", pkg);
		string.nd_account_bind_bind_content_format = res.getIdentifier(
				"nd_account_bind_bind_content_format", "string", pkg);
		string.nd_account_bind_bind_hint_account = res.getIdentifier(
				"nd_account_bind_bind_hint_account", "string", pkg);
		string.nd_account_bind_bind_hint_password = res.getIdentifier(
				"nd_account_bind_bind_hint_password", "string", pkg);
		string.nd_account_bind_bind_skip = res.getIdentifier(
				"nd_account_bind_bind_skip", "string", pkg);
		string.nd_account_bind_bind_tip_account = res.getIdentifier(
				"nd_account_bind_bind_tip_account", "string", pkg);
		string.nd_account_bind_bind_tip_password = res.getIdentifier(
				"nd_account_bind_bind_tip_password", "string", pkg);
		string.nd_account_bind_bind_title = res.getIdentifier(
				"nd_account_bind_bind_title", "string", pkg);
		string.nd_account_bind_button_left = res.getIdentifier(
				"nd_account_bind_button_left", "string", pkg);
		string.nd_account_bind_button_right = res.getIdentifier(
				"nd_account_bind_button_right", "string", pkg);
		string.nd_account_bind_register = res.getIdentifier(
				"nd_account_bind_register", "string", pkg);
		string.nd_account_bind_register_agreement = res.getIdentifier(
				"nd_account_bind_register_agreement", "string", pkg);
		string.nd_account_bind_register_already_bind = res.getIdentifier(
				"nd_account_bind_register_already_bind", "string", pkg);
		string.nd_account_bind_register_button_left = res.getIdentifier(
				"nd_account_bind_register_button_left", "string", pkg);
		string.nd_account_bind_register_button_right = res.getIdentifier(
				"nd_account_bind_register_button_right", "string", pkg);
		string.nd_account_bind_register_hint_account = res.getIdentifier(
				"nd_account_bind_register_hint_account", "string", pkg);
		string.nd_account_bind_register_hint_password = res.getIdentifier(
				"nd_account_bind_register_hint_password", "string", pkg);
		string.nd_account_bind_register_tip_account = res.getIdentifier(
				"nd_account_bind_register_tip_account", "string", pkg);
		string.nd_account_bind_register_tip_password = res.getIdentifier(
				"nd_account_bind_register_tip_password", "string", pkg);
		string.nd_account_bind_register_title = res.getIdentifier(
				"nd_account_bind_register_title", "string", pkg);
		string.nd_account_bind_tips = res.getIdentifier(
				"nd_account_bind_tips", "string", pkg);
		string.nd_account_bind_title = res.getIdentifier(
				"nd_account_bind_title", "string", pkg);
		string.nd_account_enter_platform = res.getIdentifier(
				"nd_account_enter_platform", "string", pkg);
		string.nd_account_exist_text = res.getIdentifier(
				"nd_account_exist_text", "string", pkg);
		string.nd_account_find_password_answer_format = res.getIdentifier(
				"nd_account_find_password_answer_format", "string", pkg);
		string.nd_account_find_password_answer_incorrect = res.getIdentifier(
				"nd_account_find_password_answer_incorrect", "string", pkg);
		string.nd_account_find_password_answer_null = res.getIdentifier(
				"nd_account_find_password_answer_null", "string", pkg);
		string.nd_account_get_password = res.getIdentifier(
				"nd_account_get_password", "string", pkg);
		string.nd_account_get_prompt_question = res.getIdentifier(
				"nd_account_get_prompt_question", "string", pkg);
		string.nd_account_guest_to_register_tip = res.getIdentifier(
				"nd_account_guest_to_register_tip", "string", pkg);
		string.nd_account_login = res.getIdentifier("nd_account_login",
				"string", pkg);
		string.nd_account_login_account = res.getIdentifier(
				"nd_account_login_account", "string", pkg);
		string.nd_account_login_button_left = res.getIdentifier(
				"nd_account_login_button_left", "string", pkg);
		string.nd_account_login_button_right = res.getIdentifier(
				"nd_account_login_button_right", "string", pkg);
		string.nd_account_login_cancel = res.getIdentifier(
				"nd_account_login_cancel", "string", pkg);
		string.nd_account_login_click_to_find = res.getIdentifier(
				"nd_account_login_click_to_find", "string", pkg);
		string.nd_account_login_hint_account = res.getIdentifier(
				"nd_account_login_hint_account", "string", pkg);
		string.nd_account_login_hint_password = res.getIdentifier(
				"nd_account_login_hint_password", "string", pkg);
		string.nd_account_login_no_account = res.getIdentifier(
				"nd_account_login_no_account", "string", pkg);
		string.nd_account_login_no_account_reg = res.getIdentifier(
				"nd_account_login_no_account_reg", "string", pkg);
		string.nd_account_login_password = res.getIdentifier(
				"nd_account_login_password", "string", pkg);
		string.nd_account_login_register = res.getIdentifier(
				"nd_account_login_register", "string", pkg);
		string.nd_account_login_tip_account = res.getIdentifier(
				"nd_account_login_tip_account", "string", pkg);
		string.nd_account_login_tip_auto_login = res.getIdentifier(
				"nd_account_login_tip_auto_login", "string", pkg);
		string.nd_account_login_tip_find_secret = res.getIdentifier(
				"nd_account_login_tip_find_secret", "string", pkg);
		string.nd_account_login_tip_forget_password = res.getIdentifier(
				"nd_account_login_tip_forget_password", "string", pkg);
		string.nd_account_login_tip_other_login = res.getIdentifier(
				"nd_account_login_tip_other_login", "string", pkg);
		string.nd_account_login_tip_other_platform = res.getIdentifier(
				"nd_account_login_tip_other_platform", "string", pkg);
		string.nd_account_login_tip_password = res.getIdentifier(
				"nd_account_login_tip_password", "string", pkg);
		string.nd_account_login_tip_use_other_login = res.getIdentifier(
				"nd_account_login_tip_use_other_login", "string", pkg);
		string.nd_account_login_title = res.getIdentifier(
				"nd_account_login_title", "string", pkg);
		string.nd_account_login_title_land = res.getIdentifier(
				"nd_account_login_title_land", "string", pkg);
		string.nd_account_manage_title = res.getIdentifier(
				"nd_account_manage_title", "string", pkg);
		string.nd_account_nick_check_char = res.getIdentifier(
				"nd_account_nick_check_char", "string", pkg);
		string.nd_account_nick_check_normal = res.getIdentifier(
				"nd_account_nick_check_normal", "string", pkg);
		string.nd_account_nick_length_error = res.getIdentifier(
				"nd_account_nick_length_error", "string", pkg);
		string.nd_account_other_login_button_left = res.getIdentifier(
				"nd_account_other_login_button_left", "string", pkg);
		string.nd_account_other_login_button_right = res.getIdentifier(
				"nd_account_other_login_button_right", "string", pkg);
		string.nd_account_other_login_other_format = res.getIdentifier(
				"nd_account_other_login_other_format", "string", pkg);
		string.nd_account_other_login_sina = res.getIdentifier(
				"nd_account_other_login_sina", "string", pkg);
		string.nd_account_other_login_title = res.getIdentifier(
				"nd_account_other_login_title", "string", pkg);
		string.nd_account_password_error = res.getIdentifier(
				"nd_account_password_error", "string", pkg);
		string.nd_account_password_tip = res.getIdentifier(
				"nd_account_password_tip", "string", pkg);
		string.nd_account_q_cancel = res.getIdentifier(
				"nd_account_q_cancel", "string", pkg);
		string.nd_account_q_childhood_best_friend = res.getIdentifier(
				"nd_account_q_childhood_best_friend", "string", pkg);
		string.nd_account_q_first_phone_number = res.getIdentifier(
				"nd_account_q_first_phone_number", "string", pkg);
		string.nd_account_q_first_teacher = res.getIdentifier(
				"nd_account_q_first_teacher", "string", pkg);
		string.nd_account_q_manager_name = res.getIdentifier(
				"nd_account_q_manager_name", "string", pkg);
		string.nd_account_q_tip = res.getIdentifier("nd_account_q_tip",
				"string", pkg);
		string.nd_account_q_title = res.getIdentifier("nd_account_q_title",
				"string", pkg);
		string.nd_account_q_vehicle_number = res.getIdentifier(
				"nd_account_q_vehicle_number", "string", pkg);
		string.nd_account_regedit_sec = res.getIdentifier(
				"nd_account_regedit_sec", "string", pkg);
		string.nd_account_regedit_sec_ans = res.getIdentifier(
				"nd_account_regedit_sec_ans", "string", pkg);
		string.nd_account_register_agreement = res.getIdentifier(
				"nd_account_register_agreement", "string", pkg);
		string.nd_account_register_agreement_button_left = res
				.getIdentifier(
						"nd_account_register_agreement_button_left",
						"string", pkg);
		string.nd_account_register_agreement_button_right = res
				.getIdentifier(
						"nd_account_register_agreement_button_right",
						"string", pkg);
		string.nd_account_register_agreement_law = res.getIdentifier(
				"nd_account_register_agreement_law", "string", pkg);
		string.nd_account_register_agreement_title = res.getIdentifier(
				"nd_account_register_agreement_title", "string", pkg);
		string.nd_account_register_button_gain_code = res.getIdentifier(
				"nd_account_register_button_gain_code", "string", pkg);
		string.nd_account_register_button_left = res.getIdentifier(
				"nd_account_register_button_left", "string", pkg);
		string.nd_account_register_button_right = res.getIdentifier(
				"nd_account_register_button_right", "string", pkg);
		string.nd_account_register_button_wait_format = res.getIdentifier(
				"nd_account_register_button_wait_format", "string", pkg);
		string.nd_account_register_check = res.getIdentifier(
				"nd_account_register_check", "string", pkg);
		string.nd_account_register_check_length = res.getIdentifier(
				"nd_account_register_check_length", "string", pkg);
		string.nd_account_register_error_empty_code = res.getIdentifier(
				"nd_account_register_error_empty_code", "string", pkg);
		string.nd_account_register_error_illegal_phone = res.getIdentifier(
				"nd_account_register_error_illegal_phone", "string", pkg);
		string.nd_account_register_hint_account = res.getIdentifier(
				"nd_account_register_hint_account", "string", pkg);
		string.nd_account_register_hint_code = res.getIdentifier(
				"nd_account_register_hint_code", "string", pkg);
		string.nd_account_register_hint_new_password = res.getIdentifier(
				"nd_account_register_hint_new_password", "string", pkg);
		string.nd_account_register_hint_nickname = res.getIdentifier(
				"nd_account_register_hint_nickname", "string", pkg);
		string.nd_account_register_hint_password = res.getIdentifier(
				"nd_account_register_hint_password", "string", pkg);
		string.nd_account_register_hint_phone = res.getIdentifier(
				"nd_account_register_hint_phone", "string", pkg);
		string.nd_account_register_initial_register = res.getIdentifier(
				"nd_account_register_initial_register", "string", pkg);
		string.nd_account_register_phone = res.getIdentifier(
				"nd_account_register_phone", "string", pkg);
		string.nd_account_register_phone_code_send = res.getIdentifier(
				"nd_account_register_phone_code_send", "string", pkg);
		string.nd_account_register_phone_next = res.getIdentifier(
				"nd_account_register_phone_next", "string", pkg);
		string.nd_account_register_phone_tip = res.getIdentifier(
				"nd_account_register_phone_tip", "string", pkg);
		string.nd_account_register_quick = res.getIdentifier(
				"nd_account_register_quick", "string", pkg);
		string.nd_account_register_quick_lefttip = res.getIdentifier(
				"nd_account_register_quick_lefttip", "string", pkg);
		string.nd_account_register_quick_tip = res.getIdentifier(
				"nd_account_register_quick_tip", "string", pkg);
		string.nd_account_register_show_password = res.getIdentifier(
				"nd_account_register_show_password", "string", pkg);
		string.nd_account_register_tip_account = res.getIdentifier(
				"nd_account_register_tip_account", "string", pkg);
		string.nd_account_register_tip_code = res.getIdentifier(
				"nd_account_register_tip_code", "string", pkg);
		string.nd_account_register_tip_nickname = res.getIdentifier(
				"nd_account_register_tip_nickname", "string", pkg);
		string.nd_account_register_tip_password = res.getIdentifier(
				"nd_account_register_tip_password", "string", pkg);
		string.nd_account_register_tip_phone = res.getIdentifier(
				"nd_account_register_tip_phone", "string", pkg);
		string.nd_account_register_title = res.getIdentifier(
				"nd_account_register_title", "string", pkg);
		string.nd_account_register_tv_agreement = res.getIdentifier(
				"nd_account_register_tv_agreement", "string", pkg);
		string.nd_account_reset_pass = res.getIdentifier(
				"nd_account_reset_pass", "string", pkg);
		string.nd_account_reset_pass2 = res.getIdentifier(
				"nd_account_reset_pass2", "string", pkg);
		string.nd_account_security_question_text = res.getIdentifier(
				"nd_account_security_question_text", "string", pkg);
		string.nd_account_select_country_title = res.getIdentifier(
				"nd_account_select_country_title", "string", pkg);
		string.nd_account_sina_button_left = res.getIdentifier(
				"nd_account_sina_button_left", "string", pkg);
		string.nd_account_sina_button_right = res.getIdentifier(
				"nd_account_sina_button_right", "string", pkg);
		string.nd_account_sina_hint_account = res.getIdentifier(
				"nd_account_sina_hint_account", "string", pkg);
		string.nd_account_sina_hint_password = res.getIdentifier(
				"nd_account_sina_hint_password", "string", pkg);
		string.nd_account_sina_tip_account = res.getIdentifier(
				"nd_account_sina_tip_account", "string", pkg);
		string.nd_account_sina_tip_password = res.getIdentifier(
				"nd_account_sina_tip_password", "string", pkg);
		string.nd_account_sina_title = res.getIdentifier(
				"nd_account_sina_title", "string", pkg);
		string.nd_account_sina_title_format = res.getIdentifier(
				"nd_account_sina_title_format", "string", pkg);
		string.nd_account_verify_code_check_error = res.getIdentifier(
				"nd_account_verify_code_check_error", "string", pkg);
		string.nd_accout_nick_corrent = res.getIdentifier(
				"nd_accout_nick_corrent", "string", pkg);
		string.nd_activation_code_sync_title = res.getIdentifier(
				"nd_activation_code_sync_title", "string", pkg);
		string.nd_activity_action_btn_txt_1 = res.getIdentifier(
				"nd_activity_action_btn_txt_1", "string", pkg);
		string.nd_activity_action_btn_txt_2 = res.getIdentifier(
				"nd_activity_action_btn_txt_2", "string", pkg);
		string.nd_activity_dispose = res.getIdentifier(
				"nd_activity_dispose", "string", pkg);
		string.nd_add_friend_default_request_1 = res.getIdentifier(
				"nd_add_friend_default_request_1", "string", pkg);
		string.nd_add_friend_default_request_2 = res.getIdentifier(
				"nd_add_friend_default_request_2", "string", pkg);
		string.nd_add_friend_default_request_3 = res.getIdentifier(
				"nd_add_friend_default_request_3", "string", pkg);
		string.nd_add_friend_default_request_4 = res.getIdentifier(
				"nd_add_friend_default_request_4", "string", pkg);
		string.nd_add_friend_default_request_5 = res.getIdentifier(
				"nd_add_friend_default_request_5", "string", pkg);
		string.nd_add_friend_default_request_6 = res.getIdentifier(
				"nd_add_friend_default_request_6", "string", pkg);
		string.nd_add_success = res.getIdentifier("nd_add_success",
				"string", pkg);
		string.nd_addfriend_hint = res.getIdentifier("nd_addfriend_hint",
				"string", pkg);
		string.nd_age = res.getIdentifier("nd_age", "string", pkg);
		string.nd_age_unit = res
				.getIdentifier("nd_age_unit", "string", pkg);
		string.nd_agree_friend_request = res.getIdentifier(
				"nd_agree_friend_request", "string", pkg);
		string.nd_apksize_tip = res.getIdentifier("nd_apksize_tip",
				"string", pkg);
		string.nd_app_download_confirm = res.getIdentifier(
				"nd_app_download_confirm", "string", pkg);
		string.nd_app_download_progress_1 = res.getIdentifier(
				"nd_app_download_progress_1", "string", pkg);
		string.nd_app_download_progress_2 = res.getIdentifier(
				"nd_app_download_progress_2", "string", pkg);
		string.nd_app_download_progress_3 = res.getIdentifier(
				"nd_app_download_progress_3", "string", pkg);
		string.nd_app_download_title_tip = res.getIdentifier(
				"nd_app_download_title_tip", "string", pkg);
		string.nd_app_download_too_big_tip = res.getIdentifier(
				"nd_app_download_too_big_tip", "string", pkg);
		string.nd_app_download_too_big_tip_1 = res.getIdentifier(
				"nd_app_download_too_big_tip_1", "string", pkg);
		string.nd_app_feedback_input_hide = res.getIdentifier(
				"nd_app_feedback_input_hide", "string", pkg);
		string.nd_app_feedback_input_tip = res.getIdentifier(
				"nd_app_feedback_input_tip", "string", pkg);
		string.nd_app_feedback_service_app = res.getIdentifier(
				"nd_app_feedback_service_app", "string", pkg);
		string.nd_app_feedback_service_app_1 = res.getIdentifier(
				"nd_app_feedback_service_app_1", "string", pkg);
		string.nd_app_feedback_service_phone = res.getIdentifier(
				"nd_app_feedback_service_phone", "string", pkg);
		string.nd_app_feedback_sub_type_1 = res.getIdentifier(
				"nd_app_feedback_sub_type_1", "string", pkg);
		string.nd_app_feedback_sub_type_2 = res.getIdentifier(
				"nd_app_feedback_sub_type_2", "string", pkg);
		string.nd_app_feedback_success_tip = res.getIdentifier(
				"nd_app_feedback_success_tip", "string", pkg);
		string.nd_app_feedback_title = res.getIdentifier(
				"nd_app_feedback_title", "string", pkg);
		string.nd_app_name = res
				.getIdentifier("nd_app_name", "string", pkg);
		string.nd_avater_caption = res.getIdentifier("nd_avater_caption",
				"string", pkg);
		string.nd_avater_choosephoto = res.getIdentifier(
				"nd_avater_choosephoto", "string", pkg);
		string.nd_avater_save_failure = res.getIdentifier(
				"nd_avater_save_failure", "string", pkg);
		string.nd_avater_save_success = res.getIdentifier(
				"nd_avater_save_success", "string", pkg);
		string.nd_avater_takephoto = res.getIdentifier(
				"nd_avater_takephoto", "string", pkg);
		string.nd_balance_not_enough_recharge = res.getIdentifier(
				"nd_balance_not_enough_recharge", "string", pkg);
		string.nd_balance_pre = res.getIdentifier("nd_balance_pre",
				"string", pkg);
		string.nd_banner_title_format = res.getIdentifier(
				"nd_banner_title_format", "string", pkg);
		string.nd_bean91 = res.getIdentifier("nd_bean91", "string", pkg);
		string.nd_bean91_unit = res.getIdentifier("nd_bean91_unit",
				"string", pkg);
		string.nd_beyond_pay_max_count = res.getIdentifier(
				"nd_beyond_pay_max_count", "string", pkg);
		string.nd_beyond_pay_max_money = res.getIdentifier(
				"nd_beyond_pay_max_money", "string", pkg);
		string.nd_beyond_pay_max_stock = res.getIdentifier(
				"nd_beyond_pay_max_stock", "string", pkg);
		string.nd_bind_account_timeout_tip = res.getIdentifier(
				"nd_bind_account_timeout_tip", "string", pkg);
		string.nd_bind_phone_account_tips = res.getIdentifier(
				"nd_bind_phone_account_tips", "string", pkg);
		string.nd_bind_phone_desc_title = res.getIdentifier(
				"nd_bind_phone_desc_title", "string", pkg);
		string.nd_bind_phone_failure = res.getIdentifier(
				"nd_bind_phone_failure", "string", pkg);
		string.nd_bind_phone_lottery = res.getIdentifier(
				"nd_bind_phone_lottery", "string", pkg);
		string.nd_bind_phone_number_bind = res.getIdentifier(
				"nd_bind_phone_number_bind", "string", pkg);
		string.nd_bind_phone_number_enter_code_tip = res.getIdentifier(
				"nd_bind_phone_number_enter_code_tip", "string", pkg);
		string.nd_bind_phone_number_enter_number_tip = res
				.getIdentifier("nd_bind_phone_number_enter_number_tip",
						"string", pkg);
		string.nd_bind_phone_number_error_empty_code = res.getIdentifier(
				"nd_bind_phone_number_error_empty_code", "string", pkg);
		string.nd_bind_phone_number_error_empty_number = res.getIdentifier(
				"nd_bind_phone_number_error_empty_number", "string", pkg);
		string.nd_bind_phone_number_error_invalid_number = res
				.getIdentifier("nd_bind_phone_number_error_invalid_number",
						"string", pkg);
		string.nd_bind_phone_number_gain_code = res.getIdentifier(
				"nd_bind_phone_number_gain_code", "string", pkg);
		string.nd_bind_phone_number_join = res.getIdentifier(
				"nd_bind_phone_number_join", "string", pkg);
		string.nd_bind_phone_number_leave = res.getIdentifier(
				"nd_bind_phone_number_leave", "string", pkg);
		string.nd_bind_phone_number_success = res.getIdentifier(
				"nd_bind_phone_number_success", "string", pkg);
		string.nd_bind_phone_number_wait_format = res.getIdentifier(
				"nd_bind_phone_number_wait_format", "string", pkg);
		string.nd_bind_phone_reason = res.getIdentifier(
				"nd_bind_phone_reason", "string", pkg);
		string.nd_bind_phone_reason1 = res.getIdentifier(
				"nd_bind_phone_reason1", "string", pkg);
		string.nd_bind_phone_reason2 = res.getIdentifier(
				"nd_bind_phone_reason2", "string", pkg);
		string.nd_bind_phone_result_confirm = res.getIdentifier(
				"nd_bind_phone_result_confirm", "string", pkg);
		string.nd_bind_phone_result_format_2 = res.getIdentifier(
				"nd_bind_phone_result_format_2", "string", pkg);
		string.nd_bind_phone_result_success_format = res.getIdentifier(
				"nd_bind_phone_result_success_format", "string", pkg);
		string.nd_bind_phone_result_tips = res.getIdentifier(
				"nd_bind_phone_result_tips", "string", pkg);
		string.nd_bind_phone_result_tips1 = res.getIdentifier(
				"nd_bind_phone_result_tips1", "string", pkg);
		string.nd_bind_phone_result_tips2 = res.getIdentifier(
				"nd_bind_phone_result_tips2", "string", pkg);
		string.nd_bind_phone_result_tips3 = res.getIdentifier(
				"nd_bind_phone_result_tips3", "string", pkg);
		string.nd_bind_phone_title = res.getIdentifier(
				"nd_bind_phone_title", "string", pkg);
		string.nd_bind_phone_unactivity_desc = res.getIdentifier(
				"nd_bind_phone_unactivity_desc", "string", pkg);
		string.nd_bind_phone_unactivity_tip = res.getIdentifier(
				"nd_bind_phone_unactivity_tip", "string", pkg);
		string.nd_bind_third_account_tip = res.getIdentifier(
				"nd_bind_third_account_tip", "string", pkg);
		string.nd_blance_not_enough = res.getIdentifier(
				"nd_blance_not_enough", "string", pkg);
		string.nd_blance_not_enough_desc = res.getIdentifier(
				"nd_blance_not_enough_desc", "string", pkg);
		string.nd_blance_not_enough_desc_1 = res.getIdentifier(
				"nd_blance_not_enough_desc_1", "string", pkg);
		string.nd_btn_back = res
				.getIdentifier("nd_btn_back", "string", pkg);
		string.nd_btn_complete = res.getIdentifier("nd_btn_complete",
				"string", pkg);
		string.nd_btn_delete = res
				.getIdentifier("nd_btn_delete", "string", pkg);
		string.nd_btn_edit = res.getIdentifier("nd_btn_edit", "string",
				pkg);
		string.nd_btn_login = res.getIdentifier("nd_btn_login", "string",
				pkg);
		string.nd_call = res
				.getIdentifier("nd_call", "string", pkg);
		string.nd_call_phone = res.getIdentifier("nd_call_phone", "string",
				pkg);
		string.nd_cancel = res.getIdentifier("nd_cancel", "string", pkg);
		string.nd_cancel_friend_request = res.getIdentifier(
				"nd_cancel_friend_request", "string", pkg);
		string.nd_cancel_operation = res.getIdentifier(
				"nd_cancel_operation", "string", pkg);
		string.nd_cancel_share_photo = res.getIdentifier(
				"nd_cancel_share_photo", "string", pkg);
		string.nd_change_account_tis = res.getIdentifier(
				"nd_change_account_tis", "string", pkg);
		string.nd_change_account_tis_no_exit = res.getIdentifier(
				"nd_change_account_tis_no_exit", "string", pkg);
		string.nd_check_remark = res.getIdentifier("nd_check_remark",
				"string", pkg);
		string.nd_checkupdate = res.getIdentifier("nd_checkupdate",
				"string", pkg);
		string.nd_clear = res.getIdentifier("nd_clear", "string", pkg);
		string.nd_company = res.getIdentifier("nd_company", "string", pkg);
		string.nd_company_title = res.getIdentifier("nd_company_title",
				"string", pkg);
		string.nd_complete = res.getIdentifier("nd_complete", "string", pkg);
		string.nd_confim_pay = res
				.getIdentifier("nd_confim_pay", "string", pkg);
		string.nd_confrim_pay = res.getIdentifier("nd_confrim_pay",
				"string", pkg);
		string.nd_country_code_null = res.getIdentifier(
				"nd_country_code_null", "string", pkg);
		string.nd_curren_account = res.getIdentifier("nd_curren_account",
				"string", pkg);
		string.nd_current_security_answer = res.getIdentifier(
				"nd_current_security_answer", "string", pkg);
		string.nd_current_security_question = res.getIdentifier(
				"nd_current_security_question", "string", pkg);
		string.nd_customer_service = res.getIdentifier(
				"nd_customer_service", "string", pkg);
		string.nd_date = res.getIdentifier("nd_date", "string", pkg);
		string.nd_debug_model = res.getIdentifier("nd_debug_model",
				"string", pkg);
		string.nd_default_my_emotion = res.getIdentifier(
				"nd_default_my_emotion", "string", pkg);
		string.nd_delete = res.getIdentifier("nd_delete", "string", pkg);
		string.nd_delete_friend = res.getIdentifier("nd_delete_friend",
				"string", pkg);
		string.nd_delete_friend_tips = res.getIdentifier(
				"nd_delete_friend_tips", "string", pkg);
		string.nd_down_lastversion = res.getIdentifier(
				"nd_down_lastversion", "string", pkg);
		string.nd_downapp_failure = res.getIdentifier(
				"nd_downapp_failure", "string", pkg);
		string.nd_downapp_finish_instant = res.getIdentifier(
				"nd_downapp_finish_instant", "string", pkg);
		string.nd_downapp_install_confirm_title = res.getIdentifier(
				"nd_downapp_install_confirm_title", "string", pkg);
		string.nd_download_progress = res.getIdentifier(
				"nd_download_progress", "string", pkg);
		string.nd_edit_remark = res.getIdentifier("nd_edit_remark",
				"string", pkg);
		string.nd_edit_remark_hint = res.getIdentifier(
				"nd_edit_remark_hint", "string", pkg);
		string.nd_error_account_empty = res.getIdentifier(
				"nd_error_account_empty", "string", pkg);
		string.nd_error_code_10000 = res.getIdentifier(
				"nd_error_code_10000", "string", pkg);
		string.nd_error_code_5000 = res.getIdentifier("nd_error_code_5000",
				"string", pkg);
		string.nd_error_newpsw_empty = res.getIdentifier(
				"nd_error_newpsw_empty", "string", pkg);
		string.nd_error_newpsw_invalid = res.getIdentifier(
				"nd_error_newpsw_invalid", "string", pkg);
		string.nd_error_no_password_code_5000 = res.getIdentifier(
				"nd_error_no_password_code_5000", "string", pkg);
		string.nd_error_no_password_newpsw_invalid = res.getIdentifier(
				"nd_error_no_password_newpsw_invalid", "string", pkg);
		string.nd_error_no_password_no_equal = res.getIdentifier(
				"nd_error_no_password_no_equal", "string", pkg);
		string.nd_error_oldpsw_empty = res.getIdentifier(
				"nd_error_oldpsw_empty", "string", pkg);
		string.nd_error_oldpsw_invalid = res.getIdentifier(
				"nd_error_oldpsw_invalid", "string", pkg);
		string.nd_error_password_empty = res.getIdentifier(
				"nd_error_password_empty", "string", pkg);
		string.nd_error_send_message_content_invalid = res.getIdentifier(
				"nd_error_send_message_content_invalid", "string", pkg);
		string.nd_exit_program = res.getIdentifier("nd_exit_program",
				"string", pkg);
		string.nd_feedback_tel_tip = res.getIdentifier(
				"nd_feedback_tel_tip", "string", pkg);
		string.nd_find_password_botton_tips = res.getIdentifier(
				"nd_find_password_botton_tips", "string", pkg);
		string.nd_find_password_confirm = res.getIdentifier(
				"nd_find_password_confirm", "string", pkg);
		string.nd_find_password_enter_account_tip = res.getIdentifier(
				"nd_find_password_enter_account_tip", "string", pkg);
		string.nd_find_password_enter_code_tip = res.getIdentifier(
				"nd_find_password_enter_code_tip", "string", pkg);
		string.nd_find_password_enter_number_tip = res.getIdentifier(
				"nd_find_password_enter_number_tip", "string", pkg);
		string.nd_find_password_error_empty_account = res.getIdentifier(
				"nd_find_password_error_empty_account", "string", pkg);
		string.nd_find_password_error_empty_code = res.getIdentifier(
				"nd_find_password_error_empty_code", "string", pkg);
		string.nd_find_password_error_empty_number = res.getIdentifier(
				"nd_find_password_error_empty_number", "string", pkg);
		string.nd_find_password_error_invalid_code = res.getIdentifier(
				"nd_find_password_error_invalid_code", "string", pkg);
		string.nd_find_password_error_invalid_number = res.getIdentifier(
				"nd_find_password_error_invalid_number", "string", pkg);
		string.nd_find_password_error_not_match = res.getIdentifier(
				"nd_find_password_error_not_match", "string", pkg);
		string.nd_find_password_error_timeout_code = res.getIdentifier(
				"nd_find_password_error_timeout_code", "string", pkg);
		string.nd_find_password_gain_code = res.getIdentifier(
				"nd_find_password_gain_code", "string", pkg);
		string.nd_find_password_later = res.getIdentifier(
				"nd_find_password_later", "string", pkg);
		string.nd_find_password_new_password_hint = res.getIdentifier(
				"nd_find_password_new_password_hint", "string", pkg);
		string.nd_find_password_new_password_hint2 = res.getIdentifier(
				"nd_find_password_new_password_hint2", "string", pkg);
		string.nd_find_password_next = res.getIdentifier(
				"nd_find_password_next", "string", pkg);
		string.nd_find_password_no_bind_tips = res.getIdentifier(
				"nd_find_password_no_bind_tips", "string", pkg);
		string.nd_find_password_no_register_cancel = res.getIdentifier(
				"nd_find_password_no_register_cancel", "string", pkg);
		string.nd_find_password_no_register_msg = res.getIdentifier(
				"nd_find_password_no_register_msg", "string", pkg);
		string.nd_find_password_no_register_ok = res.getIdentifier(
				"nd_find_password_no_register_ok", "string", pkg);
		string.nd_find_password_no_register_title = res.getIdentifier(
				"nd_find_password_no_register_title", "string", pkg);
		string.nd_find_password_reset_success = res.getIdentifier(
				"nd_find_password_reset_success", "string", pkg);
		string.nd_find_password_show_password = res.getIdentifier(
				"nd_find_password_show_password", "string", pkg);
		string.nd_find_password_tips = res.getIdentifier(
				"nd_find_password_tips", "string", pkg);
		string.nd_find_password_title = res.getIdentifier(
				"nd_find_password_title", "string", pkg);
		string.nd_find_password_wait_format = res.getIdentifier(
				"nd_find_password_wait_format", "string", pkg);
		string.nd_find_password_write_new_password = res.getIdentifier(
				"nd_find_password_write_new_password", "string", pkg);
		string.nd_find_password_write_new_password_tip = res.getIdentifier(
				"nd_find_password_write_new_password_tip", "string", pkg);
		string.nd_friend_resources = res.getIdentifier(
				"nd_friend_resources", "string", pkg);
		string.nd_friend_resources_ext = res.getIdentifier(
				"nd_friend_resources_ext", "string", pkg);
		string.nd_game_continue_button = res.getIdentifier(
				"nd_game_continue_button", "string", pkg);
		string.nd_game_exit_button = res.getIdentifier(
				"nd_game_exit_button", "string", pkg);
		string.nd_game_exit_title = res.getIdentifier("nd_game_exit_title",
				"string", pkg);
		string.nd_goods_buy_count_invalid = res.getIdentifier(
				"nd_goods_buy_count_invalid", "string", pkg);
		string.nd_goods_buy_now = res.getIdentifier("nd_goods_buy_now",
				"string", pkg);
		string.nd_goods_count_limit_fmt = res.getIdentifier(
				"nd_goods_count_limit_fmt", "string", pkg);
		string.nd_goods_count_limit_min_fmt = res.getIdentifier(
				"nd_goods_count_limit_min_fmt", "string", pkg);
		string.nd_goods_desc_buy_limit_fmt = res.getIdentifier(
				"nd_goods_desc_buy_limit_fmt", "string", pkg);
		string.nd_goods_desc_panel_title = res.getIdentifier(
				"nd_goods_desc_panel_title", "string", pkg);
		string.nd_goods_desc_panel_title1 = res.getIdentifier(
				"nd_goods_desc_panel_title1", "string", pkg);
		string.nd_goods_desc_panel_title2 = res.getIdentifier(
				"nd_goods_desc_panel_title2", "string", pkg);
		string.nd_goods_desc_panel_title3 = res.getIdentifier(
				"nd_goods_desc_panel_title3", "string", pkg);
		string.nd_goods_desc_panel_title4 = res.getIdentifier(
				"nd_goods_desc_panel_title4", "string", pkg);
		string.nd_goods_desc_panel_title5 = res.getIdentifier(
				"nd_goods_desc_panel_title5", "string", pkg);
		string.nd_goods_desc_use_limit_fmt = res.getIdentifier(
				"nd_goods_desc_use_limit_fmt", "string", pkg);
		string.nd_goods_desc_use_no_limit = res.getIdentifier(
				"nd_goods_desc_use_no_limit", "string", pkg);
		string.nd_goods_desc_valid_limit_fmt = res.getIdentifier(
				"nd_goods_desc_valid_limit_fmt", "string", pkg);
		string.nd_goods_list_title = res.getIdentifier(
				"nd_goods_list_title", "string", pkg);
		string.nd_goods_no_record = res.getIdentifier(
				"nd_goods_no_record", "string", pkg);
		string.nd_goods_price_fmt = res.getIdentifier("nd_goods_price_fmt",
				"string", pkg);
		string.nd_goods_price_invalid = res.getIdentifier(
				"nd_goods_price_invalid", "string", pkg);
		string.nd_goods_price_org = res.getIdentifier("nd_goods_price_org",
				"string", pkg);
		string.nd_goods_price_sale = res.getIdentifier(
				"nd_goods_price_sale", "string", pkg);
		string.nd_guest_official_tips = res.getIdentifier(
				"nd_guest_official_tips", "string", pkg);
		string.nd_guest_official_tips0 = res.getIdentifier(
				"nd_guest_official_tips0", "string", pkg);
		string.nd_guest_official_tips1 = res.getIdentifier(
				"nd_guest_official_tips1", "string", pkg);
		string.nd_guest_regist = res.getIdentifier("nd_guest_regist",
				"string", pkg);
		string.nd_guest_regist_tips = res.getIdentifier(
				"nd_guest_regist_tips", "string", pkg);
		string.nd_has_account = res.getIdentifier("nd_has_account",
				"string", pkg);
		string.nd_importance_tis = res.getIdentifier("nd_importance_tis",
				"string", pkg);
		string.nd_instant = res.getIdentifier("nd_instant", "string", pkg);
		string.nd_invite91_desc = res.getIdentifier("nd_invite91_desc",
				"string", pkg);
		string.nd_invite_thirdplatform_friend = res.getIdentifier(
				"nd_invite_thirdplatform_friend", "string", pkg);
		string.nd_is_new_desc = res.getIdentifier("nd_is_new_desc",
				"string", pkg);
		string.nd_is_update_now = res.getIdentifier("nd_is_update_now",
				"string", pkg);
		string.nd_laster_version = res.getIdentifier("nd_laster_version",
				"string", pkg);
		string.nd_list_item_loading = res.getIdentifier(
				"nd_list_item_loading", "string", pkg);
		string.nd_list_view_more_record = res.getIdentifier(
				"nd_list_view_more_record", "string", pkg);
		string.nd_loaddown = res.getIdentifier("nd_loaddown", "string", pkg);
		string.nd_local_album = res.getIdentifier("nd_local_album",
				"string", pkg);
		string.nd_login_account_request = res.getIdentifier(
				"nd_login_account_request", "string", pkg);
		string.nd_login_wakti_account = res.getIdentifier(
				"nd_login_wakti_account", "string", pkg);
		string.nd_longin_infor = res.getIdentifier("nd_longin_infor",
				"string", pkg);
		string.nd_message_refresh = res.getIdentifier("nd_message_refresh",
				"string", pkg);
		string.nd_month = res.getIdentifier("nd_month", "string", pkg);
		string.nd_more_account_account_format = res.getIdentifier(
				"nd_more_account_account_format", "string", pkg);
		string.nd_more_account_autologin = res.getIdentifier(
				"nd_more_account_autologin", "string", pkg);
		string.nd_more_account_bind = res.getIdentifier(
				"nd_more_account_bind", "string", pkg);
		string.nd_more_account_bind_hasactivity_label = res.getIdentifier(
				"nd_more_account_bind_hasactivity_label", "string", pkg);
		string.nd_more_account_bind_label = res.getIdentifier(
				"nd_more_account_bind_label", "string", pkg);
		string.nd_more_account_bind_phonenumber = res.getIdentifier(
				"nd_more_account_bind_phonenumber", "string", pkg);
		string.nd_more_account_button_left = res.getIdentifier(
				"nd_more_account_button_left", "string", pkg);
		string.nd_more_account_button_right = res.getIdentifier(
				"nd_more_account_button_right", "string", pkg);
		string.nd_more_account_cannot_bind = res.getIdentifier(
				"nd_more_account_cannot_bind", "string", pkg);
		string.nd_more_account_has_bind = res.getIdentifier(
				"nd_more_account_has_bind", "string", pkg);
		string.nd_more_account_no_set_password = res.getIdentifier(
				"nd_more_account_no_set_password", "string", pkg);
		string.nd_more_account_not_bind = res.getIdentifier(
				"nd_more_account_not_bind", "string", pkg);
		string.nd_more_account_other_login = res.getIdentifier(
				"nd_more_account_other_login", "string", pkg);
		string.nd_more_account_other_login_account_format = res
				.getIdentifier("nd_more_account_other_login_account_format",
						"string", pkg);
		string.nd_more_account_other_login_account_format_2 = res
				.getIdentifier(
						"nd_more_account_other_login_account_format_2",
						"string", pkg);
		string.nd_more_account_other_login_format = res.getIdentifier(
				"nd_more_account_other_login_format", "string", pkg);
		string.nd_more_account_password = res.getIdentifier(
				"nd_more_account_password", "string", pkg);
		string.nd_more_account_secret_set = res.getIdentifier(
				"nd_more_account_secret_set", "string", pkg);
		string.nd_more_account_set_other_login = res.getIdentifier(
				"nd_more_account_set_other_login", "string", pkg);
		string.nd_more_account_set_other_login_binded = res.getIdentifier(
				"nd_more_account_set_other_login_binded", "string", pkg);
		string.nd_more_account_set_other_login_sina = res.getIdentifier(
				"nd_more_account_set_other_login_sina", "string", pkg);
		string.nd_more_account_set_other_login_success = res
				.getIdentifier("nd_more_account_set_other_login_success",
						"string", pkg);
		string.nd_more_account_title = res.getIdentifier(
				"nd_more_account_title", "string", pkg);
		string.nd_more_bind_other_platform_fail = res.getIdentifier(
				"nd_more_bind_other_platform_fail", "string", pkg);
		string.nd_more_charge_item_title = res.getIdentifier(
				"nd_more_charge_item_title", "string", pkg);
		string.nd_more_consume_detail_button_left = res.getIdentifier(
				"nd_more_consume_detail_button_left", "string", pkg);
		string.nd_more_consume_detail_button_right = res.getIdentifier(
				"nd_more_consume_detail_button_right", "string", pkg);
		string.nd_more_consume_detail_item_app = res.getIdentifier(
				"nd_more_consume_detail_item_app", "string", pkg);
		string.nd_more_consume_detail_item_date = res.getIdentifier(
				"nd_more_consume_detail_item_date", "string", pkg);
		string.nd_more_consume_detail_item_money = res.getIdentifier(
				"nd_more_consume_detail_item_money", "string", pkg);
		string.nd_more_consume_detail_item_number = res.getIdentifier(
				"nd_more_consume_detail_item_number", "string", pkg);
		string.nd_more_consume_detail_item_order = res.getIdentifier(
				"nd_more_consume_detail_item_order", "string", pkg);
		string.nd_more_consume_detail_item_product = res.getIdentifier(
				"nd_more_consume_detail_item_product", "string", pkg);
		string.nd_more_consume_detail_title = res.getIdentifier(
				"nd_more_consume_detail_title", "string", pkg);
		string.nd_more_consumes_button_left = res.getIdentifier(
				"nd_more_consumes_button_left", "string", pkg);
		string.nd_more_consumes_button_right = res.getIdentifier(
				"nd_more_consumes_button_right", "string", pkg);
		string.nd_more_consumes_item_number = res.getIdentifier(
				"nd_more_consumes_item_number", "string", pkg);
		string.nd_more_consumes_item_title = res.getIdentifier(
				"nd_more_consumes_item_title", "string", pkg);
		string.nd_more_consumes_more = res.getIdentifier(
				"nd_more_consumes_more", "string", pkg);
		string.nd_more_consumes_no_consume_tip = res.getIdentifier(
				"nd_more_consumes_no_consume_tip", "string", pkg);
		string.nd_more_consumes_title = res.getIdentifier(
				"nd_more_consumes_title", "string", pkg);
		string.nd_more_info_add_portrait = res.getIdentifier(
				"nd_more_info_add_portrait", "string", pkg);
		string.nd_more_info_button_left = res.getIdentifier(
				"nd_more_info_button_left", "string", pkg);
		string.nd_more_info_button_right = res.getIdentifier(
				"nd_more_info_button_right", "string", pkg);
		string.nd_more_info_edit_portrait = res.getIdentifier(
				"nd_more_info_edit_portrait", "string", pkg);
		string.nd_more_info_error_code_12000 = res.getIdentifier(
				"nd_more_info_error_code_12000", "string", pkg);
		string.nd_more_info_error_code_8000 = res.getIdentifier(
				"nd_more_info_error_code_8000", "string", pkg);
		string.nd_more_info_error_nickname_empty = res.getIdentifier(
				"nd_more_info_error_nickname_empty", "string", pkg);
		string.nd_more_info_error_nickname_repeat = res.getIdentifier(
				"nd_more_info_error_nickname_repeat", "string", pkg);
		string.nd_more_info_error_realname_empty = res.getIdentifier(
				"nd_more_info_error_realname_empty", "string", pkg);
		string.nd_more_info_error_realname_invalid = res.getIdentifier(
				"nd_more_info_error_realname_invalid", "string", pkg);
		string.nd_more_info_hint_address = res.getIdentifier(
				"nd_more_info_hint_address", "string", pkg);
		string.nd_more_info_hint_date = res.getIdentifier(
				"nd_more_info_hint_date", "string", pkg);
		string.nd_more_info_hint_nickname = res.getIdentifier(
				"nd_more_info_hint_nickname", "string", pkg);
		string.nd_more_info_hint_real_name = res.getIdentifier(
				"nd_more_info_hint_real_name", "string", pkg);
		string.nd_more_info_hint_sex = res.getIdentifier(
				"nd_more_info_hint_sex", "string", pkg);
		string.nd_more_info_photo_add = res.getIdentifier(
				"nd_more_info_photo_add", "string", pkg);
		string.nd_more_info_portrait_add = res.getIdentifier(
				"nd_more_info_portrait_add", "string", pkg);
		string.nd_more_info_portrait_cancel = res.getIdentifier(
				"nd_more_info_portrait_cancel", "string", pkg);
		string.nd_more_info_portrait_capture = res.getIdentifier(
				"nd_more_info_portrait_capture", "string", pkg);
		string.nd_more_info_portrait_edit = res.getIdentifier(
				"nd_more_info_portrait_edit", "string", pkg);
		string.nd_more_info_portrait_gallery = res.getIdentifier(
				"nd_more_info_portrait_gallery", "string", pkg);
		string.nd_more_info_sex_female = res.getIdentifier(
				"nd_more_info_sex_female", "string", pkg);
		string.nd_more_info_sex_male = res.getIdentifier(
				"nd_more_info_sex_male", "string", pkg);
		string.nd_more_info_sex_secret = res.getIdentifier(
				"nd_more_info_sex_secret", "string", pkg);
		string.nd_more_info_tip_address = res.getIdentifier(
				"nd_more_info_tip_address", "string", pkg);
		string.nd_more_info_tip_date = res.getIdentifier(
				"nd_more_info_tip_date", "string", pkg);
		string.nd_more_info_tip_nickname = res.getIdentifier(
				"nd_more_info_tip_nickname", "string", pkg);
		string.nd_more_info_tip_real_name = res.getIdentifier(
				"nd_more_info_tip_real_name", "string", pkg);
		string.nd_more_info_tip_sex = res.getIdentifier(
				"nd_more_info_tip_sex", "string", pkg);
		string.nd_more_info_title = res.getIdentifier("nd_more_info_title",
				"string", pkg);
		string.nd_more_more_about = res.getIdentifier("nd_more_more_about",
				"string", pkg);
		string.nd_more_more_account = res.getIdentifier(
				"nd_more_more_account", "string", pkg);
		string.nd_more_more_info = res.getIdentifier("nd_more_more_info",
				"string", pkg);
		string.nd_more_more_logout = res.getIdentifier(
				"nd_more_more_logout", "string", pkg);
		string.nd_more_more_permission = res.getIdentifier(
				"nd_more_more_permission", "string", pkg);
		string.nd_more_more_recharge = res.getIdentifier(
				"nd_more_more_recharge", "string", pkg);
		string.nd_more_more_records = res.getIdentifier(
				"nd_more_more_records", "string", pkg);
		string.nd_more_more_records_consume = res.getIdentifier(
				"nd_more_more_records_consume", "string", pkg);
		string.nd_more_more_records_recharge = res.getIdentifier(
				"nd_more_more_records_recharge", "string", pkg);
		string.nd_more_more_sys_msg = res.getIdentifier(
				"nd_more_more_sys_msg", "string", pkg);
		string.nd_more_more_title = res.getIdentifier("nd_more_more_title",
				"string", pkg);
		string.nd_more_no_password_password = res.getIdentifier(
				"nd_more_no_password_password", "string", pkg);
		string.nd_more_no_password_password_again = res.getIdentifier(
				"nd_more_no_password_password_again", "string", pkg);
		string.nd_more_no_password_password_content = res.getIdentifier(
				"nd_more_no_password_password_content", "string", pkg);
		string.nd_more_no_password_title = res.getIdentifier(
				"nd_more_no_password_title", "string", pkg);
		string.nd_more_password_button_left = res.getIdentifier(
				"nd_more_password_button_left", "string", pkg);
		string.nd_more_password_button_right = res.getIdentifier(
				"nd_more_password_button_right", "string", pkg);
		string.nd_more_password_hint_new = res.getIdentifier(
				"nd_more_password_hint_new", "string", pkg);
		string.nd_more_password_hint_old = res.getIdentifier(
				"nd_more_password_hint_old", "string", pkg);
		string.nd_more_password_tip_new = res.getIdentifier(
				"nd_more_password_tip_new", "string", pkg);
		string.nd_more_password_tip_old = res.getIdentifier(
				"nd_more_password_tip_old", "string", pkg);
		string.nd_more_password_title = res.getIdentifier(
				"nd_more_password_title", "string", pkg);
		string.nd_more_permission_button_left = res.getIdentifier(
				"nd_more_permission_button_left", "string", pkg);
		string.nd_more_permission_button_right = res.getIdentifier(
				"nd_more_permission_button_right", "string", pkg);
		string.nd_more_permission_check = res.getIdentifier(
				"nd_more_permission_check", "string", pkg);
		string.nd_more_permission_no = res.getIdentifier(
				"nd_more_permission_no", "string", pkg);
		string.nd_more_permission_pay_pwd = res.getIdentifier(
				"nd_more_permission_pay_pwd", "string", pkg);
		string.nd_more_permission_pay_pwd_content = res.getIdentifier(
				"nd_more_permission_pay_pwd_content", "string", pkg);
		string.nd_more_permission_pay_pwd_tip = res.getIdentifier(
				"nd_more_permission_pay_pwd_tip", "string", pkg);
		string.nd_more_permission_title = res.getIdentifier(
				"nd_more_permission_title", "string", pkg);
		string.nd_more_permission_verify_password = res.getIdentifier(
				"nd_more_permission_verify_password", "string", pkg);
		string.nd_more_permission_verify_password_empty = res.getIdentifier(
				"nd_more_permission_verify_password_empty", "string", pkg);
		string.nd_more_permission_verify_password_error = res
				.getIdentifier(
						"nd_more_permission_verify_password_error",
						"string", pkg);
		string.nd_more_permission_yes = res.getIdentifier(
				"nd_more_permission_yes", "string", pkg);
		string.nd_more_recharge_detail_button_left = res.getIdentifier(
				"nd_more_recharge_detail_button_left", "string", pkg);
		string.nd_more_recharge_detail_button_right = res.getIdentifier(
				"nd_more_recharge_detail_button_right", "string", pkg);
		string.nd_more_recharge_detail_item_date = res.getIdentifier(
				"nd_more_recharge_detail_item_date", "string", pkg);
		string.nd_more_recharge_detail_item_money = res.getIdentifier(
				"nd_more_recharge_detail_item_money", "string", pkg);
		string.nd_more_recharge_detail_item_order = res.getIdentifier(
				"nd_more_recharge_detail_item_order", "string", pkg);
		string.nd_more_recharge_detail_item_type = res.getIdentifier(
				"nd_more_recharge_detail_item_type", "string", pkg);
		string.nd_more_recharge_detail_title = res.getIdentifier(
				"nd_more_recharge_detail_title", "string", pkg);
		string.nd_more_recharges_button_left = res.getIdentifier(
				"nd_more_recharges_button_left", "string", pkg);
		string.nd_more_recharges_button_right = res.getIdentifier(
				"nd_more_recharges_button_right", "string", pkg);
		string.nd_more_recharges_item_number = res.getIdentifier(
				"nd_more_recharges_item_number", "string", pkg);
		string.nd_more_recharges_item_title = res.getIdentifier(
				"nd_more_recharges_item_title", "string", pkg);
		string.nd_more_recharges_item_unit = res.getIdentifier(
				"nd_more_recharges_item_unit", "string", pkg);
		string.nd_more_recharges_month_cancel = res.getIdentifier(
				"nd_more_recharges_month_cancel", "string", pkg);
		string.nd_more_recharges_month_complete = res.getIdentifier(
				"nd_more_recharges_month_complete", "string", pkg);
		string.nd_more_recharges_month_records_view_by_format = res
				.getIdentifier("nd_more_recharges_month_records_view_by_format",
						"string", pkg);
		string.nd_more_recharges_more = res.getIdentifier(
				"nd_more_recharges_more", "string", pkg);
		string.nd_more_recharges_no_recharge_tip = res.getIdentifier(
				"nd_more_recharges_no_recharge_tip", "string", pkg);
		string.nd_more_recharges_title = res.getIdentifier(
				"nd_more_recharges_title", "string", pkg);
		string.nd_more_records_button_left = res.getIdentifier(
				"nd_more_records_button_left", "string", pkg);
		string.nd_more_records_button_right = res.getIdentifier(
				"nd_more_records_button_right", "string", pkg);
		string.nd_more_records_consumes = res.getIdentifier(
				"nd_more_records_consumes", "string", pkg);
		string.nd_more_records_recharges = res.getIdentifier(
				"nd_more_records_recharges", "string", pkg);
		string.nd_more_records_title = res.getIdentifier(
				"nd_more_records_title", "string", pkg);
		string.nd_my_message_send = res.getIdentifier("nd_my_message_send",
				"string", pkg);
		string.nd_neet_91beans = res.getIdentifier("nd_neet_91beans",
				"string", pkg);
		string.nd_network_error_content = res.getIdentifier(
				"nd_network_error_content", "string", pkg);
		string.nd_network_error_title = res.getIdentifier(
				"nd_network_error_title", "string", pkg);
		string.nd_new_message = res
				.getIdentifier("nd_new_message", "string", pkg);
		string.nd_new_security_answer = res.getIdentifier(
				"nd_new_security_answer", "string", pkg);
		string.nd_newapp_desc = res.getIdentifier("nd_newapp_desc",
				"string", pkg);
		string.nd_no_constrait_tip = res.getIdentifier(
				"nd_no_constrait_tip", "string", pkg);
		string.nd_no_message_tip = res.getIdentifier("nd_no_message_tip",
				"string", pkg);
		string.nd_no_sys_message_tip = res.getIdentifier(
				"nd_no_sys_message_tip", "string", pkg);
		string.nd_notify = res.getIdentifier("nd_notify", "string", pkg);
		string.nd_null_account = res.getIdentifier("nd_null_account",
				"string", pkg);
		string.nd_null_msg = res.getIdentifier("nd_null_msg", "string", pkg);
		string.nd_ok = res.getIdentifier("nd_ok", "string", pkg);
		string.nd_passw_desc = res.getIdentifier("nd_passw_desc",
				"string", pkg);
		string.nd_password_check = res.getIdentifier("nd_password_check",
				"string", pkg);
		string.nd_password_format_corrent = res.getIdentifier(
				"nd_password_format_corrent", "string", pkg);
		string.nd_password_null = res.getIdentifier("nd_password_null",
				"string", pkg);
		string.nd_password_null_corrent = res.getIdentifier(
				"nd_password_null_corrent", "string", pkg);
		string.nd_pay_after_recharged = res.getIdentifier(
				"nd_pay_after_recharged", "string", pkg);
		string.nd_pay_button_back = res.getIdentifier("nd_pay_button_back",
				"string", pkg);
		string.nd_pay_button_bean_recharge = res.getIdentifier(
				"nd_pay_button_bean_recharge", "string", pkg);
		string.nd_pay_button_buy = res.getIdentifier("nd_pay_button_buy",
				"string", pkg);
		string.nd_pay_button_next = res.getIdentifier("nd_pay_button_next",
				"string", pkg);
		string.nd_pay_button_recharge = res.getIdentifier(
				"nd_pay_button_recharge", "string", pkg);
		string.nd_pay_button_send = res.getIdentifier("nd_pay_button_send",
				"string", pkg);
		string.nd_pay_button_view_consumes = res.getIdentifier(
				"nd_pay_button_view_consumes", "string", pkg);
		string.nd_pay_cannot_pay_by_friend = res.getIdentifier(
				"nd_pay_cannot_pay_by_friend", "string", pkg);
		string.nd_pay_check_check_password_fail = res.getIdentifier(
				"nd_pay_check_check_password_fail", "string", pkg);
		string.nd_pay_check_set_password = res.getIdentifier(
				"nd_pay_check_set_password", "string", pkg);
		string.nd_pay_check_set_password_empty = res.getIdentifier(
				"nd_pay_check_set_password_empty", "string", pkg);
		string.nd_pay_failure_tips = res.getIdentifier(
				"nd_pay_failure_tips", "string", pkg);
		string.nd_pay_friend_empty = res.getIdentifier(
				"nd_pay_friend_empty", "string", pkg);
		string.nd_pay_hint_pay_for_another = res.getIdentifier(
				"nd_pay_hint_pay_for_another", "string", pkg);
		string.nd_pay_hint_pay_for_another_fail = res.getIdentifier(
				"nd_pay_hint_pay_for_another_fail", "string", pkg);
		string.nd_pay_hint_pay_for_another_success = res.getIdentifier(
				"nd_pay_hint_pay_for_another_success", "string", pkg);
		string.nd_pay_label_app = res.getIdentifier("nd_pay_label_app",
				"string", pkg);
		string.nd_pay_label_auto_buy = res.getIdentifier(
				"nd_pay_label_auto_buy", "string", pkg);
		string.nd_pay_label_buy_success = res.getIdentifier(
				"nd_pay_label_buy_success", "string", pkg);
		string.nd_pay_label_check_pay_no_password = res.getIdentifier(
				"nd_pay_label_check_pay_no_password", "string", pkg);
		string.nd_pay_label_check_pay_password = res.getIdentifier(
				"nd_pay_label_check_pay_password", "string", pkg);
		string.nd_pay_label_count = res.getIdentifier(
				"nd_pay_label_count", "string", pkg);
		string.nd_pay_label_current_balance = res.getIdentifier(
				"nd_pay_label_current_balance", "string", pkg);
		string.nd_pay_label_money = res.getIdentifier(
				"nd_pay_label_money", "string", pkg);
		string.nd_pay_label_pay_by_friend = res.getIdentifier(
				"nd_pay_label_pay_by_friend", "string", pkg);
		string.nd_pay_label_pay_content = res.getIdentifier(
				"nd_pay_label_pay_content", "string", pkg);
		string.nd_pay_label_pay_title = res.getIdentifier(
				"nd_pay_label_pay_title", "string", pkg);
		string.nd_pay_label_product = res.getIdentifier(
				"nd_pay_label_product", "string", pkg);
		string.nd_pay_label_service_format = res.getIdentifier(
				"nd_pay_label_service_format", "string", pkg);
		string.nd_pay_label_service_format_2 = res.getIdentifier(
				"nd_pay_label_service_format_2", "string", pkg);
		string.nd_pay_label_view_consumes = res.getIdentifier(
				"nd_pay_label_view_consumes", "string", pkg);
		string.nd_pay_pass_exit = res.getIdentifier("nd_pay_pass_exit",
				"string", pkg);
		string.nd_pay_password_null = res.getIdentifier(
				"nd_pay_password_null", "string", pkg);
		string.nd_pay_pay_by_friend = res.getIdentifier(
				"nd_pay_pay_by_friend", "string", pkg);
		string.nd_pay_product_count = res.getIdentifier(
				"nd_pay_product_count", "string", pkg);
		string.nd_pay_recharge = res
				.getIdentifier("nd_pay_recharge", "string", pkg);
		string.nd_pay_reguid_tips = res.getIdentifier("nd_pay_reguid_tips",
				"string", pkg);
		string.nd_pay_success = res.getIdentifier("nd_pay_success",
				"string", pkg);
		string.nd_pay_success_tips = res.getIdentifier(
				"nd_pay_success_tips", "string", pkg);
		string.nd_pay_timeout_tips = res.getIdentifier(
				"nd_pay_timeout_tips", "string", pkg);
		string.nd_pay_title_balance_not_enough = res.getIdentifier(
				"nd_pay_title_balance_not_enough", "string", pkg);
		string.nd_pay_title_buy = res.getIdentifier("nd_pay_title_buy",
				"string", pkg);
		string.nd_pay_title_buy_success = res.getIdentifier(
				"nd_pay_title_buy_success", "string", pkg);
		string.nd_pay_title_pay_for_another = res.getIdentifier(
				"nd_pay_title_pay_for_another", "string", pkg);
		string.nd_pay_value_current_balance_91_format = res.getIdentifier(
				"nd_pay_value_current_balance_91_format", "string", pkg);
		string.nd_pay_value_current_balance_format = res.getIdentifier(
				"nd_pay_value_current_balance_format", "string", pkg);
		string.nd_pay_value_current_balance_virtual_format = res
				.getIdentifier(
						"nd_pay_value_current_balance_virtual_format",
						"string", pkg);
		string.nd_pay_value_money_format = res.getIdentifier(
				"nd_pay_value_money_format", "string", pkg);
		string.nd_person_info = res
				.getIdentifier("nd_person_info", "string", pkg);
		string.nd_phone_code_empty = res.getIdentifier(
				"nd_phone_code_empty", "string", pkg);
		string.nd_phone_phone_empty = res.getIdentifier(
				"nd_phone_phone_empty", "string", pkg);
		string.nd_phone_phone_invalid = res.getIdentifier(
				"nd_phone_phone_invalid", "string", pkg);
		string.nd_phone_pwd_empty = res.getIdentifier(
				"nd_phone_pwd_empty", "string", pkg);
		string.nd_phone_pwd_invalid = res.getIdentifier(
				"nd_phone_pwd_invalid", "string", pkg);
		string.nd_please_enter_the_feedbacks = res.getIdentifier(
				"nd_please_enter_the_feedbacks", "string", pkg);
		string.nd_please_signin_or_signup = res.getIdentifier(
				"nd_please_signin_or_signup", "string", pkg);
		string.nd_product_name = res.getIdentifier("nd_product_name",
				"string", pkg);
		string.nd_products_list = res.getIdentifier("nd_products_list",
				"string", pkg);
		string.nd_pz = res.getIdentifier("nd_pz", "string", pkg);
		string.nd_quick_register = res.getIdentifier("nd_quick_register",
				"string", pkg);
		string.nd_rank_share_btn_txt = res.getIdentifier(
				"nd_rank_share_btn_txt", "string", pkg);
		string.nd_receiver_null = res.getIdentifier("nd_receiver_null",
				"string", pkg);
		string.nd_refuse = res.getIdentifier("nd_refuse", "string", pkg);
		string.nd_refuse_friend_request = res.getIdentifier(
				"nd_refuse_friend_request", "string", pkg);
		string.nd_regist_phone_format_incorrent = res.getIdentifier(
				"nd_regist_phone_format_incorrent", "string", pkg);
		string.nd_remarks = res.getIdentifier("nd_remarks", "string", pkg);
		string.nd_request_serial_fail = res.getIdentifier(
				"nd_request_serial_fail", "string", pkg);
		string.nd_restart = res.getIdentifier("nd_restart", "string", pkg);
		string.nd_return_str = res.getIdentifier("nd_return_str", "string",
				pkg);
		string.nd_sdk_error_account_has_exist = res.getIdentifier(
				"nd_sdk_error_account_has_exist", "string", pkg);
		string.nd_sdk_error_account_invalid = res.getIdentifier(
				"nd_sdk_error_account_invalid", "string", pkg);
		string.nd_sdk_error_account_not_exist = res.getIdentifier(
				"nd_sdk_error_account_not_exist", "string", pkg);
		string.nd_sdk_error_account_password_error = res.getIdentifier(
				"nd_sdk_error_account_password_error", "string", pkg);
		string.nd_sdk_error_achive_unexist = res.getIdentifier(
				"nd_sdk_error_achive_unexist", "string", pkg);
		string.nd_sdk_error_activity_type_invalid = res.getIdentifier(
				"nd_sdk_error_activity_type_invalid", "string", pkg);
		string.nd_sdk_error_already_be_your_friend = res.getIdentifier(
				"nd_sdk_error_already_be_your_friend", "string", pkg);
		string.nd_sdk_error_app_id_invalid = res.getIdentifier(
				"nd_sdk_error_app_id_invalid", "string", pkg);
		string.nd_sdk_error_app_key_invalid = res.getIdentifier(
				"nd_sdk_error_app_key_invalid", "string", pkg);
		string.nd_sdk_error_app_not_exist = res.getIdentifier(
				"nd_sdk_error_app_not_exist", "string", pkg);
		string.nd_sdk_error_app_unpass_checked = res.getIdentifier(
				"nd_sdk_error_app_unpass_checked", "string", pkg);
		string.nd_sdk_error_arrive_max_friend_num = res.getIdentifier(
				"nd_sdk_error_arrive_max_friend_num", "string", pkg);
		string.nd_sdk_error_balance_not_enough = res.getIdentifier(
				"nd_sdk_error_balance_not_enough", "string", pkg);
		string.nd_sdk_error_binded_91account = res.getIdentifier(
				"nd_sdk_error_binded_91account", "string", pkg);
		string.nd_sdk_error_binded_other_91account = res.getIdentifier(
				"nd_sdk_error_binded_other_91account", "string", pkg);
		string.nd_sdk_error_binded_thirdplatform = res.getIdentifier(
				"nd_sdk_error_binded_thirdplatform", "string", pkg);
		string.nd_sdk_error_can_not_send_msg_to_self = res.getIdentifier(
				"nd_sdk_error_can_not_send_msg_to_self", "string", pkg);
		string.nd_sdk_error_can_not_unbind = res.getIdentifier(
				"nd_sdk_error_can_not_unbind", "string", pkg);
		string.nd_sdk_error_cancel = res.getIdentifier(
				"nd_sdk_error_cancel", "string", pkg);
		string.nd_sdk_error_cancel_pay = res.getIdentifier(
				"nd_sdk_error_cancel_pay", "string", pkg);
		string.nd_sdk_error_client_app_id_invalid = res.getIdentifier(
				"nd_sdk_error_client_app_id_invalid", "string", pkg);
		string.nd_sdk_error_client_tag = res.getIdentifier(
				"nd_sdk_error_client_tag", "string", pkg);
		string.nd_sdk_error_content_length_invalid = res.getIdentifier(
				"nd_sdk_error_content_length_invalid", "string", pkg);
		string.nd_sdk_error_contloginbyguest = res.getIdentifier(
				"nd_sdk_error_contloginbyguest", "string", pkg);
		string.nd_sdk_error_custom_tag_arg_not_enough = res.getIdentifier(
				"nd_sdk_error_custom_tag_arg_not_enough", "string", pkg);
		string.nd_sdk_error_custom_tag_arg_not_invalid = res.getIdentifier(
				"nd_sdk_error_custom_tag_arg_not_invalid", "string", pkg);
		string.nd_sdk_error_emotion_content_invalid = res.getIdentifier(
				"nd_sdk_error_emotion_content_invalid", "string", pkg);
		string.nd_sdk_error_emotion_length_too_long = res.getIdentifier(
				"nd_sdk_error_emotion_length_too_long", "string", pkg);
		string.nd_sdk_error_fee_type_invalid = res.getIdentifier(
				"nd_sdk_error_fee_type_invalid", "string", pkg);
		string.nd_sdk_error_feedback_id_invalid = res.getIdentifier(
				"nd_sdk_error_feedback_id_invalid", "string", pkg);
		string.nd_sdk_error_friend_not_exist = res.getIdentifier(
				"nd_sdk_error_friend_not_exist", "string", pkg);
		string.nd_sdk_error_goods_id_valid = res.getIdentifier(
				"nd_sdk_error_goods_id_valid", "string", pkg);
		string.nd_sdk_error_has_bind = res.getIdentifier(
				"nd_sdk_error_has_bind", "string", pkg);
		string.nd_sdk_error_has_not_login = res.getIdentifier(
				"nd_sdk_error_has_not_login", "string", pkg);
		string.nd_sdk_error_has_set_phone_num = res.getIdentifier(
				"nd_sdk_error_has_set_phone_num", "string", pkg);
		string.nd_sdk_error_icon_not_changed = res.getIdentifier(
				"nd_sdk_error_icon_not_changed", "string", pkg);
		string.nd_sdk_error_icon_unexist = res.getIdentifier(
				"nd_sdk_error_icon_unexist", "string", pkg);
		string.nd_sdk_error_ignore_upload = res.getIdentifier(
				"nd_sdk_error_ignore_upload", "string", pkg);
		string.nd_sdk_error_image_data_invalid = res.getIdentifier(
				"nd_sdk_error_image_data_invalid", "string", pkg);
		string.nd_sdk_error_image_size_too_large = res.getIdentifier(
				"nd_sdk_error_image_size_too_large", "string", pkg);
		string.nd_sdk_error_info_unexists = res.getIdentifier(
				"nd_sdk_error_info_unexists", "string", pkg);
		string.nd_sdk_error_invalid_command_tag = res.getIdentifier(
				"nd_sdk_error_invalid_command_tag", "string", pkg);
		string.nd_sdk_error_invalid_content_tag = res.getIdentifier(
				"nd_sdk_error_invalid_content_tag", "string", pkg);
		string.nd_sdk_error_leadbroad_list_unexist = res.getIdentifier(
				"nd_sdk_error_leadbroad_list_unexist", "string", pkg);
		string.nd_sdk_error_leadbroad_unexist = res.getIdentifier(
				"nd_sdk_error_leadbroad_unexist", "string", pkg);
		string.nd_sdk_error_login_fail = res.getIdentifier(
				"nd_sdk_error_login_fail", "string", pkg);
		string.nd_sdk_error_lotteryed = res.getIdentifier(
				"nd_sdk_error_lotteryed", "string", pkg);
		string.nd_sdk_error_mPhoto_too_large = res.getIdentifier(
				"nd_sdk_error_mPhoto_too_large", "string", pkg);
		string.nd_sdk_error_miss_third_login_info = res.getIdentifier(
				"nd_sdk_error_miss_third_login_info", "string", pkg);
		string.nd_sdk_error_mode_param_invalid = res.getIdentifier(
				"nd_sdk_error_mode_param_invalid", "string", pkg);
		string.nd_sdk_error_modeid_invalid = res.getIdentifier(
				"nd_sdk_error_modeid_invalid", "string", pkg);
		string.nd_sdk_error_msg_not_exist = res.getIdentifier(
				"nd_sdk_error_msg_not_exist", "string", pkg);
		string.nd_sdk_error_network_error = res.getIdentifier(
				"nd_sdk_error_network_error", "string", pkg);
		string.nd_sdk_error_network_fail = res.getIdentifier(
				"nd_sdk_error_network_fail", "string", pkg);
		string.nd_sdk_error_new_password_invalid = res.getIdentifier(
				"nd_sdk_error_new_password_invalid", "string", pkg);
		string.nd_sdk_error_nickname_invalid = res.getIdentifier(
				"nd_sdk_error_nickname_invalid", "string", pkg);
		string.nd_sdk_error_no_custom_app_icon = res.getIdentifier(
				"nd_sdk_error_no_custom_app_icon", "string", pkg);
		string.nd_sdk_error_no_custom_photo = res.getIdentifier(
				"nd_sdk_error_no_custom_photo", "string", pkg);
		string.nd_sdk_error_no_phone_num = res.getIdentifier(
				"nd_sdk_error_no_phone_num", "string", pkg);
		string.nd_sdk_error_no_sim = res.getIdentifier(
				"nd_sdk_error_no_sim", "string", pkg);
		string.nd_sdk_error_nonfriend = res.getIdentifier(
				"nd_sdk_error_nonfriend", "string", pkg);
		string.nd_sdk_error_nonfriend_thirdaccount = res.getIdentifier(
				"nd_sdk_error_nonfriend_thirdaccount", "string", pkg);
		string.nd_sdk_error_not_allowed_to_be_added = res.getIdentifier(
				"nd_sdk_error_not_allowed_to_be_added", "string", pkg);
		string.nd_sdk_error_not_allowed_to_send_msg = res.getIdentifier(
				"nd_sdk_error_not_allowed_to_send_msg", "string", pkg);
		string.nd_sdk_error_not_found = res.getIdentifier(
				"nd_sdk_error_not_found", "string", pkg);
		string.nd_sdk_error_not_match_account = res.getIdentifier(
				"nd_sdk_error_not_match_account", "string", pkg);
		string.nd_sdk_error_not_verified = res.getIdentifier(
				"nd_sdk_error_not_verified", "string", pkg);
		string.nd_sdk_error_note_length_invalid = res.getIdentifier(
				"nd_sdk_error_note_length_invalid", "string", pkg);
		string.nd_sdk_error_old_password_error = res.getIdentifier(
				"nd_sdk_error_old_password_error", "string", pkg);
		string.nd_sdk_error_old_password_invalid = res.getIdentifier(
				"nd_sdk_error_old_password_invalid", "string", pkg);
		string.nd_sdk_error_order_serial_duplicate = res.getIdentifier(
				"nd_sdk_error_order_serial_duplicate", "string", pkg);
		string.nd_sdk_error_package_invalid = res.getIdentifier(
				"nd_sdk_error_package_invalid", "string", pkg);
		string.nd_sdk_error_page_required_not_valid = res.getIdentifier(
				"nd_sdk_error_page_required_not_valid", "string", pkg);
		string.nd_sdk_error_param = res.getIdentifier(
				"nd_sdk_error_param", "string", pkg);
		string.nd_sdk_error_param_invalid = res.getIdentifier(
				"nd_sdk_error_param_invalid", "string", pkg);
		string.nd_sdk_error_password_invalid = res.getIdentifier(
				"nd_sdk_error_password_invalid", "string", pkg);
		string.nd_sdk_error_pay_account_not_actived = res.getIdentifier(
				"nd_sdk_error_pay_account_not_actived", "string", pkg);
		string.nd_sdk_error_pay_failure = res.getIdentifier(
				"nd_sdk_error_pay_failure", "string", pkg);
		string.nd_sdk_error_pay_password_error = res.getIdentifier(
				"nd_sdk_error_pay_password_error", "string", pkg);
		string.nd_sdk_error_pay_password_not_set = res.getIdentifier(
				"nd_sdk_error_pay_password_not_set", "string", pkg);
		string.nd_sdk_error_pay_password_not_verify = res.getIdentifier(
				"nd_sdk_error_pay_password_not_verify", "string", pkg);
		string.nd_sdk_error_permission_not_enough = res.getIdentifier(
				"nd_sdk_error_permission_not_enough", "string", pkg);
		string.nd_sdk_error_phone_has_registed = res.getIdentifier(
				"nd_sdk_error_phone_has_registed", "string", pkg);
		string.nd_sdk_error_phone_send_repeated = res.getIdentifier(
				"nd_sdk_error_phone_send_repeated", "string", pkg);
		string.nd_sdk_error_phone_verify_code_invalid = res.getIdentifier(
				"nd_sdk_error_phone_verify_code_invalid", "string", pkg);
		string.nd_sdk_error_phoneno_before = res.getIdentifier(
				"nd_sdk_error_phoneno_before", "string", pkg);
		string.nd_sdk_error_phoneno_inconstistent = res.getIdentifier(
				"nd_sdk_error_phoneno_inconstistent", "string", pkg);
		string.nd_sdk_error_phoneno_invalid = res.getIdentifier(
				"nd_sdk_error_phoneno_invalid", "string", pkg);
		string.nd_sdk_error_photo_not_changed = res.getIdentifier(
				"nd_sdk_error_photo_not_changed", "string", pkg);
		string.nd_sdk_error_product_cate_invalid = res.getIdentifier(
				"nd_sdk_error_product_cate_invalid", "string", pkg);
		string.nd_sdk_error_rebind = res.getIdentifier(
				"nd_sdk_error_rebind", "string", pkg);
		string.nd_sdk_error_recharge_card_number_error = res.getIdentifier(
				"nd_sdk_error_recharge_card_number_error", "string", pkg);
		string.nd_sdk_error_recharge_card_password_error = res
				.getIdentifier(
						"nd_sdk_error_recharge_card_password_error",
						"string", pkg);
		string.nd_sdk_error_recharge_card_type_not_support = res
				.getIdentifier(
						"nd_sdk_error_recharge_card_type_not_support",
						"string", pkg);
		string.nd_sdk_error_recharge_money_invalid = res.getIdentifier(
				"nd_sdk_error_recharge_money_invalid", "string", pkg);
		string.nd_sdk_error_regist_fail = res.getIdentifier(
				"nd_sdk_error_regist_fail", "string", pkg);
		string.nd_sdk_error_repeat_share_content = res.getIdentifier(
				"nd_sdk_error_repeat_share_content", "string", pkg);
		string.nd_sdk_error_resend = res.getIdentifier(
				"nd_sdk_error_resend", "string", pkg);
		string.nd_sdk_error_sdk_valid = res.getIdentifier(
				"nd_sdk_error_sdk_valid", "string", pkg);
		string.nd_sdk_error_send_too_more = res.getIdentifier(
				"nd_sdk_error_send_too_more", "string", pkg);
		string.nd_sdk_error_server_return_error = res.getIdentifier(
				"nd_sdk_error_server_return_error", "string", pkg);
		string.nd_sdk_error_sessionid_invalid = res.getIdentifier(
				"nd_sdk_error_sessionid_invalid", "string", pkg);
		string.nd_sdk_error_sms_recharge_account_invalid = res
				.getIdentifier(
						"nd_sdk_error_sms_recharge_account_invalid",
						"string", pkg);
		string.nd_sdk_error_smscode_error = res.getIdentifier(
				"nd_sdk_error_smscode_error", "string", pkg);
		string.nd_sdk_error_smscode_expired = res.getIdentifier(
				"nd_sdk_error_smscode_expired", "string", pkg);
		string.nd_sdk_error_substitue_uncurrent_user = res.getIdentifier(
				"nd_sdk_error_substitue_uncurrent_user", "string", pkg);
		string.nd_sdk_error_third_bind_91acc_exception = res.getIdentifier(
				"nd_sdk_error_third_bind_91acc_exception", "string", pkg);
		string.nd_sdk_error_time_out = res.getIdentifier(
				"nd_sdk_error_time_out", "string", pkg);
		string.nd_sdk_error_too_much_account_logined = res.getIdentifier(
				"nd_sdk_error_too_much_account_logined", "string", pkg);
		string.nd_sdk_error_too_much_account_registed = res.getIdentifier(
				"nd_sdk_error_too_much_account_registed", "string", pkg);
		string.nd_sdk_error_true_name_invalid = res.getIdentifier(
				"nd_sdk_error_true_name_invalid", "string", pkg);
		string.nd_sdk_error_uin_token_unvalid = res.getIdentifier(
				"nd_sdk_error_uin_token_unvalid", "string", pkg);
		string.nd_sdk_error_uin_unvalid = res.getIdentifier(
				"nd_sdk_error_uin_unvalid", "string", pkg);
		string.nd_sdk_error_uin_unvalid_account = res.getIdentifier(
				"nd_sdk_error_uin_unvalid_account", "string", pkg);
		string.nd_sdk_error_un_condition = res.getIdentifier(
				"nd_sdk_error_un_condition", "string", pkg);
		string.nd_sdk_error_unabled_check_thirdacc_password = res
				.getIdentifier(
						"nd_sdk_error_unabled_check_thirdacc_password",
						"string", pkg);
		string.nd_sdk_error_unbind_phone = res.getIdentifier(
				"nd_sdk_error_unbind_phone", "string", pkg);
		string.nd_sdk_error_unbind_thirdaccount = res.getIdentifier(
				"nd_sdk_error_unbind_thirdaccount", "string", pkg);
		string.nd_sdk_error_unexist_order = res.getIdentifier(
				"nd_sdk_error_unexist_order", "string", pkg);
		string.nd_sdk_error_unknown = res.getIdentifier(
				"nd_sdk_error_unknown", "string", pkg);
		string.nd_sdk_error_unneet_official = res.getIdentifier(
				"nd_sdk_error_unneet_official", "string", pkg);
		string.nd_sdk_error_unplay_friend = res.getIdentifier(
				"nd_sdk_error_unplay_friend", "string", pkg);
		string.nd_sdk_error_use_valid = res.getIdentifier(
				"nd_sdk_error_use_valid", "string", pkg);
		string.nd_sdk_error_user_not_exist = res.getIdentifier(
				"nd_sdk_error_user_not_exist", "string", pkg);
		string.nd_sdk_error_verify_account_fail = res.getIdentifier(
				"nd_sdk_error_verify_account_fail", "string", pkg);
		string.nd_sdk_error_vip_cant_find = res.getIdentifier(
				"nd_sdk_error_vip_cant_find", "string", pkg);
		string.nd_sdkcompany = res.getIdentifier("nd_sdkcompany", "string",
				pkg);
		string.nd_sdkname = res
				.getIdentifier("nd_sdkname", "string", pkg);
		string.nd_search_input_tips = res.getIdentifier(
				"nd_search_input_tips", "string", pkg);
		string.nd_searchfriend_item2_str = res.getIdentifier(
				"nd_searchfriend_item2_str", "string", pkg);
		string.nd_searchfriend_item3_str = res.getIdentifier(
				"nd_searchfriend_item3_str", "string", pkg);
		string.nd_secret = res.getIdentifier("nd_secret", "string", pkg);
		string.nd_select_question = res.getIdentifier(
				"nd_select_question", "string", pkg);
		string.nd_send = res.getIdentifier("nd_send", "string", pkg);
		string.nd_send_message_exceed_len = res.getIdentifier(
				"nd_send_message_exceed_len", "string", pkg);
		string.nd_send_message_sendhint_str = res.getIdentifier(
				"nd_send_message_sendhint_str", "string", pkg);
		string.nd_send_sms_failure = res.getIdentifier(
				"nd_send_sms_failure", "string", pkg);
		string.nd_send_sms_success = res.getIdentifier(
				"nd_send_sms_success", "string", pkg);
		string.nd_send_success = res.getIdentifier("nd_send_success",
				"string", pkg);
		string.nd_sendmsge = res.getIdentifier("nd_sendmsge", "string", pkg);
		string.nd_sendmsge_tisp = res.getIdentifier("nd_sendmsge_tisp",
				"string", pkg);
		string.nd_service_phone = res.getIdentifier("nd_service_phone",
				"string", pkg);
		string.nd_set_91beans_passw = res.getIdentifier(
				"nd_set_91beans_passw", "string", pkg);
		string.nd_set_password_password = res.getIdentifier(
				"nd_set_password_password", "string", pkg);
		string.nd_set_password_password_again = res.getIdentifier(
				"nd_set_password_password_again", "string", pkg);
		string.nd_set_password_password_hint = res.getIdentifier(
				"nd_set_password_password_hint", "string", pkg);
		string.nd_set_password_submit = res.getIdentifier(
				"nd_set_password_submit", "string", pkg);
		string.nd_set_password_title = res.getIdentifier(
				"nd_set_password_title", "string", pkg);
		string.nd_share_concernedmicblog = res.getIdentifier(
				"nd_share_concernedmicblog", "string", pkg);
		string.nd_share_concernedmicblog_success = res.getIdentifier(
				"nd_share_concernedmicblog_success", "string", pkg);
		string.nd_share_concernedmicblog_tips = res.getIdentifier(
				"nd_share_concernedmicblog_tips", "string", pkg);
		string.nd_share_failure = res.getIdentifier("nd_share_failure",
				"string", pkg);
		string.nd_share_item_name = res.getIdentifier(
				"nd_share_item_name", "string", pkg);
		string.nd_share_sina = res.getIdentifier("nd_share_sina", "string",
				pkg);
		string.nd_share_success = res.getIdentifier("nd_share_success",
				"string", pkg);
		string.nd_share_to = res.getIdentifier("nd_share_to", "string", pkg);
		string.nd_shopping = res
				.getIdentifier("nd_shopping", "string", pkg);
		string.nd_show_consum_records = res.getIdentifier(
				"nd_show_consum_records", "string", pkg);
		string.nd_signin_by_existing_account = res.getIdentifier(
				"nd_signin_by_existing_account", "string", pkg);
		string.nd_sina = res.getIdentifier("nd_sina", "string", pkg);
		string.nd_sina_account = res.getIdentifier("nd_sina_account",
				"string", pkg);
		string.nd_sina_password = res.getIdentifier("nd_sina_password",
				"string", pkg);
		string.nd_sms_had_send_tip = res.getIdentifier(
				"nd_sms_had_send_tip", "string", pkg);
		string.nd_submit = res.getIdentifier("nd_submit", "string", pkg);
		string.nd_submit_success = res.getIdentifier("nd_submit_success",
				"string", pkg);
		string.nd_success_shopping = res.getIdentifier(
				"nd_success_shopping", "string", pkg);
		string.nd_switch_account = res.getIdentifier("nd_switch_account",
				"string", pkg);
		string.nd_sys_message_detail_title = res.getIdentifier(
				"nd_sys_message_detail_title", "string", pkg);
		string.nd_sys_message_title = res.getIdentifier(
				"nd_sys_message_title", "string", pkg);
		string.nd_tips = res.getIdentifier("nd_tips", "string", pkg);
		string.nd_topbar_ret = res.getIdentifier("nd_topbar_ret", "string",
				pkg);
		string.nd_tv_current_security_question = res.getIdentifier(
				"nd_tv_current_security_question", "string", pkg);
		string.nd_tv_message2 = res.getIdentifier("nd_tv_message2",
				"string", pkg);
		string.nd_tv_new_security_question = res.getIdentifier(
				"nd_tv_new_security_question", "string", pkg);
		string.nd_unbind_account_tip = res.getIdentifier(
				"nd_unbind_account_tip", "string", pkg);
		string.nd_unbind_phone_number_bind = res.getIdentifier(
				"nd_unbind_phone_number_bind", "string", pkg);
		string.nd_unbind_phone_number_enter_number_tip = res.getIdentifier(
				"nd_unbind_phone_number_enter_number_tip", "string", pkg);
		string.nd_unbind_phone_number_error_empty_code = res.getIdentifier(
				"nd_unbind_phone_number_error_empty_code", "string", pkg);
		string.nd_unbind_phone_number_error_empty_number = res
				.getIdentifier(
						"nd_unbind_phone_number_error_empty_number",
						"string", pkg);
		string.nd_unbind_phone_number_error_invalid_number = res
				.getIdentifier(
						"nd_unbind_phone_number_error_invalid_number",
						"string", pkg);
		string.nd_unbind_phone_number_title = res.getIdentifier(
				"nd_unbind_phone_number_title", "string", pkg);
		string.nd_unbind_phone_number_wait_format = res.getIdentifier(
				"nd_unbind_phone_number_wait_format", "string", pkg);
		string.nd_unbind_phone_result_success_format = res.getIdentifier(
				"nd_unbind_phone_result_success_format", "string", pkg);
		string.nd_unbind_phone_tips = res.getIdentifier(
				"nd_unbind_phone_tips", "string", pkg);
		string.nd_unmounted_sdcard = res.getIdentifier(
				"nd_unmounted_sdcard", "string", pkg);
		string.nd_update = res
				.getIdentifier("nd_update", "string", pkg);
		string.nd_update_debug_model = res.getIdentifier(
				"nd_update_debug_model", "string", pkg);
		string.nd_update_notification_title = res.getIdentifier(
				"nd_update_notification_title", "string", pkg);
		string.nd_update_now = res.getIdentifier("nd_update_now", "string",
				pkg);
		string.nd_update_tip = res.getIdentifier("nd_update_tip", "string",
				pkg);
		string.nd_updating = res.getIdentifier("nd_updating", "string", pkg);
		string.nd_use_other_account = res.getIdentifier(
				"nd_use_other_account", "string", pkg);
		string.nd_verify_password = res.getIdentifier(
				"nd_verify_password", "string", pkg);
		string.nd_version = res.getIdentifier("nd_version", "string", pkg);
		string.nd_version_download_progress = res.getIdentifier(
				"nd_version_download_progress", "string", pkg);
		string.nd_version_download_progress_2 = res.getIdentifier(
				"nd_version_download_progress_2", "string", pkg);
		string.nd_version_force_91helper = res.getIdentifier(
				"nd_version_force_91helper", "string", pkg);
		string.nd_version_force_91helper_2 = res.getIdentifier(
				"nd_version_force_91helper_2", "string", pkg);
		string.nd_version_force_normal = res.getIdentifier(
				"nd_version_force_normal", "string", pkg);
		string.nd_version_force_normal_2 = res.getIdentifier(
				"nd_version_force_normal_2", "string", pkg);
		string.nd_version_intro_91helper = res.getIdentifier(
				"nd_version_intro_91helper", "string", pkg);
		string.nd_version_intro_91helper_2 = res.getIdentifier(
				"nd_version_intro_91helper_2", "string", pkg);
		string.nd_version_intro_normal = res.getIdentifier(
				"nd_version_intro_normal", "string", pkg);
		string.nd_version_intro_normal_2 = res.getIdentifier(
				"nd_version_intro_normal_2", "string", pkg);
		string.nd_version_size = res.getIdentifier("nd_version_size",
				"string", pkg);
		string.nd_version_update_download_percent = res.getIdentifier(
				"nd_version_update_download_percent", "string", pkg);
		string.nd_version_update_loaded = res.getIdentifier(
				"nd_version_update_loaded", "string", pkg);
		string.nd_version_update_loading = res.getIdentifier(
				"nd_version_update_loading", "string", pkg);
		string.nd_version_update_tips = res.getIdentifier(
				"nd_version_update_tips", "string", pkg);
		string.nd_view_resources = res.getIdentifier("nd_view_resources",
				"string", pkg);
		string.nd_wait_check = res.getIdentifier("nd_wait_check", "string",
				pkg);
		string.nd_year = res.getIdentifier("nd_year", "string", pkg);
		string.nd_yes = res.getIdentifier("nd_yes", "string", pkg);
		string.non_vistor_login = res.getIdentifier("non_vistor_login",
				"string", pkg);
		string.pay_check_blance_display = res.getIdentifier(
				"pay_check_blance_display", "string", pkg);
		string.pay_check_blance_loading = res.getIdentifier(
				"pay_check_blance_loading", "string", pkg);
		string.pay_check_blance_recharge = res.getIdentifier(
				"pay_check_blance_recharge", "string", pkg);
		string.pay_check_blance_title = res.getIdentifier(
				"pay_check_blance_title", "string", pkg);
		string.pay_check_failure_display = res.getIdentifier(
				"pay_check_failure_display", "string", pkg);
		string.pay_check_failure_title = res.getIdentifier(
				"pay_check_failure_title", "string", pkg);
		string.pay_check_success_display = res.getIdentifier(
				"pay_check_success_display", "string", pkg);
		string.pay_check_success_title = res.getIdentifier(
				"pay_check_success_title", "string", pkg);
		string.pay_content_item = res.getIdentifier("pay_content_item",
				"string", pkg);
		string.pay_content_price = res.getIdentifier("pay_content_price",
				"string", pkg);
		string.pay_input_pass_dialog_title = res.getIdentifier(
				"pay_input_pass_dialog_title", "string", pkg);
		string.pay_please_check_purchase = res.getIdentifier(
				"pay_please_check_purchase", "string", pkg);
		string.pay_please_input_pass_dialog = res.getIdentifier(
				"pay_please_input_pass_dialog", "string", pkg);
		string.reg_button_nick_skip = res.getIdentifier(
				"reg_button_nick_skip", "string", pkg);
		string.reg_display_question_hit = res.getIdentifier(
				"reg_display_question_hit", "string", pkg);
		string.reg_notify_error = res.getIdentifier("reg_notify_error",
				"string", pkg);
		string.reg_notify_success = res.getIdentifier("reg_notify_success",
				"string", pkg);
		string.reg_notify_too_much_error = res.getIdentifier(
				"reg_notify_too_much_error", "string", pkg);
		string.reg_title_fill_answer = res.getIdentifier(
				"reg_title_fill_answer", "string", pkg);
		string.send_sms_to_much = res.getIdentifier("send_sms_to_much",
				"string", pkg);
		string.sms_notify = res.getIdentifier("sms_notify", "string", pkg);
		string.sms_notify_error = res.getIdentifier("sms_notify_error",
				"string", pkg);
		string.switch_account_str = res.getIdentifier("switch_account_str",
				"string", pkg);
		string.tip_nickname_str = res.getIdentifier("tip_nickname_str",
				"string", pkg);
		string.title_activity_ndchoose_country = res.getIdentifier(
				"title_activity_ndchoose_country", "string", pkg);
		string.user_feedback = res.getIdentifier("user_feedback", "string",
				pkg);
		string.user_feedback_hit_content = res.getIdentifier(
				"user_feedback_hit_content", "string", pkg);
		string.user_feedback_question_account = res.getIdentifier(
				"user_feedback_question_account", "string", pkg);
		string.user_feedback_question_game = res.getIdentifier(
				"user_feedback_question_game", "string", pkg);
		string.user_feedback_question_hit_type = res.getIdentifier(
				"user_feedback_question_hit_type", "string", pkg);
		string.user_feedback_question_pay = res.getIdentifier(
				"user_feedback_question_pay", "string", pkg);
		string.user_feedback_question_suggest = res.getIdentifier(
				"user_feedback_question_suggest", "string", pkg);
		string.find_password_email_notify = res.getIdentifier(
				"find_password_email_notify", "string", pkg);
		string.nd_regist_repassword_wrong = res.getIdentifier(
				"nd_regist_repassword_wrong", "string", pkg);
		style.FullHeightDialog = res.getIdentifier("FullHeightDialog",
				"style", pkg);
		style.Theme_dialog = res.getIdentifier("Theme_dialog", "style", pkg);
		style.cut_line_style = res.getIdentifier("cut_line_style", "style",
				pkg);
		style.get5_common_btn_style = res.getIdentifier(
				"get5_common_btn_style", "style", pkg);
		style.hw_button_main_style = res.getIdentifier(
				"hw_button_main_style", "style", pkg);
		style.hw_edit_margin_style = res.getIdentifier(
				"hw_edit_margin_style", "style", pkg);
		style.hw_edittext_style = res.getIdentifier("hw_edittext_style",
				"style", pkg);
		style.hw_edittext_style_nopadding = res.getIdentifier(
				"hw_edittext_style_nopadding", "style", pkg);
		style.hw_left_imageview_style = res.getIdentifier(
				"hw_left_imageview_style", "style", pkg);
		style.hw_prompt_message_right_imageview_style = res.getIdentifier(
				"hw_prompt_message_right_imageview_style", "style", pkg);
		style.hw_prompt_message_stytle = res.getIdentifier(
				"hw_prompt_message_stytle", "style", pkg);
		style.hw_right_imageview_style = res.getIdentifier(
				"hw_right_imageview_style", "style", pkg);
		style.hw_title_margin_style = res.getIdentifier(
				"hw_title_margin_style", "style", pkg);
		style.input_pass_txt_style = res.getIdentifier(
				"input_pass_txt_style", "style", pkg);
		style.main_border_left12_top24 = res.getIdentifier(
				"main_border_left12_top24", "style", pkg);
		style.main_border_left16_top32 = res.getIdentifier(
				"main_border_left16_top32", "style", pkg);
		style.nd_button_main_style = res.getIdentifier(
				"nd_button_main_style", "style", pkg);
		style.nd_button_margin_style = res.getIdentifier(
				"nd_button_margin_style", "style", pkg);
		style.nd_button_save_style = res.getIdentifier(
				"nd_button_save_style", "style", pkg);
		style.nd_check_version_style = res.getIdentifier(
				"nd_check_version_style", "style", pkg);
		style.nd_goods_item_style = res.getIdentifier(
				"nd_goods_item_style", "style", pkg);
		style.nd_margin_style_20 = res.getIdentifier("nd_margin_style_20",
				"style", pkg);
		style.nd_more_account_setting_style = res.getIdentifier(
				"nd_more_account_setting_style", "style", pkg);
		style.nd_more_account_setting_style_ex = res.getIdentifier(
				"nd_more_account_setting_style_ex", "style", pkg);
		style.nd_option_edittext_style = res.getIdentifier(
				"nd_option_edittext_style", "style", pkg);
		style.nd_option_imageview_style = res.getIdentifier(
				"nd_option_imageview_style", "style", pkg);
		style.nd_option_item_margin_style = res.getIdentifier(
				"nd_option_item_margin_style", "style", pkg);
		style.nd_option_item_padding_style = res.getIdentifier(
				"nd_option_item_padding_style", "style", pkg);
		style.nd_option_margin_padding_style = res.getIdentifier(
				"nd_option_margin_padding_style", "style", pkg);
		style.nd_option_margin_style = res.getIdentifier(
				"nd_option_margin_style", "style", pkg);
		style.nd_option_textview_style = res.getIdentifier(
				"nd_option_textview_style", "style", pkg);
		style.nd_photo_margin_style = res.getIdentifier(
				"nd_photo_margin_style", "style", pkg);
		style.nd_sign_item_margin_style = res.getIdentifier(
				"nd_sign_item_margin_style", "style", pkg);
		style.nd_sign_text_margin_style = res.getIdentifier(
				"nd_sign_text_margin_style", "style", pkg);
		style.nd_text_margin_style_25 = res.getIdentifier(
				"nd_text_margin_style_25", "style", pkg);
		style.nd_textview_0 = res.getIdentifier("nd_textview_0", "style",
				pkg);
		style.nd_textview_1 = res.getIdentifier("nd_textview_1", "style",
				pkg);
		style.nd_textview_2 = res.getIdentifier("nd_textview_2", "style",
				pkg);
		style.nd_textview_3 = res.getIdentifier("nd_textview_3", "style",
				pkg);
		style.nd_textview_4 = res.getIdentifier("nd_textview_4", "style",
				pkg);
		style.nd_textview_5 = res.getIdentifier("nd_textview_5", "style",
				pkg);
		style.tiny_borard_box_style = res.getIdentifier(
				"tiny_borard_box_style", "style", pkg);
		style.tooltip_bubble_text = res.getIdentifier(
				"tooltip_bubble_text", "style", pkg);
		attr.com_facebook_auxiliary_view_position = res.getIdentifier(
				"com_facebook_auxiliary_view_position", "attr", pkg);
		attr.com_facebook_confirm_logout = res.getIdentifier(
				"com_facebook_confirm_logout", "attr", pkg);
		attr.com_facebook_foreground_color = res.getIdentifier(
				"com_facebook_foreground_color", "attr", pkg);
		attr.com_facebook_horizontal_alignment = res.getIdentifier(
				"com_facebook_horizontal_alignment", "attr", pkg);
		attr.com_facebook_is_cropped = res.getIdentifier(
				"com_facebook_is_cropped", "attr", pkg);
		attr.com_facebook_login_text = res.getIdentifier(
				"com_facebook_login_text", "attr", pkg);
		attr.com_facebook_logout_text = res.getIdentifier(
				"com_facebook_logout_text", "attr", pkg);
		attr.com_facebook_object_id = res.getIdentifier(
				"com_facebook_object_id", "attr", pkg);
		attr.com_facebook_object_type = res.getIdentifier(
				"com_facebook_object_type", "attr", pkg);
		attr.com_facebook_preset_size = res.getIdentifier(
				"com_facebook_preset_size", "attr", pkg);
		attr.com_facebook_style = res.getIdentifier("com_facebook_style",
				"attr", pkg);
		attr.com_facebook_tooltip_mode = res.getIdentifier(
				"com_facebook_tooltip_mode", "attr", pkg);
		color.com_facebook_blue = res.getIdentifier("com_facebook_blue",
				"color", pkg);
		color.com_facebook_button_background_color = res.getIdentifier(
				"com_facebook_button_background_color", "color", pkg);
		color.com_facebook_button_background_color_disabled = res
				.getIdentifier(
						"com_facebook_button_background_color_disabled",
						"color", pkg);
		color.com_facebook_button_background_color_pressed = res
				.getIdentifier(
						"com_facebook_button_background_color_pressed",
						"color", pkg);
		color.com_facebook_button_like_background_color_selected = res
				.getIdentifier(
						"com_facebook_button_like_background_color_selected",
						"color", pkg);
		color.com_facebook_button_login_silver_background_color = res
				.getIdentifier(
						"com_facebook_button_login_silver_background_color",
						"color", pkg);
		color.com_facebook_button_login_silver_background_color_pressed = res
				.getIdentifier(
						"com_facebook_button_login_silver_background_color_pressed",
						"color", pkg);
		color.com_facebook_button_send_background_color = res
				.getIdentifier(
						"com_facebook_button_send_background_color",
						"color", pkg);
		color.com_facebook_button_send_background_color_pressed = res
				.getIdentifier(
						"com_facebook_button_send_background_color_pressed",
						"color", pkg);
		color.com_facebook_likeboxcountview_border_color = res
				.getIdentifier(
						"com_facebook_likeboxcountview_border_color",
						"color", pkg);
		color.com_facebook_likeboxcountview_text_color = res.getIdentifier(
				"com_facebook_likeboxcountview_text_color", "color", pkg);
		color.com_facebook_likeview_text_color = res.getIdentifier(
				"com_facebook_likeview_text_color", "color", pkg);
		color.com_facebook_share_button_text_color = res.getIdentifier(
				"com_facebook_share_button_text_color", "color", pkg);
		dimen.com_facebook_likeboxcountview_border_radius = res
				.getIdentifier(
						"com_facebook_likeboxcountview_border_radius",
						"dimen", pkg);
		dimen.com_facebook_likeboxcountview_border_width = res
				.getIdentifier(
						"com_facebook_likeboxcountview_border_width",
						"dimen", pkg);
		dimen.com_facebook_likeboxcountview_caret_height = res.getIdentifier(
				"com_facebook_likeboxcountview_caret_height", "dimen", pkg);
		dimen.com_facebook_likeboxcountview_caret_width = res.getIdentifier(
				"com_facebook_likeboxcountview_caret_width", "dimen", pkg);
		dimen.com_facebook_likeboxcountview_text_padding = res
				.getIdentifier(
						"com_facebook_likeboxcountview_text_padding",
						"dimen", pkg);
		dimen.com_facebook_likeboxcountview_text_size = res.getIdentifier(
				"com_facebook_likeboxcountview_text_size", "dimen", pkg);
		dimen.com_facebook_likeview_edge_padding = res.getIdentifier(
				"com_facebook_likeview_edge_padding", "dimen", pkg);
		dimen.com_facebook_likeview_internal_padding = res.getIdentifier(
				"com_facebook_likeview_internal_padding", "dimen", pkg);
		dimen.com_facebook_likeview_text_size = res.getIdentifier(
				"com_facebook_likeview_text_size", "dimen", pkg);
		dimen.com_facebook_profilepictureview_preset_size_large = res
				.getIdentifier(
						"com_facebook_profilepictureview_preset_size_large",
						"dimen", pkg);
		dimen.com_facebook_profilepictureview_preset_size_normal = res
				.getIdentifier(
						"com_facebook_profilepictureview_preset_size_normal",
						"dimen", pkg);
		dimen.com_facebook_profilepictureview_preset_size_small = res
				.getIdentifier(
						"com_facebook_profilepictureview_preset_size_small",
						"dimen", pkg);
		dimen.com_facebook_share_button_compound_drawable_padding = res
				.getIdentifier(
						"com_facebook_share_button_compound_drawable_padding",
						"dimen", pkg);
		dimen.com_facebook_share_button_padding_bottom = res.getIdentifier(
				"com_facebook_share_button_padding_bottom", "dimen", pkg);
		dimen.com_facebook_share_button_padding_left = res.getIdentifier(
				"com_facebook_share_button_padding_left", "dimen", pkg);
		dimen.com_facebook_share_button_padding_right = res.getIdentifier(
				"com_facebook_share_button_padding_right", "dimen", pkg);
		dimen.com_facebook_share_button_padding_top = res.getIdentifier(
				"com_facebook_share_button_padding_top", "dimen", pkg);
		dimen.com_facebook_share_button_text_size = res.getIdentifier(
				"com_facebook_share_button_text_size", "dimen", pkg);
		dimen.com_facebook_tooltip_horizontal_padding = res.getIdentifier(
				"com_facebook_tooltip_horizontal_padding", "dimen", pkg);
		drawable.com_facebook_button_background = res.getIdentifier(
				"com_facebook_button_background", "drawable", pkg);
		drawable.com_facebook_button_icon = res.getIdentifier(
				"com_facebook_button_icon", "drawable", pkg);
		drawable.com_facebook_button_like_background = res.getIdentifier(
				"com_facebook_button_like_background", "drawable", pkg);
		drawable.com_facebook_button_like_icon_selected = res.getIdentifier(
				"com_facebook_button_like_icon_selected", "drawable", pkg);
		drawable.com_facebook_button_login_silver_background = res
				.getIdentifier(
						"com_facebook_button_login_silver_background",
						"drawable", pkg);
		drawable.com_facebook_button_send_background = res.getIdentifier(
				"com_facebook_button_send_background", "drawable", pkg);
		drawable.com_facebook_button_send_icon = res.getIdentifier(
				"com_facebook_button_send_icon", "drawable", pkg);
		drawable.com_facebook_close = res.getIdentifier(
				"com_facebook_close", "drawable", pkg);
		drawable.com_facebook_profile_picture_blank_portrait = res
				.getIdentifier(
						"com_facebook_profile_picture_blank_portrait",
						"drawable", pkg);
		drawable.com_facebook_profile_picture_blank_square = res
				.getIdentifier(
						"com_facebook_profile_picture_blank_square",
						"drawable", pkg);
		drawable.com_facebook_tooltip_black_background = res.getIdentifier(
				"com_facebook_tooltip_black_background", "drawable", pkg);
		drawable.com_facebook_tooltip_black_bottomnub = res.getIdentifier(
				"com_facebook_tooltip_black_bottomnub", "drawable", pkg);
		drawable.com_facebook_tooltip_black_topnub = res.getIdentifier(
				"com_facebook_tooltip_black_topnub", "drawable", pkg);
		drawable.com_facebook_tooltip_black_xout = res.getIdentifier(
				"com_facebook_tooltip_black_xout", "drawable", pkg);
		drawable.com_facebook_tooltip_blue_background = res.getIdentifier(
				"com_facebook_tooltip_blue_background", "drawable", pkg);
		drawable.com_facebook_tooltip_blue_bottomnub = res.getIdentifier(
				"com_facebook_tooltip_blue_bottomnub", "drawable", pkg);
		drawable.com_facebook_tooltip_blue_topnub = res.getIdentifier(
				"com_facebook_tooltip_blue_topnub", "drawable", pkg);
		drawable.com_facebook_tooltip_blue_xout = res.getIdentifier(
				"com_facebook_tooltip_blue_xout", "drawable", pkg);
		drawable.messenger_bubble_large_blue = res.getIdentifier(
				"messenger_bubble_large_blue", "drawable", pkg);
		drawable.messenger_bubble_large_white = res.getIdentifier(
				"messenger_bubble_large_white", "drawable", pkg);
		drawable.messenger_bubble_small_blue = res.getIdentifier(
				"messenger_bubble_small_blue", "drawable", pkg);
		drawable.messenger_bubble_small_white = res.getIdentifier(
				"messenger_bubble_small_white", "drawable", pkg);
		drawable.messenger_button_blue_bg_round = res.getIdentifier(
				"messenger_button_blue_bg_round", "drawable", pkg);
		drawable.messenger_button_blue_bg_selector = res.getIdentifier(
				"messenger_button_blue_bg_selector", "drawable", pkg);
		drawable.messenger_button_send_round_shadow = res.getIdentifier(
				"messenger_button_send_round_shadow", "drawable", pkg);
		drawable.messenger_button_white_bg_round = res.getIdentifier(
				"messenger_button_white_bg_round", "drawable", pkg);
		drawable.messenger_button_white_bg_selector = res.getIdentifier(
				"messenger_button_white_bg_selector", "drawable", pkg);
		id.automatic = res.getIdentifier("automatic", "id", pkg);
		id.bottom = res.getIdentifier("bottom", "id", pkg);
		id.box_count = res.getIdentifier("box_count", "id", pkg);
		id.button = res.getIdentifier("button", "id", pkg);
		id.center = res.getIdentifier("center", "id", pkg);
		id.com_facebook_body_frame = res.getIdentifier(
				"com_facebook_body_frame", "id", pkg);
		id.com_facebook_button_xout = res.getIdentifier(
				"com_facebook_button_xout", "id", pkg);
		id.com_facebook_fragment_container = res.getIdentifier(
				"com_facebook_fragment_container", "id", pkg);
		id.com_facebook_login_activity_progress_bar = res.getIdentifier(
				"com_facebook_login_activity_progress_bar", "id", pkg);
		id.com_facebook_tooltip_bubble_view_bottom_pointer = res
				.getIdentifier(
						"com_facebook_tooltip_bubble_view_bottom_pointer",
						"id", pkg);
		id.com_facebook_tooltip_bubble_view_text_body = res.getIdentifier(
				"com_facebook_tooltip_bubble_view_text_body", "id", pkg);
		id.com_facebook_tooltip_bubble_view_top_pointer = res.getIdentifier(
				"com_facebook_tooltip_bubble_view_top_pointer", "id", pkg);
		id.display_always = res.getIdentifier("display_always", "id", pkg);
		id.inline = res.getIdentifier("inline", "id", pkg);
		id.large = res.getIdentifier("large", "id", pkg);
		id.left = res.getIdentifier("left", "id", pkg);
		id.messenger_send_button = res.getIdentifier(
				"messenger_send_button", "id", pkg);
		id.never_display = res.getIdentifier("never_display", "id", pkg);
		id.normal = res.getIdentifier("normal", "id", pkg);
		id.open_graph = res.getIdentifier("open_graph", "id", pkg);
		id.page = res.getIdentifier("page", "id", pkg);
		id.right = res.getIdentifier("right", "id", pkg);
		id.small = res.getIdentifier("small", "id", pkg);
		id.standard = res.getIdentifier("standard", "id", pkg);
		id.top = res.getIdentifier("top", "id", pkg);
		id.unknown = res.getIdentifier("unknown", "id", pkg);
		layout.com_facebook_activity_layout = res.getIdentifier(
				"com_facebook_activity_layout", "layout", pkg);
		layout.com_facebook_login_fragment = res.getIdentifier(
				"com_facebook_login_fragment", "layout", pkg);
		layout.com_facebook_tooltip_bubble = res.getIdentifier(
				"com_facebook_tooltip_bubble", "layout", pkg);
		layout.messenger_button_send_blue_large = res.getIdentifier(
				"messenger_button_send_blue_large", "layout", pkg);
		layout.messenger_button_send_blue_round = res.getIdentifier(
				"messenger_button_send_blue_round", "layout", pkg);
		layout.messenger_button_send_blue_small = res.getIdentifier(
				"messenger_button_send_blue_small", "layout", pkg);
		layout.messenger_button_send_white_large = res.getIdentifier(
				"messenger_button_send_white_large", "layout", pkg);
		layout.messenger_button_send_white_round = res.getIdentifier(
				"messenger_button_send_white_round", "layout", pkg);
		layout.messenger_button_send_white_small = res.getIdentifier(
				"messenger_button_send_white_small", "layout", pkg);
		string.com_facebook_image_download_unknown_error = res
				.getIdentifier(
						"com_facebook_image_download_unknown_error",
						"string", pkg);
		string.com_facebook_internet_permission_error_message = res
				.getIdentifier(
						"com_facebook_internet_permission_error_message",
						"string", pkg);
		string.com_facebook_internet_permission_error_title = res
				.getIdentifier(
						"com_facebook_internet_permission_error_title",
						"string", pkg);
		string.com_facebook_like_button_liked = res.getIdentifier(
				"com_facebook_like_button_liked", "string", pkg);
		string.com_facebook_like_button_not_liked = res.getIdentifier(
				"com_facebook_like_button_not_liked", "string", pkg);
		string.com_facebook_loading = res.getIdentifier(
				"com_facebook_loading", "string", pkg);
		string.com_facebook_loginview_cancel_action = res.getIdentifier(
				"com_facebook_loginview_cancel_action", "string", pkg);
		string.com_facebook_loginview_log_in_button = res.getIdentifier(
				"com_facebook_loginview_log_in_button", "string", pkg);
		string.com_facebook_loginview_log_in_button_long = res
				.getIdentifier(
						"com_facebook_loginview_log_in_button_long",
						"string", pkg);
		string.com_facebook_loginview_log_out_action = res.getIdentifier(
				"com_facebook_loginview_log_out_action", "string", pkg);
		string.com_facebook_loginview_log_out_button = res.getIdentifier(
				"com_facebook_loginview_log_out_button", "string", pkg);
		string.com_facebook_loginview_logged_in_as = res.getIdentifier(
				"com_facebook_loginview_logged_in_as", "string", pkg);
		string.com_facebook_loginview_logged_in_using_facebook = res
				.getIdentifier(
						"com_facebook_loginview_logged_in_using_facebook",
						"string", pkg);
		string.com_facebook_send_button_text = res.getIdentifier(
				"com_facebook_send_button_text", "string", pkg);
		string.com_facebook_share_button_text = res.getIdentifier(
				"com_facebook_share_button_text", "string", pkg);
		string.com_facebook_tooltip_default = res.getIdentifier(
				"com_facebook_tooltip_default", "string", pkg);
		string.messenger_send_button_text = res.getIdentifier(
				"messenger_send_button_text", "string", pkg);
		style.MessengerButton = res.getIdentifier("MessengerButton",
				"style", pkg);
		style.MessengerButton_Blue = res.getIdentifier(
				"MessengerButton_Blue", "style", pkg);
		style.MessengerButton_Blue_Large = res.getIdentifier(
				"MessengerButton_Blue_Large", "style", pkg);
		style.MessengerButton_Blue_Small = res.getIdentifier(
				"MessengerButton_Blue_Small", "style", pkg);
		style.MessengerButton_White = res.getIdentifier(
				"MessengerButton_White", "style", pkg);
		style.MessengerButton_White_Large = res.getIdentifier(
				"MessengerButton_White_Large", "style", pkg);
		style.MessengerButton_White_Small = res.getIdentifier(
				"MessengerButton_White_Small", "style", pkg);
		style.MessengerButtonText = res.getIdentifier(
				"MessengerButtonText", "style", pkg);
		style.MessengerButtonText_Blue = res.getIdentifier(
				"MessengerButtonText_Blue", "style", pkg);
		style.MessengerButtonText_Blue_Large = res.getIdentifier(
				"MessengerButtonText_Blue_Large", "style", pkg);
		style.MessengerButtonText_Blue_Small = res.getIdentifier(
				"MessengerButtonText_Blue_Small", "style", pkg);
		style.MessengerButtonText_White = res.getIdentifier(
				"MessengerButtonText_White", "style", pkg);
		style.MessengerButtonText_White_Large = res.getIdentifier(
				"MessengerButtonText_White_Large", "style", pkg);
		style.MessengerButtonText_White_Small = res.getIdentifier(
				"MessengerButtonText_White_Small", "style", pkg);
		style.com_facebook_button = res.getIdentifier(
				"com_facebook_button", "style", pkg);
		style.com_facebook_button_like = res.getIdentifier(
				"com_facebook_button_like", "style", pkg);
		style.com_facebook_button_send = res.getIdentifier(
				"com_facebook_button_send", "style", pkg);
		style.com_facebook_button_share = res.getIdentifier(
				"com_facebook_button_share", "style", pkg);
		style.com_facebook_loginview_default_style = res.getIdentifier(
				"com_facebook_loginview_default_style", "style", pkg);
		style.com_facebook_loginview_silver_style = res.getIdentifier(
				"com_facebook_loginview_silver_style", "style", pkg);
		style.tooltip_bubble_text = res.getIdentifier(
				"tooltip_bubble_text", "style", pkg);
		styleable.com_facebook_like_view = new int[] { res.getIdentifier(
				"com_facebook_like_view ", "styleable", pkg) };
		styleable.com_facebook_like_view_com_facebook_auxiliary_view_position = res
				.getIdentifier(
						"com_facebook_like_view_com_facebook_auxiliary_view_position ",
						"styleable", pkg);
		styleable.com_facebook_like_view_com_facebook_foreground_color = res
				.getIdentifier(
						"com_facebook_like_view_com_facebook_foreground_color ",
						"styleable", pkg);
		styleable.com_facebook_like_view_com_facebook_horizontal_alignment = res
				.getIdentifier(
						"com_facebook_like_view_com_facebook_horizontal_alignment ",
						"styleable", pkg);
		styleable.com_facebook_like_view_com_facebook_object_id = res
				.getIdentifier(
						"com_facebook_like_view_com_facebook_object_id ",
						"styleable", pkg);
		styleable.com_facebook_like_view_com_facebook_object_type = res
				.getIdentifier(
						"com_facebook_like_view_com_facebook_object_type ",
						"styleable", pkg);
		styleable.com_facebook_like_view_com_facebook_style = res
				.getIdentifier(
						"com_facebook_like_view_com_facebook_style ",
						"styleable", pkg);
		styleable.com_facebook_login_view = new int[] { res.getIdentifier(
				"com_facebook_login_view ", "styleable", pkg) };
		styleable.com_facebook_login_view_com_facebook_confirm_logout = res
				.getIdentifier(
						"com_facebook_login_view_com_facebook_confirm_logout ",
						"styleable", pkg);
		styleable.com_facebook_login_view_com_facebook_login_text = res
				.getIdentifier(
						"com_facebook_login_view_com_facebook_login_text ",
						"styleable", pkg);
		styleable.com_facebook_login_view_com_facebook_logout_text = res
				.getIdentifier(
						"com_facebook_login_view_com_facebook_logout_text ",
						"styleable", pkg);
		styleable.com_facebook_login_view_com_facebook_tooltip_mode = res
				.getIdentifier(
						"com_facebook_login_view_com_facebook_tooltip_mode ",
						"styleable", pkg);
		styleable.com_facebook_profile_picture_view = new int[] { res
				.getIdentifier("com_facebook_profile_picture_view ",
						"styleable", pkg) };
		styleable.com_facebook_profile_picture_view_com_facebook_is_cropped = res
				.getIdentifier(
						"com_facebook_profile_picture_view_com_facebook_is_cropped ",
						"styleable", pkg);
		styleable.com_facebook_profile_picture_view_com_facebook_preset_size = res
				.getIdentifier(
						"com_facebook_profile_picture_view_com_facebook_preset_size ",
						"styleable", pkg);
	}
}
