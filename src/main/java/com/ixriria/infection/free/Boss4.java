/*
 * Fourth boss, with 30 hit points. It cycles from hidden to fading in, visible, fading out and
 * hidden again, and fires or collides only while visible. onUpdate runs one counter per call in
 * priority order (destroy, hit, off, on, in, out), and each phase arms the next when its counter
 * reaches zero. It starts transparent with 60 hidden updates and tracks the shooter's x like
 * Boss2.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Boss4 extends Microbe {
	
	/**
	 * Number of updates spent fading in or out.
	 */
	private static final int FADE_TIME = 15;
	
	static Bitmap _bitmap_a1 = null;
	static Bitmap _bitmap_d1 = null;
	static Bitmap _bitmap_h1 = null;

	private int _updateCounter = 0;
	private int _updateMotion = 1;
	
	private int _hitFrames = 0;
	
	/**
	 * Only one of these phase counters is nonzero at a time, so the branch order in onUpdate
	 * selects the current phase.
	 */
	private int _onFrames = 0;
	private int _offFrames = 60;
	private int _inFrames = 0;
	private int _outFrames = 0;
	
	public Boss4(GameSurface surface) {
		super(surface);
		if (_bitmap_a1 == null) {
			initCache();
		}
		setBitmap(_bitmap_a1);
		int x = _surface.gameWidth() / 2;
		int y = _surface.gameHeight() / 6;
		moveTo(x, y);
		setSpeed(0.5f);
		_hitPoints = 30;
		_killScore = 30;		
		_reloadTime = (int)(10.0f * _surface.multDec());
		// Odds of 1 make nextInt(1) always 0, so the boss fires as soon as reload time passes.
		_fireOdds = 1;
		_isBoss = true;
		
		_alpha = 0;
	}

	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss4_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss4_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.boss4_h1);
	}

	@Override
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		_x -= 30;
		_y -= 60;
		_destroyFrames = 60;
		setSpeed(0.0f);
	}

	@Override
	public void onUpdate() {
		if (_destroyFrames > 0) {
			if (_destroyFrames < 35) {			
				_alpha = (int)((_destroyFrames / 50.0f) * 255);
			}
		} else if (_hitFrames > 0) {
			// This branch comes before the phase branches, so a hit pauses the visibility cycle
			// for 25 updates.
			_hitFrames--;
			if (_hitFrames == 0) {
				setBitmap(_bitmap_a1);
			}
		} else if (_offFrames > 0) {
			_offFrames--;

			if (_offFrames == 0) {
				_inFrames = FADE_TIME;
			}
		} else if (_onFrames > 0) {
			_onFrames--;
			
			if (_onFrames == 0) {
				_outFrames = FADE_TIME;
			}
		} else if (_inFrames > 0) {
			_inFrames--;
			if (_inFrames == 0) {
				_alpha = 255;
				// The boss stays fully visible for 30 to 59 updates.
				_onFrames = _surface.getRandom().nextInt(30) + 30;
			} else {
				// With FADE_TIME 15, an _inFrames of 10 gives 5/15*255 = 85.
				_alpha = (int)(((float)(FADE_TIME - _inFrames) / FADE_TIME) * 255);
			}
		} else if (_outFrames > 0) {
			_outFrames--;
			if (_outFrames == 0) {
				_alpha = 0;
				_offFrames = _surface.getRandom().nextInt(30) + 30;
			} else {
				// An _outFrames of 5 gives 5/15*255 = 85, dimming toward 0.
				_alpha = (int)(((float)(_outFrames) / FADE_TIME) * 255);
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
			if (x > _surface.getShooter().getX() + 2) {
				x -= 4.0f;
			} else if (x < _surface.getShooter().getX() - 2) {
				x += 4.0f;
			}
	
			if (x < 0) {
				x = 0;
			} else if (x > _surface.getWidth()-_bitmap.getWidth()) {
				x = _surface.getWidth()-_bitmap.getWidth();
			}
	
			if ((_updateCounter) == 50) {
				_updateMotion *= -1;
				_updateCounter = 0;
			}
	
			float y = _y + (1 * _updateMotion);
			moveTo((int)x, (int)y);
		}
	}
	
	/* override reloading to fire only while fully visible and in the upper half
	 */
	@Override
	public boolean readyFire() {
		if (_ghost) {
			return false;
		}
		if (_y > _surface.gameHeight() / 2) {
			return false;
		}
		// _onFrames is nonzero only during the fully visible phase.
		if (_onFrames == 0) {
			return false;
		}
		// The reload counter advances only when the checks above allow firing.
		if ((++_reloadCounter) > _reloadTime) {
			if (_surface.getRandom().nextInt(_fireOdds) == 0) {
				_reloadCounter = 0;
				return true;
			}
		}
		return false;
	}

	/* override collision check so that it doesnt collide unless fully visible
	 */
	@Override
	public boolean isCollision(int x1, int y1, int x2, int y2) {
			if (_ghost) {
				return false;
			}

			if (_onFrames == 0) {
				return false;
			}
			
			// Axis-aligned overlap test; boxes that only touch at an edge still count as
			// colliding.
			if (x1>_x2) return false;
	    	if (x2<_x) return false;
	    	if (y1>_y2) return false;
	    	if (y2<_y) return false;

	    	return true;
	}
	


}
