/*
 * Fire moves mBulletNumOnce bullets from the front of a caller's pool into GameEngine.mCurBullets
 * and calls Shoot on each, or fires none and returns false when too few remain.
 */
package com.sollanex.dk.legend.z.playw.template;

import java.util.Vector;

public class WeaponGun {

	private int mBulletNumOnce;

	public WeaponGun(int bullet_num_once) {
		SetArgus(bullet_num_once);
	}

	public void SetArgus(int bullet_num_once) {
		mBulletNumOnce = bullet_num_once;
	}

	public boolean Fire(int sx, int sy, Vector bullets, boolean face) {
		// Runs before the fire check, so a pool under six sets these fields even when nothing
		// fires.
		if (!MainCanvas.needRoll && bullets.size() < 6) {
			MainCanvas.needRoll = true;
			MainCanvas.RollId = 6;
			MainCanvas.id1num = 0;
			MainCanvas.RollX = 320;
		}

		if (bullets.size() >= mBulletNumOnce) {
			for (int i = 0; i < mBulletNumOnce; i++) {
				GameEngine.mCurBullets.addElement(bullets.elementAt(0));
				((Bullet) bullets.elementAt(0)).Shoot(sx, sy, face);
				bullets.removeElementAt(0);
			}
			return true;
		}

		return false;
	}
}
