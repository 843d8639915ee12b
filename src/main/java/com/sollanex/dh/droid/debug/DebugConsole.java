/*
 * Every method of this debug console, both constructors included, has an empty body, so calls such
 * as println, paint or process have no effect and no state is kept.
 */
package com.sollanex.dh.droid.debug;

import android.graphics.Canvas;

public class DebugConsole
{
	public DebugConsole(int pX , int pY , int pWidth , int pHeight , int pTextColor , int pBackGroundColor)  {

	}

	public DebugConsole() {
	}

	public void clear() {

	}

	public void displace(int i) {

	}

	public void println(String string) {

	}

	public void paint(Canvas g) {

	}

	public void process() {

	}
	private void init(){
	}
	private void init (int pX , int pY , int pWidth , int pHeight , int pTextColor , int pBackGroundColor){

	}
}
