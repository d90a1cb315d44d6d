/*
 * Exercises the live wallpaper through its service: each test seeds the shared random generator,
 * builds the service with Robolectric and takes the engine the host would get. Time advances only
 * through frame(), which runs the main looper's due work for one frame's worth of clock. Touches
 * go to that engine as MotionEvents. Between frames the tests read the service's package-visible
 * state (the current action, the shouldUpdate flag, the sprites, the queued goto) to check what
 * each frame did. Because every test calls start first and the seed fixes the draws, the exact
 * places and timings asserted here repeat from run to run.
 */
package com.altavex.wallpaper.live.monster.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.MathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

/**
 * Each job of the wallpaper, through the service as the host starts it and hands it touches. One
 * frame is 1/30 s of the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /**
     * Both are set by start, so every test must call it before touching or running frames.
     */
    private LiveWallpaperService service;
    private WallpaperService.Engine engine;

    /**
     * The seed is set before the service is built so that every random draw it makes, and with it
     * the order of actions and places, is the same on each run; a different seed per test gives
     * each its own sequence.
     */
    private void start(long seed) {
        MathUtils.RANDOM.setSeed(seed);
        service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        engine = service.onCreateEngine();
    }

    private void frame() {
        // 1000 / 30 is integer division, so each frame is 33 ms and 30 frames come to 0.99 s,
        // slightly under a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 30));
    }

    /**
     * The condition is checked before each frame, so one already true costs no frames; with
     * seconds = 2 the loop allows at most 60 frames and then fails.
     */
    private void runUntil(BooleanSupplier condition, float seconds) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("not within " + seconds + " s", i < seconds * 30);
            frame();
        }
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event goes to the engine just as the
        // host would hand it over.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Runs until an eye move has ended: its end raised, the next action not yet started. */
    private void runUntilEyeMoveEnds() {
        // A raised shouldUpdate while the action is still MOVE_EYE means the move's end has been
        // signalled but the next frame has not yet picked a new action.
        runUntil(() -> service.currentAction == Action.MOVE_EYE && service.shouldUpdate.get(), 2);
    }

    /**
     * Pair.equals compares exact floats, so all three sprites must sit at the very same position.
     */
    private void assertAllAt(Pair place) {
        for (Shape shape : new Shape[] { service.eyeSprite, service.pupilSprite, service.globeSprite }) {
            assertEquals(place, new Pair(shape.getX(), shape.getY()));
        }
    }

    /** Within a frame of the range, as the engine counts time in frames. */
    private static void assertBetween(float min, float max, float seconds) {
        // 0.04 s is a little over one frame (1/30 ≈ 0.033 s), the rounding a frame-counted time
        // can carry.
        assertTrue(seconds + " s", seconds > min - 0.04f && seconds < max + 0.04f);
    }

    private static void assertSize(int width, int height, Shape shape) {
        assertEquals(width, shape.getWidth(), 0);
        assertEquals(height, shape.getHeight(), 0);
    }

    @Test
    public void startBuildsTheSceneAndStartsTheFirstAction() {
        start(1);
        Scene scene = service.scene;
        // Globe at the bottom, then pupil, then eye, with the wall on top; touches are routed by
        // registration order, not by layer.
        assertSame(service.globeSprite, scene.getLayer(0).getEntity(0));
        assertSame(service.pupilSprite, scene.getLayer(1).getEntity(0));
        assertSame(service.eyeSprite, scene.getLayer(2).getEntity(0));
        assertTrue(scene.getLayer(3).getEntity(0) instanceof HoleSprite);
        assertSize(320, 320, service.eyeSprite);
        assertSize(320, 320, service.pupilSprite);
        assertSize(320, 320, service.globeSprite);
        assertSize(480, 800, scene.getLayer(3).getEntity(0));
        // 0.8 is the pupil's resting scale, which the later tests expect it to return to.
        assertEquals(0.8f, service.pupilSprite.getScale(), 0);
        assertEquals(Action.NOTHING, service.currentAction);
        // The first action must start within 4.1 s of creation.
        runUntil(() -> service.currentAction != Action.NOTHING, 4.1f);
    }

    @Test
    public void idleLifeChainsDifferentActionsThatEachFinish() {
        start(2);
        Set<Action> started = EnumSet.noneOf(Action.class);
        boolean globeLeftBase = false;
        boolean pupilResized = false;
        int startFrame = 0;
        // The eye's starting place, so the first move is also checked to leave it.
        Pair startPlace = new Pair(80, 180);
        for (int i = 0; i < 90 * 30; i++) {
            // These are read before the frame, so they describe the state the previous frame left
            // behind.
            Action done = service.currentAction;
            boolean ending = service.shouldUpdate.get();
            boolean globeTrip = service.globeSprite.isMoving();
            Pair eye = new Pair(service.eyeSprite.getX(), service.eyeSprite.getY());
            // An eye move must end with all three sprites together at one of the listed
            // coordinates, not where it started, 0.1 to 1/3 s after it began.
            if (ending && done == Action.MOVE_EYE) {
                assertAllAt(eye);
                assertTrue(LiveWallpaperService.eyeCoordinates.contains(eye));
                assertNotEquals(startPlace, eye);
                assertBetween(0.1f, 1 / 3f, (i - startFrame) / 30f);
            }
            if (ending && done == Action.NOTHING) {
                // Draws below 0.2 s become 0.5 s; those from 0.2 s on stay.
                assertBetween(0.2f, 4, (i - startFrame) / 30f);
            }
            if (ending && done == Action.SIZE_PUPIL) {
                assertEquals(0.8f, service.pupilSprite.getScale(), 0);
            }
            // When ending was raised, this frame starts the next action, so the state read after
            // it belongs to that action.
            frame();
            if (ending) {
                started.add(service.currentAction);
                // A new action must differ from the one that just ended unless a globe trip was
                // under way when it ended.
                assertTrue(globeTrip || service.currentAction != done);
                startFrame = i;
                startPlace = eye;
            }
            // The pupil follows the globe, which leaves the eye only on a globe trip.
            assertEquals(service.globeSprite.getX(), service.pupilSprite.getX(), 0);
            assertEquals(service.globeSprite.getY(), service.pupilSprite.getY(), 0);
            if (!service.globeSprite.isMoving()) {
                assertAllAt(new Pair(service.eyeSprite.getX(), service.eyeSprite.getY()));
            }
            // Flags accumulate over the whole 90 s, so each only needs to become true once.
            globeLeftBase |= service.globeSprite.getX() != service.eyeSprite.getX();
            pupilResized |= service.pupilSprite.getScale() != 0.8f;
        }
        // With seed 2, 90 s is enough for all four actions to start at least once.
        assertEquals(EnumSet.of(Action.MOVE_EYE, Action.SIZE_PUPIL, Action.MOVE_GLOBE, Action.NOTHING), started);
        assertTrue(globeLeftBase);
        assertTrue(pupilResized);
    }

    @Test
    public void eyeBlinksThroughTilesOneTwoOne() {
        start(3);
        List<Integer> tiles = new ArrayList<Integer>();
        List<Integer> frames = new ArrayList<Integer>();
        // Starting at 1 makes i the number of frames run so far; the loop stops after four tile
        // changes and fails past 9.2 s.
        for (int i = 1; tiles.size() < 4; i++) {
            assertTrue(i < 9.2 * 30);
            frame();
            int tile = service.eyeSprite.getCurrentTileIndex();
            // The first recorded change is any tile other than 0; each later one is any change
            // from the last recorded tile.
            if (tiles.isEmpty() ? tile != 0 : tile != tiles.get(tiles.size() - 1)) {
                tiles.add(tile);
                frames.add(i);
            }
        }
        assertEquals(List.of(1, 2, 1, 0), tiles);
        // The blink starts no earlier than 120 frames (4 s) in, and each later tile follows within
        // two frames of the one before.
        assertTrue(frames.get(0) >= 4 * 30);
        for (int i = 1; i < 4; i++) {
            assertTrue(frames.get(i) - frames.get(i - 1) <= 2);
        }
    }

    @Test
    public void touchInTheEyesInnerBoxClosesItAndElsewhereOnTheEyeIsTakenAndDoesNothing() {
        start(4);
        frame();
        float x = service.eyeSprite.getX();
        float y = service.eyeSprite.getY();
        // (x + 40, y + 300) lies inside the eye's 320 × 320 box but outside its inner box, so the
        // eye takes the touch and the wall never sees it.
        touch(MotionEvent.ACTION_DOWN, x + 40, y + 300);
        // The wall would have raised shouldUpdate.
        assertFalse(service.shouldUpdate.get());
        frame();
        assertEquals(0, service.eyeSprite.getCurrentTileIndex());
        // The centre of the 320 × 320 eye.
        touch(MotionEvent.ACTION_DOWN, x + 160, y + 160);
        assertFalse(service.shouldUpdate.get());
        int closed = 0;
        // Counts the frames the eye shows tile 2, capped at 30 so that an eye that never opens
        // cannot loop forever.
        for (frame(); service.eyeSprite.getCurrentTileIndex() == 2 && closed < 30; frame()) {
            closed++;
        }
        // 0.2 s ± 0.04 s allows 5 to 7 frames closed.
        assertEquals(0.2f, closed / 30f, 0.04f);
    }

    @Test
    public void touchDownOnTheWallBringsTheEyeToTheNearestCoordinate() {
        start(5);
        frame();
        // From its start at (80, 180) the nearest is (80, 190), which shares the eye's x.
        touch(MotionEvent.ACTION_DOWN, 240, 700);
        // A touch down on the wall starts an eye move, which has to end within 2 s.
        runUntilEyeMoveEnds();
        assertAllAt(new Pair(80, 190));

        // Waits until a pupil resize is under way, so the touch below has to cut it short.
        runUntil(() -> service.currentAction == Action.SIZE_PUPIL && service.pupilSprite.getScale() != 0.8f, 30);
        touch(MotionEvent.ACTION_DOWN, 440, 40);
        // The scale is back at 0.8 immediately, before any frame has run.
        assertEquals(0.8f, service.pupilSprite.getScale(), 0);
        runUntilEyeMoveEnds();
        // Starting from (80, 190), the touch at (440, 40) lands the eye at (70, 125).
        assertAllAt(new Pair(70, 125));
        assertEquals(0.8f, service.pupilSprite.getScale(), 0);

        // Waits until the globe is out on a trip, away from the eye's x; a touch then has to end
        // the trip so that all three sprites meet at the new place.
        runUntil(() -> service.globeSprite.isMoving() && service.globeSprite.getX() != service.eyeSprite.getX(), 60);
        touch(MotionEvent.ACTION_DOWN, 240, 700);
        runUntilEyeMoveEnds();
        assertFalse(service.globeSprite.isMoving());
        assertAllAt(new Pair(80, 190));
    }

    @Test
    public void dragOnTheWallSendsTheEyeFarthestAwayOnlyWhenOneIsOver100Away() {
        start(6);
        frame();
        // A drag close to the eye at (75, 160) queues neither an action nor a place, yet the next
        // frame still moves on to another action.
        touch(MotionEvent.ACTION_MOVE, 75, 160);
        assertNull(service.gotoAction);
        assertNull(service.eyeGotoPair);
        Action current = service.currentAction;
        frame();
        assertNotEquals(current, service.currentAction);

        // From the eye's place at that point, the farthest coordinate from (450, 50) is (40, 170).
        touch(MotionEvent.ACTION_MOVE, 450, 50);
        runUntilEyeMoveEnds();
        assertAllAt(new Pair(40, 170));

        // Such a drag before a globe trip's return step puts the globe back at its base, so the
        // return has no way to go; the trip must still end.
        EyeGlobeSprite globe = service.globeSprite;
        // The globe is in its return stage: past its initial movement, with movements having
        // reached numberOfEyeMovements.
        runUntil(() -> globe.isMoving() && !globe.isInitialMovement && globe.movements >= globe.numberOfEyeMovements, 60);
        touch(MotionEvent.ACTION_MOVE, 70, 100);
        assertNull(service.gotoAction);
        // The trip must end within 15 s even though the drag left no goto queued.
        runUntil(() -> !globe.isMoving(), 15);
    }
}
