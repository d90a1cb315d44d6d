/*
 * Runs an animated monster-eye live wallpaper: it loads one texture atlas, stacks globe, pupil,
 * eye and hole sprites in a four-layer scene, and plays an endless chain of randomly chosen
 * actions. The chain hangs on the shouldUpdate flag: each action either raises the flag at once or
 * installs a shape modifier whose listener raises it when the animation ends. onUpdate, registered
 * as a pre-frame handler, clears the flag and starts the next action. moveFarFrom and moveNear
 * halt all motion, queue an eye move to a chosen fixed coordinate, and raise the flag so the
 * queued move can run on the next frame.
 */
package com.altavex.wallpaper.live.monster.eye;

import com.altavex.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.LoopModifier;
import org.anddev.andengine.entity.shape.modifier.LoopModifier.ILoopModifierListener;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier.IPathModifierListener;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseSineInOut;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.Path;

public class LiveWallpaperService extends BaseLiveWallpaperService implements EyeTouchListener, IUpdateHandler {
	/**
	 * Fixed 480x800 camera that FillResolutionPolicy stretches over the screen, so every sprite
	 * coordinate below is in this space.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	private EngineOptions.ScreenOrientation mScreenOrientation;

	private Texture mTexture;
	private TextureRegion holeTexture;
	private TextureRegion pupilTexture;
	private TextureRegion globeTexture;
	private TiledTextureRegion eyeTiledTexture;

	/**
	 * Layer indices into the scene built in onLoadScene; the scene is created with LAYER_HOLE + 1
	 * layers, so LAYER_HOLE must stay the highest index.
	 */
	private static int LAYER_GLOBE = 0;
	private static int LAYER_PUPIL = 1;
	private static int LAYER_EYE = 2;
	// this is actually the background layer
	private static int LAYER_HOLE = 3;

	/**
	 * Raised when the running action has finished; onUpdate tests and clears it so each raise
	 * starts one next action, and the touch handlers lower it while they rebuild the motion.
	 */
	AtomicBoolean shouldUpdate = new AtomicBoolean(false);

	AtomicInteger test = new AtomicInteger();
	
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {

		EngineOptions engineOptions = new EngineOptions(true, mScreenOrientation, new FillResolutionPolicy(), new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();

		return new org.anddev.andengine.engine.Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Each region below sits at its own pixel offset in this single atlas, so a new image
		// needs an offset that does not overlap the others, and no region is usable until
		// loadTexture runs at the end.
		this.mTexture = new Texture(2048, 2048);

		// 3 columns, 1 row
		this.eyeTiledTexture = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "gfx/monster_eye_tiled.png", 0, 0, 3, 1);

		this.holeTexture = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/monster_background_hole.png", 1550, 0);

		this.pupilTexture = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/monster_eye_pupil.png", 0, 800);

		this.globeTexture = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/monster_eye_globe.png", 400, 800);

		this.getEngine().getTextureManager().loadTexture(this.mTexture);
	}

	Scene scene;
	EyeGlobeSprite globeSprite;
	PupilSprite pupilSprite;
	AnimatedEye eyeSprite;

	@Override
	public Scene onLoadScene() {
		// Four layers, index 0 to LAYER_HOLE; globe, pupil and eye all start at (80, 180), so a
		// move that shifts all three keeps them stacked.
		scene = new Scene(LAYER_HOLE + 1);

		// bottom
		globeSprite = new EyeGlobeSprite(80, 180, globeTexture);

		// middle
		pupilSprite = new PupilSprite(80, 180, pupilTexture);
		pupilSprite.setScale(.8f);
		// top
		eyeSprite = new AnimatedEye(80, 180, eyeTiledTexture, this);

		// Only the eye and the hole sprites are touch areas, and both are constructed with this
		// service as an argument.
		scene.registerTouchArea(eyeSprite);
		scene.getLayer(LAYER_GLOBE).addEntity(globeSprite);
		scene.getLayer(LAYER_EYE).addEntity(eyeSprite);
		scene.getLayer(LAYER_PUPIL).addEntity(pupilSprite);

		// background
		HoleSprite holeSprite = new HoleSprite(0, 0, holeTexture, this);
		scene.getLayer(LAYER_HOLE).addEntity(holeSprite);
		scene.registerTouchArea(holeSprite);

		// and lastly start it doing the default first
		doNothing();

		// Registered after doNothing has installed the first delay, so onUpdate first acts when
		// that delay or a touch raises the flag.
		scene.registerPreFrameHandler(this);
		return scene;
	}

