/*
 * Holds integer ids for string entries, one public static final int per entry, with no methods and
 * no instance state. Code reads a field by name and gets back only the id; the text it names is
 * not stored in this class. All 540 values share the upper half 0x7f0f, and their lower half rises
 * by exactly one from 0x0000 to 0x021b in the order the fields are written, which is ascending
 * order of name. Because every field is a final constant, there is no shared mutable state and no
 * order of calls to respect.
 */
package com.fr.gather_1;

/**
 * Each initializer is a constant expression, so the Java compiler copies the literal value into
 * every class that reads the field. A changed value here therefore reaches those classes only
 * after they are compiled again. The same property lets any of these fields serve as a case label
 * in a switch over an int id. Keeping one step between neighbours also keeps every value distinct:
 * with 540 fields and lower halves 0x0000 to 0x021b, no two names share an id.
 */
public final class R$string {
    /**
     * The abc_ names come first because "abc" sorts before every other prefix in this class. They
     * take lower halves 0x0000 through 0x0026, which is 39 ids (0x26 is 38, plus one for zero).
     * That count matches the 39 fields from here down to abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0000;
    public static final int abc_action_bar_up_description = 0x7f0f0001;
    public static final int abc_action_menu_overflow_description = 0x7f0f0002;
    public static final int abc_action_mode_done = 0x7f0f0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
    /**
     * abc_capital_off gets 0x0006 and abc_capital_on gets 0x0007 because, after the shared
     * "abc_capital_o", the letter "f" sorts before "n". Their order follows spelling, not meaning,
     * so code should not assume the "on" id is the smaller one.
     */
    public static final int abc_capital_off = 0x7f0f0006;
    public static final int abc_capital_on = 0x7f0f0007;
    /**
     * The twelve abc_font_family_ ids run from 0x0008 to 0x0013. body_1 gets 0x0008 because eight
     * fields come before it, so its lower half equals its zero-based position. In general, the
     * field at position n, counting from zero, holds 0x7f0f0000 plus n.
     */
    public static final int abc_font_family_body_1_material = 0x7f0f0008;
    public static final int abc_font_family_body_2_material = 0x7f0f0009;
    public static final int abc_font_family_button_material = 0x7f0f000a;
    public static final int abc_font_family_caption_material = 0x7f0f000b;
    public static final int abc_font_family_display_1_material = 0x7f0f000c;
    public static final int abc_font_family_display_2_material = 0x7f0f000d;
    public static final int abc_font_family_display_3_material = 0x7f0f000e;
    public static final int abc_font_family_display_4_material = 0x7f0f000f;
    public static final int abc_font_family_headline_material = 0x7f0f0010;
    public static final int abc_font_family_menu_material = 0x7f0f0011;
    public static final int abc_font_family_subhead_material = 0x7f0f0012;
    public static final int abc_font_family_title_material = 0x7f0f0013;
    /**
     * The nine abc_menu_ shortcut label ids fill 0x0014 to 0x001c. abc_prepend_shortcut_label
     * follows at 0x001d only because "p" sorts after "m" in the second word.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0f0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0f001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;
    public static final int abc_prepend_shortcut_label = 0x7f0f001d;
    /**
     * abc_search_hint (0x001e) precedes the five abc_searchview_ ids (0x001f to 0x0023). After the
     * shared "abc_search", "_" (0x5F) sorts before "v" (0x76), so the underscore-terminated stem
     * comes first.
     */
    public static final int abc_search_hint = 0x7f0f001e;
    public static final int abc_searchview_description_clear = 0x7f0f001f;
    public static final int abc_searchview_description_query = 0x7f0f0020;
    public static final int abc_searchview_description_search = 0x7f0f0021;
    public static final int abc_searchview_description_submit = 0x7f0f0022;
    public static final int abc_searchview_description_voice = 0x7f0f0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;
    public static final int abc_toolbar_collapse_description = 0x7f0f0026;
    /**
     * about_us_ starts at 0x0027, decimal 39, exactly one past the last abc_ id 0x0026, since
     * "abo" sorts after "abc". Its six ids then run through 0x002c.
     */
    public static final int about_us_title = 0x7f0f0027;
    public static final int about_us_txt_app_version = 0x7f0f0028;
    public static final int about_us_txt_company = 0x7f0f0029;
    public static final int about_us_txt_copyright = 0x7f0f002a;
    public static final int about_us_txt_email = 0x7f0f002b;
    public static final int about_us_txt_telephone = 0x7f0f002c;
    /**
     * These two names differ only in their last digit, and "1" sorts before "2". That gives
     * success1 the id 0x002d and success2 the id 0x002e. after_loan_title at 0x002f follows
     * because "msg" sorts before "title".
     */
    public static final int after_loan_msg_submit_success1 = 0x7f0f002d;
    public static final int after_loan_msg_submit_success2 = 0x7f0f002e;
    public static final int after_loan_title = 0x7f0f002f;
    /**
     * The nine amap_location_ ids, 0x0030 to 0x0038, hold eight failure_ names and then
     * amap_location_unknown, which lands last because "u" sorts after "f". Within the failure_
     * names, loc_null (0x0032) precedes location (0x0033) because "_" (0x5F) sorts before "a"
     * (0x61).
     */
    public static final int amap_location_failure_cell = 0x7f0f0030;
    public static final int amap_location_failure_connection = 0x7f0f0031;
    public static final int amap_location_failure_loc_null = 0x7f0f0032;
    public static final int amap_location_failure_location = 0x7f0f0033;
    public static final int amap_location_failure_location_permission = 0x7f0f0034;
    public static final int amap_location_failure_other = 0x7f0f0035;
    public static final int amap_location_failure_parser = 0x7f0f0036;
    public static final int amap_location_failure_wifi_info = 0x7f0f0037;
    public static final int amap_location_unknown = 0x7f0f0038;
    /**
     * app_name is 0x0039, decimal 57, so exactly 57 fields precede it.
     * appbar_scrolling_view_behavior follows at 0x003a because "app_" sorts before "appb".
     */
    public static final int app_name = 0x7f0f0039;
    public static final int appbar_scrolling_view_behavior = 0x7f0f003a;
    /**
     * applying_ comes after appbar_ because "l" sorts after "b". Its two ids are 0x003b and
     * 0x003c. The before_loan_ pair at 0x003d and 0x003e then begins the names starting with "b".
     */
    public static final int applying_msg_submit_success = 0x7f0f003b;
    public static final int applying_title = 0x7f0f003c;
    public static final int before_loan_msg_submit_success = 0x7f0f003d;
    public static final int before_loan_title = 0x7f0f003e;
    /**
     * The eight biz_search_ ids span 0x003f to 0x0046. The three hint_keyword_ fields, applyno,
     * id_number and primary_name, take 0x0040 to 0x0042 in the letter order a, i, p of their last
     * word.
     */
    public static final int biz_search_act_search = 0x7f0f003f;
    public static final int biz_search_hint_keyword_applyno = 0x7f0f0040;
    public static final int biz_search_hint_keyword_id_number = 0x7f0f0041;
    public static final int biz_search_hint_keyword_primary_name = 0x7f0f0042;
    public static final int biz_search_msg_searching = 0x7f0f0043;
    public static final int biz_search_no_result = 0x7f0f0044;
    public static final int biz_search_title = 0x7f0f0045;
    public static final int biz_search_txt_check_dictionary_depict = 0x7f0f0046;
    public static final int bottom_sheet_behavior = 0x7f0f0047;
    /**
     * camera_common_ holds five ids, 0x0048 to 0x004c. tts_off (0x004b) precedes tts_on (0x004c)
     * by the same "f" before "n" rule as the abc_capital_ pair.
     */
    public static final int camera_common_btn_show_take_hint = 0x7f0f0048;
    public static final int camera_common_txt_current_item_title = 0x7f0f0049;
    public static final int camera_common_txt_take_hint_title = 0x7f0f004a;
    public static final int camera_common_txt_tts_off = 0x7f0f004b;
    public static final int camera_common_txt_tts_on = 0x7f0f004c;
    public static final int capture_title = 0x7f0f004d;
    /**
     * character_counter_content_description (0x004e) precedes character_counter_pattern (0x004f)
     * because "c" sorts before "p".
     */
    public static final int character_counter_content_description = 0x7f0f004e;
    public static final int character_counter_pattern = 0x7f0f004f;
    /**
     * The comm_ names form one run of 50 ids, 0x0050 to 0x0081 (0x81 minus 0x50 is 49, plus one).
     * Sorting by the second word splits the run into btn, confirm, day, msg, qj and txt. That
     * sorting is why the lone comm_day sits between the confirm and msg entries.
     */
    public static final int comm_btn_close = 0x7f0f0050;
    public static final int comm_btn_exit_app = 0x7f0f0051;
    public static final int comm_btn_go_to_settings = 0x7f0f0052;
    public static final int comm_btn_login = 0x7f0f0053;
    public static final int comm_btn_login_now = 0x7f0f0054;
    public static final int comm_btn_modify = 0x7f0f0055;
    public static final int comm_btn_no = 0x7f0f0056;
    public static final int comm_btn_say_later = 0x7f0f0057;
    public static final int comm_btn_skip = 0x7f0f0058;
    public static final int comm_btn_update_now = 0x7f0f0059;
    public static final int comm_btn_yes = 0x7f0f005a;
    /**
     * comm_confirm_ holds three ids, 0x005b to 0x005d: login, update_app, update_config.
     * update_app precedes update_config because "a" sorts before "c".
     */
    public static final int comm_confirm_login = 0x7f0f005b;
    public static final int comm_confirm_update_app = 0x7f0f005c;
    public static final int comm_confirm_update_config = 0x7f0f005d;
    public static final int comm_day = 0x7f0f005e;
    /**
     * comm_msg_ is the largest comm_ subgroup: 23 ids from 0x005f to 0x0075 (0x75 minus 0x5f is
     * 22, plus one). Its four flash_ entries, auto, off, on and torch, fill 0x0067 to 0x006a in
     * letter order.
     */
    public static final int comm_msg_alert_not_wifi = 0x7f0f005f;
    public static final int comm_msg_camera_init_failed = 0x7f0f0060;
    public static final int comm_msg_checking_version = 0x7f0f0061;
    public static final int comm_msg_config_updated = 0x7f0f0062;
    public static final int comm_msg_download_latest_version_err = 0x7f0f0063;
    public static final int comm_msg_downloading_latest_version = 0x7f0f0064;
    public static final int comm_msg_exists_fetching_list_data = 0x7f0f0065;
    public static final int comm_msg_file_not_exist = 0x7f0f0066;
    public static final int comm_msg_flash_auto = 0x7f0f0067;
    public static final int comm_msg_flash_off = 0x7f0f0068;
    public static final int comm_msg_flash_on = 0x7f0f0069;
    public static final int comm_msg_flash_torch = 0x7f0f006a;
    public static final int comm_msg_getting_oss_info = 0x7f0f006b;
    public static final int comm_msg_handling = 0x7f0f006c;
    public static final int comm_msg_input_empty = 0x7f0f006d;
    public static final int comm_msg_invalid_money_format = 0x7f0f006e;
    public static final int comm_msg_lastest_version = 0x7f0f006f;
    /**
     * The two listview_ ids, loading (0x0070) and no_result (0x0071), sit between lastest_version
     * and network_unconnected purely by spelling.
     */
    public static final int comm_msg_listview_loading = 0x7f0f0070;
    public static final int comm_msg_listview_no_result = 0x7f0f0071;
    public static final int comm_msg_network_unconnected = 0x7f0f0072;
    public static final int comm_msg_no_camera = 0x7f0f0073;
    public static final int comm_msg_server_unconnected = 0x7f0f0074;
    public static final int comm_msg_update_version_err = 0x7f0f0075;
    /**
     * The three comm_qj_ fields take 0x0076 to 0x0078 in the letter order d, k, m of their last
     * word.
     */
    public static final int comm_qj_dunhao = 0x7f0f0076;
    public static final int comm_qj_kongge = 0x7f0f0077;
    public static final int comm_qj_maohao = 0x7f0f0078;
    /**
     * comm_txt_ holds nine ids, 0x0079 to 0x0081. comm_txt_yuan at 0x0081 closes the comm_ run,
     * which is why fab_ begins at 0x0082.
     */
    public static final int comm_txt_applying = 0x7f0f0079;
    public static final int comm_txt_before_loan = 0x7f0f007a;
    public static final int comm_txt_email_value = 0x7f0f007b;
    public static final int comm_txt_ge_yue = 0x7f0f007c;
    public static final int comm_txt_hotline_value = 0x7f0f007d;
    public static final int comm_txt_no_applynum = 0x7f0f007e;
    public static final int comm_txt_no_primary = 0x7f0f007f;
    public static final int comm_txt_signing = 0x7f0f0080;
    public static final int comm_txt_yuan = 0x7f0f0081;
    /**
     * The two fab_transformation_ ids are 0x0082 for scrim and 0x0083 for sheet, since "c" sorts
     * before "h". Their place between comm_ and focus_ comes from the name alone.
     */
    public static final int fab_transformation_scrim_behavior = 0x7f0f0082;
    public static final int fab_transformation_sheet_behavior = 0x7f0f0083;
    /**
     * The three focus_wc_oa_ ids, btn, info and title, take 0x0084 to 0x0086.
     */
    public static final int focus_wc_oa_btn = 0x7f0f0084;
    public static final int focus_wc_oa_info = 0x7f0f0085;
    public static final int focus_wc_oa_title = 0x7f0f0086;
    /**
     * function_intro_ holds 13 ids, 0x0087 to 0x0093. Numbered names such as download_biz_1 to _3
     * get consecutive ids only because no other name sorts between them.
     */
    public static final int function_intro_download_biz_1 = 0x7f0f0087;
    public static final int function_intro_download_biz_2 = 0x7f0f0088;
    public static final int function_intro_download_biz_3 = 0x7f0f0089;
    public static final int function_intro_new_biz_1 = 0x7f0f008a;
    public static final int function_intro_new_biz_2 = 0x7f0f008b;
    public static final int function_intro_new_biz_3 = 0x7f0f008c;
    public static final int function_intro_new_biz_4 = 0x7f0f008d;
    /**
     * The four overview_ titles (0x008e to 0x0091) sort between the new_biz_ and upload_biz_
     * entries, because "overview" falls between "new" and "upload". As a result, upload_biz_1
     * (0x0092) is not adjacent to the download_biz_ ids 0x0087 to 0x0089.
     */
    public static final int function_intro_overview_download_biz_title = 0x7f0f008e;
    public static final int function_intro_overview_new_biz_title = 0x7f0f008f;
    public static final int function_intro_overview_title = 0x7f0f0090;
    public static final int function_intro_overview_upload_biz_title = 0x7f0f0091;
    public static final int function_intro_upload_biz_1 = 0x7f0f0092;
    public static final int function_intro_upload_biz_2 = 0x7f0f0093;
    /**
     * gallery_ holds eight ids, 0x0094 to 0x009b. The two gallery_confirm_ fields order
     * comment_not_handled before not_handled because "c" sorts before "n".
     */
    public static final int gallery_btn_do_not_handle = 0x7f0f0094;
    public static final int gallery_btn_go_to_handle = 0x7f0f0095;
    public static final int gallery_btn_revert_rotate = 0x7f0f0096;
    public static final int gallery_btn_save_rotate = 0x7f0f0097;
    public static final int gallery_confirm_comment_not_handled_rotate_exists = 0x7f0f0098;
    public static final int gallery_confirm_not_handled_rotate_exists = 0x7f0f0099;
    public static final int gallery_msg_save_rotate_success = 0x7f0f009a;
    public static final int gallery_txt_file_not_exists = 0x7f0f009b;
    /**
     * gather_ is the largest prefix: 227 ids from 0x009c to 0x017e (0x17e minus 0x9c is 226, plus
     * one). Fields matching "gather_" followed by btn, confirm, hint, msg or txt each form a
     * contiguous block inside it. Plain second words such as advance_type and agreement_date sort
     * in among those blocks.
     */
    public static final int gather_advance_type = 0x7f0f009c;
    public static final int gather_agreement_date = 0x7f0f009d;
    public static final int gather_annual_interest_rate = 0x7f0f009e;
    public static final int gather_automatic = 0x7f0f009f;
    public static final int gather_borrow_info = 0x7f0f00a0;
    /**
     * gather_btn_ holds 14 ids, 0x00a1 to 0x00ae. The save names order as save,
     * save_bank_card_info, save_basic, save_biz_basic. "save" comes first as a prefix of the
     * others, and "bank" sorts before "basic" because "n" sorts before "s".
     */
    public static final int gather_btn_cancel_edit_basic = 0x7f0f00a1;
    public static final int gather_btn_delete = 0x7f0f00a2;
    public static final int gather_btn_edit_basic = 0x7f0f00a3;
    public static final int gather_btn_finish_edit_basic = 0x7f0f00a4;
    public static final int gather_btn_ocr_recognize_bank_card = 0x7f0f00a5;
    public static final int gather_btn_ocr_recognize_idcard = 0x7f0f00a6;
    public static final int gather_btn_recognize_bank_name = 0x7f0f00a7;
    public static final int gather_btn_reset_basic = 0x7f0f00a8;
    public static final int gather_btn_save = 0x7f0f00a9;
    public static final int gather_btn_save_bank_card_info = 0x7f0f00aa;
    public static final int gather_btn_save_basic = 0x7f0f00ab;
    public static final int gather_btn_save_biz_basic = 0x7f0f00ac;
    public static final int gather_btn_submit = 0x7f0f00ad;
    public static final int gather_btn_upload = 0x7f0f00ae;
    public static final int gather_buyer = 0x7f0f00af;
    public static final int gather_collection_account_number = 0x7f0f00b0;
    public static final int gather_collection_account_opening_bank = 0x7f0f00b1;
    /**
     * gather_confirm_ holds 38 ids, 0x00b2 to 0x00d7. Its longest subrun is
     * confirm_save_biz_basic_, from 0x00ba to 0x00c6.
     */
    public static final int gather_confirm_comment_upload_business = 0x7f0f00b2;
    public static final int gather_confirm_delete_business = 0x7f0f00b3;
    public static final int gather_confirm_delete_customer = 0x7f0f00b4;
    public static final int gather_confirm_delete_local_business = 0x7f0f00b5;
    public static final int gather_confirm_delete_photo = 0x7f0f00b6;
    public static final int gather_confirm_delete_record_group = 0x7f0f00b7;
    public static final int gather_confirm_delete_video = 0x7f0f00b8;
    public static final int gather_confirm_reset_customer = 0x7f0f00b9;
    public static final int gather_confirm_save_biz_basic_address_info = 0x7f0f00ba;
    public static final int gather_confirm_save_biz_basic_apply_no = 0x7f0f00bb;
    public static final int gather_confirm_save_biz_basic_attribution_bank_info = 0x7f0f00bc;
    public static final int gather_confirm_save_biz_basic_attribution_division_info = 0x7f0f00bd;
    public static final int gather_confirm_save_biz_basic_bank_card_info = 0x7f0f00be;
    public static final int gather_confirm_save_biz_basic_car_info = 0x7f0f00bf;
    /**
     * footer (0x00c0) sorts before header (0x00c1), and header precedes header_bank_card (0x00c2).
     * A name always gets a lower id than any longer name that begins with it.
     */
    public static final int gather_confirm_save_biz_basic_footer = 0x7f0f00c0;
    public static final int gather_confirm_save_biz_basic_header = 0x7f0f00c1;
    public static final int gather_confirm_save_biz_basic_header_bank_card = 0x7f0f00c2;
    public static final int gather_confirm_save_biz_basic_loan_info = 0x7f0f00c3;
    /**
     * Each _with_changan name directly follows its base name, because the base is a prefix of it.
     * For example, loan_info is 0x00c3 and loan_info_with_changan is 0x00c4. operator_info
     * (0x00c5) and its variant (0x00c6) follow the same pattern.
     */
    public static final int gather_confirm_save_biz_basic_loan_info_with_changan = 0x7f0f00c4;
    public static final int gather_confirm_save_biz_basic_operator_info = 0x7f0f00c5;
    public static final int gather_confirm_save_biz_basic_operator_info_with_changan = 0x7f0f00c6;
    public static final int gather_confirm_save_borrow_info = 0x7f0f00c7;
    public static final int gather_confirm_save_borrow_info_about_advance = 0x7f0f00c8;
    public static final int gather_confirm_save_collateral_info = 0x7f0f00c9;
    public static final int gather_confirm_save_customer_footer = 0x7f0f00ca;
    public static final int gather_confirm_save_customer_gen2_options = 0x7f0f00cb;
    public static final int gather_confirm_save_customer_phone = 0x7f0f00cc;
    public static final int gather_confirm_save_customer_required_common = 0x7f0f00cd;
    public static final int gather_confirm_save_customer_required_extra = 0x7f0f00ce;
    public static final int gather_confirm_save_extend_info = 0x7f0f00cf;
    public static final int gather_confirm_save_loan_info = 0x7f0f00d0;
    public static final int gather_confirm_save_marital_status = 0x7f0f00d1;
    public static final int gather_confirm_save_property_info = 0x7f0f00d2;
    public static final int gather_confirm_submit_business_cust_item = 0x7f0f00d3;
    /**
     * The submit_business_ names order as cust_item (0x00d3), main1 (0x00d4), main2 (0x00d5) and
     * test_account (0x00d6), following the letters c, m, t and then the digits 1 before 2.
     */
    public static final int gather_confirm_submit_business_main1 = 0x7f0f00d4;
    public static final int gather_confirm_submit_business_main2 = 0x7f0f00d5;
    public static final int gather_confirm_submit_business_test_account = 0x7f0f00d6;
    public static final int gather_confirm_upload_business = 0x7f0f00d7;
    public static final int gather_current_mortgage_holder = 0x7f0f00d8;
    public static final int gather_dialog_title_birthday = 0x7f0f00d9;
    public static final int gather_dialog_title_valid_period_end = 0x7f0f00da;
    public static final int gather_dialog_title_valid_period_start = 0x7f0f00db;
    public static final int gather_end_date = 0x7f0f00dc;
    public static final int gather_grant_the_loan_info = 0x7f0f00dd;
    /**
     * gather_hint_ holds 31 ids, 0x00de to 0x00fe minus the house_ names, that is 0x00de to
     * 0x00fc. Their order follows the field each hint is named after, from address to
     * visitor_name.
     */
    public static final int gather_hint_address = 0x7f0f00de;
    public static final int gather_hint_bank_account_id_no = 0x7f0f00df;
    public static final int gather_hint_bank_card_no = 0x7f0f00e0;
    public static final int gather_hint_bank_name = 0x7f0f00e1;
    public static final int gather_hint_birthday = 0x7f0f00e2;
    public static final int gather_hint_car_estimate_value = 0x7f0f00e3;
    public static final int gather_hint_car_model = 0x7f0f00e4;
    public static final int gather_hint_click_to_gather = 0x7f0f00e5;
    public static final int gather_hint_construction_time = 0x7f0f00e6;
    public static final int gather_hint_engine_emission = 0x7f0f00e7;
    public static final int gather_hint_engine_no = 0x7f0f00e8;
    public static final int gather_hint_id_no = 0x7f0f00e9;
    public static final int gather_hint_kilometers = 0x7f0f00ea;
    public static final int gather_hint_loan_amount = 0x7f0f00eb;
    public static final int gather_hint_loan_expiration = 0x7f0f00ec;
    public static final int gather_hint_nationality = 0x7f0f00ed;
    public static final int gather_hint_not_gathered = 0x7f0f00ee;
    public static final int gather_hint_ocr_recognize_bank_card = 0x7f0f00ef;
    public static final int gather_hint_ocr_recognize_idcard = 0x7f0f00f0;
    public static final int gather_hint_ocr_save_idcard_error = 0x7f0f00f1;
    public static final int gather_hint_operator_name = 0x7f0f00f2;
    public static final int gather_hint_phone = 0x7f0f00f3;
    public static final int gather_hint_plate_no = 0x7f0f00f4;
    /**
     * server_gathered (0x00f5) precedes server_gathered_click_to_regather (0x00f6), again because
     * a name sorts before its own extension.
     */
    public static final int gather_hint_server_gathered = 0x7f0f00f5;
    public static final int gather_hint_server_gathered_click_to_regather = 0x7f0f00f6;
    public static final int gather_hint_sign_organ = 0x7f0f00f7;
    public static final int gather_hint_valid_period_end = 0x7f0f00f8;
    public static final int gather_hint_valid_period_start = 0x7f0f00f9;
    public static final int gather_hint_vin = 0x7f0f00fa;
    public static final int gather_hint_visit_address = 0x7f0f00fb;
    public static final int gather_hint_visitor_name = 0x7f0f00fc;
    /**
     * The four gather_house_ ids run 0x00fd to 0x0100, with address, age, area and owner in letter
     * order. They sort after the hint_ block because "o" sorts after "i".
     */
    public static final int gather_house_address = 0x7f0f00fd;
    public static final int gather_house_age = 0x7f0f00fe;
    public static final int gather_house_area = 0x7f0f00ff;
    public static final int gather_house_owner = 0x7f0f0100;
    public static final int gather_lending_amount = 0x7f0f0101;
    public static final int gather_lending_bank = 0x7f0f0102;
    public static final int gather_lending_model = 0x7f0f0103;
    public static final int gather_loan_amount = 0x7f0f0104;
    public static final int gather_loan_amount_check = 0x7f0f0105;
    public static final int gather_loan_contract_number = 0x7f0f0106;
    public static final int gather_loan_date = 0x7f0f0107;
    public static final int gather_loan_number = 0x7f0f0108;
    public static final int gather_marital_status = 0x7f0f0109;
    public static final int gather_monthly_interest = 0x7f0f010a;
    /**
     * gather_msg_ holds 37 ids, 0x010b to 0x012f. The three applyNum_ names share everything up to
     * the underscore after "Num", so only h, n and r decide their order, 0x010b to 0x010d.
     */
    public static final int gather_msg_applyNum_has_error = 0x7f0f010b;
    public static final int gather_msg_applyNum_not_saved = 0x7f0f010c;
    public static final int gather_msg_applyNum_required = 0x7f0f010d;
    public static final int gather_msg_bank_card_elements_check_exception = 0x7f0f010e;
    public static final int gather_msg_bank_card_elements_check_not_passed = 0x7f0f010f;
    public static final int gather_msg_bank_card_elements_checking = 0x7f0f0110;
    public static final int gather_msg_bank_card_no_too_short = 0x7f0f0111;
    public static final int gather_msg_bank_card_support_check_exception = 0x7f0f0112;
    public static final int gather_msg_bank_card_support_check_not_passed = 0x7f0f0113;
    public static final int gather_msg_bank_card_support_checking = 0x7f0f0114;
    public static final int gather_msg_bank_name_recognizing = 0x7f0f0115;
    public static final int gather_msg_basic_in_edit_mode = 0x7f0f0116;
    public static final int gather_msg_biz_basic_incomplete = 0x7f0f0117;
    public static final int gather_msg_biz_basic_not_saved = 0x7f0f0118;
    public static final int gather_msg_biz_basic_save_success = 0x7f0f0119;
    public static final int gather_msg_choose_additional_customer_tab_type = 0x7f0f011a;
    public static final int gather_msg_choose_photo_failed = 0x7f0f011b;
    public static final int gather_msg_cust_basic_incomplete = 0x7f0f011c;
    public static final int gather_msg_cust_not_saved = 0x7f0f011d;
    public static final int gather_msg_customer_duplicate = 0x7f0f011e;
    public static final int gather_msg_delete_business_syncing = 0x7f0f011f;
    public static final int gather_msg_delete_customer_syncing = 0x7f0f0120;
    public static final int gather_msg_failed_to_get_bank_name = 0x7f0f0121;
    public static final int gather_msg_idno_invalid_gen2 = 0x7f0f0122;
    public static final int gather_msg_invalid_engine_emission = 0x7f0f0123;
    public static final int gather_msg_invalid_kilometers = 0x7f0f0124;
    public static final int gather_msg_invalid_loan_expiration = 0x7f0f0125;
    public static final int gather_msg_invalid_vin = 0x7f0f0126;
    /**
     * must_record_omitted_item (0x0127), then _item_no_prefix (0x0128), then _title (0x0129): the
     * prefix rule first, and then "i" sorts before "t".
     */
    public static final int gather_msg_must_record_omitted_item = 0x7f0f0127;
    public static final int gather_msg_must_record_omitted_item_no_prefix = 0x7f0f0128;
    public static final int gather_msg_must_record_omitted_title = 0x7f0f0129;
    public static final int gather_msg_primary_not_exist = 0x7f0f012a;
    public static final int gather_msg_save_applyNum_success = 0x7f0f012b;
    public static final int gather_msg_save_bank_card_info_success = 0x7f0f012c;
    public static final int gather_msg_save_customer_checking = 0x7f0f012d;
    public static final int gather_msg_valid_period_only_one_inputed = 0x7f0f012e;
    public static final int gather_msg_valid_period_start_not_less_than_end = 0x7f0f012f;
    /**
     * The four gather_must_ ids, 0x0130 to 0x0133, follow every gather_msg_ id because "u" sorts
     * after "s".
     */
    public static final int gather_must_order_select = 0x7f0f0130;
    public static final int gather_must_select_loan_model = 0x7f0f0131;
    public static final int gather_must_select_repay_method = 0x7f0f0132;
    public static final int gather_must_select_repay_model = 0x7f0f0133;
    public static final int gather_new_error = 0x7f0f0134;
    public static final int gather_outstanding_balance_of_loan = 0x7f0f0135;
    public static final int gather_payment = 0x7f0f0136;
    public static final int gather_percent = 0x7f0f0137;
    public static final int gather_please_choose = 0x7f0f0138;
    public static final int gather_please_fill_in = 0x7f0f0139;
    public static final int gather_property_appraisal_unit_price = 0x7f0f013a;
    public static final int gather_property_information = 0x7f0f013b;
    public static final int gather_property_owner = 0x7f0f013c;
    public static final int gather_property_ownership_certificate = 0x7f0f013d;
    public static final int gather_repayment_method = 0x7f0f013e;
    public static final int gather_role = 0x7f0f013f;
    public static final int gather_seller = 0x7f0f0140;
    public static final int gather_square_meter = 0x7f0f0141;
    public static final int gather_start_date = 0x7f0f0142;
    public static final int gather_term_by_date_generate = 0x7f0f0143;
    public static final int gather_term_of_loan = 0x7f0f0144;
    /**
     * gather_title takes 0x0145, and its suffixed forms _al, _ap and _bl take 0x0146 to 0x0148.
     * The bare name comes first by the prefix rule.
     */
    public static final int gather_title = 0x7f0f0145;
    public static final int gather_title_al = 0x7f0f0146;
    public static final int gather_title_ap = 0x7f0f0147;
    public static final int gather_title_bl = 0x7f0f0148;
    /**
     * gather_txt_ holds 49 ids, 0x0149 to 0x0179 (0x179 minus 0x149 is 48, plus one). These are
     * the last of the gather_ subblocks that use a common second word.
     */
    public static final int gather_txt_add_customer_tab_rest = 0x7f0f0149;
    public static final int gather_txt_address = 0x7f0f014a;
    public static final int gather_txt_address_info = 0x7f0f014b;
    public static final int gather_txt_all_delete = 0x7f0f014c;
    public static final int gather_txt_already_max_customer_tab = 0x7f0f014d;
    public static final int gather_txt_attribution_bank = 0x7f0f014e;
    public static final int gather_txt_attribution_division = 0x7f0f014f;
    public static final int gather_txt_bank_account_id_no = 0x7f0f0150;
    public static final int gather_txt_bank_account_name = 0x7f0f0151;
    public static final int gather_txt_bank_card_no = 0x7f0f0152;
    public static final int gather_txt_bank_name = 0x7f0f0153;
    public static final int gather_txt_basic_info = 0x7f0f0154;
    public static final int gather_txt_birthday = 0x7f0f0155;
    public static final int gather_txt_biz_basic_info = 0x7f0f0156;
    public static final int gather_txt_biz_info = 0x7f0f0157;
    public static final int gather_txt_biz_record = 0x7f0f0158;
    public static final int gather_txt_car_estimate_value = 0x7f0f0159;
    public static final int gather_txt_car_info = 0x7f0f015a;
    public static final int gather_txt_car_model = 0x7f0f015b;
    public static final int gather_txt_collateral_info = 0x7f0f015c;
    public static final int gather_txt_customer_name = 0x7f0f015d;
    public static final int gather_txt_engine_emission = 0x7f0f015e;
    public static final int gather_txt_engine_no = 0x7f0f015f;
    public static final int gather_txt_gender = 0x7f0f0160;
    /**
     * The four hebcs_ fields order as buy, buy_short, sell, sell_short (0x0161 to 0x0164). Each
     * _short form sits directly after its base name.
     */
    public static final int gather_txt_hebcs_buy = 0x7f0f0161;
    public static final int gather_txt_hebcs_buy_short = 0x7f0f0162;
    public static final int gather_txt_hebcs_sell = 0x7f0f0163;
    public static final int gather_txt_hebcs_sell_short = 0x7f0f0164;
    public static final int gather_txt_id_no = 0x7f0f0165;
    public static final int gather_txt_id_type = 0x7f0f0166;
    public static final int gather_txt_kilometers = 0x7f0f0167;
    public static final int gather_txt_loan_amount = 0x7f0f0168;
    public static final int gather_txt_loan_expiration = 0x7f0f0169;
    public static final int gather_txt_loan_info = 0x7f0f016a;
    public static final int gather_txt_must = 0x7f0f016b;
    public static final int gather_txt_nationality = 0x7f0f016c;
    public static final int gather_txt_operator_info = 0x7f0f016d;
    public static final int gather_txt_operator_name = 0x7f0f016e;
    public static final int gather_txt_optional = 0x7f0f016f;
    public static final int gather_txt_phone = 0x7f0f0170;
    public static final int gather_txt_plate_no = 0x7f0f0171;
    public static final int gather_txt_return_reason = 0x7f0f0172;
    public static final int gather_txt_sign_organ = 0x7f0f0173;
    public static final int gather_txt_valid_period = 0x7f0f0174;
    /**
     * valid_period_end_long_term (0x0175) lands between valid_period (0x0174) and
     * valid_period_inline (0x0176) because "e" sorts before "i".
     */
    public static final int gather_txt_valid_period_end_long_term = 0x7f0f0175;
    public static final int gather_txt_valid_period_inline = 0x7f0f0176;
    public static final int gather_txt_vin = 0x7f0f0177;
    public static final int gather_txt_visit_address = 0x7f0f0178;
    public static final int gather_txt_visitor_name = 0x7f0f0179;
    public static final int gather_usage_of_loan = 0x7f0f017a;
    public static final int gather_value_nationality_zu = 0x7f0f017b;
    public static final int gather_value_valid_period_end_long_term = 0x7f0f017c;
    /**
     * gather_wan_yuan (0x017d) and gather_whether_mortgage (0x017e) close the gather_ run. "wa"
     * sorts before "wh", and gesture_ then begins at 0x017f.
     */
    public static final int gather_wan_yuan = 0x7f0f017d;
    public static final int gather_whether_mortgage = 0x7f0f017e;
    /**
     * gesture_lock_ holds 13 ids, 0x017f to 0x018b. The seven set_ ids come before the six verify_
     * ids because "s" sorts before "v".
     */
    public static final int gesture_lock_set_btn_reset = 0x7f0f017f;
    public static final int gesture_lock_set_msg_change_success = 0x7f0f0180;
    public static final int gesture_lock_set_msg_dot_not_enough = 0x7f0f0181;
    public static final int gesture_lock_set_msg_draw_pattern = 0x7f0f0182;
    public static final int gesture_lock_set_msg_draw_pattern_again = 0x7f0f0183;
    public static final int gesture_lock_set_msg_pattern_not_equal = 0x7f0f0184;
    public static final int gesture_lock_set_title = 0x7f0f0185;
    public static final int gesture_lock_verify_btn_forget = 0x7f0f0186;
    public static final int gesture_lock_verify_confirm_move_to_login = 0x7f0f0187;
    public static final int gesture_lock_verify_msg_incorrect_password = 0x7f0f0188;
    public static final int gesture_lock_verify_msg_verify_password = 0x7f0f0189;
    public static final int gesture_lock_verify_msg_verify_password_to_change = 0x7f0f018a;
    public static final int gesture_lock_verify_title = 0x7f0f018b;
    /**
     * hide_bottom_view_on_scroll_behavior (0x018c) and the two location_ ids (0x018d, 0x018e) each
     * fall into place by spelling between the gesture_ and login_ names. "loc" sorts before "log".
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f018c;
    public static final int location_fetching = 0x7f0f018d;
    public static final int location_open_wifi = 0x7f0f018e;
    /**
     * login_ holds eight ids, 0x018f to 0x0196. The two forget_pwd messages precede logining
     * because "f" sorts before "l".
     */
    public static final int login_msg_forget_pwd_loginId_empty = 0x7f0f018f;
    public static final int login_msg_forget_pwd_sending = 0x7f0f0190;
    public static final int login_msg_logining = 0x7f0f0191;
    public static final int login_title = 0x7f0f0192;
    public static final int login_txt_first_must_login = 0x7f0f0193;
    public static final int login_txt_forget_pwd = 0x7f0f0194;
    public static final int login_txt_loginId = 0x7f0f0195;
    public static final int login_txt_password = 0x7f0f0196;
    /**
     * main_ holds eight ids, 0x0197 to 0x019e. The four batch_download_biz_ messages take 0x0198
     * to 0x019b in the order normal_and_returned, nothing, only_normal, only_returned.
     */
    public static final int main_confirm_download_push_biz = 0x7f0f0197;
    public static final int main_msg_batch_download_biz_normal_and_returned = 0x7f0f0198;
    public static final int main_msg_batch_download_biz_nothing = 0x7f0f0199;
    public static final int main_msg_batch_download_biz_only_normal = 0x7f0f019a;
    public static final int main_msg_batch_download_biz_only_returned = 0x7f0f019b;
    public static final int main_msg_current_push_biz_count = 0x7f0f019c;
    public static final int main_msg_downloading_push_biz = 0x7f0f019d;
    public static final int main_msg_one_more_back_to_exit_app = 0x7f0f019e;
    /**
     * mine_ holds 15 ids, 0x019f to 0x01ad. In mine_confirm_, logout (0x01a2) precedes
     * logout_and_cancel_upload (0x01a3) by the prefix rule.
     */
    public static final int mine_btn_logout = 0x7f0f019f;
    public static final int mine_btn_quit = 0x7f0f01a0;
    public static final int mine_confirm_exit_app = 0x7f0f01a1;
    public static final int mine_confirm_logout = 0x7f0f01a2;
    public static final int mine_confirm_logout_and_cancel_upload = 0x7f0f01a3;
    public static final int mine_hint_login = 0x7f0f01a4;
    public static final int mine_title = 0x7f0f01a5;
    public static final int mine_txt_about_us = 0x7f0f01a6;
    public static final int mine_txt_current_version = 0x7f0f01a7;
    public static final int mine_txt_function_intro = 0x7f0f01a8;
    public static final int mine_txt_hotline = 0x7f0f01a9;
    /**
     * mine_txt_push_time (0x01aa) and mine_txt_push_time_value (0x01ab) are separate ids. A caller
     * needs the one whose name it means, since neither is derived from the other.
     */
    public static final int mine_txt_push_time = 0x7f0f01aa;
    public static final int mine_txt_push_time_value = 0x7f0f01ab;
    public static final int mine_txt_safe_manage = 0x7f0f01ac;
    public static final int mine_txt_update = 0x7f0f01ad;
    /**
     * modify_login_pwd_ holds 11 ids, 0x01ae to 0x01b8. Within each of hint_ and txt_, new_pwd
     * comes before new_pwd_confirm by the prefix rule, and old_pwd comes after both.
     */
    public static final int modify_login_pwd_hint_new_pwd = 0x7f0f01ae;
    public static final int modify_login_pwd_hint_new_pwd_confirm = 0x7f0f01af;
    public static final int modify_login_pwd_hint_old_pwd = 0x7f0f01b0;
    public static final int modify_login_pwd_msg_modify_success = 0x7f0f01b1;
    public static final int modify_login_pwd_msg_modifying = 0x7f0f01b2;
    public static final int modify_login_pwd_msg_new_pwd_confirm_error = 0x7f0f01b3;
    public static final int modify_login_pwd_title = 0x7f0f01b4;
    public static final int modify_login_pwd_txt_login_id = 0x7f0f01b5;
    public static final int modify_login_pwd_txt_new_pwd = 0x7f0f01b6;
    public static final int modify_login_pwd_txt_new_pwd_confirm = 0x7f0f01b7;
    public static final int modify_login_pwd_txt_old_pwd = 0x7f0f01b8;
    /**
     * mtrl_chip_close_icon_content_description (0x01b9) follows modify_ because "o" sorts before
     * "t". normal_biz_ and notice_title come after it.
     */
    public static final int mtrl_chip_close_icon_content_description = 0x7f0f01b9;
    public static final int normal_biz_confirm_refresh = 0x7f0f01ba;
    public static final int normal_biz_title = 0x7f0f01bb;
    public static final int notice_title = 0x7f0f01bc;
    /**
     * ocr_ holds 18 ids, 0x01bd to 0x01ce. Among the camera titles, each back_short_title or
     * front_short_title sits just before its longer form, because "s" sorts before "t".
     */
    public static final int ocr_camera_bank_card_back_short_title = 0x7f0f01bd;
    public static final int ocr_camera_bank_card_back_title = 0x7f0f01be;
    public static final int ocr_camera_bank_card_front_short_title = 0x7f0f01bf;
    public static final int ocr_camera_bank_card_front_title = 0x7f0f01c0;
    public static final int ocr_camera_id_card_back_short_title = 0x7f0f01c1;
    public static final int ocr_camera_id_card_back_title = 0x7f0f01c2;
    public static final int ocr_camera_id_card_front_short_title = 0x7f0f01c3;
    public static final int ocr_camera_id_card_front_title = 0x7f0f01c4;
    public static final int ocr_expired = 0x7f0f01c5;
    public static final int ocr_no_info = 0x7f0f01c6;
    public static final int ocr_not_support_type = 0x7f0f01c7;
    public static final int ocr_open_network = 0x7f0f01c8;
    public static final int ocr_recognizing = 0x7f0f01c9;
    /**
     * The four ocr_result_dialog_ ids, 0x01ca to 0x01cd, follow ocr_recognizing because "res"
     * sorts after "rec".
     */
    public static final int ocr_result_dialog_check_all_first = 0x7f0f01ca;
    public static final int ocr_result_dialog_empty_idNo = 0x7f0f01cb;
    public static final int ocr_result_dialog_empty_name = 0x7f0f01cc;
    public static final int ocr_result_dialog_invalid_idNo = 0x7f0f01cd;
    public static final int ocr_startup_fail = 0x7f0f01ce;
    /**
     * optional (0x01cf) is a different field from gather_txt_optional (0x016f), and required
     * (0x01e1) is likewise a standalone name. A caller picks the id by field name; nothing links
     * same-sounding names.
     */
    public static final int optional = 0x7f0f01cf;
    public static final int password_toggle_content_description = 0x7f0f01d0;
    /**
     * The four path_password_ ids run 0x01d1 to 0x01d4. eye comes before its two eye_mask_
     * extensions, and strike_through comes last.
     */
    public static final int path_password_eye = 0x7f0f01d1;
    public static final int path_password_eye_mask_strike_through = 0x7f0f01d2;
    public static final int path_password_eye_mask_visible = 0x7f0f01d3;
    public static final int path_password_strike_through = 0x7f0f01d4;
    /**
     * permission_ holds seven ids, 0x01d5 to 0x01db, ordered by their second word: btn, msg,
     * title, txt.
     */
    public static final int permission_btn_grant_finished = 0x7f0f01d5;
    public static final int permission_btn_grant_permissions = 0x7f0f01d6;
    public static final int permission_msg_all_permissions_granted = 0x7f0f01d7;
    public static final int permission_msg_denied_permission_exists = 0x7f0f01d8;
    public static final int permission_title = 0x7f0f01d9;
    public static final int permission_txt_grant_finished = 0x7f0f01da;
    public static final int permission_txt_grant_permissions = 0x7f0f01db;
    /**
     * photo_msg_ (0x01dc, 0x01dd) and the three qr_code_ ids (0x01de to 0x01e0) fill the gap
     * between permission_ and required.
     */
    public static final int photo_msg_failed_to_get_thumbnail = 0x7f0f01dc;
    public static final int photo_msg_take_failed = 0x7f0f01dd;
    public static final int qr_code_error = 0x7f0f01de;
    public static final int qr_code_share = 0x7f0f01df;
    public static final int qr_code_title = 0x7f0f01e0;
    public static final int required = 0x7f0f01e1;
    /**
     * returned_biz_ (0x01e2, 0x01e3) and safe_manage_ (0x01e4 to 0x01e6) come next.
     * search_menu_title at 0x01e7 is a different field from abc_search_hint.
     */
    public static final int returned_biz_confirm_refresh = 0x7f0f01e2;
    public static final int returned_biz_title = 0x7f0f01e3;
    public static final int safe_manage_title = 0x7f0f01e4;
    public static final int safe_manage_txt_change_gesture_lock = 0x7f0f01e5;
    public static final int safe_manage_txt_change_login_pwd = 0x7f0f01e6;
    public static final int search_menu_title = 0x7f0f01e7;
    /**
     * sign_common_ holds 35 ids, 0x01e8 to 0x020a (0x20a minus 0x1e8 is 34, plus one). That makes
     * it the second-largest prefix after gather_.
     */
    public static final int sign_common_confirm_comment_upload_business = 0x7f0f01e8;
    public static final int sign_common_confirm_overwrite_biz = 0x7f0f01e9;
    public static final int sign_common_msg_applyNum_required = 0x7f0f01ea;
    public static final int sign_common_msg_biz_check_abandoned = 0x7f0f01eb;
    public static final int sign_common_msg_biz_check_modified = 0x7f0f01ec;
    public static final int sign_common_msg_biz_check_not_exist = 0x7f0f01ed;
    public static final int sign_common_msg_biz_check_submitted = 0x7f0f01ee;
    public static final int sign_common_msg_biz_checking = 0x7f0f01ef;
    public static final int sign_common_msg_download_biz_success = 0x7f0f01f0;
    public static final int sign_common_msg_downloading_biz = 0x7f0f01f1;
    public static final int sign_common_msg_file_not_exist = 0x7f0f01f2;
    public static final int sign_common_msg_name_or_idno_required = 0x7f0f01f3;
    public static final int sign_common_msg_not_business_qrcode = 0x7f0f01f4;
    public static final int sign_common_msg_not_current_organ_qrcode = 0x7f0f01f5;
    public static final int sign_common_msg_qrcode_empty = 0x7f0f01f6;
    public static final int sign_common_msg_refresh_biz_success = 0x7f0f01f7;
    public static final int sign_common_msg_refreshing_biz = 0x7f0f01f8;
    public static final int sign_common_msg_upload_biz_checking = 0x7f0f01f9;
    /**
     * The submit and upload status names come in parallel sets: text_submit at 0x01fa and
     * text_upload at 0x01ff. The abort, cancelling and fail suffixes sit at the same offsets, +1
     * to +3, from each base. upload also has a success entry, so its ...ing form is at +5 rather
     * than +4.
     */
    public static final int sign_common_text_submit = 0x7f0f01fa;
    public static final int sign_common_text_submit_abort = 0x7f0f01fb;
    public static final int sign_common_text_submit_cancelling = 0x7f0f01fc;
    public static final int sign_common_text_submit_fail = 0x7f0f01fd;
    public static final int sign_common_text_submitting = 0x7f0f01fe;
    public static final int sign_common_text_upload = 0x7f0f01ff;
    public static final int sign_common_text_upload_abort = 0x7f0f0200;
    public static final int sign_common_text_upload_cancelling = 0x7f0f0201;
    public static final int sign_common_text_upload_fail = 0x7f0f0202;
    public static final int sign_common_text_upload_success = 0x7f0f0203;
    public static final int sign_common_text_uploading = 0x7f0f0204;
    /**
     * These four txt_biz_check_ ids mirror the msg_biz_check_ names at 0x01eb to 0x01ee with the
     * same suffixes. Each txt_ id is 0x1a, or 26, above its msg_ twin: 0x01eb plus 0x1a is 0x0205.
     */
    public static final int sign_common_txt_biz_check_abandoned = 0x7f0f0205;
    public static final int sign_common_txt_biz_check_modified = 0x7f0f0206;
    public static final int sign_common_txt_biz_check_not_exist = 0x7f0f0207;
    public static final int sign_common_txt_biz_check_submitted = 0x7f0f0208;
    public static final int sign_common_txt_input_applyno = 0x7f0f0209;
    public static final int sign_common_txt_input_name_or_idno = 0x7f0f020a;
    /**
     * signing_ (0x020b to 0x020d) follows sign_common_ because "sign_" sorts before "signi".
     */
    public static final int signing_msg_submit_success1 = 0x7f0f020b;
    public static final int signing_msg_submit_success2 = 0x7f0f020c;
    public static final int signing_title = 0x7f0f020d;
    public static final int status_bar_notification_info_overflow = 0x7f0f020e;
    /**
     * submitted_ holds four ids, 0x020f to 0x0212, after status_bar_notification_info_overflow
     * (0x020e), since "st" sorts before "su".
     */
    public static final int submitted_act_sort = 0x7f0f020f;
    public static final int submitted_confirm_delete_business = 0x7f0f0210;
    public static final int submitted_hint_keyword = 0x7f0f0211;
    public static final int submitted_title = 0x7f0f0212;
    /**
     * tts_info_customer_call_female (0x0213) precedes _male (0x0214) because "f" sorts before "m".
     */
    public static final int tts_info_customer_call_female = 0x7f0f0213;
    public static final int tts_info_customer_call_male = 0x7f0f0214;
    /**
     * video_msg_ holds the last seven ids, 0x0215 to 0x021b. tts_disabled precedes tts_enabled
     * because "d" sorts before "e".
     */
    public static final int video_msg_failed_to_set_media_params = 0x7f0f0215;
    public static final int video_msg_failed_to_start_record = 0x7f0f0216;
    public static final int video_msg_record_fail = 0x7f0f0217;
    public static final int video_msg_record_min_time = 0x7f0f0218;
    public static final int video_msg_record_success = 0x7f0f0219;
    public static final int video_msg_tts_disabled = 0x7f0f021a;
    /**
     * At 0x021b, decimal 539, this final field confirms the count: lower halves 0 through 539 make
     * 540 constants.
     */
    public static final int video_msg_tts_enabled = 0x7f0f021b;
}
