/*
 * Lists attribute resource identifiers written in decimal; each equals 0x7f01 followed by a 16-bit
 * entry index, so textwidth 2130771968 is 0x7f010000 and title 2130771986 is 0x7f010012, entry 18.
 */
package com.dorveren.wldh;

public final class R$attr {
    /**
     * The 19 entries run contiguously from index 0 to 18, with no gaps or repeats.
     */
    public static final int textwidth=2130771968;
    public static final int typeface=2130771969;
    public static final int text=2130771970;
    public static final int textSize=2130771971;
    public static final int textColor=2130771972;
    public static final int lineSpacingExtra=2130771973;
    public static final int layout_marginTop=2130771974;
    public static final int layout_marginBottom=2130771975;
    public static final int layout_marginLeft=2130771976;
    public static final int layout_marginRight=2130771977;
    public static final int animationDuration=2130771978;
    public static final int position=2130771979;
    public static final int handle=2130771980;
    public static final int content=2130771981;
    public static final int linearFlying=2130771982;
    public static final int weight=2130771983;
    public static final int openedHandle=2130771984;
    public static final int closedHandle=2130771985;
    public static final int title=2130771986;
}
