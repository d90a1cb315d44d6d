// Stands in for AndEngine GLES1: moves a shape along a path's points, eased, and reports each point it reaches.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.ease.EaseSineInOut;
import org.anddev.andengine.util.Path;

public class PathModifier extends BaseDurationShapeModifier {

    private final Path mPath;
    private final IPathModifierListener mPathModifierListener;
    private final EaseSineInOut mEaseFunction;
    private int mWaypointsPassed;

    public PathModifier(float pDuration, Path pPath, IShapeModifierListener pShapeModifierListener, IPathModifierListener pPathModifierListener, EaseSineInOut pEaseFunction) {
        super(pDuration, pShapeModifierListener);
        mPath = pPath;
        mPathModifierListener = pPathModifierListener;
        mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onModify(Shape pShape, float pPercentageDone) {
        // Time here is split evenly over the point indices, with one ease across the whole path;
        // AndEngine's PathModifier gives each segment time in proportion to its length and eases
        // each segment separately.
        float position = mEaseFunction.getPercentageDone(pPercentageDone) * (mPath.getSize() - 1);
        int from = Math.min((int) position, mPath.getSize() - 2);
        float t = position - from;
        // Written so that t = 1 gives the next point exactly.
        pShape.setPosition(mPath.getX(from) * (1 - t) + mPath.getX(from + 1) * t, mPath.getY(from) * (1 - t) + mPath.getY(from + 1) * t);
        while (mWaypointsPassed < (int) position) {
            mWaypointsPassed++;
            if (mPathModifierListener != null) {
                mPathModifierListener.onWaypointPassed(this, pShape, mWaypointsPassed);
            }
        }
    }

    public interface IPathModifierListener {

        void onWaypointPassed(PathModifier pPathModifier, IShape pShape, int pWaypointIndex);
    }
}
