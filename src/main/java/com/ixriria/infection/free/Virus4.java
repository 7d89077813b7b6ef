/*
 * Red virus that sweeps sideways at 2 to 5 pixels per update and turns back at the screen sides.
 * It also drifts one pixel up or down, switching vertical direction every 100 updates. A static
 * toggle makes spawns alternate between the right edge moving left and the left edge moving right.
 * A hit shows the hit bitmap for 25 updates, and destruction swaps in the destroy bitmap and fades
 * it out.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Virus rojo, se mueve de un lado a otro constantemente.
 */
public class Virus4 extends Microbe {
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	private int _updateCounter = 0;
	/**
	 * Static, so the alternation runs across all instances, starting at the right edge.
	 */
	private static int _which = 1;
	private int _updateMotion = 1;
	private int _hitFrames = 0;

	public Virus4(GameSurface sf) {
		super(sf);
		
		if(_bitmap_a1 == null) initCache();
		setBitmap(_bitmap_a1);
		setSpeed(2 + _surface.getRandom().nextFloat() * 3);
		
		int x = 0;
		if(_which == 1) {
			x = _surface.gameWidth() - _bitmap.getWidth();
			_speed *= -1;
		}
		_which *= -1;
		
		int y = _surface.getRandom().nextInt(_surface.gameHeight()/2);
		
		moveTo(x, y);
		_hitPoints = 3;
		_killScore = 3;
		
		_reloadTime =  (int)(70 * _surface.multDec());
		_fireOdds = (int)(40 * _surface.multDec());
	}
	
	/** 
	 * Cargamos las imagenes en caché
	 */
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus4_a1);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus4_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus4_h1);
	}
	
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		
		_destroyFrames = 30;
		_x -= 20;
		_y -= 40;
		setSpeed(0);
	}
	
	public void onUpdate() {
		if(_destroyFrames > 0) { //cuando nos destruímos
			if(_destroyFrames < 20) {
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
			}
		} else { //cuando aún no nos destruímos
			if(_hitFrames > 0) {
				_hitFrames--;
				if(_hitFrames == 0) setBitmap(_bitmap_a1);
			}
		}
	}
	
	public void onHit() {
		_hitFrames = 25;
		setBitmap(_bitmap_h1);
	}
	
	protected void updateCoords() {
		// A random speed of 2 to 5 is never zero, so zero only follows onDestroy and stops all
		// movement during the fade.
		if(_speed == 0) return;
		
		_updateCounter++;
		float x = _x; float y = _y;
		
		x += _speed * 1;
		
		//rebotar si se sale por la izquierda o la derecha
		if(x < 0) {
			// Only the sign flips here; the step already added to x is still applied, so the
			// sprite can end up past the edge by up to one step before heading back.
			_speed *= -1;
		} else if(_bitmap.getWidth() + x > _surface.gameWidth()) {
			_speed *= -1;
		}
		
		// The counter reaches 100 about every 100 updates, so the vertical drift goes roughly 100
		// pixels one way, then 100 back.
		if(_updateCounter == 100) {
			_updateMotion *= -1;
			_updateCounter = 0;
		}
		
		y += _updateMotion * 1;
		moveTo((int)x, (int)y);
	}
}
