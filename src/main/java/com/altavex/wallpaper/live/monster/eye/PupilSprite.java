/*
 * Pupil sprite that records the last scale set through setScale and picks a random new size that
 * differs from it.
 */
package com.altavex.wallpaper.live.monster.eye;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class PupilSprite extends Sprite {
	static float[] PUPIL_SIZES = new float[] { .4f, .5f, 1.1f };

	public float getNextScale() {
		int index = (int) (MathUtils.RANDOM.nextFloat() * PUPIL_SIZES.length);
		float scale = PUPIL_SIZES[index];

		// At most one of the three sizes can equal myScale, so the loop ends; with myScale 0.5 it
		// redraws until 0.4 or 1.1.
		while (scale == myScale) {
			index = (int) (MathUtils.RANDOM.nextFloat() * PUPIL_SIZES.length);
			scale = PUPIL_SIZES[index];
		}
		return scale;
	}

	public PupilSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	float myScale;

	@Override
	public void setScale(float pScale) {
		super.setScale(pScale);
		myScale = pScale;
	}
	
	public float getScale(){
		return myScale;
	}
}
