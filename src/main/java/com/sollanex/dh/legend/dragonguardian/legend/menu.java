/*
 * Short constants 0 to 93, with no gaps, for menu and HUD pieces. These cover frame corners and
 * edges, arrows, stat labels, weapon levels, three digit sets, magic icons and texts, progress bar
 * pieces, grades and selectors. Several groups are laid out so that one entry can be computed from
 * another by offset, so inserting a value in the middle would shift every later entry.
 */
package com.sollanex.dh.legend.dragonguardian.legend;

public class menu {

	/**
	 * Corners take 0 to 3 and frame edges 4 to 7; empty_tile follows at 8.
	 */
	public static final short left_top_corner = 0;
	public static final short right_top_corner = 1;
	public static final short left_bottom_corner = 2;
	public static final short right_bottom_corner = 3;
	public static final short up_line = 4;
	public static final short down_line = 5;
	public static final short left_line = 6;
	public static final short right_line = 7;

	public static final short empty_tile = 8;
	/**
	 * The four arrows run 9 to 12 in down, up, left, right order.
	 */
	public static final short down_arrow = 9;
	public static final short up_arrow = 10;
	public static final short left_arrow = 11;
	public static final short right_arrow = 12;
	public static final short decorate = 13;

	public static final short left_button_bg = 15;
	public static final short right_button_bg = 14;
	public static final short hp = 16;

	public static final short mp = 17;
	public static final short ats = 18;
	public static final short atl = 19;

	// defence self/lord
	public static final short dfs = 20;
	public static final short dfl = 21;

	public static final short spd = 22;
	public static final short sp = 23;
	public static final short highlight = 24;
	public static final short weapon = 25;
	/**
	 * Weapon level n is 26 + n; level 3 gives 29.
	 */
	public static final short weapon_lv0 = 26;
	public static final short weapon_lv1 = 27;
	public static final short weapon_lv2 = 28;
	public static final short weapon_lv3 = 29;

	/**
	 * Normal digit d is 30 + d; digit 7 gives 37.
	 */
	public static final short number0_normal = 30;
	public static final short number1_normal = 31;
	public static final short number2_normal = 32;
	public static final short number3_normal = 33;
	public static final short number4_normal = 34;
	public static final short number5_normal = 35;
	public static final short number6_normal = 36;
	public static final short number7_normal = 37;
	public static final short number8_normal = 38;
	public static final short number9_normal = 39;

	/**
	 * Reduce digit d is 40 + d, which is its normal digit plus 10; digit 2 gives 42.
	 */
	public static final short number0_reduce = 40;
	public static final short number1_reduce = 41;
	public static final short number2_reduce = 42;
	public static final short number3_reduce = 43;
	public static final short number4_reduce = 44;
	public static final short number5_reduce = 45;
	public static final short number6_reduce = 46;
	public static final short number7_reduce = 47;
	public static final short number8_reduce = 48;
	public static final short number9_reduce = 49;

	/**
	 * Increase digit d is 50 + d, which is its normal digit plus 20; digit 4 gives 54.
	 */
	public static final short number0_increase = 50;
	public static final short number1_increase = 51;
	public static final short number2_increase = 52;
	public static final short number3_increase = 53;
	public static final short number4_increase = 54;
	public static final short number5_increase = 55;
	public static final short number6_increase = 56;
	public static final short number7_increase = 57;
	public static final short number8_increase = 58;
	public static final short number9_increase = 59;

	public static final short plus_sign = 60;
	/**
	 * The four magic icons (61 to 64) and their texts (67 to 70) share one order, so text = icon +
	 * 6; ice, at 62, maps to 68.
	 */
	public static final short fire_magic_icon = 61;
	public static final short ice_magic_icon = 62;
	public static final short splitte_magic_icon = 63;
	public static final short light_magic_icon = 64;
	public static final short lock = 65;
	public static final short magic_text = 66;
	public static final short fire_magic_text = 67;
	public static final short ice_magic_text = 68;
	public static final short splitte_magic_text = 69;
	public static final short light_magic_text = 70;
	public static final short level_icon = 71;
	public static final short backlash = 72;

	/**
	 * Progress bar pieces run 73 to 76 in left, middle, right, fill order.
	 */
	public static final short progress_bar_left = 73;
	public static final short progress_bar_middle = 74;
	public static final short progress_bar_right = 75;
	public static final short progress_bar_fill = 76;
	public static final short player_cur_selector_big = 77;
	public static final short player_cur_selector_small = 78;
	public static final short weapon_text = 79;
	/**
	 * Grades S, A, B and C take 80 to 83, so the grade rank r (S = 0) is 80 + r.
	 */
	public static final short debriefing_level_s = 80;
	public static final short debriefing_level_a = 81;
	public static final short debriefing_level_b = 82;
	public static final short debriefing_level_c = 83;

	/**
	 * The horizontal line pieces take 84 to 86 in head, middle, end order.
	 */
	public static final short horizon_line_head = 84;
	public static final short horizon_line_middle = 85;
	public static final short horizon_line_end = 86;
	public static final short select_box = 87;
	public static final short select_lock = 88;
	public static final short head = 89;
	public static final short up_scroll_arrow = 90;
	public static final short down_scroll_arrow = 91;
	public static final short new_icon = 92;

	/**
	 * minus_sign is the highest value here, 93, far from plus_sign at 60.
	 */
	public static final short minus_sign = 93;

}
