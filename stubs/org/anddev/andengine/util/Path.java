// Stands in for AndEngine GLES1: the points of a path, added in order.
package org.anddev.andengine.util;

/**
 * Points fill fixed arrays; a to call past the given length throws.
 */
public class Path {

    private final float[] mCoordinatesX;
    private final float[] mCoordinatesY;
    private int mSize;

    public Path(int pLength) {
        mCoordinatesX = new float[pLength];
        mCoordinatesY = new float[pLength];
    }

    public Path to(float pX, float pY) {
        mCoordinatesX[mSize] = pX;
        mCoordinatesY[mSize] = pY;
        mSize++;
        return this;
    }

    public int getSize() {
        return mSize;
    }

    public float getX(int pIndex) {
        return mCoordinatesX[pIndex];
    }

    public float getY(int pIndex) {
        return mCoordinatesY[pIndex];
    }
}
