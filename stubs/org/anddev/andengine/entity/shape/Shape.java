// Stands in for AndEngine GLES1: a shape's place, size, scale and modifiers; draws nothing.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape implements IShape, IUpdateHandler {

    private final float mInitialX;
    private final float mInitialY;
    private final float mWidth;
    private final float mHeight;
    private float mX;
    private float mY;
    private float mScale = 1;
    private final List<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

    public Shape(float pX, float pY, float pWidth, float pHeight) {
        mInitialX = mX = pX;
        mInitialY = mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    /** Unscaled, as is getHeight. */
    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float pScale) {
        mScale = pScale;
    }

    public void addShapeModifier(IShapeModifier pShapeModifier) {
        mShapeModifiers.add(pShapeModifier);
    }

    public void clearShapeModifiers() {
        mShapeModifiers.clear();
    }

    /** Back to the starting position and scale 1; the modifiers stay. */
    @Override
    public void reset() {
        mX = mInitialX;
        mY = mInitialY;
        mScale = 1;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Only the modifiers run here, whereas AndEngine's Shape also applies velocity, acceleration
     * and rotation on each update.
     */
    protected void onManagedUpdate(float pSecondsElapsed) {
        for (int i = 0; i < mShapeModifiers.size(); i++) {
            IShapeModifier shapeModifier = mShapeModifiers.get(i);
            shapeModifier.onUpdate(pSecondsElapsed, this);
            if (shapeModifier.isFinished() && shapeModifier.isRemoveWhenFinished()) {
                mShapeModifiers.remove(i--);
            }
        }
    }

    /** True takes the touch from the touch areas registered after this one. */
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
