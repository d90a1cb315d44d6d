package com.altavex.wallpaper.live.monster.eye;

/**
 * An x and y, equal to another Pair with the same x and y.
 */
public class Pair {

    public float x;
    public float y;

    public Pair(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pair && ((Pair) o).x == x && ((Pair) o).y == y;
    }
}
