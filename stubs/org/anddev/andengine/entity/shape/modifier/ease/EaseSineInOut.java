// Stands in for AndEngine GLES1: the sine ease-in-out curve, (1 - cos(pi t)) / 2.
package org.anddev.andengine.entity.shape.modifier.ease;

public class EaseSineInOut {

    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    public float getPercentageDone(float pPercentage) {
        return (float) (1 - Math.cos(Math.PI * pPercentage)) / 2;
    }
}
