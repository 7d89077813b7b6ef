package com.ixriria.infection.free;

/** Collectable power-up that drifts across the screen with a slight vertical oscillation. */

public class PowerUp extends Sprite
{
	public enum PowerType
	{
		BOOSTPILL,
		EXTRALIFE,
		SHIELDPILL
	}
	
	protected PowerType _type = PowerType.BOOSTPILL;
	
	protected int _updateCounter = 0; //oscillation animation
	protected int _updateMotion = 1; //-1 up; +1 down
	
	public PowerUp(GameSurface surface)
	{
		super(surface);
	}
	
	public PowerType Type()
	{
		return _type;
	}
	
	protected void onDestroy()
	{
		_destroyFrames = 50;
		setSpeed(0);
	}
	
	public void onUpdate()
	{
		if(_destroyFrames > 0) //only when simulating destruction
		{
			// Fades linearly over the 50 destroy frames, e.g. 25 frames left gives alpha 127.
			_alpha = (int) (255 * (_destroyFrames / 50f));
		}
	}
	
	protected void updateCoords() 
	{
		// Direction flips every 25 updates at 1 pixel each, so the power-up bobs 25 pixels down,
		// then 25 up.
		_updateCounter++;

		//Horizontal, natural
		float x = _x + 2;
		// Passing the right edge destroys it, but this update still moves it.
		if(x > _surface.getWidth())
			Destroy();

		//Vertical, oscillating
		if(_updateCounter == 25)
		{
			_updateMotion *= -1; //reverse direction
			_updateCounter = 0; //reset
		}
		float y = _y + (_updateMotion*1); 
			
		//MoveTo
		moveTo((int)x,(int)y);
	}
}
