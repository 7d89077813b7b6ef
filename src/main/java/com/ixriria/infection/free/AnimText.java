/*
 * Moves a text label in a straight line at a set angle and speed while fading it, and copies the
 * current alpha into the shared Paint on each Update call.
 */
package com.ixriria.infection.free;

import android.graphics.Paint;

public class AnimText {

	private String _string;
	private float _x, _y;
	private float _alpha = 255;
	
	private Paint _paint;
	/**
	 * Holds tan(_angle), the horizontal step per unit of vertical step; setAngle and bounce both
	 * recompute it from the angle.
	 */
	private double _slope = 0;
	private float _speed = 0;
	private float _angle = 0;
	private int _frames = 0;
	private float _alphaSpeed = 0;
	
	public AnimText(String s, int x, int y, Paint p) {
		_string = s;
		_x = x;
		_y = y;
		_paint = p;
	}
	
	public void setAngle(float angle) {
		_slope = Math.tan(Math.toRadians(angle));
		_angle = angle;
	}
	
	public void setSpeed(float speed) {
		_speed = speed;
	}
	
	public void setFrames(int frames) {
		_frames = frames;
	}
	
	public int getFrames() {
		return _frames;
	}
	
	public void setAlphaSpeed(float alphaSpeed) {
		_alphaSpeed = alphaSpeed;
	}
	
	public int getX() {
		return (int) _x;
	}
	
	public int getY() {
		return (int) _y;
	}
	
	public void setX(int x) {
		_x = x;
	}
	
	public void setY(int y) {
		_y = y;
	}
	
	public String getString() {
		return _string;
	}
	
	public int getAlpha() {
		return (int) _alpha;
	}
	
	public void setAlpha(int alpha) {
		_alpha = alpha;
		_paint.setAlpha(alpha);
	}
	
	public Paint getPaint() {
		return _paint;
	}
	
	/**
	 * Counts _frames down to zero and no further, moves the text, then clamps alpha to 0..255. For
	 * example, alpha 10 with alphaSpeed -15 becomes 0, not -5.
	 */
	public void Update() {
		if (_frames > 0) {
			_frames--;
		}
		updateCoords();
			
		_alpha += 1.0f * _alphaSpeed;
		if (_alpha < 0) {
			_alpha = 0;
		}
		if (_alpha > 255) {
			_alpha = 255;
		}
		_paint.setAlpha((int)_alpha);
	}
	
	private void updateCoords() {
		_y += 1.0f * _speed;
		// At angle 45 the slope is 1, so speed 2 moves the text 2 right and 2 down on each update.
		_x += _slope * _speed;
	}
	
	/**
	 * Because tan is odd, negating the angle flips only the horizontal direction.
	 */
	public void bounce() {
		_angle *= -1;
		_slope = Math.tan(Math.toRadians(_angle));
	}
}