	/**
	 * Weighted pool for free choice: of 11 slots, 4 are MOVE_EYE, 2 NOTHING, 1 SIZE_PUPIL and 4
	 * MOVE_GLOBE, so a draw of 0.5 gives index 5, which is NOTHING.
	 */
	static Action[] ACTIONS = { Action.MOVE_EYE, Action.MOVE_EYE, Action.MOVE_EYE, Action.MOVE_EYE, Action.NOTHING, Action.NOTHING, Action.SIZE_PUPIL, Action.MOVE_GLOBE, Action.MOVE_GLOBE, Action.MOVE_GLOBE,
			Action.MOVE_GLOBE };
	static int ACTION_SIZE = ACTIONS.length;

	/**
	 * Used while the globe is marked moving and its pause is not done: NOTHING two times in three,
	 * SIZE_PUPIL one in three.
	 */
	static Action[] GLOBE_ACTIONS = { Action.NOTHING, Action.NOTHING, Action.SIZE_PUPIL };
	static int GLOBE_ACTIONS_SIZE = GLOBE_ACTIONS.length;

	Action currentAction = Action.NOTHING;

	/**
	 * Sets currentAction rather than returning it. A moving globe takes priority: until
	 * donePauseAction reports true only pauses or pupil pulses are chosen, then MOVE_GLOBE repeats
	 * until isLastMovement, when the globe is marked still and a fresh choice is made. A pending
	 * gotoAction waits behind that globe branch.
	 */
	void getNextAction() {

		if (this.globeSprite.isMoving()) {
			// pick an action in case we need one.
			if (!this.globeSprite.donePauseAction()) {
				int action = (int) (MathUtils.RANDOM.nextFloat() * GLOBE_ACTIONS_SIZE);
				currentAction = GLOBE_ACTIONS[action];
				return;
			} else {
				currentAction = Action.MOVE_GLOBE;
				if (!this.globeSprite.isLastMovement()) {
					return;
				} else {
					// is done moving so set to false
					this.globeSprite.setMoving(false);
				}
			}
		}

		Action newAction;
		if (this.gotoAction == null) {
			// do one of the regular actions
			int action = (int) (MathUtils.RANDOM.nextFloat() * ACTION_SIZE);
			newAction = ACTIONS[action];
			// Redraws until the action differs from the current one, so free choice never repeats
			// an action; the pool holds four distinct actions, so the loop ends.
			while (newAction.equals(currentAction)) {
				action = (int) (MathUtils.RANDOM.nextFloat() * ACTION_SIZE);
				newAction = ACTIONS[action];
			}
			// Marking the globe moving hands the following choices to the globe branch above.
			if (newAction.equals(Action.MOVE_GLOBE)) {
				// might as well start it off
				this.globeSprite.setMoving(true);
			}
		} else {
			// Goto a particular action
			newAction = gotoAction;
			gotoAction = null; // and reset it
		}

		currentAction = newAction;
	}

	/**
	 * Called only from onUpdate, once per raised flag; it picks the action and starts its
	 * animation.
	 */
	void doNextAction() {
		this.getNextAction();
		switch (this.currentAction) {
		case MOVE_EYE:
			doMoveEye();
			break;
		case SIZE_PUPIL:
			doSizePupil();
			break;
		case MOVE_GLOBE:
			doMoveGlobe();
			break;
		case NOTHING:
			doNothing();
			break;
		default:
			break;
		}
	}

