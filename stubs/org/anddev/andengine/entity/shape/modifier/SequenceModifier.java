// Stands in for AndEngine GLES1: runs its modifiers one after another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class SequenceModifier extends BaseShapeModifier {

    private IShapeModifier[] mShapeModifiers;
    private int mCurrent;

    public SequenceModifier(IShapeModifier... pShapeModifiers) {
        super(null);
        mShapeModifiers = pShapeModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, Shape pShape) {
        float left = pSecondsElapsed;
        while (!isFinished()) {
            left = mShapeModifiers[mCurrent].onUpdate(left, pShape);
            if (!mShapeModifiers[mCurrent].isFinished()) {
                return 0;
            }
            if (++mCurrent == mShapeModifiers.length) {
                finish(pShape);
            }
        }
        return left;
    }

    @Override
    public IShapeModifier clone() {
        SequenceModifier clone = (SequenceModifier) super.clone();
        clone.mShapeModifiers = new IShapeModifier[mShapeModifiers.length];
        for (int i = 0; i < mShapeModifiers.length; i++) {
            clone.mShapeModifiers[i] = mShapeModifiers[i].clone();
        }
        return clone;
    }
}
