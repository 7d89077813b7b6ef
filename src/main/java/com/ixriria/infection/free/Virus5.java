/*
 * Enemy microbe that roams the screen while blinking in and out of sight. The constructor spawns
 * it on the left, right or top edge. onUpdate runs a fade cycle on _alpha and swaps in a hit image
 * after onHit. updateCoords moves it faster the lower it is and bounces it at every edge.
 * readyFire and isCollision answer false unless it is fully visible.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Virus5 extends Microbe {

	private static final int FADE_TIME = 15;
	
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	
	private int _motion = 1;
	private int _hitFrames = 0;
	
	/**
	 * Visibility cycle counters that run in the order off, fade in, on, fade out. Only the first
	 * nonzero one in onUpdate's checks advances. With 60 off frames and alpha 0 at the start, a
	 * new virus stays hidden for its first 60 updates.
	 */
	protected int _onFrames = 0;
	private int _offFrames = 60;
	private int _inFrames = 0;
	private int _outFrames = 0;
	
	public Virus5(GameSurface surface)
	{
		super(surface);
		
		if (_bitmap_a1 == null)
			initCache();
		
		setBitmap(_bitmap_a1);
		setSpeed(1);
		setAngle((surface.getRandom().nextFloat() * 120)-60);
		
		int x = surface.getRandom().nextInt(surface.gameWidth());
		int y = surface.getRandom().nextInt(surface.gameHeight()/2);

		// Pins the spawn to one edge. z 0 is the left edge and z 1 the right edge, where the
		// bitmap just fits. z 2 is the top edge, keeping the random x.
		int z = surface.getRandom().nextInt(3);
		if (z == 0) x = 0;
		else if (z == 1) x = surface.gameWidth() - _bitmap.getWidth();
		else if (z == 2) y = 0;
		
		moveTo(x, y);
		
		_reloadTime = (int)(10 * surface.multDec());
		_fireOdds = (int)(10 * surface.multDec());
		_hitPoints = 3;
		_killScore = 4;
		_alpha = 0;
	}
	
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus5_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus5_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus5_h1);
	}
	
	public void onDestroy()
	{
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		
		_x -= 20;
		_y -= 80;
		
		setSpeed(0);
	}
	
	public void onUpdate()
	{
		if (_destroyFrames > 0)
		{
			// Fading starts only once fewer than 20 destroy frames remain: 19 gives 19/30*255 =
			// 161.
			if (_destroyFrames < 20)
				_alpha = (int)(((_destroyFrames / 30.0f) * 255));
		}
		else
		{
			if (_hitFrames > 0)
			{
				_hitFrames--;		
				if (_hitFrames == 0)
					setBitmap(_bitmap_a1);
			} 
			else 
			if (_offFrames > 0)
			{
				_offFrames--;
				
				if (_offFrames == 0)
					_inFrames = FADE_TIME;
			}
			else if (_onFrames > 0)
			{
				_onFrames--;
				
				if (_onFrames == 0)
					_outFrames = FADE_TIME;
			}
			else if (_inFrames > 0)
			{
				_inFrames--;
				if (_inFrames == 0)
				{
					_alpha = 255;
					_onFrames = _surface.getRandom().nextInt(30) + 30;
				}
				else
				{
					// Alpha climbs linearly: with 14 fade frames left it is (15-14)/15*255 = 17.
					_alpha = (int)((((FADE_TIME - _inFrames) / (float)FADE_TIME) * 255));
				}
			}
			else if (_outFrames > 0)
			{
				_outFrames--;
				
				if (_outFrames == 0)
				{
					_alpha = 0;
					_offFrames = _surface.getRandom().nextInt(30) + 30;
				}
				else
				{
					_alpha = (int)(((_outFrames / (float)FADE_TIME) * 255));
				}
			}
		}
	}
	
	public void onHit()
	{
		_hitFrames = 25;
		setBitmap(_bitmap_h1);
	}
	
	/**
	 * Speed grows with depth: 3 at the top, 5.5 at half height and 8 at the bottom. _motion picks
	 * up or down, and the slope sets the sideways drift per unit of speed.
	 */
	protected void updateCoords()
	{
		// Check if motionless.
		if (_speed != 0.0f)
		{
			// Adjust speed based on Y location.
			_speed = (_y / _surface.gameHeight()) * 5 + 3;
			
			// Update coordinates.
			_y += (_speed * _motion);
			_x += _slope * _speed;
			
			_x2 = (int)_x + _bitmap.getWidth();
			_y2 = (int)_y + _bitmap.getHeight();
						
			// Check for screen collision.
			if (_x < 0.0f)
			{
				_slope *= -1;
				_x = 0.0f;
			}
			else if (_x2 > _surface.gameWidth())
			{
				_slope *= -1;
				_x = _surface.gameWidth() - getWidth();
			}
			if (_y < 0.0f)
			{
				_motion *= -1;
				_y = 0.0f;
			}
			else if (_y2 > _surface.gameHeight())
			{
				_motion *= -1;
				_y = _surface.gameHeight() - getHeight();
			}
		}
	}

	public boolean readyFire()
	{
		if (_ghost)
			return false;
		
		// Fires only from the upper half and only in the fully visible phase. _onFrames is zero
		// during both fades.
		if (_y > _surface.gameHeight()/2)
			return false;
		
		if (_onFrames == 0)
			return false;
		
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
				// A shot restarts the wait. Until then, each call past _reloadTime rolls a 1 in
				// _fireOdds chance.
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isCollision(int x1, int y1, int x2, int y2)
	{
		if (_ghost)
			return false;
		
		if (_onFrames == 0)
			return false;
		
		// Check X coords.
		if (x1 <= _x2)
		{
			if (!(x2 < _x))
			{
				// Check Y coords.
				if (y1 <= _y2)
				{
					if (!(y2 < _y))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
}
