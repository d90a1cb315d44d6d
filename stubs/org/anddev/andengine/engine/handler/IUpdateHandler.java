// Stands in for AndEngine GLES1: something that runs on every frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
