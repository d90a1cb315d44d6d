// Stands in for AndEngine GLES1: hands each frame and each touch to the scene; renders nothing.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

    private final TextureManager mTextureManager = new TextureManager();
    private Scene mScene;

    /**
     * The options are dropped here, whereas AndEngine's Engine keeps them for its camera and
     * renderer.
     */
    public Engine(EngineOptions pEngineOptions) {
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void onUpdate(float pSecondsElapsed) {
        mScene.onUpdate(pSecondsElapsed);
    }

    public void onTouch(TouchEvent pTouchEvent) {
        mScene.onSceneTouchEvent(pTouchEvent);
    }
}
