// Stands in for AndEngine GLES1: makes regions the size of the images in the assets.
package org.anddev.andengine.opengl.texture.region;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Decodes only each asset's bounds for the region size; unlike AndEngine, it ignores the texture
 * and position, placing nothing in the atlas.
 */
public class TextureRegionFactory {

    public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
        BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TextureRegion(bounds.outWidth, bounds.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
        BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options readBounds(Context pContext, String pAssetPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
        }
        return bounds;
    }
}
