/*
 * Gives dimension resource identifiers of the form 0x7f08XXXX; they are lookup keys, not sizes, so
 * the actual lengths in pixels come from resolving them against the current resources.
 */
package com.dorveren.wldh;

public final class R$dimen {
    /**
     * Entries run in declaration order from 0x00 to 0x15, 22 constants with no gaps; for example
     * actionbar_height is 0x7f080010, entry 16.
     */
    public static final int activity_horizontal_margin=0x7f080000;
    public static final int activity_vertical_margin=0x7f080001;
    public static final int right_nav_top_margin=0x7f080002;
    public static final int right_nav_bottom_margin=0x7f080003;
    public static final int right_nav_right_margin=0x7f080004;
    public static final int right_nav_left_margin=0x7f080005;
    public static final int right_nav_login_width=0x7f080006;
    public static final int body_padding_medium=0x7f080007;
    public static final int body_padding_large=0x7f080008;
    public static final int text_size_small=0x7f080009;
    public static final int text_size_medium=0x7f08000a;
    public static final int text_size_large=0x7f08000b;
    public static final int text_size_xlarge=0x7f08000c;
    public static final int speaker_image_size=0x7f08000d;
    public static final int speaker_image_padding=0x7f08000e;
    public static final int vendor_image_size=0x7f08000f;
    public static final int actionbar_height=0x7f080010;
    public static final int actionbar_item_height=0x7f080011;
    public static final int actionbar_item_width=0x7f080012;
    public static final int alphabet_size=0x7f080013;
    /**
     * The last two, entries 0x14 and 0x15, give a window height and a window width as two separate
     * identifiers.
     */
    public static final int umeng_socialize_pad_window_height=0x7f080014;
    public static final int umeng_socialize_pad_window_width=0x7f080015;
}
