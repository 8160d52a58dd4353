/*
 * Maps each drawable name to a fixed int id through 154 public static final fields whose values
 * run without a gap from 2130903040 to 2130903193, rising in declaration order, which is the
 * string order of the names. Most fields get their value from an initializer at the declaration.
 * Five are blank finals that get theirs in the static block at the end, and those values fill the
 * holes the declarations leave in the sequence. No method reads or changes the fields.
 */
package com.alnedex.taopikesdk;

/** Drawable资源id */
public final class DrawableResIds
{
	/**
	 * The sequence starts here and each later field is one greater than the field above it, so an
	 * id minus 2130903040 gives its position in this list: app_enter_in is 0 and
	 * voice_rcd_btn_pressed is 153.
	 */
	public static final int app_enter_in = 2130903040;
	public static final int common_fans_no_data = 2130903041;
	public static final int common_no_data = 2130903042;
	public static final int common_no_network = 2130903043;
	/**
	 * The 112 emoji ids follow string order of the names, not numeric order. emoji_1 is
	 * 2130903044, emoji_10 is 2130903045 and emoji_2 is 2130903068, so emoji_1 plus n minus one
	 * does not give emoji_n; read the named field instead.
	 */
	public static final int emoji_1 = 2130903044;
	public static final int emoji_10 = 2130903045;
	public static final int emoji_100 = 2130903046;
	public static final int emoji_101 = 2130903047;
	public static final int emoji_102 = 2130903048;
	public static final int emoji_103 = 2130903049;
	public static final int emoji_104 = 2130903050;
	public static final int emoji_105 = 2130903051;
	public static final int emoji_106 = 2130903052;
	public static final int emoji_107 = 2130903053;
	public static final int emoji_108 = 2130903054;
	public static final int emoji_109 = 2130903055;
	public static final int emoji_11 = 2130903056;
	public static final int emoji_110 = 2130903057;
	public static final int emoji_111 = 2130903058;
	public static final int emoji_112 = 2130903059;
	public static final int emoji_12 = 2130903060;
	public static final int emoji_13 = 2130903061;
	public static final int emoji_14 = 2130903062;
	public static final int emoji_15 = 2130903063;
	public static final int emoji_16 = 2130903064;
	public static final int emoji_17 = 2130903065;
	public static final int emoji_18 = 2130903066;
	public static final int emoji_19 = 2130903067;
	public static final int emoji_2 = 2130903068;
	public static final int emoji_20 = 2130903069;
	public static final int emoji_21 = 2130903070;
	public static final int emoji_22 = 2130903071;
	public static final int emoji_23 = 2130903072;
	public static final int emoji_24 = 2130903073;
	public static final int emoji_25 = 2130903074;
	public static final int emoji_26 = 2130903075;
	public static final int emoji_27 = 2130903076;
	public static final int emoji_28 = 2130903077;
	public static final int emoji_29 = 2130903078;
	public static final int emoji_3 = 2130903079;
	public static final int emoji_30 = 2130903080;
	public static final int emoji_31 = 2130903081;
	public static final int emoji_32 = 2130903082;
	public static final int emoji_33 = 2130903083;
	public static final int emoji_34 = 2130903084;
	public static final int emoji_35 = 2130903085;
	public static final int emoji_36 = 2130903086;
	public static final int emoji_37 = 2130903087;
	public static final int emoji_38 = 2130903088;
	public static final int emoji_39 = 2130903089;
	public static final int emoji_4 = 2130903090;
	public static final int emoji_40 = 2130903091;
	public static final int emoji_41 = 2130903092;
	public static final int emoji_42 = 2130903093;
	public static final int emoji_43 = 2130903094;
	public static final int emoji_44 = 2130903095;
	public static final int emoji_45 = 2130903096;
	public static final int emoji_46 = 2130903097;
	public static final int emoji_47 = 2130903098;
	public static final int emoji_48 = 2130903099;
	public static final int emoji_49 = 2130903100;
	public static final int emoji_5 = 2130903101;
	public static final int emoji_50 = 2130903102;
	public static final int emoji_51 = 2130903103;
	public static final int emoji_52 = 2130903104;
	public static final int emoji_53 = 2130903105;
	public static final int emoji_54 = 2130903106;
	public static final int emoji_55 = 2130903107;
	public static final int emoji_56 = 2130903108;
	public static final int emoji_57 = 2130903109;
	public static final int emoji_58 = 2130903110;
	public static final int emoji_59 = 2130903111;
	public static final int emoji_6 = 2130903112;
	public static final int emoji_60 = 2130903113;
	public static final int emoji_61 = 2130903114;
	public static final int emoji_62 = 2130903115;
	public static final int emoji_63 = 2130903116;
	public static final int emoji_64 = 2130903117;
	public static final int emoji_65 = 2130903118;
	public static final int emoji_66 = 2130903119;
	public static final int emoji_67 = 2130903120;
	public static final int emoji_68 = 2130903121;
	public static final int emoji_69 = 2130903122;
	public static final int emoji_7 = 2130903123;
	public static final int emoji_70 = 2130903124;
	public static final int emoji_71 = 2130903125;
	public static final int emoji_72 = 2130903126;
	public static final int emoji_73 = 2130903127;
	public static final int emoji_74 = 2130903128;
	public static final int emoji_75 = 2130903129;
	public static final int emoji_76 = 2130903130;
	public static final int emoji_77 = 2130903131;
	public static final int emoji_78 = 2130903132;
	public static final int emoji_79 = 2130903133;
	public static final int emoji_8 = 2130903134;
	public static final int emoji_80 = 2130903135;
	public static final int emoji_81 = 2130903136;
	public static final int emoji_82 = 2130903137;
	public static final int emoji_83 = 2130903138;
	public static final int emoji_84 = 2130903139;
	public static final int emoji_85 = 2130903140;
	public static final int emoji_86 = 2130903141;
	public static final int emoji_87 = 2130903142;
	public static final int emoji_88 = 2130903143;
	public static final int emoji_89 = 2130903144;
	public static final int emoji_9 = 2130903145;
	public static final int emoji_90 = 2130903146;
	public static final int emoji_91 = 2130903147;
	public static final int emoji_92 = 2130903148;
	public static final int emoji_93 = 2130903149;
	public static final int emoji_94 = 2130903150;
	public static final int emoji_95 = 2130903151;
	public static final int emoji_96 = 2130903152;
	public static final int emoji_97 = 2130903153;
	public static final int emoji_98 = 2130903154;
	/**
	 * This is the last emoji entry, and the ids carry on without a break into the face_ entries
	 * below.
	 */
	public static final int emoji_99 = 2130903155;
	/**
	 * This is a blank final whose value, 2130903156, comes from the static block, so it is not a
	 * compile-time constant. javac will not inline it into other classes, and it cannot be a
	 * switch case label.
	 */
	public static final int face_comment_emoji;
	public static final int face_comment_keyboard = 2130903157;
	public static final int face_del_ico_dafeult = 2130903158;
	public static final int face_del_ico_pressed = 2130903159;
	public static final int loading = 2130903160;
	/**
	 * These suffixes all have two digits, so unlike the emoji ids their values rise with the
	 * number: loading_dialog11 is 2130903161 and loading_dialog18 is 2130903168.
	 */
	public static final int loading_dialog11 = 2130903161;
	public static final int loading_dialog12 = 2130903162;
	public static final int loading_dialog13 = 2130903163;
	public static final int loading_dialog14 = 2130903164;
	public static final int loading_dialog15 = 2130903165;
	public static final int loading_dialog16 = 2130903166;
	public static final int loading_dialog17 = 2130903167;
	public static final int loading_dialog18 = 2130903168;
	/**
	 * This is also a blank final, set to 2130903169 in the static block, with the same limits on
	 * constant use.
	 */
	public static final int myself_setting_defaultman;
	public static final int publish_content_btn_normal = 2130903170;
	public static final int publish_content_btn_press = 2130903171;
	/**
	 * This is a blank final, set to 2130903172 below.
	 */
	public static final int publish_content_camera;
	public static final int topic_agree_icon = 2130903173;
	public static final int topic_agree_normal = 2130903174;
	public static final int topic_agree_pressed = 2130903175;
	public static final int topic_comment_emoji = 2130903176;
	public static final int topic_comment_keyboard = 2130903177;
	public static final int topic_content_badreview_checked = 2130903178;
	/**
	 * This is a blank final, set to 2130903179 below.
	 */
	public static final int topic_content_badreview_unchecked;
	public static final int topic_content_comment = 2130903180;
	public static final int topic_content_delete = 2130903181;
	public static final int topic_content_praise_checked = 2130903182;
	/**
	 * This is a blank final, set to 2130903183 below, between the checked variant and
	 * topic_detele_photo.
	 */
	public static final int topic_content_praise_unchecked;
	public static final int topic_detele_photo = 2130903184;
	public static final int topic_disagree_icon = 2130903185;
	public static final int topic_disagree_normal = 2130903186;
	public static final int topic_disagree_pressed = 2130903187;
	public static final int topic_myself_bg = 2130903188;
	public static final int topic_orz_logo = 2130903189;
	public static final int topic_stand_selected = 2130903190;
	public static final int topic_vs = 2130903191;
	public static final int voice_rcd_btn_nor = 2130903192;
	public static final int voice_rcd_btn_pressed = 2130903193;

	static {
		// Each of the five blank finals must be assigned exactly once here, or compilation fails.
		// Reading one of them from other code triggers class initialization, while a field with a
		// constant initializer is resolved at compile time and does not.
		face_comment_emoji = 2130903156;
		myself_setting_defaultman = 2130903169;
		publish_content_camera = 2130903172;
		topic_content_badreview_unchecked = 2130903179;
		// After this assignment every value from 2130903040 to 2130903193 belongs to exactly one
		// field.
		topic_content_praise_unchecked = 2130903183;
	}
}
