// Stands in for AndEngine GLES1: waits for its duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class DelayModifier extends BaseDurationShapeModifier {

    public DelayModifier(float pDuration) {
        super(pDuration, null);
    }

    @Override
    protected void onModify(Shape pShape, float pPercentageDone) {
    }
}
