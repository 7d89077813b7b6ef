/*
 * Green virus that spawns at the left, right or top edge and roams the upper half of the screen.
 * Its updateCoords randomly reverses direction, wraps across the sides and bounces vertically. Its
 * onUpdate swaps between two alive frames every 10 updates until it is destroyed; destruction then
 * swaps in the destroy image and fades it out during the Sprite countdown.
 */
package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Virus verde simple.  Viene por cualquier lado pero se teletransporta
 * entre las limitantes horizontales.
 */
public class Virus1 extends Microbe {
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_a2 = null;
	private static Bitmap _bitmap_d1 = null;
	
	private int _aliveImage = 1;
	private int _aliveCounter = 0;

	public Virus1(GameSurface sf) {
		super(sf);
		
		if(_bitmap_a1 == null) initCache();
		setBitmap(_bitmap_a1);
		
		// Angle in [-60, 60) degrees; the edge choice below forces a positive angle for a left
		// spawn so it moves right, and a negative one for a right spawn.
		float angle = 120 * _surface.getRandom().nextFloat() - 60;
		
		int x = _surface.getRandom().nextInt(_surface.gameWidth());
		int y = _surface.getRandom().nextInt(_surface.gameHeight() / 3);
		//inicial desde un borde
		int z = _surface.getRandom().nextInt(3);
		if(z == 0) {
			x = -_bitmap.getWidth();
			if(angle < 0) angle *= -1;
		} else if(z == 1) {
			x = _surface.gameWidth();
			if(angle > 0) angle *= -1;
		} else if(z == 2) {
			y = -_bitmap.getHeight();
		}
		
		moveTo(x, y);		
		setAngle(angle);
		
		setSpeed(3);
		
		_reloadTime =  (int)(120 * _surface.multDec());
		_fireOdds = (int)(50 * _surface.multDec());
	}
	
	/** 
	 * Cargamos las imagenes en caché
	 */
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus1_a1);
		_bitmap_a2 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus1_a2);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus1_d1);
	}
	
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		
		// These offsets come after setBitmap, so _x2 and _y2 are shifted by hand to match _x and
		// _y.
		_x -= 18;
		_y -= 25;
		_x2 -= 18;
		_y2 -= 25;
		
		// Sprite.Update counts this down and sets _destroyed at zero; onUpdate starts fading below
		// 20, e.g. 10 frames left gives alpha 255*10/30 = 85.
		_destroyFrames = 30;
		setSpeed(0);
	}
	
	public void onUpdate() {
		if(_destroyFrames > 0) 	{ //al destruir, hacemos la transparencia
			if(_destroyFrames < 20) {
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
			}
		} else { //revisar si cambiamos la imagen
			_aliveCounter++;
			if(_aliveCounter == 10) {
				if(_aliveImage == 1) {
					setBitmap(_bitmap_a1);
					_aliveImage = 2;
				} else {
					setBitmap(_bitmap_a2);
					_aliveImage = 1;
				}
				_aliveCounter = 0;
			}
		}
	}
	
	/** simedio rebote con X o Y invertido, y teleportarse de los lados */
	protected void updateCoords() {
		if(_speed == 0) return;
		
		// One roll per update: r == 0 (1 in 100) negates speed, which reverses both axes because x
		// moves by slope times speed; r of 1 or 2 (2 in 100) mirrors only the horizontal slope.
		int r = _surface.getRandom().nextInt(100);
		if(r == 0) _speed *= -1;
		else if(r > 0 && r < 3) _slope *= -1;
		
		_y += _speed;
		_x += _slope * _speed;
		_x2 = (int)_x + _bitmap.getWidth();
		_y2 = (int)_y + _bitmap.getHeight();
		
		//teleportar los lados
		int hw = _bitmap.getWidth() / 2;
		// Wraps once more than half the sprite leaves a side; with width 40 on a 480-wide game, x
		// below -20 jumps to 460.
		if(_x < -hw) {
			_x = _surface.gameWidth() - hw;
		} else if(_x2 > _surface.gameWidth() + hw) {
			_x = -hw;
		}
		
		// Flipping the sign of speed keeps vertical travel between the top and half the game
		// height.
		if(_y > _surface.gameHeight()/2 && _speed > 0) {
			_speed *= -1;
		} else if(_y < 0 && _speed < 0) {
			_speed *= -1;
		}
		
		
		// Recomputed because the wrap may have changed _x.
		_x2 = (int)_x + _bitmap.getWidth();
		_y2 = (int)_y + _bitmap.getHeight();
	}
}
