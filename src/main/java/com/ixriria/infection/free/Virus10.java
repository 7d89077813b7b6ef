/*
 * Green bug that spawns at a random point and falls at 3 to 8 pixels per update while wiggling one
 * pixel sideways. When it passes the bottom it wraps back to the top, and it is clamped inside the
 * side edges. On destruction it swaps to the destroy bitmap and fades out. The hit branch restores
 * the alive bitmap when its countdown ends.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Virus "bicho" verde, baja zigzagueando.
 */
public class Virus10 extends Microbe {
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private int _hitFrames = 0;
	
	protected int _updateCounter = 0;
	protected int _updateMotion = 1;
	protected int _squiggleWidth = 10;

	public Virus10(GameSurface sf) {
		super(sf);
		
		if(_bitmap_a1 == null) initCache();
		setBitmap(_bitmap_a1);
		
		// Speed falls in [3, 8) and the wiggle period is 3 to 6 updates.
		setSpeed(3.0f + _surface.getRandom().nextFloat() * 5);
		_squiggleWidth = _surface.getRandom().nextInt(4) + 3;
		
		int x = _surface.getRandom().nextInt(_surface.gameWidth());
		int y = _surface.getRandom().nextInt(_surface.gameHeight());
		moveTo(x, y);
		_hitPoints = 1;
		_killScore = 1;
		
		_reloadTime =  (int)(70 * _surface.multDec());
		_fireOdds = (int)(30 * _surface.multDec());
	}
	
	/** 
	 * Cargamos las imagenes en caché
	 */
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus10_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus10_d1);
	}
	
	/**
	 * updateCoords keeps running with speed 0, so the sideways wiggle continues during the fade.
	 */
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		_destroyFrames = 30;
		_x -= 30;
		_y -= 30;
		setSpeed(0);
	}
	
	public void onUpdate() {
		if(_destroyFrames > 0) { //destruyendonos
			if(_destroyFrames < 20) {
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
			}
		} else { //actualmente fuimos golpeado y mostramos animación de eso
			if(_hitFrames > 0) {
				_hitFrames--;
				if(_hitFrames == 0) setBitmap(_bitmap_a1);
			}
		}
	}
	
	protected void updateCoords() {
		_updateCounter++;
		float y = _y; float x = _x;
		
		y += _speed;
		// Wraps to y = 0 rather than reversing.
		if(y > _surface.gameHeight()) { //teleportarse si baja de la pantalla
			y = 0;
		}

		//movimiento izquierda-derecha
		if(_updateCounter == _squiggleWidth) {
			// The step flips when the counter reaches _squiggleWidth; with width 4, after the
			// first cycle it moves 4 pixels one way, then 4 back.
			_updateMotion *= -1;
			_updateCounter = 0;
		}
		
		x += _updateMotion * 1;
		
		//mantenerse dentro de la pantalla por la izquierda y la derecha
		if(x < 0) {
			x = 0;
		}
		if(getWidth() + x > _surface.gameWidth()) {
			x = _surface.gameWidth() - getWidth(); 
		}
		moveTo((int)x, (int)y);
	}
}
