/*
 * Second boss, with 40 hit points. It chases the shooter's x at 4 px per update, clamped to the
 * surface width, while bobbing 1 px per update and flipping direction every 50 updates. Its hit
 * and destroy handling follows the same counter pattern, with a hit image lasting 25 updates and a
 * fade during the last 34 of 60 destroy frames. It is positioned using the full surface size
 * rather than the game area.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Boss2 extends Microbe {

	static Bitmap _bitmap_a1 = null;
	static Bitmap _bitmap_d1 = null;
	static Bitmap _bitmap_h1 = null;
	
	private int _aliveImage = 1;
	private int _aliveCounter = 0;
	private int _updateCounter = 0;
	private int _updateMotion = 1;
	
	private int _hitFrames = 0;
	
	public Boss2(GameSurface surface) {
		super(surface);
		if (_bitmap_a1 == null) {
			initCache();
		}
		setBitmap(_bitmap_a1);
		int x = _surface.getWidth() / 2;
		int y = _surface.getHeight() / 4;
		moveTo(x, y);
		setSpeed(0.5f);
		_hitPoints = 40;
		_killScore = 20;		
		// Reload time and fire odds shrink or grow with multDec().
		_reloadTime = (int)(20.0f * _surface.multDec());
		_fireOdds = (int)(10.0f * _surface.multDec());
		_isBoss = true;
	}

	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss2_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss2_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss2_h1);
	}

	@Override
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		_x -= 10;
		_x2 -= 10;
		_y -= 40;
		_y2 -= 40;
		_destroyFrames = 60;
		setSpeed(0.0f);
	}

	@Override
	public void onUpdate() {
		if (_destroyFrames > 0) {
			if (_destroyFrames < 35) {			
				// At 34 remaining destroy frames the alpha is 255*34/50 = 173.
				_alpha = (int)(255 * (_destroyFrames / 50.0f));
			}
		} else if (_hitFrames > 0) {
			_hitFrames--;
			if (_hitFrames == 0) {
				// A value of 24 makes the next idle update swap back to the alive bitmap.
				_aliveCounter = 24;
			}
		} else {
			// animate moving; both frames currently share one image
			_aliveCounter++;
			if (_aliveCounter == 25) {
				if (_aliveImage == 1) {
					setBitmap(_bitmap_a1);
					_aliveImage = 2;
				} else {
					setBitmap(_bitmap_a1);
					_aliveImage = 1;
				}
				_aliveCounter = 0;
			}
		}
	}

	@Override
	public void onHit() {
		_hitFrames = 25;
		setBitmap(_bitmap_h1);
	}

	@Override
	protected void updateCoords() {
		if (_speed != 0) {
			_updateCounter++;
	
			float x = _x;
			// The ±2 dead zone keeps it still when roughly aligned. With the shooter at 100, a
			// boss at 101 stays put, while one at 110 moves to 106.
			if (x > _surface.getShooter().getX() + 2) {
				x -= 4.0f;
			} else if (x < _surface.getShooter().getX() - 2) {
				x += 4.0f;
			}
	
			// The clamp keeps the left edge between 0 and the width minus the bitmap width.
			if (x < 0) {
				x = 0;
			} else if (x > _surface.getWidth()-_bitmap.getWidth()) {
				x = _surface.getWidth()-_bitmap.getWidth();
			}
	
			// With 1 px per update, each half of the bob covers 50 px.
			if ((_updateCounter) == 50) {
				_updateMotion *= -1;
				_updateCounter = 0;
			}
	
			float y = _y + (1 * _updateMotion);
			moveTo((int)x, (int)y);
		}
	}
}
