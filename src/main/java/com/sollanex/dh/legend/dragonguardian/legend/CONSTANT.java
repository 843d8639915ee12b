package com.sollanex.dh.legend.dragonguardian.legend;

import com.evsatix.dragonsdemons.R;

/**
 * 存放游戏中数值和常量.
 */
public final class CONSTANT {

    /**
     * The Constant GameAreaX.
     */
    public static final int GameAreaX = 0;

    /**
     * The Constant GameAreaY.
     */
    public static final int GameAreaY = 36;

    /**
     * 游戏区域的宽度.
     */
    public static final int GameAreaWidth = 320;

    /**
     * 游戏区域的高度.
     */
    public static final int GameAreaHeight = 444;
    /**
     * 按下5键 需要模拟的触摸的Y坐标.
     */
    public static final int PRESS_5_Y = 440;
    /**
     * The Constant KEY_STAR.
     */
    public static final int KEY_STAR = 0x20000;
    /**
     * The Constant KEY_POUND.
     */
    public static final int KEY_POUND = 0x10000;
    /**
     * The Constant KEY_NUM_9.
     */
    public static final int KEY_NUM_9 = 0x02000;
    /**
     * The Constant KEY_NUM_8.
     */
    public static final int KEY_NUM_8 = 0x01000;
    /**
     * The Constant KEY_NUM_7.
     */
    public static final int KEY_NUM_7 = 0x0800;
    /**
     * The Constant KEY_NUM_6.
     */
    public static final int KEY_NUM_6 = 0x0400;
    /**
     * The Constant KEY_NUM_5.
     */
    public static final int KEY_NUM_5 = 0x0200;
    /**
     * The Constant KEY_NUM_4.
     */
    public static final int KEY_NUM_4 = 0x0100;
    /**
     * The Constant KEY_NUM_3.
     */
    public static final int KEY_NUM_3 = 0x0080;
    /**
     * The Constant KEY_NUM_2.
     */
    public static final int KEY_NUM_2 = 0x0040;
    /**
     * The Constant KEY_NUM_1.
     */
    public static final int KEY_NUM_1 = 0x0020;
    /**
     * The Constant KEY_NUM_0.
     */
    public static final int KEY_NUM_0 = 0x0010;
    /**
     * The Constant KEY_NULL.
     */
    public static final int KEY_NULL = -1;
    /**
     * The Constant KEY_LEFT_BUTTON.
     */
    public static final int KEY_LEFT_BUTTON = 0x8000;
    /**
     * The Constant KEY_RIGHT_BUTTON.
     */
    public static final int KEY_RIGHT_BUTTON = 0x4000;
    /**
     * The Constant UI_X.
     */
    public static final int UI_X = 0;
    /**
     * The Constant UI_Y.
     */
    public static final int UI_Y = 0;
    /**
     * The Constant LAYERS.
     */
    public static final byte LAYERS = 2;
    /**
     * The Constant ACTOR_POOL_SIZE.
     */
    public static final int ACTOR_POOL_SIZE = 50;
    /**
     * The Constant BULLET_POOL_SIZE.
     */
    public static final int BULLET_POOL_SIZE = 50;
    /**
     * The Constant SPIRIT_POOL_SIZE.
     */
    public static final int SPIRIT_POOL_SIZE = 50;
    /**
     * The Constant POOL_FONT_SIZE.
     */
    public static final int POOL_FONT_SIZE = 50;
    /**
     * The Constant BONUS_POOL_SIZE.
     */
    public static final int BONUS_POOL_SIZE = 10;
    /**
     * 战士1.
     */
    public static final int ANI_ENIMY_SWORD = R.raw.enemy01;
    /**
     * 法师1.
     */
    public static final int ANI_ENIMY_MAGICIAN = R.raw.enemy02;
    /**
     * The Constant ANI_ENIMY_CAVEMAN.
     */
    public static final int ANI_ENIMY_CAVEMAN = R.raw.enemy02;
    /**
     * 蜘蛛.
     */
    public static final int ANI_ENIMY_SPIDER = R.raw.enemy04;
    /**
     * The Constant ANI_ENIMY_CROW.
     */
    public static final int ANI_ENIMY_CROW = R.raw.enemy04;
    /**
     * The Constant ANI_ENIMY_CROW_REVERSE.
     */
    public static final int ANI_ENIMY_CROW_REVERSE = R.raw.enemy04_1;
    /**
     * The Constant ANI_ENIMY_SKELETON.
     */
    public static final int ANI_ENIMY_SKELETON = 0;
    /**
     * The Constant ANI_ENIMY_EYE.
     */
    public static final int ANI_ENIMY_EYE = 0;
    /**
     * The Constant ANI_ENIMY_GRIFFIN.
     */
    public static final int ANI_ENIMY_GRIFFIN = 0;
    /**
     * The Constant ANI_ENIMY_CIRRUS.
     */
    public static final int ANI_ENIMY_CIRRUS = 0;
    /**
     * The Constant ANI_ENIMY_CANNIBAL.
     */
    public static final int ANI_ENIMY_CANNIBAL = 0;
    /**
     * The Constant ANI_ENIMY_SUMMONER.
     */
    public static final int ANI_ENIMY_SUMMONER = 0;
    /**
     * 主角身体.
     */
    public static final int ANI_MPLAYER = R.raw.herobody;
    /**
     * 人物刀光与影子.
     */
    public static final int ANI_MPLAYER_BLADE_SHADOW = R.raw.hero1;
    /**
     * 人物武器.
     */
    public static final int ANI_MPLAYER_WEAPON = R.raw.heroweapon0;
    /**
     * The Constant ANI_DIALOG.
     */
    public static final int ANI_DIALOG = R.raw.kuang2;
    /**
     * The Constant GAME_UI.
     */
    public static final int GAME_UI = R.raw.playerui;
    /**
     * The Constant ANI_ENEMY_STONE.
     */
    public static final int ANI_ENEMY_STONE = 0;
    /**
     * 道具.
     */
    public static final int ANI_BONUS = R.raw.bonus;
    /**
     * The Constant ANI_SHIELD.
     */
    public static final int ANI_SHIELD = 0;
    /**
     * The Constant ANI_LEVEL_UP.
     */
    public static final int ANI_LEVEL_UP = 0;
    /**
     * The Constant ANI_LEVEL_UP_LINE.
     */
    public static final int ANI_LEVEL_UP_LINE = 0;
    /**
     * 敌方护盾.
     */
    public static final int ANI_SHIELD_ENEMY = 0;
    /**
     * 力量提升.
     */
    public static final int ANI_POWER_UP = 0;
    /**
     * 大冰.
     */
    public static final int ANI_ICE_EFFECT = 0;
    /**
     * 大火.
     */
    public static final int ANI_FIRE_EFFECT = 0;
    /**
     * 大雷.
     */
    public static final int ANI_LIGHT_EFFECT = 0;
    /**
     * The Constant ANI_HITFONT.
     */
    public static final int ANI_HITFONT = 0;
    /**
     * The Constant ANI_SPIRIT.
     */
    public static final int ANI_SPIRIT = 0;
    /**
     * The Constant ANI_SKILLS.
     */
    public static final int ANI_SKILLS = 0;
    /**
     * The Constant ANI_WARNING.
     */
    public static final int ANI_WARNING = 0;
    /**
     * The Constant ANI_BOSS_ALARM.
     */
    public static final int ANI_BOSS_ALARM = 0;
    /**
     * The Constant BOSS_LIFE_UI_COLOR.
     */
    public static final int[] BOSS_LIFE_UI_COLOR = {0xFF0000, 0x00FF00, 0x0000FF};
    /**
     * The Constant ANI_BOSS_KING.
     */
    public static final int ANI_BOSS_KING = 0;
    /**
     * The Constant ANI_BOSS_DRACULA.
     */
    public static final int ANI_BOSS_DRACULA = 0;
    /**
     * The Constant ANI_BOSS_FIRELORD.
     */
    public static final int ANI_BOSS_FIRELORD = 0;
    /**
     * The Constant ANI_BOSS_THREE_HEAD.
     */
    public static final int ANI_BOSS_THREE_HEAD = 0;
    /**
     * The Constant ANI_BOSS_CYCLOPS.
     */
    public static final int ANI_BOSS_CYCLOPS = 0;
    /**
     * The Constant ANI_BOSS_BULLET_FIRELORD.
     */
    public static final int ANI_BOSS_BULLET_FIRELORD = 0;
    /**
     * The Constant ANI_BOSS_FIRE.
     */
    public static final int ANI_BOSS_FIRE = R.raw.boss_fire;
    /**
     * 炸弹.
     */
    public static final int ANI_BULLET_TAIL = R.raw.dandan;
    /**
     * 子弹.
     */
    public static final int ANI_BULLET = R.raw.bullet;
    /**
     * The Constant ANI_FIRE1.
     */
    public static final int ANI_FIRE1 = R.raw.fire01;
    /**
     * The Constant ANI_FIRE2.
     */
    public static final int ANI_FIRE2 = R.raw.fire02;
    /**
     * The Constant ANI_FIRE3.
     */
    public static final int ANI_FIRE3 = R.raw.fire03;
    /**
     * The Constant ANI_BOSS_BULLET_BAT.
     */
    public static final int ANI_BOSS_BULLET_BAT = 0;
    /**
     * The Constant ANI_LIGHT_DRAGON.
     */
    public static final int ANI_LIGHT_DRAGON = 0;
    /**
     * The Constant ANI_BOOM0.
     */
    public static final int ANI_BOOM0 = R.raw.boom00;
    /**
     * The Constant ANI_BOOM1.
     */
    public static final int ANI_BOOM1 = R.raw.boom01;
    /**
     * The Constant ANI_BOOM2.
     */
    public static final int ANI_BOOM2 = R.raw.boom02;
    /**
     * 流血效果.
     */
    public static final int ANI_EFFECT_BLOOD2 = R.raw.blood;
    /**
     * 击中闪光效果.
     */
    public static final int ANI_EFFECT_HIT_FLASH = R.raw.ts;
    /**
     * The Constant ANI_SUPER_ATTACK_FIRE_STONE_STORM.
     */
    public static final int ANI_SUPER_ATTACK_FIRE_STONE_STORM = R.raw.mofa;
    /**
     * The Constant ANI_BOSS_SWORD.
     */
    public static final int ANI_BOSS_SWORD = R.raw.boss6;
    /**
     * The Constant ANI_BULLET_SPIDER.
     */
    public static final int ANI_BULLET_SPIDER = 0;
    /**
     * The Constant ANI_BOSS_KING_BULLET.
     */
    public static final int ANI_BOSS_KING_BULLET = 0;