	private void doMoveGlobe() {

		// Target is the globe's base point plus the offset the globe supplies, e.g. base (80, 180)
		// with offset (10, -5) gives (90, 175).
		Pair pair = globeSprite.getNextEyeMoveOffset();
		float timeToMove = getRandomTime();

		float newX = globeSprite.getBase().x + pair.x;
		float newY = globeSprite.getBase().y + pair.y;

		if (newX == globeSprite.getX() && newY == globeSprite.getY()) {
			// already there, nothing to move, so the next action starts at once
			this.shouldUpdate.set(true);
			return;
		}
		Path path = new Path(2).to(globeSprite.getX(), globeSprite.getY()).to(newX, newY);

		// Pupil and globe each run a copy of this path; the instanceof check lets only the globe's
		// run raise the flag at the end waypoint, so one move raises it once. The eye is not moved
		// here.
		IShapeModifier shapeModifier = new PathModifier(timeToMove, path, null, new IPathModifierListener() {

			@Override
			public void onWaypointPassed(final PathModifier pPathModifier, final IShape pShape, final int pWaypointIndex) {
				if (pWaypointIndex == 1 && pShape instanceof EyeGlobeSprite) {
					LiveWallpaperService.this.shouldUpdate.set(true);
				}
			}
		}, EaseSineInOut.getInstance());

		// Finished modifiers are dropped from the sprite so they do not pile up across actions.
		shapeModifier.setRemoveWhenFinished(true);
		pupilSprite.addShapeModifier(shapeModifier);
		// clone so that they are not using the same modifier
		globeSprite.addShapeModifier(shapeModifier.clone());
	}

	/**
	 * Pulses the pupil: scale from its recorded scale to a new size, hold for three times a random
	 * small time, scale back, then hold again; each duration is drawn separately.
	 */
	private void doSizePupil() {
		float currSize = pupilSprite.getScale();
		float targetScale = pupilSprite.getNextScale();

		ILoopModifierListener loopModifierListener = new ILoopModifierListener() {
			@Override
			public void onLoopFinished(LoopModifier pLoopModifier, int pLoopsRemaining) {
				if (pLoopsRemaining == 0) {
					LiveWallpaperService.this.shouldUpdate.set(true);
				}
			}

		};

		IShapeModifierListener shapeModifierListener = new IShapeModifierListener() {

			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
			}

		};

		// The loop listener raises the flag once it reports zero loops remaining; the
		// shape-modifier listener does nothing.
		IShapeModifier shapeModifier = new LoopModifier(shapeModifierListener, 0, loopModifierListener, new SequenceModifier(new ScaleModifier(getRandomSmallTime(), currSize, targetScale), new DelayModifier(
				getRandomSmallTime() * 3), new ScaleModifier(getRandomSmallTime(), targetScale, currSize), new DelayModifier(getRandomSmallTime())));

