// Stands in for AndEngine GLES1: the camera's rectangle, which only a renderer would read.
package org.anddev.andengine.engine.camera;

public class Camera {

    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }
}