    /**
     * The Constant LAYOUT_CENTER.
     */
    public static final int LAYOUT_CENTER = 3;
    /**
     * The Constant TOP_CENTER.
     */
    public static final int TOP_CENTER = 17;
    /**
     * The Constant BOTTOM_CENTER.
     */
    public static final int BOTTOM_CENTER = 33;
    /**
     * The Constant TOP_LEFT.
     */
    public static final int TOP_LEFT = 20;
    /**
     * The Constant BOTTOM_LEFT.
     */
    public static final int BOTTOM_LEFT = 36;
    /**
     * The Constant TOP_RIGHT.
     */
    public static final int TOP_RIGHT = 24;
    /**
     * The Constant BOTTOM_RIGHT.
     */
    public static final int BOTTOM_RIGHT = 40;
    /**
     * 每一关的背景地图.
     */
    public static final byte[][] bgMap_EachLevel = {
            {0, 1},
            {4, 5},
            {4, 5},
            {10, 11},
            {6, 7},
            {8, 9},
            {8, 9},
            {10, 11}
    };
    /**
     * 每一关最高等级.
     */
    public static final byte[] LEVEL_MAX_LEVEL = {10, 13, 17, 19, 22, (byte) 255, (byte) 255, (byte) 255};
    /**
     * The Constant ANI_BOSS_GENERAL.
     */
    public static final int ANI_BOSS_GENERAL = 0;
    /**
     * The Constant ANI_SUPER_ATTACK_ICE_STORM.
     */
    public static final int ANI_SUPER_ATTACK_ICE_STORM = 0;
    /**
     * The Constant ANI_CONTINUOUS_HITS.
     */
    public static final int ANI_CONTINUOUS_HITS = 0;
    /**
     * 小怪普通攻击宽度.
     */
    public static final int UNDERLING_NORMAL_ATT_W = 10;
    /**
     * The Constant BOSS_GENERAL_POS.
     */
    public static final byte[][] BOSS_GENERAL_POS = {{10, 20}, {10, 90}, {50, 50}, {85, 20}, {85, 90}};
    /**
     * 玩家伤害.
     */
    public static final int PLAYER_SUPER_HIT_DAMAGE = 50;
    /**
     * The Constant PLAYER_HURT_BY_POISION.
     */
    public static final int PLAYER_HURT_BY_POISION = 4;
    /**
     * The Constant PLAYER_HURT_BY_POISION_TIME.
     */
    public static final int PLAYER_HURT_BY_POISION_TIME = 4 * 750;
    /**
     * 最大蓄力的击退.
     */
    public static final int FINAL_HIT_BEATBACK_OFFX = 64;
    /**
     * 普通攻击的击退.
     */
    public static final int NORMAL_HIT_BEATBACK_OFFX = 3;
    /**
     * 连击的最小间隔时间.
     */
    public static final int CONTINUOUS_HITS_MIN_INTERVAL_TIME = 500;
    /**
     * 连击的冷却时间.
     */
    public static final int CONTINUOUS_HITS_COOLDOWN_TIME = 2000;
    /**
     * The Constant PLAYER_HIT_FREEZE_TIME.
     * 攻击时硬直时间 千分之一秒.
     */
    public static final int PLAYER_HIT_FREEZE_TIME = 80;
    /**
     * The Constant PLAYER_ATT_CR_W.
     * 猛男的攻击宽度.
     */
    public static final int PLAYER_ATT_CR_W = 30;
    /**
     * The Constant PLAYER_ATT_CR_H.
     * 猛男的攻击高度.
     */
    public static final int PLAYER_ATT_CR_H = 60;
    /**
     * Attack width of the sword boss, paired with BOSS_SWORD_ATT_H below. At 30 by 30 it is as
     * wide as the player's attack (PLAYER_ATT_CR_W, 30) but half as tall as PLAYER_ATT_CR_H (60).
     */
    public static final int BOSS_SWORD_ATT_W = 30;
    /**
     * The Constant BOSS_SWORD_ATT_H.
     */
    public static final int BOSS_SWORD_ATT_H = 30;
    /**
     * The Constant BOSS_DRACULA_ATT_W.
     */
    public static final int BOSS_DRACULA_ATT_W = 20;
    /**
     * The Constant BOSS_DRACULA_ATT_H.
     */
    public static final int BOSS_DRACULA_ATT_H = 40;
    /**
     * The Constant BOSS_FIRELORD_ATT_W.
     */
    public static final int BOSS_FIRELORD_ATT_W = 150;
    /**
     * The Constant BOSS_FIRELORD_ATT_H.
     */
    public static final int BOSS_FIRELORD_ATT_H = 60;
    /**
     * The Constant BOSS_FIRELORD_BIGBOMB_SPEED.
     */
    public static final int BOSS_FIRELORD_BIGBOMB_SPEED = 6;
    /**
     * The Constant BOSS_CYCLOPS_ATT_W.
     */
    public static final int BOSS_CYCLOPS_ATT_W = 40;
    /**
     * The Constant BOSS_CYCLOPS_ATT_H.
     */
    public static final int BOSS_CYCLOPS_ATT_H = 10;
    /**
     * X distance used by the cyclops boss's laser rain. Against the 320-wide game area, steps of
     * 70 from x 0 land at 0, 70, 140, 210 and 280. That is five positions before the next step
     * (350) passes the right edge. A value above 80 would leave only four such positions, and one
     * of 64 or below would allow six.
     */
    public static final int BOSS_CYCLOPS_LASER_RAIN_DIS_X = 70;
    /**
     * The Constant DEMON_FOLLOW_OFFX.
     */
    public static final int DEMON_FOLLOW_OFFX = 10;
    /**
     * The Constant DEMON_FOLLOW_OFFY.
     */
    public static final int DEMON_FOLLOW_OFFY = 30;
    /**
     * The Constant BOSS_SHOOTLINE_SPEED2.
     */
    public static final int BOSS_SHOOTLINE_SPEED2 = 5;
    /**
     * The Constant BOSS_SHOOTLINE_SPEED3.
     */
    public static final int BOSS_SHOOTLINE_SPEED3 = 7;
    /**
     * The Constant BOSS_THREE_HEAD_ATT_SPEED.
     */
    public static final int BOSS_THREE_HEAD_ATT_SPEED = 20;
    /**
     * The Constant BEATBACK_HIT0_SPEED.
     */
    public static final int BEATBACK_HIT0_SPEED = 1;
    /**
     * The Constant BEATBACK_HIT3_SPEED.
     */
    public static final int BEATBACK_HIT3_SPEED = 4;
    /**
     * The Constant BLASTER_BULLET_SPEED.
     */
    public static final int BLASTER_BULLET_SPEED = 10;
    /**
     * The Constant SWORD_BULLET_SPEED.
     */
    public static final int SWORD_BULLET_SPEED = 13;
    /**
     * The Constant PLAYER_SPLITTER_SPEED.
     */
    public static final int PLAYER_SPLITTER_SPEED = 14;
    /**
     * The Constant BOMB_BULLET_SPEED.
     */
    public static final int BOMB_BULLET_SPEED = 2;
    /**
     * The Constant ENIMY_BULLET_FLY_SPEED.
     */
    public static final int ENIMY_BULLET_FLY_SPEED = 4;
    /**
     * The Constant ENIMY_BULLET_TAIL_SPEED.
     */
    public static final int ENIMY_BULLET_TAIL_SPEED = 2;
    /**
     * The Constant ENIMY_BULLET_TAIL_TRACK_TIME.
     */
    public static final int ENIMY_BULLET_TAIL_TRACK_TIME = 2000;
    /**
     * 作为后退的速度.
     */
    public static final int ENIMY_SPEED_BACK_SPEED = 12;
    /**
     * 作为攻击的 速度起始值.
     */
    public static final int ENIMY_SPEED_ATT_SPEED = 12;
    /**
     * The Constant ENIMY_SPEED_CATCHED_BACK_SPEED.
     */
    public static final int ENIMY_SPEED_CATCHED_BACK_SPEED = 3;
    /**
     * The Constant PLAYER_HURT_BACK_SPEED.
     */
    public static final int PLAYER_HURT_BACK_SPEED = 14;
    /**
     * The Constant PLAYER_HURT_BY_THROW.
     */
    public static final int PLAYER_HURT_BY_THROW = 4;
    /**
     * 石头撞击攻击力.
     */
    public static final int ENEMY_ROCK_HIT_DAMAGE = 10;
    /**
     * The Constant PLAYER_THROW_DAMAGE.
     */
    public static final int PLAYER_THROW_DAMAGE = 6;
    /**
     * The Constant GRAVITY.
     */
    public static final int GRAVITY = 1;
    /**
     * The Constant POWER_MAX_NEWTON.
     */
    public static final int POWER_MAX_NEWTON = 100;
    /**
     * The Constant PLAYER_ADD_POWER_NEWTON.
     */
    public static final int PLAYER_ADD_POWER_NEWTON = -10;
    /**
     * The Constant ENEMY_ADD_POWER_NEWTON.
     */
    public static final int ENEMY_ADD_POWER_NEWTON = 5;
    /**
     * UI.
     */
    public static final int UI_BOSS_X = GameAreaX + 20;
    /**
     * The Constant UI_BOSS_Y.
     */
    public static final int UI_BOSS_Y = PRESS_5_Y + 15;
    /**
     * The Constant UI_BOSS_INIT_SPEED.
     */
    public static final int UI_BOSS_INIT_SPEED = 5;
    /**
     * The Constant UI_BOSS_MAX_LIFE_ONE_LINE.
     */
    public static final int UI_BOSS_MAX_LIFE_ONE_LINE = 1200;

