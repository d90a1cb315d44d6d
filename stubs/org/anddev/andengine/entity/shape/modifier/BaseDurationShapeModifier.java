// Stands in for AndEngine GLES1: a modifier that runs for a fixed number of seconds.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public abstract class BaseDurationShapeModifier extends BaseShapeModifier {

    private final float mDuration;
    private float mSecondsElapsed;

    protected BaseDurationShapeModifier(float pDuration, IShapeModifierListener pShapeModifierListener) {
        super(pShapeModifierListener);
        mDuration = pDuration;
    }

    /** Changes the shape for the part of the duration that has passed, 0 to 1. */
    protected abstract void onModify(Shape pShape, float pPercentageDone);

    @Override
    public float onUpdate(float pSecondsElapsed, Shape pShape) {
        if (isFinished()) {
            return pSecondsElapsed;
        }
        float left = pSecondsElapsed - (mDuration - mSecondsElapsed);
        mSecondsElapsed = left >= 0 ? mDuration : mSecondsElapsed + pSecondsElapsed;
        onModify(pShape, mSecondsElapsed / mDuration);
        if (left < 0) {
            return 0;
        }
        finish(pShape);
        return left;
    }
}
