/*
 * Small, quick enemy microbe with one hit point that jitters through the upper half of the screen
 * while blinking in and out, with 8-update fades. Each moving update may randomly flip its
 * vertical or horizontal direction. It wraps across the side edges and turns back at the top and
 * at mid-screen. readyFire and isCollision ignore it unless it is fully visible.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Virus9 extends Microbe {

	private static final int FADE_TIME = 8;
	
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;

	private int _hitFrames = 0;
	
	/**
	 * _onFrames is nonzero only in the fully visible phase, which readyFire and isCollision test.
	 */
	protected int _onFrames = 0;
	private int _offFrames = 60;
	private int _inFrames = 0;
	private int _outFrames = 0;
	
	public Virus9(GameSurface surface)
	{
		super(surface);
		
		if (_bitmap_a1 == null)
			initCache();
		
		setBitmap(_bitmap_a1);
		setSpeed(3);
		float angle = (surface.getRandom().nextFloat() * 120)-60;
		setAngle(angle);
		
		int x = surface.getRandom().nextInt(surface.gameWidth());
		int y = surface.getRandom().nextInt(surface.gameHeight()/2);
		
		moveTo(x, y);
		
		_hitPoints = 1;
		_killScore = 1;
		_alpha = 0;
		
		_reloadTime = (int)(50 * surface.multDec());
		_fireOdds = (int)(40 * surface.multDec());
	}
	
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus9_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus9_d1);	
	}
	
	public void onDestroy()
	{
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		
		_x -= 10;
		_y -= 30;
		
		setSpeed(0);
	}
	
	public void onUpdate()
	{
		if (_destroyFrames > 0)
		{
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
					// With FADE_TIME 8 and 4 frames left, alpha is (8-4)/8*255 = 127.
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

	protected void updateCoords()
	{
		// Check if motionless.
		if (_speed != 0.0f)
		{
			// Check if motion and angle should be flipped.
			int z = _surface.getRandom().nextInt(5);
			if (z == 0)
			{
				_speed *= -1;
			}
			else if (z == 1)
			{
				_slope *= -1;
			}
			
			// Update coordinates.
			_y += _speed;
			_x += _slope * _speed;
			
			_x2 = (int)_x + _bitmap.getWidth();
			_y2 = (int)_y + _bitmap.getHeight();
						
			// Check for screen collision.
			int hw = _bitmap.getWidth() / 2;
			// Once more than half the bitmap is past a side, the virus reappears half past the
			// opposite side. With width 64 it jumps from below -32 to gameWidth - 32.
			if (_x < -hw)
			{
				_x = _surface.gameWidth() - hw;
			}
			else if (_x2 > (_surface.gameWidth() + (hw)))
			{
				_x = -hw;
			}
			
			// It only turns when heading toward the bound it has crossed, so it cannot get stuck
			// flipping every update.
			if (_y > _surface.gameHeight()/2 && _speed > 0.0f)
			{
				_speed *= -1;
			}
			else if (_y < 0.0f && _speed < 0.0f)
			{
				_speed *= -1;
			}
			
			// Update X and Y values.
			_x2 = (int)_x + _bitmap.getWidth();
			_y2 = (int)_y + _bitmap.getHeight();
		}
	}
	
	public boolean readyFire()
	{
		if (_ghost)
			return false;
		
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