    /**
     * The Constant PLAYER_PROPERTY_HP.
     */
    public static final int PLAYER_PROPERTY_HP = 0;
    /**
     * The Constant PLAYER_PROPERTY_MP.
     */
    public static final int PLAYER_PROPERTY_MP = 1;
    /**
     * The Constant PLAYER_PROPERTY_ATS.
     */
    public static final int PLAYER_PROPERTY_ATS = 2;
    /**
     * The Constant PLAYER_PROPERTY_ATL.
     */
    public static final int PLAYER_PROPERTY_ATL = 3;
    /**
     * The Constant PLAYER_PROPERTY_DFS.
     */
    public static final int PLAYER_PROPERTY_DFS = 4;
    /**
     * The Constant PLAYER_PROPERTY_DFL.
     */
    public static final int PLAYER_PROPERTY_DFL = 5;
    /**
     * The Constant PLAYER_PROPERTY_SPD.
     */
    public static final int PLAYER_PROPERTY_SPD = 6;
    /**
     * The Constant PLAYER_PROPERTY_SP.
     * 技能点.
     */
    public static final int PLAYER_PROPERTY_SP = 7;
    /**
     * The Constant PLAYER_PROPERTY_LV. 等级.
     */
    public static final int PLAYER_PROPERTY_LV = 8;
    /**
     * The Constant PLAYER_PROPERTY_NEXT.
     */
    public static final int PLAYER_PROPERTY_NEXT = 9;
    /**
     * The Constant PLAYER_PROPERTY_SOUL.
     */
    public static final int PLAYER_PROPERTY_SOUL = 10;
    /**
     * The Constant PLAYER_PROPERTY_TOTAL_KILLED_ENEMY.
     */
    public static final int PLAYER_PROPERTY_TOTAL_KILLED_ENEMY = 11;
    /**
     * The Constant PLAYER_PROPERTY_POINT.
     */
    public static final int PLAYER_PROPERTY_POINT = 12;
//魔法
    public static final int PLAYER_PROPERTY_MAGIC_FIRE = 13;

