/*
 * Spawns a cell at a random x on the bottom edge, white one time in five, that rises at negative
 * speed on an angle wobbling around ±40 degrees.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BloodCell extends Sprite {
	
	/**
	 * These bitmaps are static, so they are decoded once by the first cell and then shared by
	 * every cell.
	 */
	static Bitmap _bitmap_r = null;
	static Bitmap _bitmap_w = null;
	private boolean _white = false;
	private int _direction = 1;
	
	public BloodCell(GameSurface surface) {
		super(surface);
		
		if (_bitmap_r == null) {
			initCache();
		}
		
		if (_surface.getRandom().nextInt(5) == 0) {
			setBitmap(_bitmap_w);
			_white = true;
		} else {
			setBitmap(_bitmap_r);
		}
		int x = _surface.getRandom().nextInt(_surface.getWidth());
		int y = _surface.getHeight();
		float angle = (_surface.getRandom().nextFloat() * 80.0f) - 40.0f;
		moveTo(x,y);
		setAngle(angle);
		setSpeed(-1.5f);
	}
	
	public boolean isWhite() {
		return _white;
	}
	
	protected void initCache() {
		_bitmap_r = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.redcell);
		_bitmap_w = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.whitecell);
	}

	@Override
	protected void onUpdate() {
		// add some spaz to it

		float angle = _angle + _direction;
		// The angle steps by one degree per update and reverses after passing ±40. Since 41 is
		// still applied before the turn, the angle ranges from -41 to 41.
		if (angle > 40 || angle < -40) {
			_direction *= -1;
		}
		setAngle(angle);
	}

}
