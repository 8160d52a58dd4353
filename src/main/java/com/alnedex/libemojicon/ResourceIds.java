/*
 * Integer view ids kept as public static final ints. The picker classes pass them to findViewById
 * and compare them with View.getId() in click handlers. Most have literal initializers, while ten
 * are blank finals assigned in the static block at the end. Each used value must equal the id of
 * the matching view in the inflated layout; otherwise findViewById returns null and the click
 * branches never match.
 */
package com.alnedex.libemojicon;

public final class ResourceIds {

    /**
     * Fields with literal initializers are compile-time constants. Java copies their values into
     * any class that uses them, so a changed value reaches that class only when it is recompiled.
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
    public static final int alertTitle = 2131624009;
    public static final int always = 2131623973;
    public static final int beginning = 2131623970;
    public static final int buttonPanel = 2131624004;
    public static final int cancel_action = 2131624471;
    public static final int checkbox = 2131624018;
    public static final int chronometer = 2131624477;
    public static final int collapseActionView = 2131623974;
    public static final int contentPanel = 2131624010;
    public static final int custom = 2131624016;
    public static final int customPanel = 2131624015;
    public static final int decor_content_parent = 2131624024;
    public static final int default_activity_button = 2131624000;
    public static final int disableHome = 2131623955;
    public static final int edit_query = 2131624028;
    public static final int end = 2131623971;
    public static final int end_padder = 2131624482;
    public static final int expand_activities_button = 2131623998;
    public static final int expanded_menu = 2131624017;
    public static final int home = 2131623942;
    public static final int homeAsUp = 2131623956;
    public static final int icon = 2131624002;
    public static final int ifRoom = 2131623975;
    public static final int image = 2131623999;
    public static final int info = 2131624481;
    public static final int line1 = 2131624475;
    public static final int line3 = 2131624479;
    public static final int listMode = 2131623952;
    public static final int list_item = 2131624001;
    public static final int media_actions = 2131624473;
    public static final int middle = 2131623972;
    public static final int multiply = 2131623964;
    public static final int never = 2131623976;
    public static final int none = 2131623957;
    public static final int normal = 2131623953;
    public static final int parentPanel = 2131624006;
    public static final int progress_circular = 2131623943;
    public static final int progress_horizontal = 2131623944;
    public static final int radio = 2131624020;
    public static final int screen = 2131623965;
    public static final int scrollIndicatorDown = 2131624014;
    public static final int scrollIndicatorUp = 2131624011;
    public static final int scrollView = 2131624012;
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
    public static final int spacer = 2131624005;
    public static final int split_action_bar = 2131623945;
    public static final int src_atop = 2131623966;
    public static final int src_in = 2131623967;
    public static final int src_over = 2131623968;
    public static final int status_bar_latest_event_content = 2131624472;
    public static final int submit_area = 2131624037;
    public static final int tabMode = 2131623954;
    public static final int text = 2131624480;
    public static final int text2 = 2131624478;
    public static final int textSpacerNoButtons = 2131624013;
    public static final int time = 2131624476;
    public static final int title = 2131624003;
    public static final int title_template = 2131624008;
    public static final int topPanel = 2131624007;
    public static final int up = 2131623946;
    public static final int useLogo = 2131623961;
    public static final int withText = 2131623977;
    public static final int wrap_content = 2131623991;

    /**
     * Only a plain int that shares the class's name; FaceRelativeLayout does not read it.
     */
    public static final int FaceRelativeLayout = 2131624183;


    /**
     * Declared final without a value; Java requires each such field to be assigned exactly once,
     * which the static block does. Because they are not compile-time constants, they cannot be
     * switch case labels, so the onClick methods compare them in if/else chains.
     * FaceRelativeLayout uses btn_face as its face toggle button.
     */
    public static final int btn_face;
    public static final int content_edt_tip_tv;
    public static final int emoji_menu_imageview;
    public static final int input_relativelayout_id = 2131624592;
    /**
     * Looked up inside each inflated grid cell to get the icon that FaceViewHolder caches.
     */
    public static final int item_iv_face;
    /**
     * Both layouts look this up as the LinearLayout that holds the page dots.
     */
    public static final int iv_image;
    /**
     * Panel that FaceTopicRelativeLayout shows and hides.
     */
    public static final int pl_facechoose;
    /**
     * Panel that FaceRelativeLayout shows and hides.
     */
    public static final int ll_facechoose;
    public static final int rl_input = 2131624184;
    /**
     * The ViewPager that holds the grid pages in both layouts.
     */
    public static final int vp_contains;
    /**
     * FaceRelativeLayout's edit box, also matched in its onClick to close the panel; content_edt
     * below is FaceTopicRelativeLayout's.
     */
    public static final int et_sendmessage;
    public static final int content_edt;
    public static final int btn_send = 2131624186;

    public static final int emoji_camera_imageview = 2131624594;
    public static final int emoji_delete_imageview = 2131624595;
    
    public static final int FaceTopicRelativeLayout_id = 2131624591;

    static {
        // Runs once when the class is initialized, before any of these fields is first read. Each
        // blank final above gets its value here and nowhere else.
        btn_face = 2131624185;
        content_edt = 2131624593;
        content_edt_tip_tv = 2131624597;
        emoji_menu_imageview = 2131624596;
        et_sendmessage = 2131624187;
        item_iv_face = 2131624301;
        iv_image = 2131624190;
        ll_facechoose = 2131624188;
        pl_facechoose = 2131624598;
        vp_contains = 2131624189;
    }

}
