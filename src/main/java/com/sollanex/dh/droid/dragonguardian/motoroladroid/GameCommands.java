/*
 * Runs a timed script of level commands loaded from a byte buffer: it spawns enemies, waits for
 * enemies to be cleared, changes background scroll speeds, orders enemies to retreat and ends the
 * level. loadCommands parses the buffer into a table of short rows. process is then called each
 * frame with the elapsed time and the caller's enemy array; it adds the time to a running clock,
 * walks the rows from curIndex and sends each due row to a handler chosen by its type. Handlers
 * return a status: processed rows are skipped from then on, held rows are retried on later frames,
 * and a wait row that still sees live enemies stops the pass. When a wait row completes it resets
 * the clock, so later row times count from that moment. Enemy actors come from the caller's array,
 * reusing idle slots and filling empty ones with new Enemy objects.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class GameCommands {
    // const for commands info
    private static final int CMD_TIME = 0;
    private static final int CMD_CMDTYPE = 1;
    private static final int CMD_ENEMY_ID = 2;
    private static final int CMD_ENEMY_TYPE = 3;
    private static final int CMD_ENEMY_LEVEL = 4;
    private static final int CMD_SPEED = 5;
    /**
     * Start and end positions passed to setStartEndPos for spawned enemies; the background-scroll
     * command instead reads source x, source y and destination x as three speed values, and the
     * retreat command uses destination x/y to build its target point.
     */
    private static final int CMD_SRC_X = 6;
    private static final int CMD_SRC_Y = 7;
    private static final int CMD_DES_X = 8;
    private static final int CMD_DES_Y = 9;

    /**
     * Five instance ids checked by checkMustDieIDs before a command runs, with -1 marking an empty
     * field; the retreat command reuses the same five fields as the ids of the enemies it sends
     * away.
     */
    private static final int CMD_MUST_DIE_ID_0 = 10;
    private static final int CMD_MUST_DIE_ID_1 = 11;
    private static final int CMD_MUST_DIE_ID_2 = 12;
    private static final int CMD_MUST_DIE_ID_3 = 13;
    private static final int CMD_MUST_DIE_ID_4 = 14;

    /**
     * The drop id is handed to setDropID on spawn; the status at index 16 is never read from the
     * buffer but is set to CMD_NOT_PROCESS at load and updated while processing.
     */
    private static final int CMD_DROP_ID = 15;
    private static final int CMD_STATUS = 16;
    /**
     * Row length; loadCommands reads one fewer short than this per row because the last slot holds
     * the runtime status.
     */
    private static final int CMD_PARAMETER_COUNT = 17;


    // commands' types
	private static final int CMD_TYPE_ADD_ENEMY = 0;
    /**
     * Values of the type field; type 6 and any other value without a case in process reach its
     * default branch, which only prints a message and leaves the row's status unchanged.
     */
    private static final int CMD_TYPE_WAIT_KILLED_ALL_ENEMY = 1;
    private static final int CMD_TYPE_CHANGE_BG_SCROLL_SPEED = 2;
    private static final int CMD_TYPE_SET_ENEMY_RETREAT = 3;
    private static final int CMD_TYPE_CHANGE_BG = 4;
    private static final int CMD_TYPE_LEVEL_FINISHED = 5;
    private static final int CMD_TYPE_DIALOG = 6;


    // consts for state of commands
    private static final int CMD_NOT_PROCESS = 0;
    /**
     * Only CMD_PROCESSED makes process skip a row for good; CMD_HOLD is written into the row by
     * checkMustDieIDs and the row is retried, while CMD_SHOULD_BE_STOP_PROCESSING is only returned
     * by the wait handler to end the current pass and is never stored.
     */
    private static final int CMD_PROCESSED = 1;
    private static final int CMD_HOLD = 2;
    private static final int CMD_SHOULD_BE_STOP_PROCESSING = 3;

    // total time since loading or since the last finished wait command
    private long totalTime = 0;
    /**
     * Row where each pass of process starts; it moves forward only while the row at that index is
     * already processed, and loadCommands resets it to 0.
     */
    private int curIndex = 0;

    // commands, each item consists of CMD_PARAMETER_COUNT shorts:
    // time the command occurs, command type, enemy id, enemy type, enemy level,
    // speed, source x/y, destination x/y, five ids of enemies that must die
    // before the command is processed (-1 = none), drop id and command status.
    // The first 16 members are read from the file, the status is kept at runtime.
    private short[][] commands;

    // load commands from file
    public void loadCommands (byte[] buff) {
        // The buffer is read through DataInputStream, so every value is a big-endian 16-bit short:
        // a row count first, then that many rows of sixteen shorts. Any exception, such as running
        // out of bytes, is printed and not rethrown, so the caller gets no failure signal.
        try {
            // Resetting the clock and scan index makes a newly loaded list start from time zero at
            // its first row.
            totalTime = 0;
            curIndex = 0;

            ByteArrayInputStream bais = new ByteArrayInputStream(buff,0, buff.length);
            DataInputStream dis = new DataInputStream(bais);

            // The count is a signed short, so at most 32767 rows; a count of zero gives an empty
            // table that process walks without doing anything.
            short size = dis.readShort();

            commands = new short[size][];

            for (int i = 0; i < size; i++) {
                commands[i] = new short[CMD_PARAMETER_COUNT] ;
                // Stops one short of CMD_PARAMETER_COUNT so the status slot is not read from the
                // buffer: with 17 slots, indices 0 to 15 come from the data.
                for(int j = 0; j < CMD_PARAMETER_COUNT - 1; j++) {
                    commands[i][j] = (short) dis.readShort();
                }

                // Fresh rows start unprocessed so process evaluates each one.
                commands[i][CMD_STATUS] = CMD_NOT_PROCESS;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // unloadcommand. delete commands
    public void unloadCommand() {
        // delete
        if(commands != null) {
            // Clearing each row and then the table leaves commands null, so process does no
            // command work until loadCommands runs again; a second call does nothing because of
            // the null check.
            for (int i = 0; i < commands.length; i++) {
                commands[i] = null;
            }
            commands = null;
        }
    }

    /**
     * Returns the first slot that is empty or whose actor is not in use, creating a new Enemy in
     * an empty slot and storing it so the caller's array keeps it for reuse. Returns null only
     * when every slot holds an in-use actor. Callers cast the result to Enemy, so a reused slot
     * holding another GameActor type would make that cast throw ClassCastException.
     */
    private GameActor getAnActor (GameActor[] enemies) {
        // find unused enemy
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i] == null || !enemies[i].inUse()) {
                if (enemies[i] == null) {
                    enemies [i] = new Enemy();
                }
                return enemies[i];
            }
        }

        return null;
    }

    // first rock actor added by the last two-rock command
    public static GameActor commandInfo = null;
    
    // process commands whose time has come
    public void process(long curFrameTime, long gameTime, GameActor[] enemies, GameEngine gameEngine) {
        // only process when level scrolls
        if (MainCanvas.getGameEngine().isShakeScreen() ||
        	MainCanvas.getGameEngine().isDarkScreen() ||
        	MainCanvas.getGameEngine().isLightScreen() || MainCanvas.getGameEngine().isLightScreenOverlapEnemy() ||
        	MainCanvas.getGameEngine().getPlayer().isStopProcessing() ||
            MainCanvas.getGameEngine().getPlayer().isPlayerDead() ||
            MainCanvas.getGameEngine().isStopScrollBG()) {
            // While any of these engine or player states is active the method returns before
            // adding the frame time, so the script clock stops as well; these checks use
            // MainCanvas.getGameEngine() rather than the gameEngine argument.
            return;
        }

        // Frame time accumulates here and is divided by 1000 below: a totalTime of 2500 gives
        // curTime 2, so rows with a time up to 2 are due.
        totalTime += curFrameTime;

        if (commands != null) {
            for (int i = curIndex; i < commands.length; i++) {
                // Recomputed for each row because a completed wait row resets totalTime inside
                // this loop; after such a reset curTime is 0, and only rows with a time of 0 or
                // less fire in the rest of the pass.
                long curTime = totalTime / 1000;

                // bypass proccessed commands
                if (commands[i][CMD_STATUS] == CMD_PROCESSED) {
                    // Advancing only when i equals curIndex keeps the start at the first
                    // unfinished row. For example, with rows 0 and 1 processed, row 2 held and row
                    // 3 processed, curIndex stays at 2 and row 3 is passed over cheaply until row
                    // 2 completes.
                    if (curIndex == i)
                        ++curIndex;
                    continue;
                }

                // process command when its time has passed,
                // wait-all-enemy commands are always checked
                if (commands[i][CMD_TIME] <= curTime || commands[i][CMD_CMDTYPE] == CMD_TYPE_WAIT_KILLED_ALL_ENEMY) {

                    // Reached by due rows and by every wait row; rows not yet due get no handler
                    // call, so a later row with a smaller time can still fire in this pass, unless
                    // a pending wait row before it has ended the pass.
                    int cmdStatus = CMD_NOT_PROCESS;
                    // add commands
                    switch(commands[i][CMD_CMDTYPE]) {
                        // add new enemy
                        case CMD_TYPE_ADD_ENEMY: {
                            // Add-enemy returns CMD_HOLD while a must-die enemy lives and
                            // CMD_NOT_PROCESS when no actor slot is free; both leave the row
                            // unfinished for a later frame without stopping this pass.
                            cmdStatus = processAddEnemyCommand(gameTime, enemies, gameEngine, i);
                            break;
                        }

                        // all enemy should be die before process next command
                        case CMD_TYPE_WAIT_KILLED_ALL_ENEMY: {
                            // The wait handler is the only one that returns
                            // CMD_SHOULD_BE_STOP_PROCESSING, which ends the pass below, so no
                            // later row runs until every counted enemy is gone.
                            cmdStatus = processWaitKilledAllEnemyCommand(gameTime, enemies, gameEngine, i);
                            break;
                        }

                        // change scroll speed of background
                        case CMD_TYPE_CHANGE_BG_SCROLL_SPEED: {
                            // Held in the same way as add-enemy until the must-die ids are clear.
                            cmdStatus = processChangeBGScrollSpeedCommand(gameTime, enemies, gameEngine, i);
                            break;
                        }

                        // send all enemy specify will retreat
                        case CMD_TYPE_SET_ENEMY_RETREAT: {
                            // Completes in one call whether or not any enemy matched.
                            cmdStatus = processSetEnemyRetreatCommand(gameTime, enemies, gameEngine, i);
                            break;
                        }

                    	case CMD_TYPE_CHANGE_BG: {
                            // Marked done with no other effect, so the row only stops blocking the
                            // scan.
                            commands[i][CMD_STATUS] = CMD_PROCESSED;
                            cmdStatus = CMD_PROCESSED;
                            break;
                    	}
                    	
                        // notice that level is finished
                        case CMD_TYPE_LEVEL_FINISHED: {
                        	// must wait to enemy must die
                        	if (checkMustDieIDs(enemies, i) == CMD_HOLD) {
                        		// Holding leaves the row pending, so setLevelFinished is called
                        		// only once the row's time has passed and no listed must-die enemy
                        		// is still in use.
                        		cmdStatus = CMD_HOLD;
                        	} else {
                                MainCanvas.getGameEngine().setLevelFinished(true);
                                commands[i][CMD_STATUS] = CMD_PROCESSED;
                                cmdStatus = CMD_PROCESSED;
                        	}
                            break;
                        }

                        default: {
                            // The row's status stays as it was, so this message prints again on
                            // each pass that reaches the due row.
                            System.out.println("unknown command!!!!!!!!!!!!!!!!!!");
                        }
                    }

                    // Only the wait handler's result stops the pass; held rows and rows that found
                    // no free actor let later due rows run in the same frame.
                    if (cmdStatus == CMD_SHOULD_BE_STOP_PROCESSING)
                        break;
                }
            }
        }
    }

    /**
     * Reads three speeds from the source x, source y and destination x fields, converts each with
     * CMath.I2F and halves the result with an arithmetic right shift: a converted value of 10
     * becomes 5, and -3 becomes -2, because >> 1 rounds toward negative infinity. Destination y is
     * not used here.
     */
    private int processChangeBGScrollSpeedCommand(long gameTime, GameActor[] enemies, GameEngine gameEngine, int cmdIndex) {
        int cmdStatus = CMD_NOT_PROCESS;

        // wait all must die enemy must die before process change bg scroll command
        if (checkMustDieIDs(enemies, cmdIndex) == CMD_HOLD) {
            cmdStatus = CMD_HOLD;
        } else {
            gameEngine.setXPifBGOffsetSpeed(CMath.I2F(commands[cmdIndex][CMD_SRC_X]) >> 1);
            gameEngine.setXMapFrontOffsetSpeed(CMath.I2F(commands[cmdIndex][CMD_SRC_Y]) >> 1);
            gameEngine.setXMapBackOffsetSpeed(CMath.I2F(commands[cmdIndex][CMD_DES_X]) >> 1);
            commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
            cmdStatus = CMD_PROCESSED;
        }

        return cmdStatus;
    }

    /**
     * Sends every in-use type-1 actor whose instance id equals any of the five must-die fields
     * toward a retreat point built from the destination fields. The row is marked processed even
     * if nothing matched, so an id that has not spawned yet is never retreated by this row.
     */
    private int processSetEnemyRetreatCommand(long gameTime, GameActor[] enemies, GameEngine gameEngine, int cmdIndex) {
        int cmdStatus = CMD_PROCESSED;
        for (int i = 0; i < enemies.length; i++) {
        	// get enemy
        	if (enemies [i] != null && enemies[i].inUse()) {
        		// The -1 test keeps actors without an id from matching the -1 placeholders in
        		// unused id fields.
        		if (enemies[i].getType() == 1 && enemies[i].GetInstanceId() != -1) {
        			// found enemy matched by ID
        			if (enemies[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_0] ||
                            enemies[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_1] ||
                            enemies[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_2] ||
                            enemies[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_3] ||
                            enemies[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_4]) {
                        // force enemy retreat
                        Enemy enemy = (Enemy)enemies[i];
                        // Int arithmetic with integer division, multiplying first: destination x
                        // 50 gives 50*240/100 = 120, and destination y 50 gives 50*284/100 + 36 =
                        // 142 + 36 = 178.
                        enemy.setRetreat(gameTime, commands[cmdIndex][CMD_DES_X] * 240 / 100,
                                commands[cmdIndex][CMD_DES_Y] * 284 / 100 + 36);

                    }
                }
            }
        }

        commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
        cmdStatus = CMD_PROCESSED;

        return cmdStatus;
    }

    /**
     * Checks nothing until the whole elapsed units strictly exceed the row's time, so a row with
     * time 3 starts checking once totalTime/1000 reaches 4. Until then, and while any counted
     * enemy lives, it returns the stop signal that ends the pass in process.
     */
    private int  processWaitKilledAllEnemyCommand(long gameTime, GameActor[] enemies, GameEngine gameEngine, int cmdIndex) {

        // only check once the command time has passed
        if (commands[cmdIndex][CMD_TIME] < (totalTime / 1000)) {
            for (int i = 0; i < enemies.length; i++) {
                // Counted enemies are in-use type-1 actors whose subtype is none of 12, 7, 31 and
                // 47; add-enemy gives 12 to cannibal plants, 7 to spiders and 31 to fire enemies,
                // so those never block a wait.
                if (enemies[i] != null && enemies[i].inUse() && enemies[i].getType() == 1
                        && (enemies[i].getSubType() != 12
                        	&& enemies[i].getSubType() != 7 
                        	&& enemies[i].getSubType() != 31
                        	&& enemies[i].getSubType() != 47
                        )) {
                    // Returning early leaves the row's status as it was, so it is checked again on
                    // the next frame.
                    return CMD_SHOULD_BE_STOP_PROCESSING;
                }
            }
            commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
            // Resetting the clock makes the times of all later rows count from the moment this
            // wait completed: a following row with time 5 fires once totalTime/1000 reaches 5
            // again.
            totalTime = 0;// reset total time when process next command

            return CMD_PROCESSED;
        }

        return CMD_SHOULD_BE_STOP_PROCESSING;
    }

    /**
     * Values stored in each row's enemy-type field; processAddEnemyCommand maps each one to an
     * animation and a subtype, and findAttribute also receives the raw value. The numbers 29 and
     * 30 have no constant here.
     */
    private static final int  ENEMY_TYPE_SWORD  	 								= 0;
    private static final int  ENEMY_TYPE_MAGICIAN  						 	 			= 1;
    private static final int  ENEMY_TYPE_CAVE_MAN 									= 2;
    private static final int  ENEMY_TYPE_CROW 										= 3;
    private static final int  ENEMY_TYPE_ROCK  										= 4;
    private static final int  ENEMY_TYPE_TWO_ROCK 									= 5;
    private static final int  ENEMY_TYPE_SPIDER 									= 6;
    private static final int  ENEMY_TYPE_HIT_RUN_MAGICAN = 7;
    private static final int  ENEMY_TYPE_CANE_UP 									= 8;
    private static final int  ENEMY_TYPE_CANE_BUTTOM								= 9;
    private static final int  ENEMY_TYPE_SPIDER_II 				= 10;
    private static final int  ENEMY_TYPE_CANNIBALPLANT								= 11;
    private static final int  ENEMY_TYPE_SUMMONER				 					= 12;
    public static final int  ENEMY_TYPE_CORBIE				 						= 13;
    private static final int  ENEMY_TYPE_DEMON	  									= 14;
    private static final int  ENEMY_TYPE_FIRE				 						= 15;
    private static final int  ENEMY_TYPE_GRIFFIN				 					= 16;
    public static final int  ENEMY_TYPE_SKULL				 						= 17;
    private static final int  ENEMY_TYPE_EYE				 						= 18;
    private static final int  ENEMY_TYPE_LEFT_CORBIE				 				= 19;
    // boss
    private static final int  ENEMY_TYPE_BOSS_THREEHEAD								= 20;
    private static final int  ENEMY_TYPE_BOSS_FIRELORD								= 21;
    private static final int  ENEMY_TYPE_BOSS_CYCLOPS								= 22;
    private static final int  ENEMY_TYPE_BOSS_DRACULA								= 23;
    public static final int  ENEMY_TYPE_BOSS_SWORD						 			= 24;
    private static final int  ENEMY_TYPE_BOSS_GENERAL								= 25;
    private static final int  ENEMY_TYPE_BOSS_KING									= 26;
    private static final int  ENEMY_TYPE_BOSS_GENERAL1								= 27;
    private static final int  ENEMY_TYPE_BOSS_GENERAL2								= 28;
    
    // sub enemy
    private static final int  ENEMY_TYPE_MAGICIAN_ONLY_ATT_1				 =31;	
    private static final int  ENEMY_TYPE_MAGICIAN_ONLY_ATT_2				 =32;	
    private static final int  ENEMY_TYPE_MAGICIAN_ATT_WHILE_RUN_1			=33;	
    private static final int  ENEMY_TYPE_MAGICIAN_ATT_WHILE_RUN_2	=34;		
    
    private static final int  ENEMY_TYPE_NORMAL_ONLY_ATT_1							=35;	
    private static final int  ENEMY_TYPE_NORMAL_ONLY_ATT_2							=36;	
    private static final int  ENEMY_TYPE_NORMAL_ATT_WHILE_RUN_1			=37;	
    private static final int  ENEMY_TYPE_NORMAL_ATT_WHILE_RUN_2			=38;	
    private static final int  ENEMY_TYPE_NORMAL_ONLY_FAR_ATT				 =39;	
    private static final int  ENEMY_TYPE_NORMAL_NO_FIRST_FAR				 =40;	
    private static final int  ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_1				 =41;	
    private static final int  ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_2				 =42;	
    private static final int  ENEMY_TYPE_CAVE_MAN_SPRINT					 =43;	
    private static final int  ENEMY_TYPE__DEMON2					 =44;	
    private static final int  ENEMY_TYPE__DEMON3					 =45;	
    private static final int  ENEMY_TYPE_CAVE_MAN_ONLY_ATT_1				 =46;	
    private static final int  ENEMY_TYPE_CAVE_MAN_ONLY_ATT_2						 =47;	
    private static final int  ENEMY_TYPE_CAVE_MAN_ATT_WHILE_RUN_1					 =48;	
    private static final int  ENEMY_TYPE_CAVE_MAN_ATT_WHILE_RUN_2						 =49;	
    private static final int  ENEMY_TYPE_CAVE_MAN_ONLY_FAR_ATT						 =50;	
    private static final int  ENEMY_TYPE_CAVE_MAN_NO_FIRST_FAR						 =51;	
    
    private static final int  ENEMY_TYPE__DEMON4	  =52;	
    private static final int  ENEMY_TYPE_FAR_ATT_GRIFFIN  =53;	
    private static final int  ENEMY_TYPE_NO_FIRST_FAR_ATT_GRIFFIN  =54;	
    private static final int  ENEMY_TYPE_FAR_ATT_SKULL  =55;	
    private static final int  ENEMY_TYPE_NO_FIRST_FAR_ATT_SKULL  =56;
    private static final int  ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_1_LEFT  =57;
    private static final int  ENEMY_TYPE_EYE_ONLY_FAR   				 =58;
    private static final int  ENEMY_TYPE_EYE_ONLY_FAR2   			 =59;    
    
    
    /**
     * Waits on the must-die ids, takes a free actor, then picks its animation and subtype from the
     * enemy type before the shared setup below: init, instance id, start and end positions with
     * speed, attributes from type and level, and drop id. Types without a case skip the switch and
     * keep whatever animation and subtype the actor already had.
     */
    private int processAddEnemyCommand(long gameTime, GameActor[] enemies, GameEngine gameEngine, int cmdIndex) {
        int cmdStatus = CMD_NOT_PROCESS;

        // wait all must die enemy must die before process add enemy command
        if (checkMustDieIDs(enemies, cmdIndex) == CMD_HOLD) {
            cmdStatus = CMD_HOLD;
        } else {
            Enemy enemy = (Enemy)getAnActor(enemies);
            if (enemy == null) {
                // No free actor slot: the row stays unprocessed and is tried again on a later
                // frame.
                cmdStatus = CMD_NOT_PROCESS;
            } else {
                // set correct sprite pif 
                switch (commands[cmdIndex][CMD_ENEMY_TYPE]) {
                	
                    case ENEMY_TYPE_SWORD:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(0);
                        break;
                    case ENEMY_TYPE_MAGICIAN:
                        enemy.setAnimation(gameEngine.enemy02Pif);
                        enemy.setSubType(1);
                        break;
                    case ENEMY_TYPE_CAVE_MAN:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(0);
                        break;
                    case ENEMY_TYPE_CROW:
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(1);
                        break;
                    case ENEMY_TYPE_ROCK:
                        enemy.setAnimation(gameEngine.warningPif);
                        enemy.setSubType(5);
                        break;
                    case ENEMY_TYPE_TWO_ROCK:
                    {
                        // The first rock is fully set up inside this case and stored in
                        // commandInfo; the case then takes a second actor and breaks, so the
                        // shared setup below gives the second actor the same id, positions and
                        // speed, and only the second one receives findAttribute and setDropID.
                        enemy.setAnimation(gameEngine.warningPif);
                        // Cleared before setup so commandInfo never points at an actor from an
                        // earlier two-rock row while this one is being built.
                        commandInfo = null;

                        // set up the first rock, then take a second actor
                        enemy.setSubType(6);
                        enemy.init(gameTime,1);
                        enemy.SetInstanceId(commands[cmdIndex][CMD_ENEMY_ID]);
                        enemy.setStartEndPos(commands[cmdIndex][CMD_SRC_X],commands[cmdIndex][CMD_SRC_Y],
                                commands[cmdIndex][CMD_DES_X] ,commands[cmdIndex][CMD_DES_Y] ,commands[cmdIndex][CMD_SPEED]);
                        // commandInfo is static, so it is shared by every GameCommands instance
                        // and holds only the first actor of the latest two-rock row.
                        commandInfo = enemy;

                        enemy = (Enemy)getAnActor(enemies);
                        if (enemy == null) {
                            // If no second slot is free the row stays unprocessed, so a later
                            // frame runs this whole case again.
                            return CMD_NOT_PROCESS;
                        }
                    	enemy.setAnimation(gameEngine.warningPif);
                        enemy.setSubType(6);
                        break;
                    }
                    // Subtype 7 is one of those the wait handler ignores.
                    case ENEMY_TYPE_SPIDER:
                        enemy.setAnimation(gameEngine.enemy05Pif);
                        enemy.setSubType(7);
                        break;
                    case ENEMY_TYPE_HIT_RUN_MAGICAN:
                        enemy.setAnimation(gameEngine.enemy02Pif);
                        enemy.setSubType(8);
                        break;
                        
                    case ENEMY_TYPE_CANE_UP:
                        enemy.setAnimation(gameEngine.enemy06Pif);
                        enemy.setSubType(9);
                        break;
                        
                    case ENEMY_TYPE_CANE_BUTTOM:
                        enemy.setAnimation(gameEngine.enemy06Pif);
                        enemy.setSubType(10);
                        break;
                        
                    case ENEMY_TYPE_SPIDER_II:
                        enemy.setAnimation(gameEngine.enemy05Pif);
                        enemy.setSubType(11);
                        break;
                        
                    // Subtype 12 is one of those the wait handler ignores.
                    case ENEMY_TYPE_CANNIBALPLANT:
                        enemy.setAnimation(gameEngine.enemy07Pif);
                        enemy.setSubType(12);
                        break;
                        
                    case ENEMY_TYPE_SUMMONER:
                        enemy.setAnimation(gameEngine.enemy08Pif);
                        enemy.setSubType(2);
                        break;
                        
                    // Corbie and left corbie share subtype 24 and differ only in animation.
                    case ENEMY_TYPE_CORBIE:
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(24);
                        break;
                        
                    case ENEMY_TYPE_DEMON:
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(25);
                        break;
                        
                    case ENEMY_TYPE_LEFT_CORBIE:
                        enemy.setAnimation(gameEngine.enemy04_1Pif);
                        enemy.setSubType(24);
                        break;
                        
                    // Subtype 31 is one of those the wait handler ignores.
                    case ENEMY_TYPE_FIRE:
                        enemy.setAnimation(gameEngine.bossBullet01Pif);
                        enemy.setSubType(31);
                        break;                        
                        
                    case ENEMY_TYPE_GRIFFIN:
                        enemy.setAnimation(gameEngine.enemy12Pif);
                        enemy.setSubType(23);
                        break;
                        
                        
                    case ENEMY_TYPE_SKULL:
                        enemy.setAnimation(gameEngine.enemy09Pif);
                        enemy.setSubType(35);
                        break;
                        
                    case ENEMY_TYPE_EYE:
                        enemy.setAnimation(gameEngine.enemy10Pif);
                        enemy.setSubType(38);
                        break;                        
                       
                    // boss  
                    case ENEMY_TYPE_BOSS_THREEHEAD:
                        // Boss types each get their own subtype; the three general bosses share
                        // one animation and differ only by subtypes 39, 45 and 46.
                        enemy.setAnimation(gameEngine.boss01Pif);
                        enemy.setSubType(4);
                        break;   
                        
                    case ENEMY_TYPE_BOSS_FIRELORD:
                        enemy.setAnimation(gameEngine.bossFireLordPif);
                        enemy.setSubType(3);
                        break;                          	

                    case ENEMY_TYPE_BOSS_CYCLOPS:
                        enemy.setAnimation(gameEngine.bossCyclops);
                        enemy.setSubType(26);
                        break;   
                        
                        
                    case ENEMY_TYPE_BOSS_DRACULA:
                        enemy.setAnimation(gameEngine.bossDracula);
                        enemy.setSubType(32);
                        break;   
                        
                    case ENEMY_TYPE_BOSS_SWORD:
                        enemy.setAnimation(gameEngine.bossSwordPif);
                        enemy.setSubType(42);
                        break;   
                        
                    case ENEMY_TYPE_BOSS_GENERAL:
                        enemy.setAnimation(gameEngine.bossGeneralPif);
                        enemy.setSubType(39);
                        break;   
                        
                    case ENEMY_TYPE_BOSS_KING:
                        enemy.setAnimation(gameEngine.bossKingPif);
                        enemy.setSubType(43);
                        break;   
                        
                    case ENEMY_TYPE_BOSS_GENERAL1:
                        enemy.setAnimation(gameEngine.bossGeneralPif);
                        enemy.setSubType(45);
                        break;       
                        
                    case ENEMY_TYPE_BOSS_GENERAL2:
                        enemy.setAnimation(gameEngine.bossGeneralPif);
                        enemy.setSubType(46);
                        break;                         
                        
                    
                        
                    // sub enemy
                    case ENEMY_TYPE_MAGICIAN_ONLY_ATT_1:
                        // Sub-enemy variants reuse a base animation and pick their own subtype;
                        // the normal and cave-man families share subtypes 13 and 18 to 22 and are
                        // told apart only by animation.
                        enemy.setAnimation(gameEngine.enemy02Pif);
                        enemy.setSubType(14);
                    	break;                        

                    case ENEMY_TYPE_MAGICIAN_ONLY_ATT_2:
                        enemy.setAnimation(gameEngine.enemy02Pif);
                        enemy.setSubType(15);
                    	break;

                    case ENEMY_TYPE_MAGICIAN_ATT_WHILE_RUN_1:
                        enemy.setAnimation(gameEngine.enemy02Pif);
                        enemy.setSubType(16);
                    	break;
                    case ENEMY_TYPE_MAGICIAN_ATT_WHILE_RUN_2:
                        enemy.setAnimation(gameEngine.enemy02Pif);
                        enemy.setSubType(17);
                    	break;

                    case ENEMY_TYPE_NORMAL_ONLY_ATT_1:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(18);
                    	break;                        
                    case ENEMY_TYPE_NORMAL_ONLY_ATT_2:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(19);
                    	break;                        
                    case ENEMY_TYPE_NORMAL_ATT_WHILE_RUN_1:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(20);
                    	break;                        
                    case ENEMY_TYPE_NORMAL_ATT_WHILE_RUN_2:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(21);
                    	break;                        
                    case ENEMY_TYPE_NORMAL_ONLY_FAR_ATT:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(13);
                    	break;                        
                    case ENEMY_TYPE_NORMAL_NO_FIRST_FAR:
                        enemy.setAnimation(gameEngine.enemy01Pif);
                        enemy.setSubType(22);
                    	break;                        
                        
                    case ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_1:
                        // Subtype 16 is also given to the magician attack-while-run variant, so
                        // only the animation differs.
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(16);
                    	break;
                        
                    case ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_1_LEFT:
                        enemy.setAnimation(gameEngine.enemy04_1Pif);
                        enemy.setSubType(16);
                    	break;
                        
                        
                        
                    case ENEMY_TYPE_CAVE_MAN_SPRINT:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(27);
                    	break;                        
                     
                    case ENEMY_TYPE_CAVE_MAN_ONLY_ATT_1:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(18);
                    	break;                        
                    case ENEMY_TYPE_CAVE_MAN_ONLY_ATT_2:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(19);
                    	break;                        
                    case ENEMY_TYPE_CAVE_MAN_ATT_WHILE_RUN_1:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(20);
                    	break;                        
                    case ENEMY_TYPE_CAVE_MAN_ATT_WHILE_RUN_2:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(21);
                    	break;                        
                    case ENEMY_TYPE_CAVE_MAN_ONLY_FAR_ATT:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(13);
                    	break;                        
                    case ENEMY_TYPE_CAVE_MAN_NO_FIRST_FAR:
                        enemy.setAnimation(gameEngine.enemy03Pif);
                        enemy.setSubType(22);
                    	break;
                    	
                    	
                    case ENEMY_TYPE_EYE_ONLY_FAR:
                        enemy.setAnimation(gameEngine.enemy10Pif);
                        enemy.setSubType(40);
                    	break;
                    	
                    case ENEMY_TYPE_EYE_ONLY_FAR2:
                        enemy.setAnimation(gameEngine.enemy10Pif);
                        enemy.setSubType(41);
                    	break;
                    	 
                    	
                    case ENEMY_TYPE__DEMON2:
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(28);
                    	break;      
                    	 
                    case ENEMY_TYPE__DEMON3:
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(29);
                    	break;
                    	
                    case ENEMY_TYPE__DEMON4:
                        enemy.setAnimation(gameEngine.enemy04Pif);
                        enemy.setSubType(30);
                    	break;      
                    	
                    case ENEMY_TYPE_FAR_ATT_GRIFFIN:
                        enemy.setAnimation(gameEngine.enemy12Pif);
                        enemy.setSubType(33);
                    	break;
                    	
                    case ENEMY_TYPE_NO_FIRST_FAR_ATT_GRIFFIN:
                        enemy.setAnimation(gameEngine.enemy12Pif);
                        enemy.setSubType(34);
                    	break;
                    case ENEMY_TYPE_FAR_ATT_SKULL:
                        enemy.setAnimation(gameEngine.enemy09Pif);
                        enemy.setSubType(36);
                    	break;
                        
                    case ENEMY_TYPE_NO_FIRST_FAR_ATT_SKULL:
                        enemy.setAnimation(gameEngine.enemy09Pif);
                        enemy.setSubType(37);
                    	break;                    	
                    	                    	
                }

                // The shared setup runs for every type, including the second two-rock actor; the
                // instance id set here is what checkMustDieIDs and the retreat handler compare
                // against.
                enemy.init(gameTime, 1);
                enemy.SetInstanceId(commands[cmdIndex][CMD_ENEMY_ID]);
                enemy.setStartEndPos(commands[cmdIndex][CMD_SRC_X],commands[cmdIndex][CMD_SRC_Y],
                        commands[cmdIndex][CMD_DES_X] ,commands[cmdIndex][CMD_DES_Y] ,commands[cmdIndex][CMD_SPEED]);
                // findAttribute gets the raw enemy type and level from the row, not the subtype
                // chosen above.
                enemy.findAttribute(commands[cmdIndex][CMD_ENEMY_TYPE], commands[cmdIndex][CMD_ENEMY_LEVEL]);
                enemy.setDropID(commands[cmdIndex][CMD_DROP_ID]);
                
                // Marked processed only after setup completes, so the early-exit paths above leave
                // the row for a retry.
                commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
                cmdStatus = CMD_PROCESSED;
            }
        }

        return cmdStatus;
    }

    // check if any enemy must die before process .
    // return CMD_NOT_PROCESS if those enemies are dead
    // return CMD_HOLD (and mark the command) if one of them is still alive
    private int checkMustDieIDs(GameActor[] enemies, int cmdIndex) {
        // With must-die fields {5, -1, -1, -1, -1} and an in-use type-1 actor whose id is 5, the
        // row's status becomes CMD_HOLD and HOLD is returned; once no such actor is in use,
        // CMD_NOT_PROCESS comes back, which callers treat as clear to proceed.
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i] != null && enemies[i].inUse() && enemies[i].getType() == 1) {
                for(int j = CMD_MUST_DIE_ID_0; j <= CMD_MUST_DIE_ID_4; j++) {
                    // The -1 test stops actors without an id from matching unused fields.
                    if( enemies[i].GetInstanceId() == commands[cmdIndex][j]
                            && commands[cmdIndex][j] != -1) {
                        commands[cmdIndex][CMD_STATUS] = CMD_HOLD;
                        return CMD_HOLD;
                    }
                }
            }
        }

        // No listed id matched an in-use actor; the row's stored status is left as it was, so a
        // row set to CMD_HOLD earlier keeps that value until its handler marks it processed.
        return CMD_NOT_PROCESS;
    }
}
