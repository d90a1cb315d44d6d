/*
 * Lists the kinds of eye animation step, with NOTHING as a no-op.
 */
package com.altavex.wallpaper.live.monster.eye;

public enum Action {
    MOVE_EYE(),
    SIZE_PUPIL(),
    BLINK(),
    MOVE_GLOBE(),
    NOTHING(),

}
