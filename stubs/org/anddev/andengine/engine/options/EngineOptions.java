// Stands in for AndEngine GLES1: the engine's options, which only a renderer would read.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public enum ScreenOrientation {
    }

    public static class RenderOptions {

        public void disableExtensionVertexBufferObjects() {
        }
    }
}
