/*
 * Exposes constructors plus clearing, displacing, printing, painting and processing methods, each
 * with an empty body, so every call returns without any effect or stored state.
 */
package com.sollanex.dk.single.z.playw.debug;

import android.graphics.Canvas;

public class DebugConsole {

    public DebugConsole(int x, int y, int w, int h, int fontColor, int backgroundColor) {
    }

    public DebugConsole() {
    }

    private void init() {
    }

    private void init(int x, int y, int w, int h, int fontColor, int backgroundColor) {
    }

    public void clear() {
    }

    public void displace(int desp) {
    }

    public void println(String text_) {
    }

    private void addLine(String line) {
    }

    public void paint(Canvas g) {
    }

    public void process() {
    }
}
