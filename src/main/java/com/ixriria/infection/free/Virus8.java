/*
 * Enemy microbe that sweeps side to side at a random speed from 2 up to 4, bouncing off the side
 * edges. It bobs one pixel per update and reverses vertical direction every 100 updates. A static
 * toggle makes successive spawns alternate between the right edge heading left and the left edge
 * heading right. A hit shows the hit image and lifts the sprite 8 pixels until onUpdate puts it
 * back after 25 updates.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Virus8 extends Microbe {

	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	
	private static int _which = 1;
	private int _updateCounter = 0;
	private int _updateMotion = 1;
	private int _hitFrames = 0;
	
	public Virus8(GameSurface surface)
	{
		super(surface);
		
		if (_bitmap_a1 == null)
			initCache();
		
		setBitmap(_bitmap_a1);
		
		setSpeed(surface.getRandom().nextFloat() * 2 + 2);
		
		int x = 0; 
		if (_which == 1) 
		{
			x = surface.gameWidth() - _bitmap.getWidth();
			_speed *= -1;
		}
		_which *= -1;
		
		int y = surface.getRandom().nextInt(surface.gameHeight()/2);
		
		moveTo(x, y);
		
		_hitPoints = 3;
		_killScore = 3;

		_reloadTime = (int)(60 * surface.multDec());
		_fireOdds = (int)(30 * surface.multDec());
	}
	
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus8_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus8_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus8_h1);
	}
	
	public void onDestroy()
	{
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		
		_x -= 30;
		_y -= 50;
		
		setSpeed(0);
	}
	
	public void onUpdate()
	{
		if (_destroyFrames > 0)
		{
			if (_destroyFrames < 20)
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
		}
		else
		{
			// Check if sprite has been hit.
			if (_hitFrames > 0)
			{
				_hitFrames--;		
				if (_hitFrames == 0) {
					setBitmap(_bitmap_a1);
					// Undoes the lift from onHit, moving _y2 too so the bounds stay matched.
					_y += 8;
					_y2 += 8;
				}
			}
		}
	}
	
	public void onHit()
	{
		// A hit during the hit frames doesn't raise it again, as onUpdate lowers it once.
		if (_hitFrames == 0) {
			_y -= 8;
			_y2 -= 8;
		}
		_hitFrames = 25;
		setBitmap(_bitmap_h1);
	}
	
	protected void updateCoords()
	{
		// Check if motionless.
		if (_speed != 0.0f)
		{
			// Update modifier.
			_updateCounter++;
			
			// Update X.
			float x = _x + (_speed * 1);
			// The step is still taken after a reversal. The new direction applies next update.
			if (x < 0)
				_speed *= -1;
			else if ((x + _bitmap.getWidth()) > _surface.gameWidth())
				_speed *= -1;

			// Update modifier motion.
			if (_updateCounter==100)
			{
				_updateMotion *= -1;
				_updateCounter = 0;
			}
			
			// Update Y.
			float y = _y + (_updateMotion * 1);
						
			// Set location.
			moveTo((int)x, (int)y);

		}
	}
	
}
