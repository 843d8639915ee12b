/*
 * Every constructor and method here has an empty body, so println, displace, clear, paint and
 * process keep no lines and draw nothing on the given Canvas.
 */
package com.sollanex.dh.legend.debug;

import android.graphics.Canvas;

public class DebugConsole {	
	private void init() {
	}
		
	private void init(int x, int y, int w, int h, int fontColor, int backgroundColor) {
	}
	
	public DebugConsole(int x, int y, int w, int h, int fontColor, int backgroundColor) {
	}
	
	public DebugConsole() {
	}
	
	public void clear() {
	}
	
	public void displace(int desp) {
	}
	
	public void println(String text) {
	}
	
	private void addLine(String line) {
	}
	
	public void paint(Canvas g) {
	}
	
	public void process() {
	}
}
