package com.ixriria.infection.free;

/**
 * Follows the same below-centre arc as Minion2 and fires less often than its base class.
 */
public class Minion4 extends Virus5
{
	private Microbe _boss; //host
	
	private int _radius; //motion circle radius
	private int _maxR;
	private int _R;
	
	private static final int TURN_SPEED = 4;
	
	public Minion4(GameSurface surface, Microbe boss, int r) 
	{
		super(surface);
		_boss = boss;
		_radius = 100;
		_maxR = _radius * 4;
		_R = r; //starting circle radius
		
		//Reduce fire rate
		_reloadTime = 90;
		// Assigned after super(), so these values win over the base class. With odds of 60, each
		// eligible call has a 1-in-60 chance to fire.
		_fireOdds = 60;
	}
	
	@Override
	protected void updateCoords() 
	{
		//Update circle radius
		_R = _R + TURN_SPEED;
		if(_R > _maxR)
			_R = 0;
		
		//Update my position along the path, always below the boss centre
		int y = _boss.getY() + _boss.getHeight()/2;
		int x = _boss.getX() + _boss.getWidth()/2;
		int r = _R;
		if(_R < _radius)
		{
			y += (int) Math.sqrt((_radius*_radius)-(r*r*0.5));
			x += r;
		}
		else if(_R < (_radius*2))
		{
			r = _radius - (_R - _radius); //R in opposite direction
			y += (int) Math.sqrt((_radius*_radius)-(r*r*0.5));
			x += r;
		}
		else if(_R < (_radius*3))
		{
			r = _R - (_radius*2);
			y += (int) Math.sqrt((_radius*_radius)-(r*r*0.5));
			x -= r;
		}
		else
		{
			r = _radius - (_R - (_radius*3)); //R in opposite direction
			y += (int) Math.sqrt((_radius*_radius)-(r*r*0.5));
			x -= r;
		}

		//Get center of sprite
		x = x - _bitmap.getWidth()/2;
		y = y - _bitmap.getHeight()/2;

		moveTo(x,y);
	}
	
	/**
	 * A ghosted sprite, or one with _onFrames at 0, never fires and does not advance the reload
	 * counter.
	 */
	@Override
	public boolean readyFire()
	{
		if(_ghost)
			return false;
		else if(_onFrames == 0)
			return false;
		else //check reload time and firing odds
		{
			// The counter must pass _reloadTime before the random draw is made, once per call, and
			// firing resets it. _fireOdds must stay above 0 or nextInt throws.
			if(++_reloadCounter > _reloadTime && _surface.getRandom().nextInt(_fireOdds) == 0)
			{
				_reloadCounter = 0;
				return true;
			}
			else
				return false;
		}
	}
}
