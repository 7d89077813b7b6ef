package com.ixriria.infection.free;

/**
 * Same circular orbit as Minion1, but at 4 units per update, so one lap takes 101 updates (_R goes
 * 0, 4, ..., 400, then resets).
 */
public class Minion3 extends Virus6
{
	private Microbe _boss; //host
	
	private int _radius; //motion circle radius
	private int _maxR;
	private int _R;
	
	private static final int TURN_SPEED = 4;
	
	public Minion3(GameSurface surface, Microbe boss, int r) 
	{
		super(surface,r,0);
		_boss = boss;
		_radius = 100;
		_maxR = _radius * 4;
		_R = r; //starting circle radius
		
		//Slow down fire rate
		_reloadTime = 60;
		_fireOdds = 30;
	}
	
	@Override
	protected void updateCoords() 
	{
		//Update circle radius
		_R = _R + TURN_SPEED;
		if(_R > _maxR)
			_R = 0;
		
		//Update my position around circle, all quadrants
		int y = _boss.getY() + _boss.getHeight()/2;
		int x = _boss.getX() + _boss.getWidth()/2;
		int r = _R;
		if(_R < _radius)
		{
			//Bottom right quadrant
			y += (int) Math.sqrt((_radius*_radius)-(r*r));
			x += r;
		}
		else if(_R < (_radius*2))
		{
			//Top-right quadrant
			r = _radius - (_R - _radius); //R in opposite direction
			y -= (int) Math.sqrt((_radius*_radius)-(r*r));
			x += r;
		}
		else if(_R < (_radius*3))
		{
			//Top-left quadrant
			r = _R - (_radius*2);
			y -= (int) Math.sqrt((_radius*_radius)-(r*r));
			x -= r;
		}
		else
		{
			//Bottom-left quadrant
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
