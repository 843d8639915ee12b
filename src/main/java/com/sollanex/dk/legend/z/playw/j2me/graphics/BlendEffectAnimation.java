/*
 * A ZedAnimation built from a byte stream, with the other constructor arguments fixed at 0, -1 and
 * true.
 */
package com.sollanex.dk.legend.z.playw.j2me.graphics;

public class BlendEffectAnimation
  extends ZedAnimation
{
  public BlendEffectAnimation(byte[] stream)
  {
    super(stream, 0, -1, true);
  }
}
