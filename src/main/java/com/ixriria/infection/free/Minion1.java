package com.ixriria.infection.free;

/**
 * Orbits the boss centre on a circle of radius 100. _R steps by 2 from 0 to 400 and then resets,
 * so one lap takes 201 updates.
 */
public class Minion1 extends Virus1
{
	private Microbe _boss; //host
	
	private int _radius; //motion circle radius
	private int _maxR;
	private int _R;
	
	public Minion1(GameSurface surface, Microbe boss, int r) 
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
		_R = _R + 2;
		if(_R > _maxR)
			_R = 0;
		
		//Update my position around circle, all quadrants
		int y = _boss.getY() + _boss.getHeight()/2;
		int x = _boss.getX() + _boss.getWidth()/2;
		int r = _R;
		// Each 100-unit band of _R is one quadrant, in the order bottom, right, top, left. r stays
		// within 0..100, so the sqrt argument is never negative.
		if(_R < _radius)
		{
			y += (int) Math.sqrt((_radius*_radius)-(r*r));
			x += r;
		}
		else if(_R < (_radius*2))
		{
			r = _radius - (_R - _radius); //R in opposite direction
			y -= (int) Math.sqrt((_radius*_radius)-(r*r));
			x += r;
		}
		else if(_R < (_radius*3))
		{
			r = _R - (_radius*2);
			y -= (int) Math.sqrt((_radius*_radius)-(r*r));
			x -= r;
		}
		else
		{
			r = _radius - (_R - (_radius*3)); //R in opposite direction
			y += (int) Math.sqrt((_radius*_radius)-(r*r));
			x -= r;
		}

		//Get center of sprite
		x = x - _bitmap.getWidth()/2;
		y = y - _bitmap.getHeight()/2;

		moveTo(x,y);
	}
}
