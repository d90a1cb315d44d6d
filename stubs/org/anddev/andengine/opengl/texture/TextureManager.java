// Stands in for AndEngine GLES1: with no renderer there is nothing to upload.
package org.anddev.andengine.opengl.texture;

public class TextureManager {

    public void loadTexture(Texture pTexture) {
    }
}
