/*
 * Enemy microbe that loops around a circle of radius 200 centred on the top edge, so the upper
 * half of each loop is off screen. The constructor takes the starting point along the loop and the
 * centre's x. updateCoords advances that point and places the sprite's middle on the circle.
 * onUpdate alternates two alive images every 25 updates and shows a hit image after onHit.
 * readyFire only allows shots while the whole bitmap is on screen.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Virus6 extends Microbe {

	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_a2 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	
	private int _aliveImage = 1;
	private int _aliveCounter = 0;
	private int _hitFrames = 0;
	
	private int _centerX;
	private int _centerY;
	private int _radius;
	private int _maxR;
	private int _R;	
	
	public Virus6(GameSurface surface, int r, int x)
	{
		super(surface);
		
		if (_bitmap_a1 == null)
			initCache();
		
		setBitmap(_bitmap_a1);
		setSpeed(3.0f);

		_reloadTime = (int)(20 * surface.multDec());
		_fireOdds = (int)(10 * surface.multDec());
		_hitPoints = 2;
		_killScore = 3;
		
		_centerX = x;
		_centerY = 0;
		
		moveTo(_centerX, 0);
				
		_radius = 200;
		_maxR = _radius * 4;
		
		_R = r;
		
	}
	
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus6_a1);
		_bitmap_a2 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus6_a2);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus6_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus6_h1);
	}
	
	public void onDestroy()
	{
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		
		_x -= 10;
		_y -= 20;
		
		setSpeed(0);
	}
	
	public void onUpdate()
	{
		// Check if sprite has been destroyed.
		if (_destroyFrames > 0)
		{
			// Check if time to update alpha.
			if (_destroyFrames < 20)
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
		}
		else
		{
			// Check if sprite has been hit.
			if (_hitFrames > 0)
			{
				_hitFrames--;		
				// Setting 24 makes the next update reach 25 and switch to an alive image, ending
				// the hit image at once.
				if (_hitFrames == 0)
					_aliveCounter = 24;
			}
			else
			{
				// Update alive image.
				_aliveCounter++;
				if (_aliveCounter == 25)
				{
					if (_aliveImage == 1)
					{
						setBitmap(_bitmap_a2);
						_aliveImage = 2;
					}
					else
					{
						setBitmap(_bitmap_a1);
						_aliveImage = 1;
					}
					_aliveCounter = 0;
				}
			}
		}
	}
	
	public void onHit()
	{
		_hitFrames = 15;
		setBitmap(_bitmap_h1);
	}
	
	protected void updateCoords()
	{
		// Make sure sprite is not motionless.
		if (_speed != 0.0f)
		{
			// Update radius.
			_R += 5;
			// Advances 5 per moving update and wraps to 0 past 800, so one loop takes 161 updates.
			if (_R > _maxR) _R = 0;
			
			// Update coordinates.
			int y = _centerY;
			int x = _centerX;
			
			int r = _R;
			
			// Each quarter of _R gives a horizontal offset r and a vertical offset sqrt(radius² -
			// r²). 0-199 runs out to the right below the centre, 200-399 back in above it, 400-599
			// out to the left above, and 600-800 back in below. For example, _R 100 gives x =
			// centre + 100 and y = centre + 173.
			if (_R < _radius)
			{
				y += (int)Math.sqrt(_radius * _radius - r * r);
				x += r;
			}
			else if (_R < _radius * 2)
			{
				r = _radius - (_R - _radius);
				y -= (int)Math.sqrt(_radius * _radius - r * r);
				x += r;
			}
			else if (_R < _radius * 3)
			{
				r = _R - (_radius * 2);
				y -= (int)Math.sqrt(_radius * _radius - r * r);
				x -= r;				
			}
			else
			{
				r = _radius - (_R - (_radius * 3));
				y += (int)Math.sqrt(_radius * _radius - r * r);
				x -= r;								
			}
			
			// Shifts by half the bitmap so the circle point is the sprite's middle.
			x -= (_bitmap.getWidth() / 2);
			y -= (_bitmap.getHeight() / 2);
			moveTo(x, y);
		}
	}
	
	public boolean readyFire()
	{
		if (_ghost)
			return false;
		
		// Make sure sprite is on screen.
		if (_x < 0) return false;
		if (_x2 > _surface.gameWidth()) return false;
		if (_y < 0) return false;
		if (_y2 > _surface.gameHeight()) return false;
		
		// Increase counter.
		_reloadCounter++;
		
		// Check counter.
		if (_reloadCounter > _reloadTime)
		{
			// Check odds.
			if (_surface.getRandom().nextInt(_fireOdds) == 0)
			{
				// Reset counter.
				_reloadCounter = 0;
				return true;
			}
		}
		
		return false;
	}

}
