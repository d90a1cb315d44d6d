// Stands in for AndEngine GLES1: whether a point lies in a shape's unscaled box, edges included.
package org.anddev.andengine.collision;

import org.anddev.andengine.entity.shape.Shape;

public class RectangularShapeCollisionChecker {

    public static boolean checkContains(Shape pShape, float pX, float pY) {
        return pX >= pShape.getX() && pX <= pShape.getX() + pShape.getWidth() && pY >= pShape.getY() && pY <= pShape.getY() + pShape.getHeight();
    }
}
