// Stands in for AndEngine GLES1: scales a shape linearly from one scale to another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ScaleModifier extends BaseDurationShapeModifier {

    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        super(pDuration, null);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onModify(Shape pShape, float pPercentageDone) {
        pShape.setScale(mFromScale * (1 - pPercentageDone) + mToScale * pPercentageDone);
    }
}
