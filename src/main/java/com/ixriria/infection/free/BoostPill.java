/*
 * A boost power-up placed at (0, 50) with speed 0.7. It decodes its normal and hit bitmaps once
 * into static fields.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BoostPill extends PowerUp {
	
	static Bitmap _bitmap = null;
	static Bitmap _bitmap_h = null;
	
	public BoostPill(GameSurface surface) {
		super(surface);
		if (_bitmap == null) {
			initCache();
		}
		_type = PowerType.BOOSTPILL;
		setBitmap(_bitmap);
		moveTo(0,50);
		setSpeed(0.7f);
	}

	public void initCache() {
		_bitmap = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boostpill);
		_bitmap_h = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boostpill_h);
	}

	@Override
	protected void onDestroy() {
		_destroyFrames = 50;
		setBitmap(_bitmap_h);
	}


}
