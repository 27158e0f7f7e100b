package com.bridania.master;

// Identifiers of the app's raw resources.
public final class ResourceIds {
    /**
     * The names are in alphabetical order and the ids run consecutively from 0x7f060000, so adding
     * or removing a name shifts every id after it. These constants have to match the app's
     * generated resource table.
     */
    public static final int application_configuration = 0x7f060000;
    public static final int avenir_next = 0x7f060001;
    public static final int bebas_neue = 0x7f060002;
    public static final int blue_highway = 0x7f060003;
    public static final int brandon_bld = 0x7f060004;
    public static final int brandon_blk = 0x7f060005;
    public static final int brothers = 0x7f060006;
    public static final int cabin_bold = 0x7f060007;
    public static final int cabin_medium = 0x7f060008;
    public static final int caviar_dreams_bold = 0x7f060009;
    public static final int chunk = 0x7f06000a;
    public static final int cinzel_bold = 0x7f06000b;
    public static final int desdemona_black = 0x7f06000c;
    public static final int eames_century_modern_extra_bold = 0x7f06000d;
    public static final int elderkin_bold = 0x7f06000e;
    /**
     * The font file names repeat with _1, _2 and _3 suffixes, so each one stays a separate
     * resource id.
     */
    public static final int fest_font_otf = 0x7f06000f;
    public static final int fest_font_otf_1 = 0x7f060010;
    public static final int fest_font_otf_2 = 0x7f060011;
    public static final int fest_font_ttf = 0x7f060012;
    public static final int fest_font_ttf_1 = 0x7f060013;
    public static final int fest_font_ttf_2 = 0x7f060014;
    public static final int fest_font_ttf_3 = 0x7f060015;
    public static final int ff_din_black = 0x7f060016;
    public static final int fhmgr_3_cond_6_semi_bold = 0x7f060017;
    public static final int fjalla_one_regular = 0x7f060018;
    public static final int franchise = 0x7f060019;
    public static final int franklin_atf_extra_condensed_bq_regular = 0x7f06001a;
    public static final int futura = 0x7f06001b;
    public static final int futura_medium = 0x7f06001c;
    public static final int garda_black = 0x7f06001d;
    public static final int gill_sans_bold = 0x7f06001e;
    public static final int gobold = 0x7f06001f;
    public static final int gothamrnd_bold = 0x7f060020;
    public static final int heavy_dock11 = 0x7f060021;
    public static final int helve_neu_bol_con = 0x7f060022;
    public static final int helve_neue_lt_pro_blk_cn = 0x7f060023;
    public static final int helvetica_rounded_black = 0x7f060024;
    public static final int interstate_black = 0x7f060025;
    public static final int kameron_bold = 0x7f060026;
    public static final int kirsty_bold = 0x7f060027;
    public static final int kreon_bold = 0x7f060028;
    public static final int kreon_light = 0x7f060029;
    public static final int kreon_regular = 0x7f06002a;
    public static final int lato_black = 0x7f06002b;
    /**
     * map_configuration and map_configuration_update are separate resources with separate ids, one
     * right after the other.
     */
    public static final int map_configuration = 0x7f06002c;
    public static final int map_configuration_update = 0x7f06002d;
    /**
     * This is a raw resource like the others. Only its id is fixed here, and nothing in this class
     * reads its contents.
     */
    public static final int my_keystore = 0x7f06002e;
    public static final int neuzeit_gro_bla = 0x7f06002f;
    public static final int nexa_bold = 0x7f060030;
    public static final int open_sans_extra_bold = 0x7f060031;
    public static final int oswald_bold = 0x7f060032;
    /**
     * pin_color_configuration sits between the font entries because of its name's alphabetical
     * position, not because of what it is.
     */
    public static final int pin_color_configuration = 0x7f060033;
    public static final int poller_one = 0x7f060034;
    public static final int public_gothic_square = 0x7f060035;
    public static final int quicksand_bold = 0x7f060036;
    public static final int ranger_dave_regular = 0x7f060037;
    /**
     * Any value passed as a raw resource id has to be one of these constants. A hand-typed number
     * in this range only works while the list stays unchanged.
     */
    public static final int rawres = 0x7f060038;
    public static final int refrigerator_deluxe_heavy = 0x7f060039;
    public static final int roboto_bold = 0x7f06003a;
    public static final int roboto_condensed_bold = 0x7f06003b;
    public static final int roboto_condensed_italic = 0x7f06003c;
    public static final int roboto_condensed_light = 0x7f06003d;
    public static final int roboto_condensed_regular = 0x7f06003e;
    public static final int roboto_light = 0x7f06003f;
    public static final int roboto_medium = 0x7f060040;
    public static final int roboto_regular = 0x7f060041;
    public static final int roboto_slab = 0x7f060042;
    public static final int roboto_slab_bold = 0x7f060043;
    public static final int roboto_thin = 0x7f060044;
    public static final int rokkitt_regular = 0x7f060045;
    public static final int ropa_sans_regular = 0x7f060046;
    public static final int rye_regular = 0x7f060047;
    public static final int steelfish_rg = 0x7f060048;
    public static final int texgyreadventor_bold = 0x7f060049;
    public static final int tide_sans_700_mondo = 0x7f06004a;
    public static final int titling_gothic_fb_condensed_med = 0x7f06004b;
    public static final int trade_gothic_lt_std_bd_cn_20 = 0x7f06004c;
    public static final int trocchi_bold = 0x7f06004d;
    public static final int tungsten_medium = 0x7f06004e;
    public static final int twitter_mentions = 0x7f06004f;
    public static final int twitter_timeline = 0x7f060050;
    public static final int ultra = 0x7f060051;
    public static final int variety_killer = 0x7f060052;
}
