/*
 * Plays back a level's scripted command list: loadCommands parses a byte array into rows of
 * shorts, and process is called each frame with the elapsed frame time to run pending commands
 * whose time has come. Commands spawn enemies from a shared actor pool, change background scroll
 * speeds, send listed enemies into retreat, end the level, or wait until the field is clear. A
 * command whose must-die list still names a living enemy is held and retried on later calls, while
 * an unfinished wait command ends the scan for that call, so nothing after it runs. The timer
 * pauses while the engine or player is in special states and restarts from zero when a wait
 * completes.
 */
package com.sollanex.dh.bravo.dragonguardian.bravo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class GameCommands {
    /**
     * One row per command, each CMD_PARAMETER_COUNT shorts long and indexed by the CMD_* column
     * constants; null before loadCommands and after unloadCommand.
     */
    private short[][] commands = null;
    /**
     * Frame time summed by process; divided by 1000 before it is compared with a command's
     * CMD_TIME column, and reset to zero by loadCommands and by each completed wait command.
     */
    private long		totalTime = 0;
    /**
     * Index of the first command that may still be unprocessed; process starts its scan here and
     * only moves it past commands already marked processed.
     */
    private int curIndex = 0;
    
    /**
     * Column indices into a command row; the first sixteen are read from the data, CMD_STATUS is
     * filled in at load time and CMD_PARAMETER_COUNT is the row length.
     */
    private final static int			CMD_TIME				= 0;
    private final static int			CMD_CMDTYPE			= 1;
    private final static int			CMD_ENEMY_ID		    = 2;
    private final static int			CMD_ENEMY_TYPE		    = 3;
    private final static int			CMD_ENEMY_LEVEL		    = 4;
    private final static int			CMD_SPEED				= 5;
    private final static int			CMD_SRC_X				= 6;
    private final static int			CMD_SRC_Y				= 7;
    private final static int			CMD_DES_X				= 8;
    private final static int			CMD_DES_Y				= 9;
    /**
     * Five instance-ID columns: the add, scroll-speed and level-finished commands hold while a
     * listed enemy lives, and the retreat command uses them as its targets; -1 marks an empty
     * slot.
     */
    private final static int			CMD_MUST_DIE_ID_0		    = 10;
    private final static int			CMD_MUST_DIE_ID_1		    = 11;
    private final static int			CMD_MUST_DIE_ID_2		    = 12;
    private final static int			CMD_MUST_DIE_ID_3		    = 13;
    private final static int			CMD_MUST_DIE_ID_4		    = 14;
    private final static int			CMD_DROP_ID			= 15;
    private final static int			CMD_STATUS			= 16;
    private final static int			CMD_PARAMETER_COUNT = 17;

    /**
     * Values of the CMD_CMDTYPE column, dispatched by the switch in process.
     */
    private final static int			CMD_TYPE_ADD_ENEMY				= 0;
    private final static int			CMD_TYPE_WAIT_KILLED_ALL_ENEMY	= 1;
    private final static int			CMD_TYPE_CHANGE_BG_SCROLL_SPEED   = 2;
    private final static int			CMD_TYPE_SET_ENEMY_RETREAT		= 3;
    private final static int			CMD_TYPE_CHANGE_BG		    = 4;
    private final static int			CMD_TYPE_LEVEL_FINISHED        = 5;
    private final static int			CMD_TYPE_DIALOG		    = 6;

    /**
     * Values kept in CMD_STATUS and returned by the process helpers; CMD_SHOULD_BE_STOP_PROCESSING
     * is only returned, never stored, and ends the current scan.
     */
    private final static int			CMD_NOT_PROCESS					= 0;
    private final static int			CMD_PROCESSED					= 1;
    private final static int			CMD_SHOULD_BE_STOP_PROCESSING	= 3;
    private final static int			CMD_HOLD						= 2;

    /**
     * Values of the CMD_ENEMY_TYPE column; processAddEnemyCommand maps each listed one to an
     * animation and a separate subtype number, so the constant and the subtype usually differ, for
     * example ENEMY_TYPE_CORBIE 13 becomes subtype 24.
     */
    private		 final static int ENEMY_TYPE_SWORD                                = 0;
    private		 final static int ENEMY_TYPE_MAGICIAN                              = 1;
    private		 final static int ENEMY_TYPE_CAVE_MAN                              = 2;
    private		 final static int ENEMY_TYPE_CROW                                  = 3;
    private      final static int ENEMY_TYPE_ROCK                                  = 4;
    private      final static int ENEMY_TYPE_TWO_ROCK                              = 5;
    private      final static int ENEMY_TYPE_SPIDER                                = 6;
    private      final static int ENEMY_TYPE_HIT_RUN_MAGICAN                       = 7;
    private      final static int ENEMY_TYPE_CANE_UP                               = 8;
    private      final static int ENEMY_TYPE_CANE_BUTTOM                           = 9;
    private      final static int ENEMY_TYPE_SPIDER_II                             = 10;
    private      final static int ENEMY_TYPE_CANNIBALPLANT                         = 11;
    private      final static int ENEMY_TYPE_SUMMONER                              = 12;
    public static final int       ENEMY_TYPE_CORBIE                               = 13;
    private      final static int ENEMY_TYPE_DEMON                                 = 14;
    private      final static int ENEMY_TYPE_FIRE                                  = 15;
    private      final static int ENEMY_TYPE_GRIFFIN                               = 16;
    public static final int       ENEMY_TYPE_SKULL                                = 17;
    private      final static int ENEMY_TYPE_EYE                                   = 18;
    private	     final static int ENEMY_TYPE_LEFT_CORBIE					       = 19;
    private		 final static int ENEMY_TYPE_BOSS_THREEHEAD						   = 20;
    private      final static int ENEMY_TYPE_BOSS_FIRELORD						   = 21;
    private      final static int ENEMY_TYPE_BOSS_CYCLOPS						   = 22;
    private      final static int ENEMY_TYPE_BOSS_DRACULA						   = 23;
    public  static final int ENEMY_TYPE_BOSS_SWORD						   = 24;
    private      final static int ENEMY_TYPE_BOSS_GENERAL						   = 25;
    private      final static int ENEMY_TYPE_BOSS_KING							   = 26;
    private      final static int ENEMY_TYPE_BOSS_GENERAL1								=27;
    private      final static int ENEMY_TYPE_BOSS_GENERAL2								=28;

    private      final static int ENEMY_TYPE_MAGICIAN_ONLY_ATT_1 = 31;
    private      final static int ENEMY_TYPE_MAGICIAN_ONLY_ATT_2 = 32;
    private      final static int ENEMY_TYPE_MAGICIAN_ATT_WHILE_RUN_1 = 33;
    private      final static int ENEMY_TYPE_MAGICIAN_ATT_WHILE_RUN_2 = 34;

    private      final static int ENEMY_TYPE_NORMAL_ONLY_ATT_1 = 35;
    private      final static int ENEMY_TYPE_NORMAL_ONLY_ATT_2 = 36;
    private      final static int ENEMY_TYPE_NORMAL_ATT_WHILE_RUN_1 = 37;
    private      final static int ENEMY_TYPE_NORMAL_ATT_WHILE_RUN_2 = 38;

    private      final static int ENEMY_TYPE_NORMAL_ONLY_FAR_ATT = 39;
    private      final static int ENEMY_TYPE_NORMAL_NO_FIRST_FAR = 40;
    private      final static int ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_1 = 41;
    private      final static int ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_2 = 42;
    private      final static int ENEMY_TYPE_CAVE_MAN_SPRINT = 43;
    private      final static int ENEMY_TYPE__DEMON2 = 44;
    private      final static int ENEMY_TYPE__DEMON3 = 45;

    private      final static int ENEMY_TYPE_CAVE_MAN_ONLY_ATT_1 = 46;
    private      final static int ENEMY_TYPE_CAVE_MAN_ONLY_ATT_2 = 47;
    private      final static int ENEMY_TYPE_CAVE_MAN_ATT_WHILE_RUN_1 = 48;
    private      final static int ENEMY_TYPE_CAVE_MAN_ATT_WHILE_RUN_2 = 49;
    private      final static int ENEMY_TYPE_CAVE_MAN_ONLY_FAR_ATT = 50;
    private      final static int ENEMY_TYPE_CAVE_MAN_NO_FIRST_FAR = 51;

    private 	 final static int ENEMY_TYPE_FAR_ATT_GRIFFIN = 53;
    private		 final static int	ENEMY_TYPE_NO_FIRST_FAR_ATT_GRIFFIN = 54;
    private      final static int ENEMY_TYPE_FAR_ATT_SKULL = 55;
    private      final static int ENEMY_TYPE_NO_FIRST_FAR_ATT_SKULL = 56;
    private      final static int ENEMY_TYPE_CORBIE_ATT_WHILE_RUN_1_LEFT = 57;

    private final static int ENEMY_TYPE_EYE_ONLY_FAR = 58;
    private final static int ENEMY_TYPE_EYE_ONLY_FAR2 = 59;
    
	/**
	 * Declared apart from the others but handled in the same switch, with subtype 30.
	 */
	private static final int ENEMY_TYPE__DEMON4 = 52;

	/**
	 * Set by the two-rock case of processAddEnemyCommand to the first of the two rocks it spawns;
	 * cleared to null before that rock is set up.
	 */
	public static GameActor commandInfo;
    /**
     * Resets the timer and scan position, then reads a big-endian short count followed by sixteen
     * shorts per command; for example a count of 2 needs 2 + 2 × 16 × 2 = 66 bytes.
     */
    public void loadCommands(byte[] data){
        try {
	       totalTime = 0;
	       curIndex = 0;
	
	       ByteArrayInputStream bais = new ByteArrayInputStream(data,0,data.length);
	       DataInputStream dis = new DataInputStream(bais);
	
	       short length = dis.readShort();
	       commands = new short[length][];
	
	       // every parameter except the status is read from the data
	       for (int i = 0; i < length; i++) {
		      commands[i] = new short[CMD_PARAMETER_COUNT];
		      for (int j = 0; j < CMD_PARAMETER_COUNT-1; j++) {
			       commands[i][j] = dis.readShort();
		      }
		      commands[i][CMD_STATUS] = CMD_NOT_PROCESS;
	       }
        }catch (Exception e) {
            // Any read failure is only printed; if the data ends early, rows after the failing one
            // stay null and the failing row keeps zeros in its unread columns.
            e.printStackTrace();
        }
    }
    
    /**
     * Drops every row and then the array, after which process only advances its timer until the
     * next loadCommands.
     */
    public void unloadCommand (){
		   if (commands != null ){
			   		for (int i = 0; i < commands.length; i++)
					commands[i] = null;
					commands=null;
			}
    }

    /**
     * Returns the first pool slot that is empty or holds an actor not in use, filling an empty
     * slot with a new Enemy; returns null when every slot is in use. Callers cast the result to
     * Enemy, so a free slot holding another GameActor type would fail that cast.
     */
    private GameActor getAnActor(GameActor actorPool[]){
        GameActor enemy = null;
        for(int i = 0; i < actorPool.length; i++){
            if((actorPool[i] != null) && (actorPool[i].inUse())){
                continue;
            } else {
                if (actorPool[i] == null){
                    actorPool[i] = new Enemy();
                }
                enemy = actorPool[i];
                break;
            }
        }
        return enemy;
    }

    /**
     * Called once per frame: adds curFrameTime to the timer and runs, in index order from
     * curIndex, each unprocessed command whose time has come.
     */
    public void process(
	       long curFrameTime,
	       long gameTime,
	       GameActor actorPool[],
	       GameEngine gameEngine) {

		   // These checks run before the timer is advanced, so time spent in screen effects, with
		   // the player stopped or dead, or with background scrolling stopped does not count
		   // toward any command's time.
		   if (MainCanvas.getGameEngine().isShakeScreen() || MainCanvas.getGameEngine().isDarkScreen() || MainCanvas.getGameEngine().isLightScreen() || MainCanvas.getGameEngine().isLightScreenOverlapEnemy() || 
			      MainCanvas.getGameEngine().getPlayer().isStopProcessing() || MainCanvas.getGameEngine().getPlayer().isPlayerDead() ||
			      MainCanvas.getGameEngine().isStopScrollBG()){
			       	return;
		   	}               
        
		   totalTime += curFrameTime;

	       // The timer still advances when no commands are loaded.
	       if (commands == null)
		      return;

	       // processing starts at the first command that is not yet processed
	       for(int i = curIndex; i < commands.length; i++) {
		       // Whole units of 1000 of the summed frame time, truncated: with totalTime 2500,
		       // curTime is 2, so a command with time 2 runs and one with time 3 waits.
		       long curTime = totalTime / 1000;
		       
		       // A processed command at curIndex moves curIndex forward; one further on is just
		       // skipped, because an earlier pending command keeps curIndex in place. A command
		       // processed during this call moves curIndex only on a later call.
		       if(commands[i][CMD_STATUS] == CMD_PROCESSED) {
			       if(curIndex == i){
					   curIndex++;
			       }
			       continue;
		       }
		
		       int ret = CMD_NOT_PROCESS;

		       // Wait commands are dispatched regardless of time because their helper makes its
		       // own, stricter time check.
		       if ((commands[i][CMD_TIME] <= curTime) || (commands[i][CMD_CMDTYPE] == CMD_TYPE_WAIT_KILLED_ALL_ENEMY)) {
			      switch(commands[i][CMD_CMDTYPE]) {
			      case CMD_TYPE_ADD_ENEMY:
			    	  ret = processAddEnemyCommand(gameTime, actorPool, gameEngine, i);
			    	  break;
			      case CMD_TYPE_WAIT_KILLED_ALL_ENEMY:
			    	  ret = processWaitKilledAllEnemyCommand(gameTime, actorPool, gameEngine, i);
			    	  break;
			      case CMD_TYPE_CHANGE_BG_SCROLL_SPEED:
				      ret  =processChangeBGScrollSpeedCommand(gameTime, actorPool, gameEngine, i);
				      break;
			      case CMD_TYPE_SET_ENEMY_RETREAT:
			    	  ret = processSetEnemyRetreatCommand(gameTime, actorPool, gameEngine, i);
			    	  break;
			      case CMD_TYPE_CHANGE_BG:
				      // Only marked processed; no other action is taken for this type.
				      commands[i][CMD_STATUS] = CMD_PROCESSED;
				      ret = CMD_PROCESSED;	
			    	  break;
			      case CMD_TYPE_LEVEL_FINISHED:
					  // The level ends only once no enemy on its must-die list is still alive in
					  // the pool.
					  if(checkMustDieIDs(actorPool, i) == CMD_HOLD){
						  ret = CMD_HOLD;
					  } else {
			   		      MainCanvas.getGameEngine().setLevelFinished(true);
				          commands[i][CMD_STATUS] = CMD_PROCESSED;
				          ret = CMD_PROCESSED;
					  }
			    	  break;
			      default:
			    	  System.out.println("unknown command!!!!!!!!!!!!!!!!!!");
			      	break;
			      }
			      	// Only processWaitKilledAllEnemyCommand returns this, so an unfinished wait
			      	// blocks every later command, while held or unspawned commands let the scan go
			      	// on to the next one.
			      	if(ret == CMD_SHOULD_BE_STOP_PROCESSING){
			      		return;
			      	}
		      }
	      }
	}

    /**
     * Holds while a must-die enemy lives; otherwise sets three background offset speeds from the
     * SRC_X, SRC_Y and DES_X columns.
     */
    private int processChangeBGScrollSpeedCommand(
	       long gameTime,
	       GameActor actorPool[],
	       GameEngine gameEngine, 
	       int	cmdIndex) {
	       int ret = CMD_NOT_PROCESS;
	       
		   if(checkMustDieIDs(actorPool, cmdIndex) == CMD_HOLD){
			   ret = CMD_HOLD;
		   } else{
			   int m_nBGOffsetSpeed = 1;
			   // Each value is passed through CMath.I2F and then shifted right by one, halving it;
			   // the DES_Y column is not read here.
			   gameEngine.setXPifBGOffsetSpeed(CMath.I2F(commands[cmdIndex][CMD_SRC_X]) >> m_nBGOffsetSpeed); 
		       gameEngine.setXMapFrontOffsetSpeed(CMath.I2F(commands[cmdIndex][CMD_SRC_Y]) >> m_nBGOffsetSpeed);
		       gameEngine.setXMapBackOffsetSpeed(CMath.I2F(commands[cmdIndex][CMD_DES_X]) >> m_nBGOffsetSpeed);
			   commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
			   ret = CMD_PROCESSED;
		   }
	       return ret;
	}

    /**
     * Orders each living type-1 actor whose instance ID is in the command's five must-die columns
     * to retreat, then marks the command processed even if no actor matched. Unlike the add and
     * scroll-speed helpers, it never holds.
     */
    private int processSetEnemyRetreatCommand(
	       long gameTime,
	       GameActor actorPool[],
	       GameEngine gameEngine, 
	       int	cmdIndex) { 
	    	for(int i = 0; i < actorPool.length; i++){
			      if(actorPool[i] != null && actorPool[i].inUse()){
				       // The -1 check keeps actors without an ID from matching empty must-die
				       // slots.
				       if(((actorPool[i].getType() == 1)) &&
	       			      (actorPool[i].GetInstanceId() != -1) && 
	       			      ((actorPool[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_0]) ||
	       			       (actorPool[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_1]) || 
	       			       (actorPool[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_2]) ||
	       			       (actorPool[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_3]) || 
	       			       (actorPool[i].GetInstanceId() == commands[cmdIndex][CMD_MUST_DIE_ID_4])))
				       {
					       	// Percentages become positions with integer division: DES_X 50 gives
					       	// 50 × 240 / 100 = 120, and DES_Y 50 gives 50 × 284 / 100 + 36 = 178.
					       	Enemy enemy = (Enemy)(actorPool[i]);
					       	// destination is given in percent of the play area
					       	enemy.setRetreat(gameTime,
						       	commands[cmdIndex][CMD_DES_X]* 240 / 100,
						       	commands[cmdIndex][CMD_DES_Y]* 284 / 100 + 36);
				       }
			      }
		   }
		   commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
		   return CMD_PROCESSED;
    }

    /**
     * Acts as a barrier: returns CMD_SHOULD_BE_STOP_PROCESSING until its time has strictly passed
     * and no blocking enemy is left, then marks itself processed.
     */
    private  int processWaitKilledAllEnemyCommand(
	       long gameTime,
	       GameActor actorPool[],
	       GameEngine gameEngine, 
	       int	cmdIndex) { 

	       // Strict comparison: with CMD_TIME 3, totalTime 3999 gives 3 and keeps waiting, while
	       // 4000 gives 4 and lets the enemy check run.
	       if(commands[cmdIndex][CMD_TIME] < totalTime / 1000){
	    	   for(int i = 0; i < actorPool.length; i++){
			      if((actorPool[i] != null) && (actorPool[i].inUse())){
			       	    // Type-1 actors with subtype 12, 7, 31 or 47 do not block the wait; any
			       	    // other living type-1 actor does.
			       	    if (((actorPool[i].getType() == 1)) && ((actorPool[i].getSubType() != 12) &&
			       	    (actorPool[i].getSubType() != 7) && (actorPool[i].getSubType() != 31) &&
			       		 actorPool[i].getSubType() != 47)){
				   	 	return CMD_SHOULD_BE_STOP_PROCESSING;
			     	    }
			       }
			   }
		   commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
	       // Restarting the timer means the CMD_TIME of commands after this wait is counted from
	       // the moment it completed.
	       totalTime = 0;
	       return CMD_PROCESSED;
	   } else{
		      return CMD_SHOULD_BE_STOP_PROCESSING;
	   }
    }

    /**
     * Holds while a must-die enemy lives, returns CMD_NOT_PROCESS when the pool has no free slot
     * so the command is retried later, and otherwise spawns and configures one enemy, or two for
     * the two-rock type.
     */
    private  int processAddEnemyCommand(
	       long gameTime,
	       GameActor actorPool[],
	       GameEngine gameEngine, 
	       int	cmdIndex) { 
			int ret = CMD_NOT_PROCESS;
			if(checkMustDieIDs(actorPool, cmdIndex) == CMD_HOLD){
				ret = CMD_HOLD;
			} else{
				Enemy enemy = (Enemy)getAnActor(actorPool);
				if(enemy == null){
					ret =  CMD_NOT_PROCESS;
				} else{
					// Chooses animation and subtype only; several enemy types share a subtype and
					// differ by animation, such as subtype 18 for both
					// ENEMY_TYPE_NORMAL_ONLY_ATT_1 and ENEMY_TYPE_CAVE_MAN_ONLY_ATT_1.
					switch(commands[cmdIndex][CMD_ENEMY_TYPE]) {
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
						// the first rock is fully set up here, the second one goes through the common setup below
						{
							commandInfo = null;
							enemy.setAnimation(gameEngine.warningPif);
							enemy.setSubType(6);
							// Both rocks receive the same instance ID, positions and speed from
							// this command, but only the second one gets findAttribute and
							// setDropID below.
							enemy.init(gameTime, 1);
							enemy.SetInstanceId(commands[cmdIndex][CMD_ENEMY_ID]);
							enemy.setStartEndPos(commands[cmdIndex][CMD_SRC_X], commands[cmdIndex][CMD_SRC_Y], commands[cmdIndex][CMD_DES_X], commands[cmdIndex][CMD_DES_Y],  commands[cmdIndex][CMD_SPEED]);
							commandInfo = enemy;
						}
						// If no second slot is free the method returns CMD_NOT_PROCESS and the
						// command stays pending, with the first rock already set up at that point.
						enemy = (Enemy)getAnActor(actorPool);
						if(enemy == null){
							return CMD_NOT_PROCESS;
						} else{
							enemy.setAnimation(gameEngine.warningPif);
							enemy.setSubType(6);
						}
						break;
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
					case ENEMY_TYPE_CANNIBALPLANT:
						enemy.setAnimation(gameEngine.enemy07Pif);
						enemy.setSubType(12);
						break;
					case ENEMY_TYPE_SUMMONER:
						enemy.setAnimation(gameEngine.enemy08Pif);
						enemy.setSubType(2);
						break;
					case ENEMY_TYPE_CORBIE:
						enemy.setAnimation(gameEngine.enemy04Pif);
						enemy.setSubType(24);
						break;
					case ENEMY_TYPE_DEMON:
						enemy.setAnimation(gameEngine.enemy04Pif);
						enemy.setSubType(25);
						break;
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
					case ENEMY_TYPE_LEFT_CORBIE:
						enemy.setAnimation(gameEngine.enemy04_1Pif);
						enemy.setSubType(24);
						break;
					case ENEMY_TYPE_BOSS_THREEHEAD:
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
					case ENEMY_TYPE_MAGICIAN_ONLY_ATT_1:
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
					case ENEMY_TYPE__DEMON2:
						enemy.setAnimation(gameEngine.enemy04Pif);
						enemy.setSubType(28);
						break;
					case ENEMY_TYPE__DEMON3:
						enemy.setAnimation(gameEngine.enemy04Pif);
						enemy.setSubType(29);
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
                                    case ENEMY_TYPE_FAR_ATT_GRIFFIN:
						enemy.setAnimation(gameEngine.enemy12Pif);
						enemy.setSubType(33);
						break;
					case ENEMY_TYPE_NO_FIRST_FAR_ATT_GRIFFIN:
						enemy.setAnimation(gameEngine.enemy12Pif);
						enemy.setSubType(34);
						break;
					case ENEMY_TYPE__DEMON4:
						enemy.setAnimation(gameEngine.enemy04Pif);
						enemy.setSubType(30);
						break;
					case ENEMY_TYPE_FAR_ATT_SKULL:
						enemy.setAnimation(gameEngine.enemy09Pif);
						enemy.setSubType(36);
						break;
					case ENEMY_TYPE_NO_FIRST_FAR_ATT_SKULL:
						enemy.setAnimation(gameEngine.enemy09Pif);
						enemy.setSubType(37);
						break;
					case ENEMY_TYPE_EYE_ONLY_FAR:
						enemy.setAnimation(gameEngine.enemy10Pif);
						enemy.setSubType(40);
						break;

					case ENEMY_TYPE_EYE_ONLY_FAR2:
						enemy.setAnimation(gameEngine.enemy10Pif);
						enemy.setSubType(41);
						break;
					// A type not listed gets no animation or subtype here but still goes through
					// the common setup below.
					default:
						break;
					}
					// Common setup copies the command's ID, start and end points, speed, type with
					// level, and drop ID to the enemy before the command is marked processed.
					enemy.init(gameTime, 1);
					enemy.SetInstanceId(commands[cmdIndex][CMD_ENEMY_ID]);
					enemy.setStartEndPos(commands[cmdIndex][CMD_SRC_X], commands[cmdIndex][CMD_SRC_Y], commands[cmdIndex][CMD_DES_X], commands[cmdIndex][CMD_DES_Y],  commands[cmdIndex][CMD_SPEED]);
					enemy.findAttribute(commands[cmdIndex][CMD_ENEMY_TYPE], commands[cmdIndex][CMD_ENEMY_LEVEL]);
					enemy.setDropID(commands[cmdIndex][CMD_DROP_ID]);
					commands[cmdIndex][CMD_STATUS] = CMD_PROCESSED;
					ret = CMD_PROCESSED;
				}
			}
			return ret;
	}

	/**
	 * Returns CMD_HOLD, and stores it in the command's status, as soon as any in-use type-1 actor
	 * has an instance ID equal to one of the five must-die columns; otherwise returns
	 * CMD_NOT_PROCESS without touching the status.
	 */
	private int checkMustDieIDs(GameActor actorPool[],int cmdIndex){
			
			for(int i = 0; i < actorPool.length; i++){
				if(actorPool[i] != null && actorPool[i].inUse()){
					if((actorPool[i].getType() == 1)) {
						for(int j = CMD_MUST_DIE_ID_0; j <= CMD_MUST_DIE_ID_4; j++){
							if(actorPool[i].GetInstanceId() == commands[cmdIndex][j]){
								// A column holding -1 never causes a hold: with columns {5, -1,
								// -1, -1, -1}, a live actor with ID 5 holds the command, but one
								// with ID -1 does not.
								if(commands[cmdIndex][j] != -1){
									// Process only checks for CMD_PROCESSED, so a held command
									// stays pending and is checked again on the next call.
									commands[cmdIndex][CMD_STATUS] = CMD_HOLD;
									return CMD_HOLD;
								}
							}
						}
					}
				}
			}

			return CMD_NOT_PROCESS;

	}
}
