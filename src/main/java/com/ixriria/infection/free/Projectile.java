package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Projectile extends Sprite
{
	//TODO: add neutral, so repellents can flip, doesn't want to destroy neutrals
	//simply flip the type when repellents hit
	static Bitmap _bitmap_friend = null;
	/**
	 * Both bitmaps are static, shared by every projectile, and loaded by the first constructor.
	 */
	static Bitmap _bitmap_foe = null;
	
	private boolean _friendly = true;
	
	public Projectile(GameSurface surface, int x, int y, float speed, boolean friendly, float angle)
	{
		super(surface);
		
		// Only the friendly bitmap is tested here, so initCache must load both together.
		if(_bitmap_friend == null)
			initCache();
		
		_friendly = friendly;
		if(friendly)
			setBitmap(_bitmap_friend);
		else
			setBitmap(_bitmap_foe);
		
		// The bitmap must be set first, because (x, y) becomes the sprite centre.
		moveTo(x-_bitmap.getWidth()/2,y-_bitmap.getHeight()/2);
		setSpeed(speed);
		setAngle(angle);
	}
	
	public boolean isFriendly()
	{
		return _friendly;
	}
	public void Invert()
	{
		if(_friendly) //invert to enemy
		{
			setBitmap(_bitmap_foe);
			_friendly = false;
		}
		else //invert to friendly
		{
			setBitmap(_bitmap_friend);
			_friendly = true;
		}
	}
	
	public void initCache()
	{
		_bitmap_friend = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.drop_blue);
		_bitmap_foe = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.drop_green);
	}
	
	public void onDestroy()
	{
		_destroyFrames = 4;
	}
	
	public void onUpdate()
	{
		if(_destroyFrames > 0) //only when simulating destruction
		{
			// Four-frame fade, giving alpha 255, 191, 127, then 63.
			_alpha = (int) (255 * (_destroyFrames / 4f));
		}
	}
}
