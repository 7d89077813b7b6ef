package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Virus rosa.  Viene de uno de los lados y da una pasada.
 * Se mete un poco y regresa rápido al otro lado.
 */
public class Virus2 extends Microbe {
	private static Bitmap _bitmap_a1 = null;
	private static Bitmap _bitmap_a2 = null;
	private static Bitmap _bitmap_d1 = null;
	private static Bitmap _bitmap_h1 = null;
	private static int _whichSide = 1; //para no venir ambos del mismo lado
	
	private int _aliveImage = 1;
	private int _aliveCounter = 0;
	private int _hitFrames = 0;
	
	private float _peakSpeed = 3;
	private float _curSpeed = 0;
	private int _speedCounter = 0;
	private int _speedFrames = 100;
	
	private int _directionY = 1;
	private int _directionX = 1;

	public Virus2(GameSurface sf) {
		super(sf);
		
		if(_bitmap_a1 == null) initCache();
		setBitmap(_bitmap_a1);
		setSpeed(3);
		
		int x = 0;
		if(_whichSide == 1) {
			x = _surface.gameWidth();
			_directionX *= -1;
		}
		_whichSide *= -1;
		int y = _surface.getRandom().nextInt(_surface.gameHeight()/2) + 30;
		
		moveTo(x, y);
		_reloadTime = (int)(30 * _surface.multDec());
		
		_fireOdds = 1;
		_hitPoints = 2;
		_killScore = 2;
	}
	
	/** 
	 * Cargamos las imagenes en caché
	 */
	public void initCache() {
		_bitmap_a1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus2_a1);
		_bitmap_a2 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus2_a2);
		_bitmap_d1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus2_d1);
		_bitmap_h1 = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus2_h1);
	}
	
	public void onDestroy() {
		setBitmap(_bitmap_d1);
		
		_destroyFrames = 30;
		_x -= 20;
		_y -= 70;
		_peakSpeed = 0;
		setSpeed(0);
	}
	
	public void onUpdate() {
		if(_destroyFrames > 0) { //actualmente estamos destruyendonos
			if(_destroyFrames < 20) {
				_alpha = (int)(255 * (_destroyFrames / 30.0f));
			}
		} else { //cambiar imagen
			if(_hitFrames > 0) { //ahora estamos símplemente golpeados
				_hitFrames--;
				if(_hitFrames == 0) {
					_aliveCounter = 24;
				}
			} else { //actualizar normal
				_aliveCounter++;
				if(_aliveCounter == 25) {
					if(_aliveImage == 1) {
						setBitmap(_bitmap_a2);
						_aliveImage = 2;
					} else {
						setBitmap(_bitmap_a1);
						_aliveImage = 1;
					}
					_aliveCounter = 0;
				}
			}
		}
	}
	
	public void onHit() {
		_hitFrames = 15;
		setBitmap(_bitmap_h1);
	}
	

	protected void updateCoords() {
		if(_peakSpeed == 0) return;
		
		//actualizar velocidad para que sea mayor en el medio, y lenta en los extremos
		if(_speedCounter == 0) {
			_curSpeed = _peakSpeed;
			_speedCounter = _speedFrames;
			_directionY *= -1;
		} else {
			_speedCounter--;
			_curSpeed = (float) (1.5f + Math.pow(((float)_speedCounter / _speedFrames) * _peakSpeed, 2)); 
		}
		setSpeed(_curSpeed);
		float x = _x + (_directionX * _speed); 
		if(x < 0) {
			x = _surface.gameWidth();
		} else if(x > _surface.gameWidth()) {
			x = 0;
		}
		
		float y = _y + (_directionY);
		moveTo((int)x, (int)y);
	}
	
	public boolean readyFire() {
		if(_ghost) return false;
		if(_y > _surface.gameHeight()/2) return false;
		if(_curSpeed > 2) return false;
		
		//mumero al azar para hacer que el disparo sea mas o menos probable
		_reloadCounter++;
		if(_reloadCounter > _reloadTime) {
			if(_surface.getRandom().nextInt(_fireOdds) == 0) {
				_reloadCounter = 0;
				return true;
			}
		}
		
		return false;
	}
}
