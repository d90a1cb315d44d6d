// Stands in for AndEngine GLES1: runs a modifier once, then once more for each loop still remaining.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class LoopModifier extends BaseShapeModifier {

    private final ILoopModifierListener mLoopModifierListener;
    private final IShapeModifier mShapeModifier;
    private IShapeModifier mPass;
    private int mLoopsRemaining;

    public LoopModifier(IShapeModifierListener pShapeModifierListener, int pLoopCount, ILoopModifierListener pLoopModifierListener, IShapeModifier pShapeModifier) {
        super(pShapeModifierListener);
        mLoopsRemaining = pLoopCount;
        mLoopModifierListener = pLoopModifierListener;
        mShapeModifier = pShapeModifier;
        mPass = pShapeModifier.clone();
    }

    @Override
    public float onUpdate(float pSecondsElapsed, Shape pShape) {
        float left = pSecondsElapsed;
        while (!isFinished()) {
            left = mPass.onUpdate(left, pShape);
            if (!mPass.isFinished()) {
                return 0;
            }
            if (mLoopModifierListener != null) {
                mLoopModifierListener.onLoopFinished(this, mLoopsRemaining);
            }
            if (mLoopsRemaining-- == 0) {
                finish(pShape);
            } else {
                mPass = mShapeModifier.clone();
            }
        }
        return left;
    }

    @Override
    public IShapeModifier clone() {
        LoopModifier clone = (LoopModifier) super.clone();
        clone.mPass = mPass.clone();
        return clone;
    }

    public interface ILoopModifierListener {

        void onLoopFinished(LoopModifier pLoopModifier, int pLoopsRemaining);
    }
}
