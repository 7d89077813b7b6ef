package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A sprite for one remaining life, drawn partly transparent at a fixed place, which fades out and
 * drifts down once destroyed.
 */
public class LifeIcon extends Sprite
{
    /**
     * Shared by all icons and decoded from resources once, on first construction.
     */
    static Bitmap _bitmap = null;
    
    public LifeIcon(GameSurface surface, int x, int y) {
        super(surface);
        if (_bitmap == null)
        	initCache();
        setBitmap(_bitmap);
        _alpha = 180;
        moveTo(x, y);
    }
    
    public void initCache() {
    	_bitmap = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.life_1);        
    }

    public void onDestroy() {
        _destroyFrames = 50;
    }

    public void onUpdate() {
        if (_destroyFrames > 0) {
            // Alpha follows _destroyFrames out of 50; for example, 25 gives 127.
            _alpha = (int)(255.0f * (_destroyFrames / 50.0f));
        }
    }

    protected void updateCoords() {
        if (_destroyFrames > 0) {
            int x = (int)_x;
            int y = (int)_y;
            y++;
            moveTo(x, y);
        }
    }

}
