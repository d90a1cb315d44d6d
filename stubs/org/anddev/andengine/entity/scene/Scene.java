// Stands in for AndEngine GLES1: layers of shapes, touch areas and pre-frame handlers.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {

    private final Layer[] mLayers;
    private final List<Shape> mTouchAreas = new ArrayList<Shape>();
    private final List<IUpdateHandler> mPreFrameHandlers = new ArrayList<IUpdateHandler>();

    public Scene(int pLayerCount) {
        mLayers = new Layer[pLayerCount];
        for (int i = 0; i < pLayerCount; i++) {
            mLayers[i] = new Layer();
        }
    }

    public Layer getLayer(int pLayerIndex) {
        return mLayers[pLayerIndex];
    }

    public void registerTouchArea(Shape pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void registerPreFrameHandler(IUpdateHandler pPreFrameHandler) {
        mPreFrameHandlers.add(pPreFrameHandler);
    }

    /** The pre-frame handlers first, then each layer's entities, bottom layer first. */
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler preFrameHandler : mPreFrameHandlers) {
            preFrameHandler.onUpdate(pSecondsElapsed);
        }
        for (Layer layer : mLayers) {
            for (Shape entity : layer.mEntities) {
                entity.onUpdate(pSecondsElapsed);
            }
        }
    }

    /** The first touch area, in the order registered, that holds the point and takes the touch has it. */
    public void onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        for (Shape touchArea : mTouchAreas) {
            // The hit test uses the unscaled, unrotated box, and the local point is a plain offset
            // from the shape's position, whereas AndEngine tests and converts through the shape's
            // scale and rotation.
            if (RectangularShapeCollisionChecker.checkContains(touchArea, x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getX(), y - touchArea.getY())) {
                return;
            }
        }
    }

    public static class Layer {

        private final List<Shape> mEntities = new ArrayList<Shape>();

        public void addEntity(Shape pEntity) {
            mEntities.add(pEntity);
        }

        public Shape getEntity(int pIndex) {
            return mEntities.get(pIndex);
        }
    }
}
