// Stands in for AndEngine GLES1's live-wallpaper extension: loads the engine and scene, runs frames on the main looper and hands touches to the engine; renders nothing.
package org.anddev.andengine.extension.ui.livewallpaper;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

/**
 * Calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order from onCreate,
 * then ticks the engine every 33 ms (1000 / 30 in integer math) with elapsed seconds until
 * onDestroy.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {

    private static final long FRAME_MILLIS = 1000 / 30;

    private org.anddev.andengine.engine.Engine mEngine;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastFrameTime;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            mEngine.onUpdate((now - mLastFrameTime) / 1000f);
            mLastFrameTime = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public abstract org.anddev.andengine.engine.Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    public org.anddev.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = onLoadEngine();
        onLoadResources();
        mEngine.setScene(onLoadScene());
        onLoadComplete();
        mLastFrameTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mFrame, FRAME_MILLIS);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mFrame);
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onTouchEvent(MotionEvent pEvent) {
                mEngine.onTouch(new TouchEvent(pEvent.getX(), pEvent.getY(), pEvent.getAction()));
            }
        };
    }
}
