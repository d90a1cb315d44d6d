// Stands in for AndEngine GLES1: the atlas that regions are cut from; holds no pixels.
package org.anddev.andengine.opengl.texture;

public class Texture {

    public Texture(int pWidth, int pHeight) {
    }
}
