/*
 * Shield power-up that decodes its normal and hit bitmaps once into static fields, starts at
 * (0,50) with speed 0.7.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ShieldPill extends PowerUp
{
	static Bitmap _bitmap = null;
	static Bitmap _bitmap_h = null;
	
	public ShieldPill(GameSurface surface)
	{
		super(surface);
		
		if(_bitmap == null)
			initCache();
		
		_type = PowerType.SHIELDPILL;
		setBitmap(_bitmap);
		moveTo(0,50);
		setSpeed(0.7f);
	}
	
	public void initCache()
	{
		_bitmap = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.shieldpill);
		_bitmap_h = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.shieldpill_h);
	}
	
	/**
	 * Shows the hit bitmap for the 50 destruction frames.
	 */
	protected void onDestroy()
	{
		_destroyFrames = 50;
		setBitmap(_bitmap_h);
	}
}
