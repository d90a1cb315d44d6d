package com.altavex.wallpaper.live.monster.eye;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The wall with the hole the eye looks through. It takes every touch the eye does not: a touch
 * down brings the eye near it, a drag makes the eye flee it.
 */
public class HoleSprite extends Sprite {

    final EyeTouchListener eyeTouchListener;

    public HoleSprite(float pX, float pY, TextureRegion pTextureRegion, final EyeTouchListener eyeTouchListener) {
        super(pX, pY, pTextureRegion);
        this.eyeTouchListener = eyeTouchListener;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                eyeTouchListener.moveNear(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                break;
            case TouchEvent.ACTION_MOVE:
                eyeTouchListener.moveFarFrom(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                break;
        }
        return true;
    }
}
