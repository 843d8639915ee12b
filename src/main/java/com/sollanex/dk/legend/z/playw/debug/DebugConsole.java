/*
 * Declares an on-screen debug console with position, size, colours, line output, scrolling,
 * painting and per-frame processing; every method body here is empty, so calls have no effect.
 */
package com.sollanex.dk.legend.z.playw.debug;

import android.graphics.Canvas;

public class DebugConsole
{
  private void init() {}
  
  private void init(int posX, int posY, int sizeX, int sizeY, int color, int colletter) {}
  
  public void clear() {}
  
  public void displace(int desp) {}
  
  public void println(String value) {}
  
  private void addLine(String value) {}
  
  public void paint(Canvas g) {}
  
  public void process() {}
  
  public DebugConsole(int posX, int posY, int sizeX, int sizeY, int color, int colletter) {}
  
  public DebugConsole() {}
}
