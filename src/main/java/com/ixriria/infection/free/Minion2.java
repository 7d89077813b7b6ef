package com.ixriria.infection.free;

/**
 * Swings back and forth on a shallow arc below the boss centre instead of a full circle, at 4
 * units of _R per update.
 */
public class Minion2 extends Virus4
{
	private Microbe _boss; //host
	
	private int _radius; //motion circle radius
	private int _maxR;
	private int _R;
	
	private static final int TURN_SPEED = 4;
	
	public Minion2(GameSurface surface, Microbe boss, int r) 
	{
		super(surface);
		_boss = boss;
		_radius = 100;
		_maxR = _radius * 4;
		_R = r; //starting circle radius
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
		// Halving r*r keeps the sprite between 70 pixels (r=100, sqrt(5000)) and 100 pixels (r=0)
		// below the centre, so it never rises above it.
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
}
