package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/* Shooter represents the human player
 * It can be moved left/right and keeps track of hits */

public class Shooter extends Sprite
{
	//Shooting mechanic
	public enum FireRate
	{
		SLOW,
		MEDIUM,
		FAST
	}
	private static final int _fireSlow = 25; //frames between bullets
	private static final int _fireMedium = 15;
	private static final int _fireFast = 5;
	
	/**
	 * Half the normal bitmap's width. Wrapping lets the sprite go half off one edge before it
	 * reappears half off the other.
	 */
	private int _hx = 0; //half width
	private int _hitFrames = 0;
	private FireRate _fireRate = FireRate.SLOW;
	
	private int _reloadFrames = _fireSlow;
	
	//Shield mechanic
	public static final int _maxShields = 3;
	private int _shield = 0; //number of hits that can be taken, 0 if inactive
	
	static Bitmap _bitmap_normal = null;
	static Bitmap _bitmap_hit = null;
	static Bitmap _bitmap_boost1 = null;
	static Bitmap _bitmap_boost2 = null;
	static Bitmap _bitmap_shield = null; //bubble! drawn separately
	
	public Shooter(GameSurface surface)
	{
		super(surface);
		
		if(_bitmap_normal == null)
			initCache();
		
		setBitmap(_bitmap_normal);
		_hx = _bitmap.getWidth() / 2;
	}
	
	public Bitmap getShieldBitmap()
	{
		return _bitmap_shield;
	}
	/**
	 * Alpha tracks the remaining hits: 3 gives 255, 2 gives 170, 1 gives 85, and 0 hides the
	 * bubble.
	 */
	public int getShieldAlpha()
	{
		return (int)(((float)(_shield)/_maxShields)*255);
	}
	public void shieldBoost()
	{
		// Refills to the maximum rather than adding, so repeated pickups never exceed 3.
		_shield = _maxShields;
	}
	
	public void initCache()
	{
		_bitmap_normal = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.syringe);
		_bitmap_hit = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.syringe_h);
		_bitmap_boost1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.syringe_b1);
		_bitmap_boost2 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.syringe_b2);
		_bitmap_shield = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.shield);
	}
	
	public void moveLeft(float speed) //Left is always positive
	{
			_x -= (int)speed;
			// With gameWidth 480 and _hx 30, passing x = -30 puts the sprite at x = 450.
			if(_x < (0 - _hx)) _x = _surface.gameWidth()-_hx;
	}
	public void moveRight(float speed)
	{
		_x += (int)speed;
		//Check if shooter on screen
		if(_x > (_surface.gameWidth()-_hx)) _x = 0-_hx;
	}
	/**
	 * Centres horizontally on x and changes only _x.
	 */
	public void moveTo(int x)
	{
		_x = x - _bitmap.getWidth()/2;
	}
	
	public void Reset()
	{
		_fireRate = FireRate.SLOW;
		// The countdown restarts at the slow interval, so the first shot after a reset comes 25
		// updates later.
		_reloadFrames = _fireSlow;
		
		setBitmap(_bitmap_normal);
		int x = (_surface.gameWidth() - _bitmap.getWidth()) / 2;
		int y = _surface.gameHeight() - _bitmap.getHeight();
		moveTo(x,y); //this initializes x2,y2, needed for collision!
	}
	
	protected void onUpdate()
	{
		//Decrement and revert to original image
		if(_hitFrames > 0) //0 == inactive
			if(--_hitFrames == 0)
				setBitmap(_bitmap_normal);
		
		//Determine number of frames buffered based on fire speed
		if(_reloadFrames == 0)
		{
			// The refill happens on the update after readyFire saw 0, so one shot is allowed every
			// N updates. A rate change takes effect from the next refill.
			switch(_fireRate)
			{
				case SLOW: _reloadFrames = _fireSlow; break;
				case MEDIUM: _reloadFrames = _fireMedium; break;
				case FAST: _reloadFrames = _fireFast; break;
			}
		}
		_reloadFrames--;
	}
	
	public boolean Hit()
	{
		// A shield absorbs the hit and returns false, so no damage is reported.
		if(_shield > 0) //is a shield available? Hit deflected
		{
			_shield--;
			return false; //repulsion
		}
		else //damaged!
		{
			setBitmap(_bitmap_hit);
			// The hit image shows for 20 updates before onUpdate restores the normal image, which
			// also drops any boost image.
			_hitFrames = 20;
			_fireRate = FireRate.SLOW; //reset ROF
			return true;
		}
	}
	
	@Override
	public boolean isCollision(int left, int top, int right, int bottom)
	{
		//Second check just collision, ignore graze if shields on
		if(_shield > 0 && (left > _x2 || right < _x || top > _y2 || bottom < _y)) //out of area
			return false;
		
		// The hit box is 10 pixels narrower on each side and reaches 5 pixels above the top. With
		// shields up, the full-box check above drops that top margin.
		if((left > _x2-10) || (right < _x+10) || (top > _y2) || (bottom < _y-5))
			return false;
		
		return true;
	}
	
	public boolean readyFire() //player wrapper
	{
		return (_reloadFrames == 0);
	}
	
	public void Boost()
	{
		// Each pickup raises the rate one step. At FAST nothing changes.
		if(_fireRate == FireRate.SLOW) //seed, step1
		{
			_fireRate = FireRate.MEDIUM;
			setBitmap(_bitmap_boost1);
		}
		else if(_fireRate == FireRate.MEDIUM) //step2
		{
			_fireRate = FireRate.FAST;
			setBitmap(_bitmap_boost2);
		}
	}
}
