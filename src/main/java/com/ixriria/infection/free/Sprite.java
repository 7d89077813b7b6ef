package com.ixriria.infection.free;

import android.graphics.Bitmap;

/**
 * Clase usada por todos los sprites (naves, disparos, virus, etc).
 * Encapsula el bitmap dibujado en pantalla y su movimiento según una pendiente.
 */
public class Sprite {
	protected Bitmap _bitmap = null; //imagen del sprite
	
	//posición en pantalla
	protected float _x = 0;
	protected float _y = 0;
	protected int _x2 = 0;
	protected int _y2 = 0;
	
	protected double _slope = 0; //pendiente
	protected float _speed = 0; //velocidad de movimiento
	protected float _angle = 0; //angulo grados
	
	protected boolean _destroyed = false; //indica si fue destruído o no
	protected boolean _ghost = false; //indica si debe ser dibujado o no al frente
	
	protected int _alpha = 255; //para el efecto de transparencia al ser destruído un sprite
	protected int _destroyFrames = 0; //frames dibujados al destruir
	
	protected GameSurface _surface;
	
	public Sprite(GameSurface surface) {
		_surface = surface;
	}
	
	public void setBitmap(Bitmap bitmap) {
		_bitmap = bitmap;
		_x2 = (int)_x + _bitmap.getWidth();
		_y2 = (int)_y + _bitmap.getHeight();
	}
	
	/** 
	 * Ajusta la pendiente dependiendo del angulo de movimiento especificado,
	 * EJ: 0 = hacia abajo, 90 = hacia la izquierda, -90 = hacia la derecha.
	 * @param angle
	 */
	public void setAngle(float angle) {
		_slope = Math.tan(Math.toRadians(angle));
		_angle = angle;
	}
	
	public float getAngle() {
		return _angle;
	}
	
	public void setSpeed(float speed) {
		_speed = speed;
	}
	
	public float getSpeed() {
		return _speed;
	}
	
	public int getX() {
		return (int)_x;
	}
	
	public int getY() {
		return (int)_y;
	}
	
	public int getX2() {
		return _x2;
	}
	
	public int getY2() {
		return _y2;
	}
	
	public int getWidth() {
		return _bitmap.getWidth();
	}
	
	public int getHeight() {
		return _bitmap.getHeight();
	}
	
	public void setX(int x) {
		_x = x;
		_x2 = (int)_x + _bitmap.getWidth();
	}
	
	public void setY(int y) {
		_y = y;
		_y2 = (int)_y + _bitmap.getHeight();		
	}
	
	public void moveTo(int x, int y) {
		_x = x;
		_x2 = (int)_x + _bitmap.getWidth();
		_y = y;
		_y2 = (int)_y + _bitmap.getHeight();
	}
	
	public Bitmap getBitmap() {
		return _bitmap;
	}
	
	public int getAlpha() {
		return _alpha;
	}
	
	public void setAlpha(int alpha) {
		_alpha = alpha;
	}
	
	/**
	 * Indica si este sprite fue destruído, por lo regular se elimina de la colección
	 * @return
	 */
	public boolean Destroyed() {
		return _destroyed;
	}
	
	/**
	 * Destruye el sprite
	 */
	public void Destroy() {
		_ghost = true;
		onDestroy();
	}
	
	protected void onDestroy() {
		_destroyed = true;		
	}
	
	/**
	 * indica si se debe mostrar o no el sprite
	 * @param ghost
	 */
	public void setGhost(boolean ghost) {
		_ghost = ghost;
	}
	
	/**
	 * indica si este sprite esta marcado para ser mostrado o no
	 * @return
	 */
	public boolean isGhost() {
		return _ghost;
	}
	
	/**
	 * Actualiza el sprite, se llama durante el proceso de actualización
	 * del juego
	 */
	protected void Update() {
		//proceso de destruir
		if(_destroyFrames > 0) {
			_destroyFrames--;
			if(_destroyFrames == 0) {
				_destroyed = true;				
			}
		}
		updateCoords();
		onUpdate();
	}
	
	protected void onUpdate() {}
	
	/**
	 * Se llama durante el proceso de actualización especificamente
	 * para la actualización de las coordenadas del sprite, utilizando el
	 * atributo "_slope"
	 */
	protected void updateCoords() {
		_y += 1 * _speed;
		_x += _slope * _speed;
		_x2 = (int)_x + _bitmap.getWidth();
		_y2 = (int)_y + _bitmap.getHeight();
	}
	
	/**
	 * Usado especificamente para los rebotes contra las paredes, cambia la dirección
	 * de movimiento tomando en cuenta el ángulo original, ahora en contra de las x.
	 */
	public void bounce() {
		_angle *= -1;
		_slope = Math.tan(Math.toRadians(_angle));
	}
	
	/**
	 * Detecta si un sprite localizado entre las coordenadas especificadas está
	 * colisionando con el sprite actual o no
	 * @param x
	 * @param y
	 * @param x2
	 * @param y2
	 * @return true si hay colisión o false si no
	 */
	public boolean isCollision(int x, int y, int x2, int y2) {
		if(_ghost) return false;
		if(x > _x2 || x2 < _x) return false;
		if(y > _y2 || y2 < _y) return false;
		return true;		
	}
	
}
