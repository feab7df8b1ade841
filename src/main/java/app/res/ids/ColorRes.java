/*
 * Holds named int identifiers for color resources as public static final fields written in
 * hexadecimal, and declares no methods. Names ending in _dark and _light come in pairs where the
 * light value is the dark value plus one, such as accent_material_dark at 0x7f06001a and
 * accent_material_light at 0x7f06001b.
 */
package app.res.ids;

/**
 * Each field given a value at its declaration is a compile-time constant, so other classes copy
 * the number into their own bytecode and must be recompiled if it changes here.
 */
public final class ColorRes {
    /**
     * Fields appear in ascending character-code order of name, and their values rise in that same
     * order; this one at 0x7f060001 is followed by its light twin at 0x7f060002.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
    /**
     * Not every name has a dark/light pair; these two differ only in borderless and still take
     * consecutive values 0x7f060003 and 0x7f060004.
     */
    public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
    public static final int abc_btn_colored_text_material = 0x7f060004;
    public static final int abc_color_highlight_material = 0x7f060005;
    /**
     * Values are not consecutive: 0x7f060005 is followed here by 0x7f060008, so the class lists
     * only part of the number range.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f060008;
    public static final int abc_hint_foreground_material_light = 0x7f060009;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;
    public static final int abc_primary_text_material_dark = 0x7f06000c;
    public static final int abc_primary_text_material_light = 0x7f06000d;
    public static final int abc_search_url_text = 0x7f06000e;
    public static final int abc_search_url_text_normal = 0x7f06000f;
    public static final int abc_search_url_text_pressed = 0x7f060010;
    public static final int abc_search_url_text_selected = 0x7f060011;
    public static final int abc_secondary_text_material_dark = 0x7f060012;
    public static final int abc_secondary_text_material_light = 0x7f060013;
    public static final int abc_tint_btn_checkable = 0x7f060014;
    public static final int abc_tint_default = 0x7f060015;
    public static final int abc_tint_edittext = 0x7f060016;
    public static final int abc_tint_seek_thumb = 0x7f060017;
    public static final int abc_tint_spinner = 0x7f060018;
    public static final int abc_tint_switch_track = 0x7f060019;
    public static final int accent_material_dark = 0x7f06001a;
    public static final int accent_material_light = 0x7f06001b;
    public static final int background_floating_material_dark = 0x7f060023;
    public static final int background_floating_material_light = 0x7f060024;
    public static final int background_material_dark = 0x7f060025;
    public static final int background_material_light = 0x7f060026;
    public static final int bright_foreground_disabled_material_dark = 0x7f06004f;
    public static final int bright_foreground_disabled_material_light = 0x7f060050;
    public static final int bright_foreground_inverse_material_dark = 0x7f060051;
    public static final int bright_foreground_inverse_material_light = 0x7f060052;
    public static final int bright_foreground_material_dark = 0x7f060053;
    public static final int bright_foreground_material_light = 0x7f060054;
    public static final int button_material_dark = 0x7f06005a;
    public static final int button_material_light = 0x7f06005b;
    /**
     * The dark and light words sit before background here, but the pair still takes consecutive
     * values 0x7f06005c and 0x7f06005d.
     */
    public static final int cardview_dark_background = 0x7f06005c;
    public static final int cardview_light_background = 0x7f06005d;
    public static final int cardview_shadow_end_color = 0x7f06005e;
    public static final int cardview_shadow_start_color = 0x7f06005f;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600e3;
    public static final int dim_foreground_disabled_material_light = 0x7f0600e4;
    public static final int dim_foreground_material_dark = 0x7f0600e5;
    public static final int dim_foreground_material_light = 0x7f0600e6;
    public static final int error_color_material_dark = 0x7f0600ea;
    public static final int error_color_material_light = 0x7f0600eb;
    public static final int foreground_material_dark = 0x7f0600f0;
    public static final int foreground_material_light = 0x7f0600f1;
    public static final int highlighted_text_material_dark = 0x7f0600f7;
    public static final int highlighted_text_material_light = 0x7f0600f8;
    /**
     * Order is by character, not by number in the name: material_grey_50 sorts after
     * material_grey_300 and takes 0x7f06010b, one above it.
     */
    public static final int material_blue_grey_800 = 0x7f060104;
    public static final int material_blue_grey_900 = 0x7f060105;
    public static final int material_blue_grey_950 = 0x7f060106;
    public static final int material_deep_teal_200 = 0x7f060107;
    public static final int material_deep_teal_500 = 0x7f060108;
    public static final int material_grey_100 = 0x7f060109;
    public static final int material_grey_300 = 0x7f06010a;
    public static final int material_grey_50 = 0x7f06010b;
    public static final int material_grey_600 = 0x7f06010c;
    public static final int material_grey_800 = 0x7f06010d;
    public static final int material_grey_850 = 0x7f06010e;
    public static final int material_grey_900 = 0x7f06010f;
    public static final int notification_action_color_filter = 0x7f060156;
    public static final int notification_icon_bg_color = 0x7f060157;
    public static final int primary_dark_material_dark = 0x7f06015f;
    public static final int primary_dark_material_light = 0x7f060160;
    public static final int primary_material_dark = 0x7f060161;
    public static final int primary_material_light = 0x7f060162;
    public static final int primary_text_default_material_dark = 0x7f060163;
    public static final int primary_text_default_material_light = 0x7f060164;
    public static final int primary_text_disabled_material_dark = 0x7f060165;
    public static final int primary_text_disabled_material_light = 0x7f060166;
    public static final int ripple_material_dark = 0x7f06016d;
    public static final int ripple_material_light = 0x7f06016e;
    public static final int secondary_text_default_material_dark = 0x7f060179;
    public static final int secondary_text_default_material_light = 0x7f06017a;
    public static final int secondary_text_disabled_material_dark = 0x7f06017b;
    public static final int secondary_text_disabled_material_light = 0x7f06017c;
    public static final int switch_thumb_disabled_material_dark = 0x7f060182;
    public static final int switch_thumb_disabled_material_light = 0x7f060183;
    public static final int switch_thumb_material_dark = 0x7f060184;
    public static final int switch_thumb_material_light = 0x7f060185;
    public static final int switch_thumb_normal_material_dark = 0x7f060186;
    public static final int switch_thumb_normal_material_light = 0x7f060187;
    public static final int tooltip_background_dark = 0x7f06018a;
    public static final int tooltip_background_light = 0x7f06018b;
    /**
     * Declared without a value and assigned in the static block, so it is not a compile-time
     * constant: it cannot be a switch case label, and reading it from another class triggers
     * initialisation of ColorRes. Its value 0x7f060027 still fits the ordering, just after
     * background_material_light at 0x7f060026.
     */
    public static final int bg_float_action_default;

    static {
        bg_float_action_default = 0x7f060027;
    }
}
