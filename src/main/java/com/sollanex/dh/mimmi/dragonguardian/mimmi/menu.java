/*
 * Ninety-four short constants numbered 0 to 93 in declaration order with no gaps. They are grouped
 * into frame and arrow parts, stat labels, weapon levels, three digit sets, magic icons and texts,
 * a progress bar, debriefing grades and list controls.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

public class menu {
/**
 * The four corners come first at 0 to 3, in the same order as the alarm constants, and the four
 * edge lines follow at 4 to 7.
 */
public final static short left_top_corner=0;
public final static short right_top_corner=1;
public final static short left_bottom_corner=2;
public final static short right_bottom_corner=3;
public final static short up_line=4;
public final static short down_line=5;
public final static short left_line=6;
public final static short right_line=7;
public final static short empty_tile=8;
public final static short down_arrow=9;
public final static short up_arrow=10;
public final static short left_arrow=11;
public final static short right_arrow=12;
public final static short decorate=13;
public final static short right_button_bg=14;
public final static short left_button_bg=15;
public final static short hp=16;
public final static short mp=17;

/**
 * The six stat labels occupy 18 to 23.
 */
public final static short ats=18;
public final static short atl=19;
public final static short dfs=20;
public final static short dfl=21;
public final static short spd=22;
public final static short sp=23;

public final static short highlight=24;
public final static short weapon=25;
/**
 * Weapon level n is 26 + n, so weapon_lv3 is 29.
 */
public final static short weapon_lv0=26;
public final static short weapon_lv1=27;
public final static short weapon_lv2=28;
public final static short weapon_lv3=29;

/**
 * A normal digit d is 30 + d; for example, 7 gives number7_normal = 37.
 */
public final static short number0_normal=30;
public final static short number1_normal=31;
public final static short number2_normal=32;
public final static short number3_normal=33;
public final static short number4_normal=34;
public final static short number5_normal=35;
public final static short number6_normal=36;
public final static short number7_normal=37;
public final static short number8_normal=38;
public final static short number9_normal=39;

/**
 * Reduce digits follow at 40 + d, so each digit sits 10 above its normal value; 7 gives 47.
 */
public final static short number0_reduce=40;
public final static short number1_reduce=41;
public final static short number2_reduce=42;
public final static short number3_reduce=43;
public final static short number4_reduce=44;
public final static short number5_reduce=45;
public final static short number6_reduce=46;
public final static short number7_reduce=47;
public final static short number8_reduce=48;
public final static short number9_reduce=49;

/**
 * Increase digits are 50 + d, another 10 higher; 7 gives 57.
 */
public final static short number0_increase=50;
public final static short number1_increase=51;
public final static short number2_increase=52;
public final static short number3_increase=53;
public final static short number4_increase=54;
public final static short number5_increase=55;
public final static short number6_increase=56;
public final static short number7_increase=57;
public final static short number8_increase=58;
public final static short number9_increase=59;

public final static short plus_sign=60;
/**
 * The four magic icons at 61 to 64 and their texts at 67 to 70 share one order, so each text is
 * its icon plus 6; for example, fire is 61 and its text is 67.
 */
public final static short fire_magic_icon=61;
public final static short ice_magic_icon=62;
public final static short splitte_magic_icon=63;
public final static short light_magic_icon=64;
	
public final static short lock=65;
public final static short magic_text=66;
public final static short fire_magic_text=67;
public final static short ice_magic_text=68;
public final static short splitte_magic_text=69;
public final static short light_magic_text=70;

public final static short level_icon=71;

public final static short backlash=72;
/**
 * The progress bar pieces run left, middle and right at 73 to 75, with the fill at 76.
 */
public final static short progress_bar_left=73;
public final static short progress_bar_middle=74;
public final static short progress_bar_right=75;
public final static short progress_bar_fill=76;

public final static short player_cur_selector_big=77;
public final static short player_cur_selector_small=78;
public final static short weapon_text=79;

/**
 * Grades s, a, b and c map to 80 to 83.
 */
public final static short debriefing_level_s=80;
public final static short debriefing_level_a=81;
public final static short debriefing_level_b=82;
public final static short debriefing_level_c=83;

public final static short horizon_line_head=84;
public final static short horizon_line_middle=85;
public final static short horizon_line_end=86;
public final static short select_box=87;
public final static short select_lock=88;

public final static short head=89;
public final static short up_scroll_arrow=90;
public final static short down_scroll_arrow=91;
public final static short new_icon=92;
/**
 * minus_sign takes the final value, 93, far from plus_sign at 60.
 */
public final static short minus_sign=93;
}