		shapeModifier.setRemoveWhenFinished(true);
		pupilSprite.addShapeModifier(shapeModifier);
	}

	/**
	 * Queued target and action set by the touch handlers; each is cleared the moment it is used.
	 */
	Pair eyeGotoPair = null;
	Action gotoAction = null;

	/**
	 * Idle action: a single delay of getRandomTime seconds on the eye, raising the flag when its
	 * loop reports none left, while no sprite moves.
	 */
	private void doNothing() {
		float time = getRandomTime();
		ILoopModifierListener loopModifierListener = new ILoopModifierListener() {

			@Override
			public void onLoopFinished(LoopModifier pLoopModifier, int pLoopsRemaining) {
				if (pLoopsRemaining == 0) {
					LiveWallpaperService.this.shouldUpdate.set(true);
				}
			}

		};

		IShapeModifierListener shapeModifierListener = new IShapeModifierListener() {

			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
			}

		};

		IShapeModifier shapeModifier = new LoopModifier(shapeModifierListener, 0, loopModifierListener, new SequenceModifier(new DelayModifier(time)));

		shapeModifier.setRemoveWhenFinished(true);
		eyeSprite.addShapeModifier(shapeModifier);
	}

	/**
	 * Random duration in [0, 4) seconds; draws under 0.2 become 0.5, e.g. 0.15 gives 0.5 while 0.3
	 * stays 0.3.
	 */
	float getRandomTime() {
		float time = MathUtils.RANDOM.nextFloat() * 4;
		if (time < .2) {
			time = .5f;
		}
		return time;
	}

	/**
	 * Draws in [0, 2); those under 0.4 become 0.5, so every result lies in [0.4, 2).
	 */
	float getRandomSmallTime() {
		float time = MathUtils.RANDOM.nextFloat() * 2;
		if (time < .4) {
			time = .5f;
		}
		return time;
	}

	/**
	 * Draws in [0, 1/3); those under 0.1 are raised to 0.1, giving eye darts of 0.1 to about 0.33
	 * seconds.
	 */
	float getRandomExtraSmallTime() {
		float time = MathUtils.RANDOM.nextFloat() / 3;
		if (time < .1) {
			time = .1f;
		}
		return time;
	}

	/**
	 * nextFloat is below 1, so the index stays within 0 to eyeMovementSize - 1.
	 */
	int getRandomEyeIndex() {
		return (int) (MathUtils.RANDOM.nextFloat() * eyeMovementSize);
	}

	/**
	 * Returns a queued eyeGotoPair if one is set, else a random fixed coordinate; in both cases a
	 * result equal to the eye's current position is rerolled at random, so a queued target there
	 * is dropped.
	 */
	Pair getNextEyeCoordinate() {
		float currX = eyeSprite.getX();
		float currY = eyeSprite.getY();

		int index = getRandomEyeIndex();
		Pair pair = eyeCoordinates.get(index);

		if (eyeGotoPair != null) {
			// do the Goto instead
			pair = eyeGotoPair;
			eyeGotoPair = null;// and set to null;
		}

		while (pair.x == currX && pair.y == currY) {
			index = getRandomEyeIndex();
			pair = eyeCoordinates.get(index);
		}
		return pair;
	}

	/**
	 * Ten fixed positions the eye may jump to; eyeMovementSize is read once after this static
	 * block, so entries added at run time would never be chosen.
	 */
	static List<Pair> eyeCoordinates = new ArrayList<Pair>();
	static {
		eyeCoordinates.add(new Pair(40, 170));
		eyeCoordinates.add(new Pair(50, 150));
		eyeCoordinates.add(new Pair(70, 125));
		eyeCoordinates.add(new Pair(80, 150));
		eyeCoordinates.add(new Pair(40, 130));
		eyeCoordinates.add(new Pair(35, 140));
		eyeCoordinates.add(new Pair(110, 160));
		eyeCoordinates.add(new Pair(90, 170));
		eyeCoordinates.add(new Pair(90, 180));
		eyeCoordinates.add(new Pair(80, 190));
	}
	static int eyeMovementSize = eyeCoordinates.size();
	static int eye_idex = 0;

	/**
	 * Darts the eye to the next coordinate in 0.1 to 0.33 seconds; pupil and globe get clones so
	 * all three travel together, and only a run on an AnimatedSprite raises the flag at the end
	 * waypoint.
	 */
	void doMoveEye() {
		Pair pair = getNextEyeCoordinate();
		float timeToMove = getRandomExtraSmallTime();

		Path path = new Path(2).to(eyeSprite.getX(), eyeSprite.getY()).to(pair.x, pair.y);

		IShapeModifier shapeModifier = new PathModifier(timeToMove, path, null, new IPathModifierListener() {

			@Override
			public void onWaypointPassed(final PathModifier pPathModifier, final IShape pShape, final int pWaypointIndex) {
				if (pWaypointIndex == 1 && pShape instanceof AnimatedSprite) {
					LiveWallpaperService.this.shouldUpdate.set(true);
				}
			}
		}, EaseSineInOut.getInstance());

		shapeModifier.setRemoveWhenFinished(true);
		eyeSprite.addShapeModifier(shapeModifier);

		// give them a clone modifier so that they don't both share it
		pupilSprite.addShapeModifier(shapeModifier.clone());
		globeSprite.addShapeModifier(shapeModifier.clone());
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Sends the eye to the fixed coordinate farthest from (x, y), but only if that point is at
	 * least 100 away. All three sprites are halted, reset and placed at the eye's position first,
	 * and the flag is raised at the end so getNextAction can take the queued MOVE_EYE.
	 */
	@Override
	public void moveFarFrom(float x, float y) {
		// try not to be updated
		shouldUpdate.set(false);
		// stop and clear all movement

		float newX = eyeSprite.getX();
		float newY = eyeSprite.getY();

		// reset is followed by setPosition below so the saved eye position survives it.
		eyeSprite.reset();
		eyeSprite.clearShapeModifiers();

		pupilSprite.reset();
		pupilSprite.clearShapeModifiers();
		// Going through the override puts the pupil's recorded scale back to 0.8 as well.
		pupilSprite.setScale(.8f);

		globeSprite.reset();
		globeSprite.clearShapeModifiers();
		
		eyeSprite.setPosition(newX, newY);
		pupilSprite.setPosition(newX, newY);
		globeSprite.setPosition(newX, newY);

		int farthestIndex = -1;
		// Starting at 100 makes it a threshold: with distances of 60 and 90 no entry ever equals
		// the maximum, the index stays -1 and nothing is queued.
		float farthestDistance = 100;

		// find me the point that is furthest from me
		int index = 0;
		for (Pair pair : LiveWallpaperService.eyeCoordinates) {
			float distance = Util.distance(pair.x, pair.y, x, y);
			farthestDistance = Math.max(farthestDistance, distance);
			// Equality marks a new maximum, so among equal farthest distances the later entry
			// wins.
			if (farthestDistance == distance) {
				farthestIndex = index;
			}
			index++;
		}

		if (farthestIndex != -1) {
			eyeGotoPair = LiveWallpaperService.eyeCoordinates.get(farthestIndex);
			gotoAction = Action.MOVE_EYE;
			// setLastMovement is called on a moving globe, which getNextAction checks through
			// isLastMovement before it reaches the queued action.
			if (this.globeSprite.isMoving) {
				this.globeSprite.setLastMovement();
			}
		} else {
			eyeGotoPair = null;
			gotoAction = null;
		}
		// set it to be updated
		this.shouldUpdate.set(true);
	}

	/**
	 * Same halt and reset as moveFarFrom, but queues the coordinate nearest (x, y), measured from
	 * each coordinate shifted by half the eye sprite's width and height. Any exception is caught
	 * and ignored, and the finally block still raises the flag so the action chain keeps going.
	 */
	@Override
	public void moveNear(float x, float y) {

		try {
			// try not to be updated
			shouldUpdate.set(false);
			// stop and clear all movement
			float newX = eyeSprite.getX();
			float newY = eyeSprite.getY();

			eyeSprite.reset();
			eyeSprite.clearShapeModifiers();

			pupilSprite.reset();
			pupilSprite.clearShapeModifiers();
			pupilSprite.setScale(.8f);

			globeSprite.reset();
			globeSprite.clearShapeModifiers();

			eyeSprite.setPosition(newX, newY);
			pupilSprite.setPosition(newX, newY);
			globeSprite.setPosition(newX, newY);

			int closestIndex = -1;
			// -1 means no distance yet and is replaced by the first one, as real distances are
			// never negative; among equal nearest distances the later entry wins.
			float closestDistance = -1;

			// find me the closest point to me
			int index = 0;
			for (Pair pair : LiveWallpaperService.eyeCoordinates) {
				float distance = Util.distance(eyeSprite.getWidth() / 2.0f + pair.x, eyeSprite.getHeight() / 2.0f + pair.y, x, y);
				if (closestDistance == -1) {
					closestDistance = distance;
				}
				closestDistance = Math.min(closestDistance, distance);
				if (closestDistance == distance) {
					closestIndex = index;
				}
				index++;
			}

			if (closestIndex != -1) {

				// we don't want a perfect match so close that it is not the same
				// as where we are already at.
				if (eyeSprite.getX() != eyeCoordinates.get(closestIndex).x || eyeSprite.getY() != eyeCoordinates.get(closestIndex).y) {
					eyeGotoPair = LiveWallpaperService.eyeCoordinates.get(closestIndex);
					gotoAction = Action.MOVE_EYE;
					if (this.globeSprite.isMoving) {
						this.globeSprite.setLastMovement();
					}
				} else {
					eyeGotoPair = null;
					gotoAction = null;
				}
			} else {
				eyeGotoPair = null;
				gotoAction = null;
			}
		} catch (Exception e) {

		} finally {
			// set it to be updated
			this.shouldUpdate.set(true);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Tests and clears in one atomic step; a flag raised inside doNextAction, as doMoveGlobe
		// does when the globe is already in place, is seen on the next frame.
		if (this.shouldUpdate.compareAndSet(true, false)) {
			doNextAction();
		}
	}
}
