/*
 * Declares two callbacks, each taking an x and a y coordinate.
 */
package com.altavex.wallpaper.live.monster.eye;

public interface EyeTouchListener {

    public void moveNear(float pX, float pY);

    public void moveFarFrom(float pX, float pY);
}
