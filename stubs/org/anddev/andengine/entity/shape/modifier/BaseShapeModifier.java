// Stands in for AndEngine GLES1: what every modifier shares; calls its listener once finished.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public abstract class BaseShapeModifier implements IShapeModifier, Cloneable {

    private final IShapeModifierListener mShapeModifierListener;
    private boolean mFinished;
    private boolean mRemoveWhenFinished;

    protected BaseShapeModifier(IShapeModifierListener pShapeModifierListener) {
        mShapeModifierListener = pShapeModifierListener;
    }

    protected void finish(Shape pShape) {
        mFinished = true;
        if (mShapeModifierListener != null) {
            mShapeModifierListener.onModifierFinished(this, pShape);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
        mRemoveWhenFinished = pRemoveWhenFinished;
    }

    @Override
    public boolean isRemoveWhenFinished() {
        return mRemoveWhenFinished;
    }

    @Override
    public IShapeModifier clone() {
        try {
            // Object.clone copies the elapsed progress and finished flag as they stand, whereas
            // AndEngine's clones start from the beginning.
            return (IShapeModifier) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
