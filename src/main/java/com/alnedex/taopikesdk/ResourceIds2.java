/*
 * Maps names to fixed int identifiers, one public static final field per name, with no methods.
 * Callers read the values by name, for example to look up or compare an element identifier. The
 * fields come in two kinds that behave differently at compile time and run time. Fields with an
 * initializer on their own line are compile-time constants. Blank finals get their values from the
 * static block at the end. The only ordering rule is that the static block must run before any
 * blank final is read, and Java's class initialization guarantees this.
 */
package com.alnedex.taopikesdk;

/**
 * Only static members are declared, so callers use the values as ResourceIds2.NAME and never need
 * an instance. Fields are listed alphabetically by name, not by value, so neighbouring lines
 * rarely hold neighbouring numbers.
 */
public final class ResourceIds2 {
  /**
   * A field like this, initialized with a literal, is a constant variable. The compiler copies its
   * value into every class that uses it, so a changed value only reaches callers compiled against
   * the new one. Reading it does not trigger initialization of this class. It can also serve as a
   * switch case label.
   */
  public static final int BLOCK = 2131623949;
  public static final int BOTTOM = 2131623947;
  public static final int FaceRelativeLayout = 2131624183;
  /**
   * A blank final with no initializer here, assigned at 2131624591 in the static block. It is not
   * a constant expression, so it cannot be a switch case label. Each read goes through the field
   * at run time, and the first such read initializes the class.
   */
  public static final int FaceTopicRelativeLayout_id;
  public static final int LEFT = 2131623962;
  public static final int NORMAL = 2131623950;
  public static final int RIGHT = 2131623963;
  public static final int TOP = 2131623948;
  public static final int TRIANGLE = 2131623951;
  /**
   * Alphabetical order hides the numeric order. action_bar is 2131624026 while
   * action_bar_container, listed after it, is 2131624025, and action_bar_root is 2131624021.
   * Nothing in the class links a value to its position in the list.
   */
  public static final int action0 = 2131624470;
  public static final int action_bar = 2131624026;
  public static final int action_bar_activity_content = 2131623936;
  public static final int action_bar_container = 2131624025;
  public static final int action_bar_root = 2131624021;
  public static final int action_bar_spinner = 2131623937;
  public static final int action_bar_subtitle = 2131623995;
  public static final int action_bar_title = 2131623994;
  public static final int action_context_bar = 2131624027;
  public static final int action_divider = 2131624474;
  public static final int action_menu_divider = 2131623938;
  public static final int action_menu_presenter = 2131623939;
  public static final int action_mode_bar = 2131624023;
  public static final int action_mode_bar_stub = 2131624022;
  public static final int action_mode_close_button = 2131623996;
  public static final int activity_chooser_view_content = 2131623997;
  /**
   * The agree group mixes both styles. agree_layout (2131624385) and agree_tag_img (2131624388)
   * are inline constants. agree_img 386, agree_tv 387, agree_mask_img 389, agree_check_img 390,
   * agree_percent 391, agree_percent_tv 392 and agree_count_tv 393 come from the static block.
   * Together they fill 2131624385 through 2131624393 with no gaps, but only two of the nine are
   * usable as switch labels.
   */
  public static final int agree_check_img;
  public static final int agree_count_tv;
  public static final int agree_img;
  /**
   * Inline, so callers hold a compiled-in copy of 2131624385. The agree fields declared blank
   * around it are looked up at run time instead.
   */
  public static final int agree_layout = 2131624385;
  public static final int agree_mask_img;
  public static final int agree_percent;
  public static final int agree_percent_tv;
  public static final int agree_tag_img = 2131624388;
  public static final int agree_tv;
  public static final int agreement_point_id;
  /**
   * The names from alertTitle down to the other camelCase entries keep their spelling as written.
   * Casing and underscores in a name have no effect on the value.
   */
  public static final int alertTitle = 2131624009;
  public static final int always = 2131623973;
  public static final int bad_review_ctv;
  public static final int beginning = 2131623970;
  public static final int btn_face;
  public static final int btn_send;
  public static final int buttonPanel = 2131624004;
  public static final int cancel_action = 2131624471;
  public static final int center_view = 2131624384;
  public static final int checkbox = 2131624018;
  public static final int chronometer = 2131624477;
  public static final int clamp = 2131623984;
  public static final int collapseActionView = 2131623974;
  /**
   * collapse_tv (2131624285) and expand_tv (2131624284) are adjacent numbers, set in the static
   * block. more_tv takes 2131624283 just before them.
   */
  public static final int collapse_tv;
  public static final int comment_article_title_text;
  public static final int comment_content_text;
  public static final int comment_head_pic;
  public static final int comment_layout;
  public static final int comment_list_view;
  public static final int comment_nick_text;
  public static final int comment_time_text;
  public static final int comment_tv;
  public static final int comments_list_view;
  public static final int contentPanel = 2131624010;
  /**
   * content_comment_1_tv through content_comment_10_tv get consecutive values 2131624405 to
   * 2131624414, rising with the number in the name. They are declared in string order, so 10 comes
   * first. Anything that computes the nth id as content_comment_1_tv plus n minus 1 depends on
   * this contiguity. The class itself does not enforce it.
   */
  public static final int content_comment_10_tv;
  public static final int content_comment_1_tv;
  public static final int content_comment_2_tv;
  public static final int content_comment_3_tv;
  public static final int content_comment_4_tv;
  public static final int content_comment_5_tv;
  public static final int content_comment_6_tv;
  public static final int content_comment_7_tv;
  public static final int content_comment_8_tv;
  public static final int content_comment_9_tv;
  public static final int content_comment_layout;
  public static final int content_comment_more_tv;
  public static final int content_edt;
  public static final int content_edt_tip_tv = 2131624597;
  public static final int content_img;
  public static final int content_layout;
  public static final int content_like_tv;
  public static final int content_list_view;
  public static final int content_point_rg;
  public static final int content_reply_tv;
  public static final int content_tv;
  /**
   * One of the few content_ names set inline (2131624272). Its neighbours nick_tv 2131624273,
   * time_tv 2131624274 and delete_btn 2131624275 are blank finals, so a nearby block of values is
   * split across both styles.
   */
  public static final int content_user_layout = 2131624272;
  public static final int custom = 2131624016;
  public static final int customPanel = 2131624015;
  public static final int decor_content_parent = 2131624024;
  public static final int default_activity_button = 2131624000;
  public static final int delete_btn;
  public static final int detail_title_id = 2131624056;
  public static final int detail_title_layout = 2131624060;
  public static final int disableHome = 2131623955;
  /**
   * disagree mirrors agree at an offset of exactly 9. disagree_layout 2131624394 pairs with
   * agree_layout 2131624385, and disagree_count_tv 2131624402 pairs with agree_count_tv
   * 2131624393. The split also matches: layout and tag_img are inline in both groups, and the
   * other seven are set in the static block.
   */
  public static final int disagree_check_img;
  public static final int disagree_count_tv;
  public static final int disagree_img;
  public static final int disagree_layout = 2131624394;
  public static final int disagree_mask_img;
  public static final int disagree_percent;
  public static final int disagree_percent_tv;
  public static final int disagree_tag_img = 2131624397;
  public static final int disagree_tv;
  public static final int disagreement_point_id;
  /**
   * The bare name divider is a blank final set to 2131624210. divider1 (2131624091) and divider2
   * (2131624094) are inline and far from it numerically, so the shared prefix says nothing about
   * the values.
   */
  public static final int divider;
  public static final int divider1 = 2131624091;
  public static final int divider2 = 2131624094;
  public static final int edit_query = 2131624028;
  public static final int emoji_camera_imageview;
  public static final int emoji_delete_imageview;
  public static final int emoji_menu_imageview = 2131624596;
  public static final int emoji_rl_bottom = 2131624118;
  public static final int empty_layout;
  public static final int end = 2131623971;
  public static final int end_padder = 2131624482;
  public static final int et_sendmessage = 2131624187;
  public static final int expand_activities_button = 2131623998;
  public static final int expand_collapse = 2131623940;
  public static final int expand_tv;
  /**
   * expandable_text is a blank final, yet its value 2131623941 sits next to the inline
   * expand_collapse at 2131623940. It is well below the 21316240xx to 21316244xx range of the
   * other static-block values.
   */
  public static final int expandable_text;
  public static final int expanded_menu = 2131624017;
  public static final int fans_list_view;
  public static final int follow_ctv;
  public static final int follow_head_pic;
  public static final int follow_list_view;
  public static final int fragmentContainer;
  public static final int head_img;
  public static final int header_bg_img;
  public static final int home = 2131623942;
  public static final int homeAsUp = 2131623956;
  public static final int icon = 2131624002;
  public static final int ifRoom = 2131623975;
  public static final int image = 2131623999;
  /**
   * imageHeader (2131624225) and header_bg_img (2131624226) follow the inline rl_head at
   * 2131624224. The person_ fields then continue from 2131624227 to 2131624232.
   */
  public static final int imageHeader;
  public static final int info = 2131624481;
  public static final int input_relativelayout_id = 2131624592;
  public static final int integra_webView_id;
  public static final int item_iv_face = 2131624301;
  public static final int iv_image = 2131624190;
  public static final int iv_tab_icon = 2131624382;
  public static final int left_btn;
  public static final int line1 = 2131624475;
  public static final int line3 = 2131624479;
  public static final int linear_camera_linear;
  public static final int linear_galareg_linear;
  /**
   * The run of short option-style names, such as listMode, normal, tabMode, the show and home
   * flags and the positional names, uses inline values in the 21316239xx range. The view-style
   * names mostly sit above 2131624000.
   */
  public static final int listMode = 2131623952;
  public static final int list_item = 2131624001;
  public static final int ll_facechoose = 2131624188;
  public static final int ll_tap = 2131624381;
  public static final int load_img;
  public static final int loading_content_tv;
  public static final int main_layout = 2131624383;
  public static final int media_actions = 2131624473;
  public static final int message_empty_tv;
  public static final int message_list_id;
  public static final int middle = 2131623972;
  public static final int mirror = 2131623985;
  public static final int more_tv;
  public static final int multiply = 2131623964;
  public static final int never = 2131623976;
  public static final int news_header = 2131624588;
  public static final int news_header_tv = 2131624589;
  public static final int news_img;
  public static final int news_lable;
  public static final int news_title_src;
  public static final int news_title_time;
  public static final int news_title_tv;
  public static final int nick_tv;
  public static final int nickname_tv;
  public static final int none = 2131623957;
  public static final int normal = 2131623953;
  /**
   * pagerStrip (2131624233) and viewpager (2131624234) continue right after person_fans_text
   * (2131624232), giving one unbroken run from 2131624223 up to 2131624234.
   */
  public static final int pagerStrip;
  public static final int parentPanel = 2131624006;
  public static final int person_fans_text;
  public static final int person_follow_ctv;
  public static final int person_follow_text;
  public static final int person_head_url;
  public static final int person_info_btn;
  public static final int person_name_text;
  /**
   * person_score_alter_text is inline at 2131624122. The other person_score_ fields are blank
   * finals at 2131624120, 2131624121 and 2131624123, so this inline value sits in the middle of
   * their range.
   */
  public static final int person_score_alter_text = 2131624122;
  public static final int person_score_head_url;
  public static final int person_score_name_text;
  public static final int person_score_num_text;
  public static final int person_self_linear = 2131624110;
  public static final int pl_facechoose;
  public static final int praise_ctv;
  public static final int progress_bar_parent = 2131624634;
  public static final int progress_circular = 2131623943;
  public static final int progress_horizontal = 2131623944;
  public static final int publish_content_btn;
  public static final int radio = 2131624020;
  public static final int read__center_src_text;
  public static final int read__center_title_text;
  public static final int read_center_collect_img;
  public static final int read_center_time_text;
  public static final int read_list_view;
  public static final int relative_news_list;
  public static final int relative_news_stub;
  /**
   * The mode names repeat (2131623986), clamp (2131623984) and mirror (2131623985) are consecutive
   * numbers scattered by alphabetical order. The same holds for src_atop, src_in and src_over at
   * 2131623966 to 2131623968.
   */
  public static final int repeat = 2131623986;
  public static final int right_btn;
  public static final int rl_head = 2131624224;
  public static final int rl_input = 2131624184;
  public static final int root_layout;
  public static final int rtv_msg_tip = 2131624380;
  public static final int screen = 2131623965;
  public static final int scrollIndicatorDown = 2131624014;
  public static final int scrollIndicatorUp = 2131624011;
  public static final int scrollView = 2131624012;
  public static final int scrollableLayout;
  /**
   * All search_ fields are inline and span 2131624029 to 2131624039. search_bar is 2131624029
   * while search_badge, listed first, is 2131624030.
   */
  public static final int search_badge = 2131624030;
  public static final int search_bar = 2131624029;
  public static final int search_button = 2131624031;
  public static final int search_close_btn = 2131624036;
  public static final int search_edit_frame = 2131624032;
  public static final int search_go_btn = 2131624038;
  public static final int search_mag_icon = 2131624033;
  public static final int search_plate = 2131624034;
  public static final int search_src_text = 2131624035;
  public static final int search_voice_btn = 2131624039;
  public static final int select_dialog_listview = 2131624040;
  public static final int shortcut = 2131624019;
  public static final int showCustom = 2131623958;
  public static final int showHome = 2131623959;
  public static final int showTitle = 2131623960;
  public static final int show_point_tv = 2131624114;
  public static final int spacer = 2131624005;
  public static final int split_action_bar = 2131623945;
  public static final int src_atop = 2131623966;
  public static final int src_in = 2131623967;
  public static final int src_over = 2131623968;
  public static final int status_bar_latest_event_content = 2131624472;
  public static final int submit_area = 2131624037;
  public static final int summary_tv = 2131624419;
  public static final int tabMode = 2131623954;
  public static final int tab_layout;
  public static final int text = 2131624480;
  public static final int text2 = 2131624478;
  public static final int textSpacerNoButtons = 2131624013;
  public static final int time = 2131624476;
  public static final int time_tv;
  public static final int title = 2131624003;
  public static final int title_back_btn;
  public static final int title_fans_layout = 2131624065;
  public static final int title_follow_layout = 2131624067;
  public static final int title_layout = 2131624051;
  public static final int title_left_btn;
  public static final int title_linearlayout_id = 2131624053;
  public static final int title_messages_layout = 2131624102;
  public static final int title_right_btn;
  public static final int title_score_layout = 2131624119;
  public static final int title_share_btn;
  public static final int title_template = 2131624008;
  public static final int title_tv;
  public static final int topPanel = 2131624007;
  /**
   * Inline 2131624355. It is the only value between the 21316243xx entries and the lower title and
   * topic groups, and it lies outside every static-block run.
   */
  public static final int top_comment_line_id = 2131624355;
  public static final int topic_comment_layout;
  public static final int topic_content_expand_text_view;
  public static final int topic_content_layout = 2131624239;
  public static final int topic_content_tv;
  /**
   * topic_ names are split across both styles. Inline: topic_detail_relative_news 2131624587,
   * topic_img 2131624418, topic_tag_new_img 2131624421. Static block: topic_read_tv 2131624422,
   * topic_content_tv 2131624423 and others. topic_img and tv (2131624420) fall inside the
   * 2131624416 to 2131624425 run the static block otherwise fills.
   */
  public static final int topic_detail_relative_news = 2131624587;
  public static final int topic_img = 2131624418;
  public static final int topic_list_view;
  public static final int topic_orz_img;
  public static final int topic_read_tv;
  public static final int topic_tag_new_img = 2131624421;
  public static final int topic_take_stand_layout;
  public static final int topic_time_tv;
  public static final int topic_title_layout = 2131624240;
  public static final int topic_title_tv;
  public static final int topic_top_tv;
  public static final int topic_vp;
  public static final int tv = 2131624420;
  public static final int tv_tab_title = 2131624379;
  /**
   * The long run sharing the umeng_socialize_ prefix is all inline, with values from 2131624599 to
   * 2131624659. Because the order is alphabetical, alert_body 2131624614 is listed before
   * alert_button 2131624616 and alert_footer 2131624615. Sorting by name or by value gives
   * different sequences.
   */
  public static final int umeng_socialize_alert_body = 2131624614;
  public static final int umeng_socialize_alert_button = 2131624616;
  public static final int umeng_socialize_alert_footer = 2131624615;
  public static final int umeng_socialize_avatar_imv = 2131624604;
  public static final int umeng_socialize_bind_cancel = 2131624623;
  public static final int umeng_socialize_bind_douban = 2131624621;
  public static final int umeng_socialize_bind_no_tip = 2131624622;
  public static final int umeng_socialize_bind_qzone = 2131624617;
  public static final int umeng_socialize_bind_renren = 2131624620;
  public static final int umeng_socialize_bind_sina = 2131624619;
  public static final int umeng_socialize_bind_tel = 2131624618;
  public static final int umeng_socialize_first_area = 2131624626;
  public static final int umeng_socialize_first_area_title = 2131624625;
  public static final int umeng_socialize_follow = 2131624631;
  public static final int umeng_socialize_follow_check = 2131624632;
  public static final int umeng_socialize_follow_layout = 2131624638;
  public static final int umeng_socialize_full_alert_dialog_divider = 2131624629;
  public static final int umeng_socialize_full_alert_dialog_item_icon = 2131624606;
  public static final int umeng_socialize_full_alert_dialog_item_status = 2131624608;
  public static final int umeng_socialize_full_alert_dialog_item_text = 2131624607;
  public static final int umeng_socialize_list_fds = 2131624601;
  public static final int umeng_socialize_list_fds_root = 2131624603;
  public static final int umeng_socialize_list_progress = 2131624602;
  public static final int umeng_socialize_list_recently_fds_root = 2131624600;
  public static final int umeng_socialize_location_ic = 2131624640;
  public static final int umeng_socialize_location_progressbar = 2131624641;
  public static final int umeng_socialize_platforms_lv = 2131624611;
  public static final int umeng_socialize_platforms_lv_second = 2131624612;
  public static final int umeng_socialize_second_area = 2131624628;
  public static final int umeng_socialize_second_area_title = 2131624627;
  public static final int umeng_socialize_share_at = 2131624642;
  public static final int umeng_socialize_share_bottom_area = 2131624637;
  public static final int umeng_socialize_share_edittext = 2131624647;
  public static final int umeng_socialize_share_image = 2131624643;
  public static final int umeng_socialize_share_info = 2131624610;
  public static final int umeng_socialize_share_location = 2131624639;
  public static final int umeng_socialize_share_previewImg = 2131624644;
  public static final int umeng_socialize_share_previewImg_progressbar = 2131624646;
  public static final int umeng_socialize_share_previewImg_remove = 2131624645;
  public static final int umeng_socialize_share_root = 2131624635;
  public static final int umeng_socialize_share_titlebar = 2131624636;
  public static final int umeng_socialize_share_word_num = 2131624648;
  public static final int umeng_socialize_shareboard_image = 2131624649;
  public static final int umeng_socialize_shareboard_pltform_name = 2131624650;
  public static final int umeng_socialize_spinner_img = 2131624651;
  public static final int umeng_socialize_spinner_txt = 2131624652;
  public static final int umeng_socialize_switcher = 2131624599;
  public static final int umeng_socialize_text_view = 2131624605;
  public static final int umeng_socialize_tipinfo = 2131624613;
  public static final int umeng_socialize_title = 2131624609;
  /**
   * The four title_bar names and the two title_middle names cover 2131624653 to 2131624659 without
   * gaps. The middle_left and middle_right entries (2131624656 and 2131624657) fall between
   * middle_tab and rightBt numerically, even though they are listed after all of them.
   */
  public static final int umeng_socialize_title_bar_leftBt = 2131624653;
  public static final int umeng_socialize_title_bar_middleTv = 2131624654;
  public static final int umeng_socialize_title_bar_middle_tab = 2131624655;
  public static final int umeng_socialize_title_bar_rightBt = 2131624658;
  public static final int umeng_socialize_title_bar_rightBt_progress = 2131624659;
  public static final int umeng_socialize_title_middle_left = 2131624656;
  public static final int umeng_socialize_title_middle_right = 2131624657;
  public static final int umeng_socialize_titlebar = 2131624630;
  public static final int umeng_xp_ScrollView = 2131624624;
  public static final int up = 2131623946;
  public static final int useLogo = 2131623961;
  public static final int viewpager;
  public static final int vp_contains = 2131624189;
  public static final int vs_img;
  public static final int webView = 2131624633;
  public static final int withText = 2131623977;
  public static final int wrap_content = 2131623991;
  /**
   * The footer entries take 2131624697 to 2131624699 and the header entries 2131624700 to
   * 2131624705. These are the highest values in the class, and every one is inline.
   */
  public static final int xlistview_footer_content = 2131624697;
  public static final int xlistview_footer_hint_textview = 2131624699;
  public static final int xlistview_footer_progressbar = 2131624698;
  public static final int xlistview_header_arrow = 2131624704;
  public static final int xlistview_header_hint_textview = 2131624702;
  public static final int xlistview_header_progressbar = 2131624705;
  public static final int xlistview_header_refreshing = 2131624700;
  public static final int xlistview_header_text = 2131624701;
  public static final int xlistview_header_time = 2131624703;

