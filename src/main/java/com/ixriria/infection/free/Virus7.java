/*
 * Enemy microbe that orbits a moving centre. The centre drifts sideways at the virus's speed,
 * bouncing off the side edges, and bobs one pixel per update, reversing every 100 updates. The
 * static _which makes successive spawns alternate between the right edge heading left and the left
 * edge heading right. The orbit has radius 100 and turns in the direction given by the sign of the
 * speed.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Virus7 extends Microbe {

	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	
	private static int _which = 1;
	private int _updateCounter = 0;
	private int _updateMotion = 1;
	private int _hitFrames = 0;
	
	private int _centerX;
	private int _centerY;
	
	private int _radius;
	private int _maxR;
	private int _R;
	
	public Virus7(GameSurface surface)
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
		_centerX = x;
		_centerY = y;

		_radius = 100;
		_maxR = _radius * 4;
		
		// Starting point along the orbit is random in 0-359, out of the 0-400 range.
		_R = surface.getRandom().nextInt(360);
		
		_hitPoints = 3;
		_killScore = 3;

		_reloadTime = (int)(70 * surface.multDec());
		_fireOdds = (int)(30 * surface.multDec());
	}
	
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus7_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus7_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus7_h1);
	}
	
	public void onDestroy()
	{
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		
		_x -= 30;
		_y -= 60;
		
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
				if (_hitFrames == 0)
					setBitmap(_bitmap_a1);
			}
		}
	}
	
	public void onHit()
	{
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
			float x2 = _centerX + (_speed * 1);
			// The centre still takes this step. The flipped speed applies from the next update.
			if (x2 < 0)
				_speed *= -1;
			else if ((x2 + _bitmap.getWidth()) > _surface.gameWidth())
				_speed *= -1;

			// Update modifier motion.
			if (_updateCounter==100)
			{
				_updateMotion *= -1;
				_updateCounter = 0;
			}
			
			// Update Y.
			float y2 = _centerY + (_updateMotion * 1);
			
			// Update center.
			_centerX = (int)x2;
			_centerY = (int)y2;
			
			// Update R.
			_R += (_speed * 1);
			// _R is an int, so adding the float speed truncates: 10 + 2.7 becomes 12. A negative
			// speed runs the orbit backwards, wrapping from below 0 to 400.
			if (_R > _maxR) _R = 0;
			else if (_R < 0) _R = _maxR;
			
			// Update coordinates.
			int y = _centerY;
			int x = _centerX;
			
			int r = _R;

			// Same four-quarter circle mapping as Virus6, with radius 100. For example, _R 250
			// gives r 50, so x = centre + 50 and y = centre - 86.
			if (_R < _radius)
			{
				y += (int)Math.sqrt(_radius * _radius - r * r);
				x += r;
			}
			else
			{
				if (_R < _radius * 2)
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
			}
			
			x -= (_bitmap.getWidth() / 2);
			y -= (_bitmap.getHeight() / 2);
			moveTo(x, y);

		}
	}
	
}
