/*
 * Runs a blink cycle on a tiled sprite. Each update adds the elapsed seconds, and once the current
 * phase's duration is reached it steps OPEN → BLINK_DOWN → CLOSED → BLINK_UP → OPEN, then shows
 * the tile that the new state maps to. Open phases last a random 4 to 9 seconds, half-closed
 * phases last BLINK_TIME, and the closed phase lasts CLOSE_TIME. A touch inside an inset rectangle
 * forces an immediate, longer blink.
 */
package com.altavex.wallpaper.live.monster.eye;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class AnimatedEye extends AnimatedSprite {

    int frame = 0;

    float elapsedTime = 0;

    static final float BLINK_TIME = .05f;

    float CLOSE_TIME = BLINK_TIME;

    final EyeTouchListener eyeTouchListener;

    State state = State.OPEN;

    float nextTransitionTime = getNextBlinkTime();

    public AnimatedEye(float pX, float pY, TiledTextureRegion pTiledTextureRegion, final EyeTouchListener eyeTouchListener) {
        super(pX, pY, pTiledTextureRegion);
        this.eyeTouchListener = eyeTouchListener;
    }

    float getNextBlinkTime() {
        // nextFloat is in [0, 1), so the result is in [4, 9); for example, 0.5 gives 6.5 seconds.
        return MathUtils.RANDOM.nextFloat() * 5 + 4;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        elapsedTime += pSecondsElapsed;
        if (elapsedTime >= nextTransitionTime) {
            switch (state) {
                case OPEN:
                    state = State.BLINK_DOWN;
                    // Each duration counts from zero, because elapsedTime is reset after every
                    // transition.
                    nextTransitionTime = BLINK_TIME;
                    break;
                case BLINK_DOWN:
                    state = State.CLOSED;
                    nextTransitionTime = CLOSE_TIME;
                    break;
                case CLOSED:
                    state = State.BLINK_UP;
                    nextTransitionTime = BLINK_TIME;
                    // Restores the short close after a touch-lengthened blink, so later automatic
                    // blinks close for only BLINK_TIME.
                    CLOSE_TIME = BLINK_TIME;
                    break;
                case BLINK_UP:
                    state = State.OPEN;
                    nextTransitionTime = getNextBlinkTime();
                    break;
            }

            elapsedTime = 0;
        }
        // Sets the tile on every update, not just on transitions, so a state changed by a touch is
        // drawn on the next frame.
        this.setCurrentTileIndex(state.getFrame());
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // A touch inside the inner area of the eye starts a longer blink right away
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        final float offset = 80;
        float cX = this.getX() + offset;
        float cY = this.getY() + offset;
        // The area starts 80 units in from the top-left corner and is 100 smaller in each
        // dimension; for a 200×200 eye it covers (x+80, y+80) to (x+180, y+180).
        Rectangle rectangle = new Rectangle(cX, cY, this.getWidth() - 100, this.getHeight() - 100);
        boolean checkContains = RectangularShapeCollisionChecker.checkContains(rectangle, x, y);
        if (checkContains) {
            CLOSE_TIME = 0.2f;
            state = State.BLINK_DOWN;
            // Makes the next update cross the threshold at once, so it moves straight from
            // BLINK_DOWN to CLOSED and holds that state for 0.2 s.
            elapsedTime = nextTransitionTime;
        }
        // Returns true whether or not the point was inside, so every touch on the sprite is
        // consumed.
        return true;
    }

    /**
     * Both half-closed states use tile 1, so blinking down and up look the same.
     */
    enum State {
        OPEN(0),
        BLINK_DOWN(1),
        CLOSED(2),
        BLINK_UP(1);
        int frame;

        private State(int i) {
            frame = i;
        }

        int getFrame() {
            return frame;
        }
    }
}
