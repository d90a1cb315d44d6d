/*
 * Runs the wallpaper as a host would, for a chosen span of clock time, in 10 ms steps of the main
 * looper. After each step it sends every touch whose time has come, then prints a line whenever
 * the action or the eye's tile has changed. Touches must be listed in time order, because sending
 * stops at the first one not yet due.
 */
package com.altavex.wallpaper.live.monster.eye;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

/**
 * The host's part: starts the wallpaper, runs its clock for -Dseconds (default 20) and hands it
 * the -Dtouches, given as SECONDS:down|move|up:X,Y joined by ';'. Prints a line after each touch
 * and whenever the action or the eye's tile changes. Left out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRun {

    @Test
    public void run() {
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        String touches = System.getProperty("touches", "");
        String[] touch = touches.isEmpty() ? new String[0] : touches.split(";");
        // The run length is converted from seconds to milliseconds; fractional seconds are
        // allowed.
        long end = (long) (Double.parseDouble(System.getProperty("seconds", "20")) * 1000);
        int next = 0;
        String last = "";
        // The looper is advanced before touches are sent, so when a line is printed the clock is
        // already 10 ms ahead of ms; a touch at 0.005 s goes out in the step labelled 0.01 s.
        for (long ms = 0; ms <= end; ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // A while rather than an if, so that several touches due in the same step are all
            // sent.
            while (next < touch.length && Double.parseDouble(touch[next].split(":")[0]) * 1000 <= ms) {
                String[] part = touch[next++].split(":");
                String[] xy = part[2].split(",");
                // Any word other than down or move is sent as ACTION_UP.
                int action = part[1].equals("down") ? MotionEvent.ACTION_DOWN : part[1].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                engine.onTouchEvent(MotionEvent.obtain(ms, ms, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                print(ms, "touch " + part[1] + " " + part[2], service);
            }
            // Only a change of action or tile prints a line; movement alone does not.
            String now = service.currentAction + " " + service.eyeSprite.getCurrentTileIndex();
            if (!now.equals(last)) {
                print(ms, "", service);
                last = now;
            }
        }
    }

    private static void print(long ms, String touch, LiveWallpaperService s) {
        System.out.printf("%7.2fs %-10s eye %3.0f,%3.0f tile %d  pupil %3.0f,%3.0f x%.2f  globe %3.0f,%3.0f  %s%n", ms / 1000.0, s.currentAction, s.eyeSprite.getX(), s.eyeSprite.getY(),
                s.eyeSprite.getCurrentTileIndex(), s.pupilSprite.getX(), s.pupilSprite.getY(), s.pupilSprite.getScale(), s.globeSprite.getX(), s.globeSprite.getY(), touch);
    }
}
