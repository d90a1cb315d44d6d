// Stands in for AndEngine GLES1: something that changes a shape in frame time.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;

public interface IShapeModifier {

    void setRemoveWhenFinished(boolean pRemoveWhenFinished);

    boolean isRemoveWhenFinished();

    boolean isFinished();

    /** Runs for up to pSecondsElapsed and returns the seconds that are left once it has finished. */
    float onUpdate(float pSecondsElapsed, Shape pShape);

    /** A copy with its own time, its own copies of any modifiers it runs, and the same listeners. */
    IShapeModifier clone();

    public interface IShapeModifierListener {

        void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape);
    }
}
