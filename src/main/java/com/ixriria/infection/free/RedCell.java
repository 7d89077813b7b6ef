/*
 * Red cell sprite placed at a given position, angle and speed; all instances share three
 * statically cached bitmaps, and destruction shows a fading two-image sequence.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class RedCell extends Sprite
{
	static Bitmap _bitmap_a1 = null;
	static Bitmap _bitmap_d1 = null;
	static Bitmap _bitmap_d2 = null;
	
	public RedCell(GameSurface surface, int x, int y, float angle, float speed)
	{
		super(surface);
		
		// Only the first instance decodes the bitmaps; later ones reuse them.
		if(_bitmap_a1 == null)
			initCache();
		
		setBitmap(_bitmap_a1);
		moveTo(x,y);
		setAngle(angle);
		setSpeed(speed);
	}
	
	public void initCache()
	{
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.redcell1_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.redcell1_d1);
		_bitmap_d2 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.redcell1_d2);
	}
	
	public void Destroy()
	{
		setBitmap(_bitmap_d1);
		_destroyFrames = 50;
		_ghost = true;
	}
	
	public void onUpdate()
	{
		if(_destroyFrames > 0) //only when simulating destruction
		{
			_alpha = (int) (255 * (_destroyFrames / 50f));
			// When the counter reaches 35, alpha is 255*35/50 = 178 and the second destruction
			// image replaces the first.
			if(_destroyFrames == 35)
				setBitmap(_bitmap_d2);
		}
	}
}
