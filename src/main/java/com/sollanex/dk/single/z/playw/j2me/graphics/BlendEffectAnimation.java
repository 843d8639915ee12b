/*
 * Builds a ZedAnimation from raw bytes with fixed arguments.
 */
package com.sollanex.dk.single.z.playw.j2me.graphics;

public class BlendEffectAnimation extends ZedAnimation {

    public BlendEffectAnimation(byte[] ain) {
        super(ain, 0, -1, true);
    }
}
