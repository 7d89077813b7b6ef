/*
 * Third boss, with 20 hit points. It bounces around the game area at a random starting angle, and
 * updateCoords recomputes its speed from its height on every move. Hits and destruction use the
 * same counters as the other bosses: a 25-update hit image, then a fade during the last 34 destroy
 * frames.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Boss3 extends Microbe {
	
	static Bitmap _bitmap_a1 = null;
	static Bitmap _bitmap_d1 = null;
	static Bitmap _bitmap_h1 = null;

	private int _aliveImage = 1;
	private int _aliveCounter = 0;
	private int _hitFrames = 0;
	private int _motion = 1;
	
	public Boss3(GameSurface surface) {
		super(surface);
		if (_bitmap_a1 == null) {
			initCache();
		}
		setBitmap(_bitmap_a1);
		int x = _surface.gameWidth() / 2;
		int y = _surface.gameHeight() / 4;
		moveTo(x, y);
		setSpeed(2.0f);
		// nextFloat() lies in [0,1), so the angle falls between -60 and 60 degrees.
		setAngle(_surface.getRandom().nextFloat() * 120.0f - 60.0f);
		_hitPoints = 20;
		_killScore = 20;
		_reloadTime = (int)(_surface.multDec() * 15.0f);
		_fireOdds = (int)(_surface.multDec() * 15.0f);
		_isBoss = true;
	}

	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss3_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss3_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss3_h1);
	}


	@Override
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		// Offsets the top-left corner before showing the destroy bitmap.
		_x -= 80;
		_y -= 60;
		_destroyFrames = 60;
		setSpeed(0.0f);
		
	}

	@Override
	public void onUpdate() {
		if (_destroyFrames > 0) {
			if (_destroyFrames < 35) {			
				_alpha = (int)(255 * (_destroyFrames / 50.0f));
			}
		} else if (_hitFrames > 0) {
			_hitFrames--;
			if (_hitFrames == 0) {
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
		if (_speed != 0.0f) {
			
			// moves faster the lower it is on screen
			_speed = ( (_y / _surface.gameHeight()) * 6 ) + 3;
			
			_y += _speed * _motion;
			_x += _slope * _speed;
			// The far corner is recomputed from the new position so the bounds checks below see
			// where the boss is now.
			_x2 = (int)_x + _bitmap.getWidth();
	    	_y2 = (int)_y + _bitmap.getHeight();
			
			// Reversing the slope or motion sends the boss back on the next update; this move has
			// already been applied.
			if ((_x < 0) || (_x2 > _surface.gameWidth())) {
				_slope *= -1.0;
			}

			if ((_y < 0) || (_y2 > _surface.gameHeight())) {
				_motion *= -1;
			}
		}
		
	}
	

}
