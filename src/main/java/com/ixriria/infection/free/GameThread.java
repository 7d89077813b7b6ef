package com.ixriria.infection.free;

import android.graphics.Canvas;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Render loop. Each pass updates, scores and draws one frame under the holder lock, then sleeps to
 * hold about 30 frames per second. After setRun(false), it stops at the next loop check.
 */
public class GameThread extends Thread
{
    private volatile boolean _run = false;
    private GameSurface _surface;

    public GameThread(GameSurface surface) {
        _surface = surface;
    }

    public void setRun(boolean run) {
        _run = run;
    }

    public boolean getRun() {
        return _run;
    }

    @Override
    public void run()
    {
        while (_run)
        {
            Canvas c = null;
            long beforeTime = System.nanoTime();

            try
            {
                // lockCanvas returns null while the surface is not ready. That frame is skipped,
                // but the loop keeps going.
                c = _surface.getHolder().lockCanvas();
                if (c != null)
                {
                    synchronized (_surface.getHolder()) {
                        _surface.updatePhysics();
                        _surface.checkScore();
                        _surface.onDraw(c);
                    }
                }
            }
            finally
            {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null)
                {
                    _surface.getHolder().unlockCanvasAndPost(c);
                }
            }

            // Try to keep constant framerate
            long procTime = (System.nanoTime() - beforeTime) / 1000000; /* convert to millis */
            // The frame budget is 1000 / 30 = 33 ms in integer math. A 20 ms frame sleeps 13 ms; a
            // frame of 33 ms or more does not sleep.
            long sleepTime = 1000 / 30 /* frame rate */ - procTime; /* calculate sleep time */
            if (sleepTime > 0)
            {
                try
                {
                    Thread.sleep(sleepTime);
                }
                catch (InterruptedException ex)
                {
                    // An interrupt only cuts the sleep short; the loop keeps running while _run is
                    // true.
                    Logger.getLogger("Infection").log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
