/*
 * First boss, with 20 hit points. It sweeps sideways across the game width while bobbing up and
 * down, moving only while its speed is nonzero. onHit shows a hit image that onUpdate counts down
 * over 25 updates, and onDestroy stops the boss and sets a 60-frame countdown that onUpdate fades
 * out.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Boss1 extends Microbe {

	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	
	private int _aliveImage = 1;
	private int _aliveCounter = 0;
	private int _updateCounter = 0;
	private int _updateMotion = 1;
	private int _direction = 1;
	
	private int _hitFrames = 0;
	
	public Boss1(GameSurface surface) {
		super(surface);
		if (_bitmap_a1 == null) {
			initCache();
		}
		setBitmap(_bitmap_a1);
		int x = 0;
		int y = _surface.gameHeight() / 4;
		moveTo(x, y);
		setSpeed(1.0f);
		_hitPoints = 20;
		_killScore = 10;		
		// Both values scale with multDec(); for example, 0.5 gives a reload of 15 and odds of 5.
		_reloadTime = (int)(30.0f * _surface.multDec());
		_fireOdds = (int)(10.0f * _surface.multDec());
		_isBoss = true;
	}

	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss1_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss1_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss1_h1);
	}

	@Override
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		// Shifts both corners equally, which moves the box without resizing it.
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
				// Fading starts only below 35 remaining frames; at 34 the alpha is 255*34/50 =
				// 173.
				_alpha = (int)(255 * (_destroyFrames / 50.0f));
			}
		} else if (_hitFrames > 0) {
			_hitFrames--;
			if (_hitFrames == 0) {
				// Setting 24 makes the next idle update reach 25 and restore the alive bitmap
				// right away.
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
			x += 2.0f * _direction;
	
			// The edge test uses the tentative x, so a reversal affects the next update while this
			// step still applies x.
			if (x > _surface.gameWidth()-_bitmap.getWidth() || x < 0) {
				_direction *= -1;
			}
	
			// Every 50 updates the vertical direction flips, so at 2 px per step the boss bobs 100
			// px each way.
			if ((_updateCounter) == 50) {
				_updateMotion *= -1;
				_updateCounter = 0;
			}
	
			float y = _y + (2.0f * _updateMotion);
			moveTo((int)x, (int)y);
		}
	}
}