  static {
    // The static block runs once, when the class is initialized, which is before the first read of
    // any blank final above. Java requires each blank final to be assigned exactly once, so
    // leaving a name out or assigning it twice fails compilation. No assignment reads another
    // field, so the alphabetical order of the lines carries no meaning.
    FaceTopicRelativeLayout_id = 2131624591;
    agree_check_img = 2131624390;
    agree_count_tv = 2131624393;
    agree_img = 2131624386;
    agree_mask_img = 2131624389;
    agree_percent = 2131624391;
    agree_percent_tv = 2131624392;
    agree_tv = 2131624387;
    agreement_point_id = 2131624116;
    bad_review_ctv = 2131624378;
    btn_face = 2131624185;
    btn_send = 2131624186;
    collapse_tv = 2131624285;
    comment_article_title_text = 2131624430;
    comment_content_text = 2131624429;
    comment_head_pic = 2131624427;
    comment_layout = 2131624058;
    comment_list_view = 2131624057;
    comment_nick_text = 2131624294;
    comment_time_text = 2131624428;
    comment_tv = 2131624426;
    comments_list_view = 2131624220;
    // content_comment_10_tv is assigned before content_comment_1_tv only because "10" sorts before
    // "2" as text. Its value 2131624414 is still the largest of the ten.
    content_comment_10_tv = 2131624414;
    content_comment_1_tv = 2131624405;
    content_comment_2_tv = 2131624406;
    content_comment_3_tv = 2131624407;
    content_comment_4_tv = 2131624408;
    content_comment_5_tv = 2131624409;
    content_comment_6_tv = 2131624410;
    content_comment_7_tv = 2131624411;
    content_comment_8_tv = 2131624412;
    content_comment_9_tv = 2131624413;
    content_comment_layout = 2131624404;
    content_comment_more_tv = 2131624415;
    content_edt = 2131624593;
    content_img = 2131624276;
    content_layout = 2131624050;
    content_like_tv = 2131624278;
    content_list_view = 2131624063;
    content_point_rg = 2131624115;
    content_reply_tv = 2131624277;
    content_tv = 2131624205;
    delete_btn = 2131624275;
    disagree_check_img = 2131624399;
    disagree_count_tv = 2131624402;
    disagree_img = 2131624395;
    disagree_mask_img = 2131624398;
    disagree_percent = 2131624400;
    disagree_percent_tv = 2131624401;
    disagree_tv = 2131624396;
    disagreement_point_id = 2131624117;
    divider = 2131624210;
    emoji_camera_imageview = 2131624594;
    emoji_delete_imageview = 2131624595;
    empty_layout = 2131624369;
    expand_tv = 2131624284;
    // 2131623941 is assigned here, in the block whose other values lie between 2131624050 and
    // 2131624598. Numerically it belongs with the inline values in the 21316239xx range.
    expandable_text = 2131623941;
    fans_list_view = 2131624066;
    follow_ctv = 2131624417;
    follow_head_pic = 2131624416;
    follow_list_view = 2131624068;
    fragmentContainer = 2131624111;
    head_img = 2131624142;
    header_bg_img = 2131624226;
    imageHeader = 2131624225;
    integra_webView_id = 2131624124;
    left_btn = 2131624206;
    linear_camera_linear = 2131624217;
    linear_galareg_linear = 2131624216;
    load_img = 2131624059;
    loading_content_tv = 2131624214;
    message_empty_tv = 2131624370;
    message_list_id = 2131624103;
    more_tv = 2131624283;
    news_img = 2131624306;
    news_lable = 2131624303;
    news_title_src = 2131624304;
    news_title_time = 2131624305;
    news_title_tv = 2131624302;
    nick_tv = 2131624273;
    nickname_tv = 2131624249;
    // pagerStrip and viewpager get adjacent values 2131624233 and 2131624234. They follow the
    // person_ assignments between 2131624227 and 2131624232 in this block.
    pagerStrip = 2131624233;
    person_fans_text = 2131624232;
    person_follow_ctv = 2131624227;
    person_follow_text = 2131624231;
    person_head_url = 2131624229;
    person_info_btn = 2131624228;
    person_name_text = 2131624230;
    person_score_head_url = 2131624120;
    person_score_name_text = 2131624121;
    person_score_num_text = 2131624123;
    // pl_facechoose (2131624598) is the highest value the static block assigns. The prefixed
    // inline run starts one above it, at 2131624599.
    pl_facechoose = 2131624598;
    praise_ctv = 2131624377;
    publish_content_btn = 2131624064;
    read__center_src_text = 2131624432;
    read__center_title_text = 2131624431;
    read_center_collect_img = 2131624434;
    read_center_time_text = 2131624433;
    read_list_view = 2131624221;
    relative_news_list = 2131624590;
    relative_news_stub = 2131624286;
    right_btn = 2131624207;
    root_layout = 2131624113;
    scrollableLayout = 2131624223;
    tab_layout = 2131624241;
    time_tv = 2131624274;
    title_back_btn = 2131624061;
    title_left_btn = 2131624052;
    title_right_btn = 2131624055;
    title_share_btn = 2131624062;
    title_tv = 2131624054;
    topic_comment_layout = 2131624112;
    topic_content_expand_text_view = 2131624282;
    topic_content_tv = 2131624423;
    topic_list_view = 2131624222;
    topic_orz_img = 2131624279;
    topic_read_tv = 2131624422;
    topic_take_stand_layout = 2131624281;
    topic_time_tv = 2131624424;
    topic_title_tv = 2131624280;
    topic_top_tv = 2131624425;
    topic_vp = 2131624242;
    viewpager = 2131624234;
    // vs_img (2131624403) fills the gap between disagree_count_tv (2131624402) and
    // content_comment_layout (2131624404). The static-block values stay contiguous from 2131624394
    // to 2131624415 because of it.
    vs_img = 2131624403;
  }
}
