/*
 * Holds int constants named for emoji and a few other images, with no logic of its own. The 112
 * constants emoji_1 to emoji_112 fill the unbroken range 0x7f030004 to 0x7f030073, and eight
 * further named constants follow. Values rise in the text order of the names, not in the order of
 * their number suffixes.
 */
package com.alnedex.libemojicon;

/**
 * All members are static constants, read as EmojiResourceIds.name. Each is a static final int set
 * from a constant expression, so the compiler copies the value into every class that reads it. A
 * changed value therefore takes effect in another class only after that class is recompiled.
 */
public final class EmojiResourceIds {
    /**
     * Text order of the names drives the values: emoji_1 is 0x7f030004, then emoji_10 is
     * 0x7f030005, and emoji_100 through emoji_109 take 0x7f030006 to 0x7f03000f, before emoji_11
     * gets 0x7f030010.
     */
    public static final int emoji_1 = 0x7f030004;
    /**
     * emoji_2 is 0x7f03001c because 24 names sort before it as text (emoji_1, emoji_10 to
     * emoji_19, and emoji_100 to emoji_112), and 0x7f030004 plus 24 is 0x7f03001c.
     */
    public static final int emoji_2 = 0x7f03001c;
    public static final int emoji_3 = 0x7f030027;
    public static final int emoji_4 = 0x7f030032;
    public static final int emoji_5 = 0x7f03003d;
    public static final int emoji_6 = 0x7f030048;
    public static final int emoji_7 = 0x7f030053;
    public static final int emoji_8 = 0x7f03005e;
    public static final int emoji_9 = 0x7f030069;
    /**
     * An emoji must be looked up through its own name, because adding one to an id does not give
     * the next number: emoji_10 plus one is 0x7f030006, which is emoji_100.
     */
    public static final int emoji_10 = 0x7f030005;
    public static final int emoji_11 = 0x7f030010;
    public static final int emoji_12 = 0x7f030014;
    public static final int emoji_13 = 0x7f030015;
    public static final int emoji_14 = 0x7f030016;
    public static final int emoji_15 = 0x7f030017;
    public static final int emoji_16 = 0x7f030018;
    public static final int emoji_17 = 0x7f030019;
    public static final int emoji_18 = 0x7f03001a;
    public static final int emoji_19 = 0x7f03001b;
    public static final int emoji_20 = 0x7f03001d;
    public static final int emoji_21 = 0x7f03001e;
    public static final int emoji_22 = 0x7f03001f;
    public static final int emoji_23 = 0x7f030020;
    public static final int emoji_24 = 0x7f030021;
    public static final int emoji_25 = 0x7f030022;
    public static final int emoji_26 = 0x7f030023;
    public static final int emoji_27 = 0x7f030024;
    public static final int emoji_28 = 0x7f030025;
    public static final int emoji_29 = 0x7f030026;
    public static final int emoji_30 = 0x7f030028;
    public static final int emoji_31 = 0x7f030029;
    public static final int emoji_32 = 0x7f03002a;
    public static final int emoji_33 = 0x7f03002b;
    public static final int emoji_34 = 0x7f03002c;
    public static final int emoji_35 = 0x7f03002d;
    public static final int emoji_36 = 0x7f03002e;
    public static final int emoji_37 = 0x7f03002f;
    public static final int emoji_38 = 0x7f030030;
    public static final int emoji_39 = 0x7f030031;
    public static final int emoji_40 = 0x7f030033;
    public static final int emoji_41 = 0x7f030034;
    public static final int emoji_42 = 0x7f030035;
    public static final int emoji_43 = 0x7f030036;
    public static final int emoji_44 = 0x7f030037;
    public static final int emoji_45 = 0x7f030038;
    public static final int emoji_46 = 0x7f030039;
    public static final int emoji_47 = 0x7f03003a;
    public static final int emoji_48 = 0x7f03003b;
    public static final int emoji_49 = 0x7f03003c;
    public static final int emoji_50 = 0x7f03003e;
    public static final int emoji_51 = 0x7f03003f;
    public static final int emoji_52 = 0x7f030040;
    public static final int emoji_53 = 0x7f030041;
    public static final int emoji_54 = 0x7f030042;
    public static final int emoji_55 = 0x7f030043;
    public static final int emoji_56 = 0x7f030044;
    public static final int emoji_57 = 0x7f030045;
    public static final int emoji_58 = 0x7f030046;
    public static final int emoji_59 = 0x7f030047;
    public static final int emoji_60 = 0x7f030049;
    public static final int emoji_61 = 0x7f03004a;
    public static final int emoji_62 = 0x7f03004b;
    public static final int emoji_63 = 0x7f03004c;
    public static final int emoji_64 = 0x7f03004d;
    public static final int emoji_65 = 0x7f03004e;
    public static final int emoji_66 = 0x7f03004f;
    public static final int emoji_67 = 0x7f030050;
    public static final int emoji_68 = 0x7f030051;
    public static final int emoji_69 = 0x7f030052;
    public static final int emoji_70 = 0x7f030054;
    public static final int emoji_71 = 0x7f030055;
    public static final int emoji_72 = 0x7f030056;
    public static final int emoji_73 = 0x7f030057;
    public static final int emoji_74 = 0x7f030058;
    public static final int emoji_75 = 0x7f030059;
    public static final int emoji_76 = 0x7f03005a;
    public static final int emoji_77 = 0x7f03005b;
    public static final int emoji_78 = 0x7f03005c;
    public static final int emoji_79 = 0x7f03005d;
    public static final int emoji_80 = 0x7f03005f;
    public static final int emoji_81 = 0x7f030060;
    public static final int emoji_82 = 0x7f030061;
    public static final int emoji_83 = 0x7f030062;
    public static final int emoji_84 = 0x7f030063;
    public static final int emoji_85 = 0x7f030064;
    public static final int emoji_86 = 0x7f030065;
    public static final int emoji_87 = 0x7f030066;
    public static final int emoji_88 = 0x7f030067;
    public static final int emoji_89 = 0x7f030068;
    public static final int emoji_90 = 0x7f03006a;
    public static final int emoji_91 = 0x7f03006b;
    public static final int emoji_92 = 0x7f03006c;
    public static final int emoji_93 = 0x7f03006d;
    public static final int emoji_94 = 0x7f03006e;
    public static final int emoji_95 = 0x7f03006f;
    public static final int emoji_96 = 0x7f030070;
    public static final int emoji_97 = 0x7f030071;
    public static final int emoji_98 = 0x7f030072;
    /**
     * emoji_99 at 0x7f030073 ends the emoji block, which holds exactly 112 values with no gaps
     * (0x73 minus 0x04, plus one).
     */
    public static final int emoji_99 = 0x7f030073;
    public static final int emoji_100 = 0x7f030006;
    public static final int emoji_101 = 0x7f030007;
    public static final int emoji_102 = 0x7f030008;
    public static final int emoji_103 = 0x7f030009;
    public static final int emoji_104 = 0x7f03000a;
    public static final int emoji_105 = 0x7f03000b;
    public static final int emoji_106 = 0x7f03000c;
    public static final int emoji_107 = 0x7f03000d;
    public static final int emoji_108 = 0x7f03000e;
    public static final int emoji_109 = 0x7f03000f;
    public static final int emoji_110 = 0x7f030011;
    public static final int emoji_111 = 0x7f030012;
    public static final int emoji_112 = 0x7f030013;
    /**
     * The non-emoji constants continue the same text order after the emoji block, starting with
     * face_comment_emoji at 0x7f030074, but with gaps: 0x7f030077 jumps to 0x7f030084, then to
     * 0x7f030090 and 0x7f030098.
     */
    public static final int publish_content_camera = 0x7f030084;
    public static final int topic_detele_photo = 0x7f030090;
    public static final int voice_rcd_btn_nor = 0x7f030098;
    public static final int voice_rcd_btn_pressed = 0x7f030099;
    public static final int face_del_ico_dafeult = 0x7f030076;
    public static final int face_del_ico_pressed = 0x7f030077;
    public static final int face_comment_emoji = 0x7f030074;
    public static final int face_comment_keyboard = 0x7f030075;
}
