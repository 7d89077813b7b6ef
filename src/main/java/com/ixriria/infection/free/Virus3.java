/*
 * Green ring virus that spawns on the left edge, the right edge or the top edge. It bounces off
 * all four screen edges and speeds up as it goes lower. The constructor picks a random angle in
 * [-60, 60) degrees. updateCoords recomputes speed from height each update, flips the slope sign
 * on side hits and flips the _motion sign on top or bottom hits.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Virus verde donita, se mueve sistemáticamente.
 */
public class Virus3 extends Microbe {
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private int _hitFrames = 0;
	private int _motion = 1;

	public Virus3(GameSurface sf) {
		super(sf);
		
		if(_bitmap_a1 == null) initCache();
		setBitmap(_bitmap_a1);
		
		setSpeed(1);
		// Only the slope from this angle is kept, because updateCoords overwrites the speed of 1
		// on its first call.
		setAngle(120 * _surface.getRandom().nextFloat() - 60);
		
		int x = _surface.getRandom().nextInt(_surface.gameWidth());
		int y = _surface.getRandom().nextInt(_surface.gameHeight()/2);
		//inicial desde un borde
		int z = _surface.getRandom().nextInt(3);
		if(z == 0) {
			x = 0;
		} else if(z == 1) {
			x = _surface.gameWidth() - _bitmap.getWidth();
		} else if(z == 2) {
			y = 0;
		}
		
		moveTo(x, y);
		_hitPoints = 1;
		_killScore = 1;
		
		_reloadTime = (int)(60 * _surface.multDec());
		_fireOdds = (int)(50 * _surface.multDec());
	}
	
	/** 
	 * Cargamos las imagenes en caché
	 */
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus3_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus3_d1);
	}
	
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		setSpeed(0);
	}
	
	public void onUpdate() {
		if(_destroyFrames > 0) { //destruyendonos
			if(_destroyFrames < 20) {
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
			}
		} else { 
			if(_hitFrames > 0) { //golpeado
				_hitFrames--;
				if(_hitFrames == 0) setBitmap(_bitmap_a1);
			}
		}
	}
	
	
	/** rebotamos si nos salimos de la pantalla */
	protected void updateCoords() {
		// Speed is zero only after onDestroy. This check freezes the fading virus, since the next
		// line would otherwise recompute a nonzero speed.
		if(_speed == 0) return;
		
		//velocidad se ajusta para que sea entre 2 y 7, más lenta arriba
		_speed = (_y / _surface.gameHeight() * 5) + 2;
		// For example, y = 400 on an 800-high game gives 400/800*5+2 = 4.5 pixels per update.
		_y += _speed * _motion;
		_x += _slope * _speed;
		_x2 = (int)_x + _bitmap.getWidth();
		_y2 = (int)_y + _bitmap.getHeight();

		//rebotar en los laterales
		if(_x < 0) {
			// After flipping, the position is clamped back inside the edge so the next update does
			// not trigger the bounce again.
			_slope *= -1;
			_x = 0;
		} else if(_x2 > _surface.gameWidth()) {
			_slope *= -1;
			_x = _surface.gameWidth() - getWidth();
		}
		
		//rebotar arriba y abajo
		if(_y < 0) {
			_motion *= -1;
			_y = 0;
		} else if(_y2 > _surface.gameHeight()) {
			_motion *= -1;
			_y = _surface.gameHeight() - getHeight();
		}
		
		// moveTo stores the whole-pixel position and recomputes _x2 and _y2 from it.
		moveTo((int)_x, (int)_y);	
	}
}