    /**
     * Magic entries in the player property index set. The PLAYER_PROPERTY_* indices and the
     * PROPERTY_* indices further down are not interchangeable. They agree on HP, MP, SPD, SP and
     * level (0, 1, 6, 7, 8), but swap the attack and defense pairs. ATS is 2 here and 3 there, ATL
     * is 3 here and 2 there, DFS is 4 here and 5 there, and DFL is 5 here and 4 there. Reading an
     * array built with one set through the other silently exchanges the short and long attack and
     * defense values instead of failing. From index 9 onward the two sets give different meanings
     * to the same number: 9 is NEXT here but BASE_DAMAGE there.
     */
    public static final int PLAYER_PROPERTY_MAGIC_ICE = 14;

    /**
     * The four magic indices run without gaps from 13 to 16, between POINT (12) and BULLET_LEVEL
     * (17). That lets them be handled as one block of consecutive slots. Inserting a new magic
     * kind here means renumbering BULLET_LEVEL and anything after it, and every stored array laid
     * out by these indices shifts with it.
     */
    public static final int PLAYER_PROPERTY_MAGIC_SPLITTER = 15;

    /**
     * Last magic index. With BULLET_LEVEL at 17 after it, the player property indices cover 0 to
     * 17, so a table addressed by all of them needs 18 entries. Adding a new index past 17 grows
     * that count by one.
     */
    public static final int PLAYER_PROPERTY_MAGIC_LIGHT_DRAGON = 16;
    /**
     * The Constant PLAYER_PROPERTY_BULLET_LEVEL.
     */
    public static final int PLAYER_PROPERTY_BULLET_LEVEL = 17;

