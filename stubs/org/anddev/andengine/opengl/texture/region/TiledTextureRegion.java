// Stands in for AndEngine GLES1: an image cut into columns x rows tiles of one size.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {

    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(int pWidth, int pHeight, int pTileColumns, int pTileRows) {
        super(pWidth, pHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    public int getTileWidth() {
        return getWidth() / mTileColumns;
    }

    public int getTileHeight() {
        return getHeight() / mTileRows;
    }
}
