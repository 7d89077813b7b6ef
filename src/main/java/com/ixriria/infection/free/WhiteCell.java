/*
 * Simple sprite placed at a given position with a given angle and speed. Every instance shares one
 * bitmap, decoded on the first construction.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WhiteCell extends Sprite {

	static Bitmap _bitmap_a1 = null;
	
	public WhiteCell(GameSurface surface, int x, int y, float angle, float speed)
	{
		super(surface);

		if (_bitmap_a1 == null)
			initCache();

		setBitmap(_bitmap_a1);

		this.moveTo(x, y);
		setAngle(angle);
		setSpeed(speed);
	}
	
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.whitecell);
	}
	
}