    /**
     * The Constant PLAYER_FLY_SPEED.
     */
    public static final int PLAYER_FLY_SPEED = 7;
    /**
     * The Constant PLAYER_BULLET_FLY_SPEED.
     */
    public static final int PLAYER_BULLET_FLY_SPEED = 10;
    /**
     * The Constant PLAYER_BULLET_LEAN_FLY_X_SPEED.
     */
    public static final int PLAYER_BULLET_LEAN_FLY_X_SPEED = 8;
    /**
     * Y step of a slanted player bullet, paired with the X step of 8 above it. The 8:4 ratio sets
     * a slope of one half, about 26.6 degrees off the horizontal. Each frame the bullet covers
     * sqrt(8*8 + 4*4), about 8.94, which is a little less than the straight
     * PLAYER_BULLET_FLY_SPEED of 10. Changing either constant alone changes both the angle and the
     * overall speed. To keep the angle, scale both by the same factor, e.g. 10 and 5 give about
     * 11.18 per frame.
     */
    public static final int PLAYER_BULLET_LEAN_FLY_Y_SPEED = 4;

    /**
     * 各关卡 对应的动画资源ID.
     */
    public static final int[][] resourceSpecial_EachLevel = {
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
            {R.raw.enemy01, R.raw.enemy02, R.raw.enemy04, R.raw.enemy04_1, R.raw.boss6},
    };
    /**
     * The Constant PROPERTY_HP.
     */
    public static final int PROPERTY_HP = 0;
    /**
     * The Constant PROPERTY_MP.
     */
    public static final int PROPERTY_MP = 1;
    /**
     * The Constant PROPERTY_ATL.
     */
    public static final int PROPERTY_ATL = 2;
    /**
     * The Constant PROPERTY_ATS.
     */
    public static final int PROPERTY_ATS = 3;
    /**
     * The Constant PROPERTY_DFL.
     */
    public static final int PROPERTY_DFL = 4;
    /**
     * The Constant PROPERTY_DFS.
     */
    public static final int PROPERTY_DFS = 5;
    /**
     * The Constant PROPERTY_SPD.
     */
    public static final int PROPERTY_SPD = 6;
    /**
     * The Constant PROPERTY_SP.
     * 技能点.
     */
    public static final int PROPERTY_SP = 7;
    /**
     * The Constant PROPERTY_LEVEL. 等级.
     */
    public static final int PROPERTY_LEVEL = 8;
    /**
     * The Constant PROPERTY_BASE_DAMAGE.
     * 基础伤害值.
     */
    public static final int PROPERTY_BASE_DAMAGE = 9;
}
