package com.ixriria.infection.free;

/**
 * The base enemy sprite, holding hit points, a kill score, a boss flag and the timing for when it
 * may fire.
 */
public class Microbe extends Sprite 
{
    protected int _hitPoints = 1;
    protected int _killScore = 1;
    protected boolean _awardKill = false;
    protected boolean _isBoss = false;
    protected int _reloadTime = 60;
    protected int _fireOdds = 50;

    protected int _reloadCounter = 0;
    
    public Microbe(GameSurface surface) {
        super(surface);
    }

    public boolean isBoss() {
        return _isBoss;
    }

    /**
     * Ghosts ignore hits. Each hit removes one point and calls onHit, and at zero or below the
     * kill is marked for scoring and the sprite is destroyed.
     */
    protected void Hit() {
    	if (!_ghost) {
            if (_hitPoints > 0) {
                _hitPoints--;
                onHit();
            }
            if (_hitPoints <= 0) {
                _awardKill = true;
                Destroy();
            }
        }
    }
    
    protected void onHit() {
    	
    }
    
    public int killScore() {
        return _killScore;
    }

    public boolean awardKill() {
        return _awardKill;
    }
    
    /**
     * Fires only when not a ghost and in the upper half of the screen. The counter must pass
     * _reloadTime, and then each call has a 1-in-_fireOdds chance; with the defaults, from the
     * 61st counted call each call has a 1-in-50 chance.
     */
    public boolean readyFire() {
        if (_ghost)
            return false;
        if (_y > _surface.getHeight()/2)
            return false;
        if (++_reloadCounter > _reloadTime
            && _surface.getRandom().nextInt(_fireOdds) == 0) {            
            _reloadCounter = 0;
            return true;
        }
        else
            return false;
    }

}
