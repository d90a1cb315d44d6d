/*
 * Chooses a sequence of offsets for the eye globe from a fixed table of seven positions. A call to
 * getNextEyeMoveOffset while isInitialMovement is set starts a run: it resets the counters,
 * records the current position as base, and picks 1 to 4 moves. Each call in a run returns a table
 * entry, or a queued gotoPair used once, that differs from the previous offset. When the count is
 * reached, a call returns (0, 0), marks the run as last and arms the next run.
 */
package com.altavex.wallpaper.live.monster.eye;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class EyeGlobeSprite extends Sprite {

    public static List<Pair> GLOBE_COORDINATES = new ArrayList<Pair>();

    static {
        GLOBE_COORDINATES.add(new Pair(16, -18));
        GLOBE_COORDINATES.add(new Pair(-3, -9));
        GLOBE_COORDINATES.add(new Pair(-20, 17));
        GLOBE_COORDINATES.add(new Pair(20, 33));
        GLOBE_COORDINATES.add(new Pair(-7, -7));
        GLOBE_COORDINATES.add(new Pair(-34, -15));
        GLOBE_COORDINATES.add(new Pair(-34, -40));
    }

    /**
     * Declared after the static block, so the size is read only once all seven entries have been
     * added.
     */
    static int GLOBE_COORDINATES_SIZE = GLOBE_COORDINATES.size();
    static Pair INITIAL_OFFSET = new Pair(0, 0);

    Pair offset = INITIAL_OFFSET;
    Pair base = null;
    Pair gotoPair = null;
    int movements = 0;
    boolean donePauseAction = false;
    boolean isInitialMovement = true;
    boolean isLastMovement = false;
    boolean isMoving = false;
    int numberOfEyeMovements;

    public EyeGlobeSprite(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);

    }

    int getRandomMoveIndex() {
        // Yields an index from 0 to 6.
        return (int) (MathUtils.RANDOM.nextFloat() * GLOBE_COORDINATES_SIZE);
    }

    /**
     * Because isInitialMovement is also set, the next getNextEyeMoveOffset call starts a fresh run
     * rather than taking the return-to-origin branch.
     */
    public void setLastMovement() {
        movements = numberOfEyeMovements;
        isLastMovement = true;
        isInitialMovement = true;
        donePauseAction = false;
    }

    public boolean isLastMovement() {
        return isLastMovement;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public void setMoving(boolean isMoving) {
        this.isMoving = isMoving;
    }

    public void setGotoPair(Pair gotoPair) {
        this.gotoPair = gotoPair;
    }

    Pair getNextEyeMoveOffset() {
        Pair pair = null;
        if (isInitialMovement) {
            movements = 0;
            donePauseAction = false;
            isLastMovement = false;
            isInitialMovement = false;
            // (int)(r * 4) is 0 to 3, so a run has 1 to 4 moves.
            numberOfEyeMovements = (int) (MathUtils.RANDOM.nextFloat() * 4) + 1;
            base = new Pair(getX(), getY());
        } else if (movements >= numberOfEyeMovements) {
            isLastMovement = true;
            isInitialMovement = true;
            pair = INITIAL_OFFSET;
            donePauseAction = true;
        }

        if (pair == null) {
            Pair current = offset;
            int index = getRandomMoveIndex();
            pair = GLOBE_COORDINATES.get(index);

            if (gotoPair != null) {
                pair = gotoPair;
                gotoPair = null;
            }

            // never stay at the current offset
            while (pair.equals(current)) {
                // A gotoPair equal to the current offset is dropped here for a random entry.
                index = getRandomMoveIndex();
                pair = GLOBE_COORDINATES.get(index);
            }
        }

        // Also counts the return-to-origin step.
        movements++;
        offset = pair;
        return pair;
    }

    public boolean donePauseAction() {
        // Flips and returns the new value. After a run ends it is true, so the next call returns
        // false and the one after returns true.
        donePauseAction = !donePauseAction;
        return donePauseAction;
    }

    public Pair getBase() {
        return base;
    }
}
